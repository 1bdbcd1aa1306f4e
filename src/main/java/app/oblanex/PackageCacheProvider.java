/*
 * Builds a new PackageVersionCache for the context read from a ContextSource on each provide()
 * call, so instances are not shared.
 */
package app.oblanex;


public final class PackageCacheProvider implements Provider {

    public final Provider contextProvider;

    public PackageCacheProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object provide() {
        return new PackageVersionCache(((ContextSource) contextProvider).getContext());
    }
}
