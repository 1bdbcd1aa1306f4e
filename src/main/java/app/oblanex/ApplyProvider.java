package app.oblanex;

import common.Factory;

public final class ApplyProvider implements Factory {

    public final Factory contextProvider;

    public final Factory executorProvider;

    public final Factory configProvider;

    public final Factory listenerProvider;

    public ApplyProvider(Factory contextProvider,
                         Factory executorProvider,
                         Factory configProvider,
                         Factory listenerProvider) {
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
