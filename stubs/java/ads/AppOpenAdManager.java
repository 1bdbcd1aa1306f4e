// Stand-in for the app's app-open ad manager: no ad is ever available, so the listener is called
// at once.
package ads;

import android.app.Activity;

public class AppOpenAdManager {
    private static final AppOpenAdManager INSTANCE = new AppOpenAdManager();

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    private AppOpenAdManager() {
    }

    public static AppOpenAdManager getInstance() {
        return INSTANCE;
    }

    /** Does nothing: there is no ad to show. */
    public void showAdIfAvailable(Activity activity) {
    }

    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        listener.onShowAdComplete();
    }
}
