package app.oblanex;


public final class ApplyProvider implements Provider {

    public final Provider contextProvider;

    public final Provider executorProvider;

    public final Provider configProvider;

    public final Provider listenerProvider;

    public ApplyProvider(Provider contextProvider,
                         Provider executorProvider,
                         Provider configProvider,
                         Provider listenerProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public final Object provide() {
        // The context factory is cast to ContextSource and read through getContext() rather than
        // provide(), so it must implement ContextSource. Each call builds a new PackService.
        return new PackService(((ContextSource) contextProvider).getContext(),
                (PackStore) executorProvider.provide(),
                (Settings) configProvider.provide(),
                (Reporter) listenerProvider.provide());
    }
}
