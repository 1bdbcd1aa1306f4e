// Stand-in for the Google Mobile Ads SDK's MobileAds: initializing does nothing; no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
