/*
 * Static helpers with no shared state. runDelayed posts to the main thread. getAdSize converts the
 * banner width from pixels to dp before asking the ads SDK for an adaptive size. formatText parses
 * HTML with the framework, picking the call by API level. openMoreApps tries the store app's
 * scheme first and falls back to a web search.
 */
package com.telvanex.radio.app.australia.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * Small helpers the screens share: delayed work, ad size and request, text, store links.
 */
public class AppUtils {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    private static final String MORE_APPS_QUERY = "radio";

    /** Runs the task on the main looper after delayMillis. */
    public static void runDelayed(Runnable task, long delayMillis) {
        // Each call makes a new Handler on the main looper and does not keep it, so a posted task
        // cannot be cancelled.
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /**
     * An adaptive banner size as wide as the container, or as the screen while the container has
     * no width yet.
     */
    public static AdSize getAdSize(Activity activity, FrameLayout container) {
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        float adWidthPixels = container.getWidth();
        // Before layout the container's width is 0, so the screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The SDK expects dp. Example: 1080 px at density 2.75 gives 392.7, which the cast
        // truncates to 392.
        int adWidth = (int) (adWidthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Turns HTML entities such as "&amp;" into plain text. */
    @SuppressWarnings("deprecation")
    public static String formatText(String text) {
        // The overload with flags exists from API 24 (N); older versions use the one-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
        }
        return Html.fromHtml(text).toString();
    }

    /** The store listing prefix; callers append the package name. */
    public static String getStoreUrl() {
        return STORE_URL;
    }

    /** Opens a store search for more radio apps in the store app, or in a browser when there is none. */
    public static void openMoreApps(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=" + MORE_APPS_QUERY)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=" + MORE_APPS_QUERY + "&c=apps")));
        }
    }

    /** PendingIntents must state their mutability from Android 12 (API 31). */
    public static boolean needsImmutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
