/*
 * Supplies a new single-thread ExecutorService, built with ThreadFactoryHolder's shared thread
 * factory, each time provide() is called.
 */
package app.oblanex;

import common.Preconditions;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SingleThreadExecutorProvider implements Provider {
  @Override
  public final Object provide() {
    ExecutorService executorService = Executors.newSingleThreadExecutor(ThreadFactoryHolder.threadFactory);
    Preconditions.checkNotNull(executorService);
    return executorService;
  }
}
