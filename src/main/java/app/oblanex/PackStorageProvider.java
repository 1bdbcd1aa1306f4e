/*
 * Assembles a PackStorage from a pack store, a registry, an extraction dispatcher and a remote
 * connection. It calls each of the four providers once per provide() call.
 */
package app.oblanex;

import remote.Connection;

public final class PackStorageProvider implements Provider {
  public final Provider packStoreProvider;
  public final Provider packRegistryProvider;
  public final Provider extractionDispatcherProvider;
  public final Provider connectionProvider;

  public PackStorageProvider(
      Provider packStoreProvider,
      Provider packRegistryProvider,
      Provider extractionDispatcherProvider,
      Provider connectionProvider) {
    this.packStoreProvider = packStoreProvider;
    this.packRegistryProvider = packRegistryProvider;
    this.extractionDispatcherProvider = extractionDispatcherProvider;
    this.connectionProvider = connectionProvider;
  }

  @Override
  public final Object provide() {
    Object packStore = packStoreProvider.provide();
    Object packRegistry = packRegistryProvider.provide();
    Object extractionDispatcher = extractionDispatcherProvider.provide();
    // Only the connection is cast on retrieval; the others are cast at the constructor call, and a
    // wrong type surfaces as ClassCastException either way.
    Connection connection = (Connection) connectionProvider.provide();
    return new PackStorage((PackStore) packStore, (PackRegistry) packRegistry,
        (ExtractionDispatcher) extractionDispatcher, connection);
  }
}
