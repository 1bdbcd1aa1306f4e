/*
 * Application singleton that screens reach through getInstance. onCreate records the instance and
 * the analytics handle before any activity runs. The Volley queue is built and started on first
 * use and then reused. App-open ads go through AppOpenAdManager's singleton.
 */
package com.telvanex.radio.app.australia.activities;

import android.app.Activity;
import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

import ads.AppOpenAdManager;

/**
 * The app's Application: the Volley request queue, analytics, the app-open ad and the region and
 * consent flags the screens read.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, so it is null before the application has been created.
     */
    private static MyApplication instance;
    private static FirebaseAnalytics analytics;

    /**
     * Static flags that other classes set and read. They start as false and are lost when the
     * process ends.
     */
    public static boolean isBlockedRegion;
    public static boolean consentGranted;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any activity is created, so screens calling getInstance find this
        // already set.
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public static FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    /** Built on HurlStack (HttpURLConnection), with a disk cache in the app's cache folder. */
    private RequestQueue getRequestQueue() {
        // The first addToRequestQueue builds the queue. Later calls reuse it together with its
        // disk cache.
        if (requestQueue == null) {
            requestQueue = new RequestQueue(
                    new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            // Without start() the cache and network dispatchers never run, so added requests would
            // never be sent.
            requestQueue.start();
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    public static void showAppOpenAd(Activity activity) {
        AppOpenAdManager.getInstance().showAdIfAvailable(activity);
    }

    /** The listener runs once the ad is done (at once when there is none). */
    public void showAppOpenAdWithListener(Activity activity, AppOpenAdManager.OnShowAdCompleteListener listener) {
        AppOpenAdManager.getInstance().showAdIfAvailable(activity, listener);
    }
}
