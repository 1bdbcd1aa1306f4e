package app.oblanex;

import c7.Factory;
import c7.Registry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every call builds a new single-thread executor, so tasks submitted to it run one at a time.
 */
public final class SingleThreadExecutorProvider implements Factory {
  @Override
  public final Object get() {
    ExecutorService executorService = Executors.newSingleThreadExecutor(ThreadFactories.threadFactory);
    Registry.register(executorService);
    return executorService;
  }
}
