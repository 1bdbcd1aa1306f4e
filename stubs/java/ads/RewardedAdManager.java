// Stand-in for the app's rewarded ad manager: no ad is ever ready, so showAd runs its callback at once.
package ads;

import android.content.Context;

public class RewardedAdManager {
    private static final RewardedAdManager INSTANCE = new RewardedAdManager();

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    private RewardedAdManager() {
    }

    public static RewardedAdManager getInstance() {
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
