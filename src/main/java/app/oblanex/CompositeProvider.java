package app.oblanex;

import remote.Connection;

public final class CompositeProvider implements Provider {

    public final Provider executorProvider;

    public final Provider packageCacheProvider;

    public final Provider connectionProvider;

    public CompositeProvider(Provider executorProvider, Provider packageCacheProvider, Provider connectionProvider) {
        this.executorProvider = executorProvider;
        this.packageCacheProvider = packageCacheProvider;
        this.connectionProvider = connectionProvider;
    }

    /**
     * Each call builds a new RequestHandler from the three factories' current outputs; a factory
     * returning another type throws ClassCastException.
     */
    @Override
    public final Object provide() {
        return new RequestHandler((PackStore) executorProvider.provide(),
                (PackageVersionCache) packageCacheProvider.provide(),
                (Connection) connectionProvider.provide());
    }
}
