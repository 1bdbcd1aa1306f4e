/*
 * Runnable walk-through of a pack promotion on a throw-away folder. It lays out version 2 of pack
 * "base" in the source slot, next to a file that is not a split, and version 1 in the target slot.
 * It then runs PackPromoter with a callback that prints the notice. Because clean-up of the old
 * version runs on an executor, main shuts that executor down and waits before printing the store,
 * the registered packs and the split APKs. Finally it lists and deletes every file left.
 */
package app.oblanex.example;

import app.oblanex.ApkFileFilter;
import app.oblanex.ExecutorHolder;
import app.oblanex.PackExtractionCallback;
import app.oblanex.PackPromoter;
import app.oblanex.PackRegistry;
import app.oblanex.PackStateManager;
import app.oblanex.PackStore;
import app.oblanex.PackTask;
import app.oblanex.PromotionRequest;
import common.LazyFactory;
import common.Providers;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Promotes version 2 of pack "base" from the "extracting" slot to the "assetpacks" slot of a
 * temporary folder that already holds version 1, and prints what happened.
 */
public final class PromoteExample {

    public static void main(String[] args) throws Exception {
        Path root = Files.createTempDirectory("packs");
        Files.createDirectories(root.resolve("extracting/base/2"));
        Files.writeString(root.resolve("extracting/base/2/base-1.apk"), "new");
        // Shares the pack name as a prefix but is not a split, so the listing below leaves it out.
        Files.writeString(root.resolve("extracting/base/2/baseline.apk"), "not a split");
        Files.createDirectories(root.resolve("assetpacks/base/1"));
        Files.writeString(root.resolve("assetpacks/base/1/base-1.apk"), "old");

        PackRegistry registry = new PackRegistry(root.toFile());
        PackStore store = new PackStore();
        PackStateManager states = new PackStateManager();
        // Kept in a variable so the same lazy factory can be asked below for the executor that the
        // clean-up was queued on.
        LazyFactory executor = Providers.lazy(ExecutorHolder.getInstance());
        new PackPromoter(registry, Providers.lazy(PrintingCallback::new), store, executor, states)
                .promotePack(new PromotionRequest(1, "base", "extracting", "assetpacks", 2));

        // Wait for the queued clean-up of version 1.
        ExecutorService service = (ExecutorService) executor.provide();
        // shutdown lets queued tasks finish, and awaitTermination then blocks for up to 5 seconds
        // while they do.
        service.shutdown();
        service.awaitTermination(5, TimeUnit.SECONDS);

        System.out.println("recorded: " + store.promotions);
        System.out.println("registered: " + states.packs);
        File promoted = registry.packDirectory("base", "assetpacks", 2);
        System.out.println("split APKs: " + Arrays.toString(promoted.list(new ApkFileFilter("base"))));
        // Lists the files left in the temporary folder, then deletes it.
        try (Stream<Path> files = Files.walk(root)) {
            // Reverse order puts each folder's contents before the folder, so every directory is
            // already empty when it is deleted.
            List<Path> paths = files.sorted(Comparator.reverseOrder()).toList();
            // Only regular files are printed, in natural path order.
            paths.stream().filter(Files::isRegularFile).sorted()
                    .forEach(path -> System.out.println("file: " + root.relativize(path)));
            for (Path path : paths) {
                Files.delete(path);
            }
        }
    }

    private static final class PrintingCallback implements PackExtractionCallback {
        @Override public void stop() {}
        @Override public void notifyPackPromoted(int sessionId, String packName) {
            System.out.println("promoted: pack " + packName + " (session " + sessionId + ")");
        }
        @Override public PackTask getPackStatus(int sessionId, String packName, String extractionPath, int status) { return null; }
        @Override public void setPackStatus(int sessionId, String packName, String extractionPath, int status) {}
        @Override public PackTask fetchPackStates(Map packStates) { return null; }
        @Override public void removePacks(List packNames) {}
        @Override public void cancelSession(int sessionId) {}
    }
}
