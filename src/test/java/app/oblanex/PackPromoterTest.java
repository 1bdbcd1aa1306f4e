/*
 * Tests PackPromoter against a real temporary folder laid out as <slot>/<pack>/<version>. A
 * successful promotion moves the extracted version folder into the target slot, records the
 * version in PackStore, registers the pack with PackStateManager, notifies the callback and hands
 * removal of older versions to an executor. The executor here only queues tasks, so each test
 * decides when, or whether, the clean-up runs.
 */
package app.oblanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import common.Providers;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PackPromoterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Tasks given to the executor, kept here unrun until a test runs them by hand.
     */
    private final List<Runnable> queued = new ArrayList<>();
    /**
     * Each notifyPackPromoted call, recorded as "<sessionId> <packName>".
     */
    private final List<String> notified = new ArrayList<>();
    private final PackStore packStore = new PackStore();
    private final PackStateManager packStateManager = new PackStateManager();
    private PackRegistry registry;
    private PackPromoter promoter;

    /**
     * Session 7 promotes version 2 of pack "base" from the "extracting" slot to the "assetpacks"
     * slot, as the paths in the tests show.
     */
    private final PromotionRequest request = new PromotionRequest(7, "base", "extracting", "assetpacks", 2);

    @Before
    public void setUp() {
        registry = new PackRegistry(folder.getRoot());
        // A method reference to List.add, so execute only stores the Runnable.
        Executor queuingExecutor = queued::add;
        promoter = new PackPromoter(registry, Providers.lazy(RecordingCallback::new), packStore,
                Providers.lazy(() -> queuingExecutor), packStateManager);
    }

    /**
     * Creates an empty file under the temporary root, making any missing parent folders first, and
     * returns it.
     */
    private File file(String path) throws IOException {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    @Test
    public void promotePackMovesFolderQueuesCleanUpRecordsRegistersAndNotifies() throws IOException {
        file("extracting/base/2/base-1.apk");
        File oldVersion = file("assetpacks/base/1/base-1.apk").getParentFile();

        promoter.promotePack(request);

        assertTrue(new File(folder.getRoot(), "assetpacks/base/2/base-1.apk").exists());
        assertFalse(new File(folder.getRoot(), "extracting/base/2").exists());
        // The version is recorded under the target slot and pack path, "assetpacks/base", not
        // under the source slot.
        assertEquals(Integer.valueOf(2), packStore.promotions.get("assetpacks/base"));
        assertTrue(packStateManager.packs.contains("base"));
        assertEquals(List.of("7 base"), notified);

        // The clean-up is only queued: the old version stays until the executor runs it.
        assertEquals(1, queued.size());
        assertTrue(oldVersion.exists());
        queued.get(0).run();
        assertFalse(oldVersion.exists());
        assertTrue(new File(folder.getRoot(), "assetpacks/base/2/base-1.apk").exists());
    }

    @Test
    public void promotePackFailsWithSessionIdWhenSourceIsMissingOrMoveFails() throws IOException {
        // With no source folder at all, promotion fails, and the message names the expected source
        // directory's absolute path.
        PackException missing = assertThrows(PackException.class, () -> promoter.promotePack(request));
        assertEquals(7, missing.sessionId);
        assertTrue(missing.getMessage().contains(registry.packDirectory("base", "extracting", 2).getAbsolutePath()));

        // A non-empty folder already at the target makes the move fail.
        File source = file("extracting/base/2/base-1.apk");
        file("assetpacks/base/2/other.apk");
        PackException failedMove = assertThrows(PackException.class, () -> promoter.promotePack(request));
        assertEquals(7, failedMove.sessionId);
        assertTrue(failedMove.getMessage().startsWith("Cannot promote pack base"));
        // The failed move leaves the extracted files in place.
        assertTrue(source.exists());

        // After both failures, nothing was queued, recorded, registered or notified.
        assertTrue(queued.isEmpty());
        assertTrue(packStore.promotions.isEmpty());
        assertTrue(packStateManager.packs.isEmpty());
        assertTrue(notified.isEmpty());
    }

    /**
     * Only the promotion notice is recorded; every other callback method does nothing or returns
     * null.
     */
    private final class RecordingCallback implements PackExtractionCallback {
        @Override public void stop() {}
        @Override public void notifyPackPromoted(int sessionId, String packName) { notified.add(sessionId + " " + packName); }
        @Override public PackTask getPackStatus(int sessionId, String packName, String extractionPath, int status) { return null; }
        @Override public void setPackStatus(int sessionId, String packName, String extractionPath, int status) {}
        @Override public PackTask fetchPackStates(Map packStates) { return null; }
        @Override public void removePacks(List packNames) {}
        @Override public void cancelSession(int sessionId) {}
    }
}
