// Stand-in for the Google Mobile Ads SDK's NativeAd: never created here, since no native ad fills.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
