/*
 * Builds a new PackManager from five providers on each provide() call. The registry, state manager
 * and request handler are passed as resolved instances, while the files and cache directories are
 * passed as lazy factories.
 */
package app.oblanex;

import common.LazyFactory;
import common.Providers;

public final class PackManagerProvider implements Provider {
  public final Provider packRegistryProvider;
  public final Provider filesDirProvider;
  public final Provider cacheDirProvider;
  public final Provider packStateManagerProvider;
  public final Provider requestHandlerProvider;

  public PackManagerProvider(
      Provider packRegistryProvider,
      Provider filesDirProvider,
      Provider cacheDirProvider,
      Provider packStateManagerProvider,
      Provider requestHandlerProvider) {
    this.packRegistryProvider = packRegistryProvider;
    this.filesDirProvider = filesDirProvider;
    this.cacheDirProvider = cacheDirProvider;
    this.packStateManagerProvider = packStateManagerProvider;
    this.requestHandlerProvider = requestHandlerProvider;
  }

  @Override
  public final Object provide() {
    Object packRegistry = packRegistryProvider.provide();
    // Unlike the other dependencies, the directory providers are not called here; they are handed
    // over wrapped by Providers.lazy.
    LazyFactory lazyFilesDir = Providers.lazy(filesDirProvider);
    LazyFactory lazyCacheDir = Providers.lazy(cacheDirProvider);
    Object packStateManager = packStateManagerProvider.provide();
    Object requestHandler = requestHandlerProvider.provide();
    // The casts throw ClassCastException if any provider returns an object of a different type.
    return new PackManager((PackRegistry) packRegistry, lazyFilesDir, lazyCacheDir,
        (PackStateManager) packStateManager, (RequestHandler) requestHandler);
  }
}
