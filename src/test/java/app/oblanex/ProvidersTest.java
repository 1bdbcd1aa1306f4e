/*
 * Tests providers that assemble objects from suppliers alone. Each provider passes the supplied
 * store, registry, cache, connection and other parts straight into the object it builds, and the
 * tests check them by identity. PackManager's files directory is resolved lazily and only once.
 * The executor providers must hand out distinct executors that actually run work.
 */
package app.oblanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import remote.Connection;

/** The providers that need no Context; ContextProvidersTest has the others. */
public class ProvidersTest {

    private final PackStore packStore = new PackStore();
    private final PackRegistry packRegistry = new PackRegistry(new File("packs"));
    private final Connection connection = new Connection() {};

    @Test
    public void compositeProviderBuildsRequestHandler() {
        // Built with a null Context, because the test only checks that the provider passes this
        // instance through.
        PackageVersionCache cache = new PackageVersionCache(null);
        CompositeProvider provider = new CompositeProvider(() -> packStore, () -> cache, () -> connection);

        RequestHandler handler = (RequestHandler) provider.provide();

        assertSame(packStore, handler.packStore);
        assertSame(cache, handler.packageVersionCache);
        assertSame(connection, handler.connection);
        // Each call builds a new RequestHandler.
        assertNotSame(handler, provider.provide());
    }

    @Test
    public void packStorageProviderBuildsPackStorage() {
        ExtractionDispatcher dispatcher = new ExtractionDispatcher();
        // Every part is supplied through a lambda, so each field of the result can be compared by
        // identity.
        PackStorageProvider provider = new PackStorageProvider(() -> packStore, () -> packRegistry, () -> dispatcher, () -> connection);

        PackStorage storage = (PackStorage) provider.provide();

        assertSame(packStore, storage.packStore);
        assertSame(packRegistry, storage.packRegistry);
        assertSame(dispatcher, storage.extractionDispatcher);
        assertSame(connection, storage.connection);
    }

    @Test
    public void packManagerProviderBuildsPackManagerWithLazyDirectories() {
        PackStateManager stateManager = new PackStateManager();
        // Null for the version cache, which this test does not need.
        RequestHandler handler = new RequestHandler(packStore, null, connection);
        AtomicInteger filesDirCalls = new AtomicInteger();
        File filesDir = new File("files");
        PackManagerProvider provider = new PackManagerProvider(() -> packRegistry,
                () -> { filesDirCalls.incrementAndGet(); return filesDir; }, () -> new File("cache"),
                () -> stateManager, () -> handler);

        PackManager manager = (PackManager) provider.provide();

        assertSame(packRegistry, manager.packRegistry);
        assertSame(stateManager, manager.packStateManager);
        assertSame(handler, manager.requestHandler);
        // The files directory is only asked for on first use, and only once.
        assertEquals(0, filesDirCalls.get());
        assertSame(filesDir, manager.filesDir.provide());
        assertSame(filesDir, manager.filesDir.provide());
        assertEquals(1, filesDirCalls.get());
        // The cache directory supplier builds a new File each time, so the test checks equality,
        // not identity.
        assertEquals(new File("cache"), manager.cacheDir.provide());
    }

    @Test
    public void executorProvidersBuildANewWorkingExecutorEachCall() throws Exception {
        // ExecutorHolder's shared instance and a fresh SingleThreadExecutorProvider go through the
        // same checks.
        for (Provider provider : new Provider[] {ExecutorHolder.getInstance(), new SingleThreadExecutorProvider()}) {
            ExecutorService first = (ExecutorService) provider.provide();
            ExecutorService second = (ExecutorService) provider.provide();
            assertNotSame(first, second);
            // Proves that the first executor runs work, waiting at most 5 seconds for the result.
            Future<String> result = first.submit(() -> "ran");
            assertEquals("ran", result.get(5, TimeUnit.SECONDS));
            // Both executors are shut down so their threads do not outlive the test.
            first.shutdown();
            second.shutdown();
            assertTrue(first.awaitTermination(5, TimeUnit.SECONDS));
        }
    }
}
