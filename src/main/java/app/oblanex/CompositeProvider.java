/*
 * Creates a new RequestHandler on every provide() call from a pack store, a package version cache
 * and a remote Connection, each obtained from its own provider.
 */
package app.oblanex;

import remote.Connection;

public final class CompositeProvider implements Provider {

    public final Provider packStoreProvider;

    public final Provider packageCacheProvider;

    public final Provider connectionProvider;

    public CompositeProvider(Provider packStoreProvider, Provider packageCacheProvider, Provider connectionProvider) {
        this.packStoreProvider = packStoreProvider;
        this.packageCacheProvider = packageCacheProvider;
        this.connectionProvider = connectionProvider;
    }

    @Override
    public final Object provide() {
        // Each dependency provider is asked again on every call; a provider that returns the wrong
        // type makes its cast throw ClassCastException.
        return new RequestHandler((PackStore) packStoreProvider.provide(),
                (PackageVersionCache) packageCacheProvider.provide(),
                (Connection) connectionProvider.provide());
    }
}
