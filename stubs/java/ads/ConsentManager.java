// Stand-in for the app's consent manager (User Messaging Platform): consent is gathered with no
// error and ads may be requested; the privacy options form is a plain dialog.
package ads;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.ump.FormError;

public class ConsentManager {
    private static ConsentManager instance;

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private ConsentManager() {
    }

    public static synchronized ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    /** Reports at once that consent was gathered with no error. */
    public void gatherConsent(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public boolean canRequestAds() {
        return true;
    }

    /** Shows the privacy options form; closing it reports no error. */
    public void showPrivacyOptions(Activity activity, OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setMessage("No personal data is used for ads.")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> listener.onConsentFormDismissed(null))
                .show();
    }
}
