/*
 * Looks up the app's own version code from the package manager on first use and caches it; a
 * failed lookup leaves -1.
 */
package app.oblanex;

import android.content.Context;
import android.content.pm.PackageManager;
import common.Logger;

public final class PackageVersionCache {

    public static final Logger logger = new Logger("PackageStateCache");

    public final Context context;

    /**
     * -1 means not yet known; it stays -1 after a failed lookup, so the next call queries again.
     */
    public int versionCode = -1;

    public PackageVersionCache(Context context) {
        this.context = context;
    }

    /**
     * synchronized so concurrent callers cannot query and write versionCode at the same time.
     */
    public final synchronized int getVersionCode() {
        if (versionCode == -1) {
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                logger.warn("The current version of the app could not be retrieved");
            }
        }
        return versionCode;
    }
}
