/*
 * Builds a PackService on each provide() call from a context and three dependencies: a pack store,
 * settings and a reporter, each taken from its own provider.
 */
package app.oblanex;


public final class ApplyProvider implements Provider {

    public final Provider contextProvider;

    public final Provider packStoreProvider;

    public final Provider settingsProvider;

    public final Provider reporterProvider;

    public ApplyProvider(Provider contextProvider,
                         Provider packStoreProvider,
                         Provider settingsProvider,
                         Provider reporterProvider) {
        this.contextProvider = contextProvider;
        this.packStoreProvider = packStoreProvider;
        this.settingsProvider = settingsProvider;
        this.reporterProvider = reporterProvider;
    }

    @Override
    public final Object provide() {
        // The context provider is cast to ContextSource and read with getContext() instead of
        // provide(), so it must be a ContextSource or this cast throws ClassCastException; each
        // call returns a new PackService.
        return new PackService(((ContextSource) contextProvider).getContext(),
                (PackStore) packStoreProvider.provide(),
                (Settings) settingsProvider.provide(),
                (Reporter) reporterProvider.provide());
    }
}
