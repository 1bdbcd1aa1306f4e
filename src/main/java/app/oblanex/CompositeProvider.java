package app.oblanex;

import common.Factory;
import remote.Connection;

public final class CompositeProvider implements Factory {

    public final Factory executorProvider;

    public final Factory packageCacheProvider;

    public final Factory connectionProvider;

    public CompositeProvider(Factory executorProvider, Factory packageCacheProvider, Factory connectionProvider) {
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
