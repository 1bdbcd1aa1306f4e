package app.oblanex;

import common.Factory;

public final class PackageCacheProvider implements Factory {

    public final Factory contextProvider;

    public PackageCacheProvider(Factory contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object provide() {
        // A new cache is built on each call, so the version lookup is not shared between calls.
        return new PackageVersionCache(((ContextSource) contextProvider).getContext());
    }
}
