// Stand-in for the Google Mobile Ads SDK's AdSize: a banner size that no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** The standard 320x50 banner. */
    public static final AdSize BANNER = new AdSize();

    /**
     * Keeps no dimensions, unlike the SDK's AdSize.
     */
    private AdSize() {
    }

    /** The standard banner; the SDK would size it to the width and the screen. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return BANNER;
    }
}
