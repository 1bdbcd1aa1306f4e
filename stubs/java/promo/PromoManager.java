// Stand-in for the app's cross-promotion manager: it shows no promotion.
package promo;

import android.content.Context;

public class PromoManager {
    private PromoManager() {
    }

    public static PromoManager with(Context context) {
        return new PromoManager();
    }

    public PromoManager setFrequency(int frequency) {
        return this;
    }

    public void start() {
    }
}
