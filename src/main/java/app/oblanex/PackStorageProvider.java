package app.oblanex;

import c7.Factory;
import z6.Connection;

public final class PackStorageProvider implements Factory {
  public final Factory packStoreProvider;
  public final Factory packRegistryProvider;
  public final Factory extractionDispatcherProvider;
  public final Factory connectionFactoryProvider;

  public PackStorageProvider(
      Factory packStoreProvider,
      Factory packRegistryProvider,
      Factory extractionDispatcherProvider,
      Factory connectionFactoryProvider) {
    this.packStoreProvider = packStoreProvider;
    this.packRegistryProvider = packRegistryProvider;
    this.extractionDispatcherProvider = extractionDispatcherProvider;
    this.connectionFactoryProvider = connectionFactoryProvider;
  }

  /**
   * Resolves all four dependencies on every call and returns a new PackStorage. A wrong type from
   * any provider throws ClassCastException here.
   */
  @Override
  public final Object get() {
    Object packStore = packStoreProvider.get();
    Object packRegistry = packRegistryProvider.get();
    Object extractionDispatcher = extractionDispatcherProvider.get();
    Connection connectionFactory = (Connection) connectionFactoryProvider.get();
    return new PackStorage((PackStore) packStore, (PackRegistry) packRegistry,
        (ExtractionDispatcher) extractionDispatcher, connectionFactory);
  }
}
