package app.oblanex;

import c7.Factory;
import c7.LazyFactory;
import c7.Providers;

public final class PackManagerProvider implements Factory {
  public final Factory packRegistryProvider;
  public final Factory filesDirProvider;
  public final Factory cacheDirProvider;
  public final Factory packStateManagerProvider;
  public final Factory requestHandlerProvider;

  public PackManagerProvider(
      Factory packRegistryProvider,
      Factory filesDirProvider,
      Factory cacheDirProvider,
      Factory packStateManagerProvider,
      Factory requestHandlerProvider) {
    this.packRegistryProvider = packRegistryProvider;
    this.filesDirProvider = filesDirProvider;
    this.cacheDirProvider = cacheDirProvider;
    this.packStateManagerProvider = packStateManagerProvider;
    this.requestHandlerProvider = requestHandlerProvider;
  }

  /**
   * Builds a new PackManager on each call. A provider that returns the wrong type fails here with
   * ClassCastException.
   */
  @Override
  public final Object get() {
    Object packRegistry = packRegistryProvider.get();
    // The files and cache directory providers are wrapped with Providers.lazy instead of being
    // called here. The other three are resolved right away.
    LazyFactory lazyFilesDir = Providers.lazy(filesDirProvider);
    LazyFactory lazyCacheDir = Providers.lazy(cacheDirProvider);
    Object packStateManager = packStateManagerProvider.get();
    Object requestHandler = requestHandlerProvider.get();
    return new PackManager((PackRegistry) packRegistry, lazyFilesDir, lazyCacheDir,
        (PackStateManager) packStateManager, (RequestHandler) requestHandler);
  }
}
