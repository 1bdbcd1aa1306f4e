// Stand-in for the app's interstitial ad manager: no ad is ever ready, so showAd runs its callback at once.
package ads;

import android.content.Context;

public class InterstitialAdManager {
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    /** Does nothing: there is no ad to load. */
    public void loadAd(Context context) {
    }

    /** With no ad ready the app goes on at once, as when a real ad has not loaded. */
    public void showAd(OnShowAdCompleteListener listener) {
        listener.onShowAdComplete();
    }
}
