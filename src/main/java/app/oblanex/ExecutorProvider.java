/*
 * Each provide() call creates a new single-thread ExecutorService using the shared thread factory,
 * so callers that want one executor must keep the result.
 */
package app.oblanex;

import common.Preconditions;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorProvider implements Provider {

    @Override
    public final Object provide() {
        final ExecutorService executorService = Executors.newSingleThreadExecutor(ThreadFactoryHolder.threadFactory);
        Preconditions.checkNotNull(executorService);
        return executorService;
    }
}
