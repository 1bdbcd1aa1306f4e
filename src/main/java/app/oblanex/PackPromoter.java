/*
 * Promotes a pack's files from one directory slot to another. Both paths are resolved through
 * PackRegistry, and the source directory is renamed onto the target. A cleanup task is then queued
 * on a lazily obtained executor, the new location is recorded in PackStore and PackStateManager,
 * and the extraction callback is notified. A failure before the rename succeeds throws
 * PackException with the session id, so nothing is recorded.
 */
package app.oblanex;

import common.LazyFactory;
import java.io.File;
import java.util.concurrent.Executor;

public final class PackPromoter {
  public final PackRegistry packRegistry;
  public final LazyFactory lazyExtractionCallback;
  public final PackStore packStore;
  public final LazyFactory lazyExecutor;
  public final PackStateManager packStateManager;

  public PackPromoter(
      PackRegistry packRegistry,
      LazyFactory lazyExtractionCallback,
      PackStore packStore,
      LazyFactory lazyExecutor,
      PackStateManager packStateManager) {
    this.packRegistry = packRegistry;
    this.lazyExtractionCallback = lazyExtractionCallback;
    this.packStore = packStore;
    this.lazyExecutor = lazyExecutor;
    this.packStateManager = packStateManager;
  }

  // Moves the pack's files from the source location to the target one and reports the promotion.
  public final void promotePack(PromotionRequest request) {
    File sourceDir = packRegistry.packDirectory(request.packName, request.sourceDir, request.versionCode);
    // With no source directory there is nothing to move; the exception carries request.sessionId.
    if (!sourceDir.exists()) {
      throw new PackException(
          String.format("Cannot find pack files to promote for pack %s at %s",
              request.packName,
              sourceDir.getAbsolutePath()),
          request.sessionId);
    }

    File targetDir = packRegistry.packDirectory(request.packName, request.targetDir, request.versionCode);
    targetDir.mkdirs();

    // File.renameTo reports failure by returning false rather than throwing, so its result is
    // checked and turned into a PackException.
    if (!sourceDir.renameTo(targetDir)) {
      throw new PackException(
          String.format("Cannot promote pack %s from %s to %s",
              request.packName,
              sourceDir.getAbsolutePath(),
              targetDir.getAbsolutePath()),
          request.sessionId);
    }

    ((Executor) lazyExecutor.provide()).execute(
        () -> packRegistry.cleanUp(request.packName, request.targetDir, request.versionCode));

    // This bookkeeping runs only after a successful rename and does not wait for the queued
    // cleanup to finish.
    packStore.recordPromotion(request.packName, request.targetDir, request.versionCode);
    packStateManager.registerPack(request.packName);
    ((PackExtractionCallback) lazyExtractionCallback.provide()).notifyPackPromoted(request.sessionId, request.packName);
  }
}
