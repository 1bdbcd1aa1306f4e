/*
 * Immutable value object whose fields are all final and set once in the constructor. Nothing here
 * validates them, so null names or a negative version pass through as given.
 */
package app.oblanex;

/**
 * Asks PackPromoter to move one version of a pack from the sourceDir slot to the targetDir slot
 * of the PackRegistry.
 */
public final class PromotionRequest {

    public final int sessionId;

    public final String packName;

    public final String sourceDir;

    public final String targetDir;

    public final int versionCode;

    public PromotionRequest(int sessionId, String packName, String sourceDir, String targetDir, int versionCode) {
        this.sessionId = sessionId;
        this.packName = packName;
        this.sourceDir = sourceDir;
        this.targetDir = targetDir;
        this.versionCode = versionCode;
    }
}
