/*
 * Checks that the filter for pack "base" accepts its "base-<n>.apk" splits but rejects other names
 * sharing the prefix and non-APK files.
 */
package app.oblanex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ApkFileFilterTest {

    @Test
    public void acceptsOnlyThePacksSplitApks() {
        ApkFileFilter filter = new ApkFileFilter("base");
        assertTrue(filter.accept(null, "base-1.apk"));
        assertFalse(filter.accept(null, "baseline.apk"));
        assertFalse(filter.accept(null, "base-1.txt"));
    }
}
