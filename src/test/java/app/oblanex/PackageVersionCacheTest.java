/*
 * Checks that PackageVersionCache reports -1 and logs once when its package is unknown to the
 * PackageManager, and that it does not remember a failed lookup.
 */
package app.oblanex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PackageVersionCacheTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void returnsMinusOneWhenTheLookupFailsAndRetriesNextTime() {
        // Wraps the real application but reports a package name that Robolectric's PackageManager
        // does not know yet.
        Context unknownPackage = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "app.oblanex.notinstalled";
            }
        };
        PackageVersionCache cache = new PackageVersionCache(unknownPackage);

        assertEquals(-1, cache.getVersionCode());
        assertEquals(1, ShadowLog.getLogsForTag("PackageStateCache").size());

        PackageInfo info = new PackageInfo();
        info.packageName = "app.oblanex.notinstalled";
        info.versionCode = 42;
        // Installing the package afterwards makes the same cache return its version, so the next
        // call looks it up again.
        shadowOf(app.getPackageManager()).installPackage(info);
        assertEquals(42, cache.getVersionCode());
    }
}
