/*
 * Runs the main screen of a radio-streaming app: a navigation drawer switches fragments in one
 * container, and a mini player bar controls a bound RadioPlayerService. Play and pause taps go
 * through playWithAd, which sometimes shows an interstitial first, then through
 * startOrStopPlayback to the service. The service reports state back by broadcast to
 * MediaPlayerServiceReceiver, which redraws the bar through refreshPlayerState. Binding state is
 * shared through the static radioService, Constants.isServiceBound and playOnConnect, so a play
 * request made before the connection arrives is replayed in onServiceConnected. Around this the
 * activity gathers ad consent, builds banner and exit-dialog ads, and applies a stored day or
 * night theme, which needs the views that onCreate assigns.
 */
package com.telvanex.radio.app.australia.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telvanex.radio.app.australia.R;
import com.telvanex.radio.app.australia.models.Radio;
import com.telvanex.radio.app.australia.services.NetworkChangeReceiver;
import com.telvanex.radio.app.australia.services.RadioPlayerService;
import com.telvanex.radio.app.australia.utilities.AppUtils;
import com.telvanex.radio.app.australia.utilities.Constants;
import com.telvanex.radio.app.australia.utilities.NetworkUtil;
import com.telvanex.radio.app.australia.utilities.StoreUserData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.ConsentManager;
import ads.InterstitialAdManager;
import ads.RewardedAdManager;
import ads.RewardedInterstitialAdManager;

import app.about.AboutFragment;
import app.about.SleepTimerFragment;

import base.BaseActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.ump.FormError;

import androidx.core.app.ActivityCompat;

import events.MusicPlayEvent;

import java.util.concurrent.atomic.AtomicBoolean;

import com.squareup.picasso.Picasso;

import app.about.FavoriteFragment;
import home.HomeFragment;

import promo.PromoManager;

import prompts.PromptManager;

import hotchemi.android.rate.AppRate;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener {

    /**
     * The AdView declared in the layout, loaded only as a fallback after the code-built banner
     * fails. It is static, so it outlives a single instance; onPause, onResume and onDestroy
     * pause, resume and destroy it whenever it is non-null.
     */
    public static AdView layoutAdView;
    /**
     * Replaced with a new AdView on every createBannerAd call; the exit dialog's ad callbacks and
     * buttons hide and show it.
     */
    public AdView bannerAdView;
    /**
     * Replaced on every showExitDialog call; loadDialogAd always reloads whichever dialog AdView
     * was built last.
     */
    public AdView dialogAdView;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public RelativeLayout volumeBarLayout;
    public RelativeLayout playerBackground;
    public TextView stationNameText;
    public ImageView stationLogo;
    public ImageButton playButton;
    public ImageButton pauseButton;
    public LinearLayout mainBar;
    public TextView nowPlayingText;
    public View lineView;
    /**
     * Holds the "select_theme_new" value, where 1 means night; applyTheme reads it and the
     * drawer's night-mode item flips it between 1 and 0.
     */
    public StoreUserData userData;

    /**
     * updateNowPlaying compares this only against 2, and on a match it simulates a tap on the
     * pause button.
     */
    public static int playRequest;
    /**
     * Set by MediaPlayerServiceReceiver on PLAYING, STOPPED and PAUSED broadcasts. Because it is
     * static, onResume of a recreated activity still knows whether to show the player bar.
     */
    public static boolean isRadioPlaying;
    /**
     * Registered in onResume and unregistered in onPause, so it only hears player broadcasts while
     * the activity is in the foreground.
     */
    public MediaPlayerServiceReceiver playerReceiver = new MediaPlayerServiceReceiver();
    public ActionBarDrawerToggle drawerToggle;
    public static FrameLayout adContainer;
    /**
     * Assigned in onCreate and passed to MyApplication.showAppOpenAd.
     */
    public static MainActivity instance;
    /**
     * Set to 0 on a fresh start and written out in onSaveInstanceState; onCreate uses it as a
     * position in the drawer menu when restoring.
     */
    public static int selectedMenuIndex;

    public ConsentManager consentManager;
    public PromoManager promoManager;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected and stopPlayback. Between a
     * bind request and the connection it may be null, which is why the play paths fall back to
     * playOnConnect.
     */
    public static RadioPlayerService radioService;
    /**
     * Set when play is asked for while the bind is still pending; onServiceConnected resets it and
     * starts the stream, so a deferred play runs once.
     */
    public boolean playOnConnect = false;
    /**
     * A new receiver is created on every onResume and unregistered in onPause.
     */
    public NetworkChangeReceiver networkReceiver;

    /**
     * initAds can be reached from onCreate and from the consent callback. The compare-and-set
     * keeps MobileAds initialization and ad preloading to one run per activity instance.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    /**
     * Registered on LocalBroadcastManager for "PlayPauseState" in onCreate. Each broadcast goes through
     * playWithAd(false), so it may show an interstitial first, and then hides the player bar.
     */
    public final BroadcastReceiver pauseStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no ad, startOrStopPlayback runs inside this call and sets the bar visible, and
            // the GONE below overrides it. When an interstitial is shown first, playAfterAd runs
            // later from the ad callback and makes the bar visible again.
            playWithAd(false);

            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            mainBar.setVisibility(View.GONE);
        }
    };


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Passes every key event through unchanged; no keys are intercepted here.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // In a blocked region, Back only sends the user to the launcher. It does not close the
        // drawer, pop fragments or offer the exit dialog.
        if (MyApplication.isBlockedRegion) {
            goHome();
        } else {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // if drawer is open, close it
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                // check for fragments
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    // show the exit dialog
                    showExitDialog();
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only the two mini-player buttons register this listener, in onCreate and in
        // updateNowPlaying.
        switch (v.getId()) {
            case R.id.main_pause:
                if (Constants.isServiceBound) {
                    playWithAd(false);
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    // When not bound, this starts and binds the service. radioService is static,
                    // so it may still hold a service from an earlier connection; if it is null,
                    // nothing is paused and, unlike the play branch, no pause is deferred.
                    Intent intent = new Intent(this, RadioPlayerService.class);
                    startService(intent);
                    Constants.isServiceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                    if (Constants.isServiceBound) {
                        if (radioService != null)
                            radioService.pause();
                    }
                }
                break;
            case R.id.main_play:
                if (Constants.isServiceBound) {
                    // The buttons swap as soon as this is called, even if playWithAd first shows
                    // an interstitial and starts the stream later.
                    playWithAd(true);
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);

                } else {
                    Intent intent = new Intent(this, RadioPlayerService.class);
                    startService(intent);
                    Constants.isServiceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                    // bindService returning true only means the bind was accepted. If the service
                    // has not connected yet, playOnConnect makes onServiceConnected start the
                    // stream.
                    if (Constants.isServiceBound) {
                        if (radioService != null)
                            radioService.startStream();
                        else
                            playOnConnect = true;
                    }
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both cases do nothing; the screen's colors come from the stored preference in
        // applyTheme, not from this configuration.
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active.
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active.
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // init instance
        instance = this;
        userData = new StoreUserData(this);
        playerBackground = findViewById(R.id.rl_player_background);
        nowPlayingText = findViewById(R.id.now_playing);

        // Cleared on every creation. The night-mode item sets it to true just before this activity
        // is replaced, and onDestroy stops the service and ends the process while it is true.
        Constants.exitOnDestroy = false;

        // Consent, ads, promo and analytics share one try, so an exception at any step skips every
        // step after it; for example, a failing promo start means no analytics event is logged.
        try {
            // Initialize consent
            consentManager = ConsentManager.getInstance(getApplicationContext());
            // The callback goes to onConsentUpdated, which may call initAds again. The check right
            // after this call covers the case where ads may already be requested, and
            // adsInitialized turns the second call into a no-op.
            consentManager.gatherConsent(
                    this,
                    consentError -> {
                        this.onConsentUpdated(consentError);
                    });

            // Check if we can request ads
            if (consentManager.canRequestAds()) {
                // Initialize MobileAds SDK
                initAds();
            }

            // Promo
            promoManager = PromoManager.with(this).setFrequency(1);
            promoManager.start();

            // Set up an instance of the Firebase Analytics
            FirebaseApp.getApps(this);
            FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, getResources().getString(R.string.analytics_item_id_1));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getResources().getString(R.string.analytics_item_name_1));
            // Logs one SELECT_CONTENT event, with item id and name from string resources, on every
            // creation, including recreation after rotation.
            MyApplication.getAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            MyApplication.getAnalytics().setAnalyticsCollectionEnabled(true);
            // The duration is in milliseconds: 1000000 ms is 1000 s, or 16 min 40 s of inactivity
            // before a new analytics session starts.
            MyApplication.getAnalytics().setSessionTimeoutDuration(1000000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Use the NavigationView from the ID
        navigationView = findViewById(R.id.navigation_view);
        // The More and About items stay visible only when consent is granted and the region is
        // blocked. For example, consent granted in an unblocked region makes the second operand
        // true, so both items are hidden.
        if (!MyApplication.consentGranted || (!MyApplication.isBlockedRegion)) {
            //  hide recomm
            Menu menu = navigationView.getMenu();
            MenuItem menuItem = menu.findItem(R.id.drawer_more);
            menuItem.setVisible(false);
            // hide about
            MenuItem aboutItem = navigationView.getMenu().findItem(R.id.drawer_about);
            aboutItem.setVisible(false);
        }

        // Get the NavigationView for the activity and set a listener
        navigationView.setNavigationItemSelectedListener(this);

        // Find the drawer
        drawerLayout = findViewById(R.id.drawer_layout);
        volumeBarLayout = findViewById(R.id.lyt_volumeBar);

        adContainer = findViewById(R.id.ad_view_container);
        // on the ad container create banner ad
        try {
            // post delays the banner build to a later main-thread pass, after this method has set
            // up the layout. The container is then passed to AppUtils.getAdSize for sizing.
            adContainer.post(this::createBannerAd);
        } catch (Exception e) {
            e.printStackTrace();
        }


        pauseButton = findViewById(R.id.main_pause);
        playButton = findViewById(R.id.main_play);
        mainBar = findViewById(R.id.main_bar);

        // On recreation the fragment manager restores the fragments itself, so only the drawer's
        // checked item is restored. The saved value is used as the item's position in the menu.
        if (savedInstanceState != null) {
            // If we already have a selected index, set the menu item as checked.
            navigationView.getMenu().getItem(savedInstanceState.getInt("selected_index")).setChecked(true);
        } else {
            // Create a fragment
            selectedMenuIndex = 0;
            // A fresh start adds the home fragment rather than replacing anything. Every fragment
            // transaction in this class uses the tag "collapsing_toolbar".
            HomeFragment mainFragment = new HomeFragment();
            // inflate fragment
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, mainFragment, "collapsing_toolbar")
                    .commit();
            volumeBarLayout.setVisibility(View.GONE);
        }

        // check for url extra
        String incomingLink = getIntent().getStringExtra("link");
        // A missing or empty link extra opens nothing; a recreated activity does not open it again.
        if (incomingLink != null && savedInstanceState == null) {
            if (!incomingLink.equals("")) {
                // open on browser
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(incomingLink));
                startActivity(browserIntent);
            }
        }
        // Register the receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(pauseStateReceiver,
                new IntentFilter("PlayPauseState"));

        // bind to the service onCreate
        if (!Constants.isServiceBound) {
            // The result of bindService is not stored here, so isServiceBound turns true only when
            // onServiceConnected runs. Starting the service as well as binding it keeps it running
            // after onDestroy unbinds, until stopService is called.
            Intent intent = new Intent(this, RadioPlayerService.class);
            startService(intent);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        stationLogo = findViewById(R.id.main_bar_logo);
        stationNameText = findViewById(R.id.main_bar_station);
        // The same listeners are set again in updateNowPlaying.
        pauseButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // This call also decides when the app-open ad is shown, once, not again on recreation.
        if (savedInstanceState == null) {
            requestNotificationPermission();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver added in onCreate; the player and network receivers are already
        // handled in onPause.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pauseStateReceiver);
        if (layoutAdView != null) {
            layoutAdView.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }

        try {
            // The unbind is wrapped because unbinding a connection the system does not hold throws
            // IllegalArgumentException, and that is caught here.
            if (Constants.isServiceBound) {
                if (serviceConnection != null) {
                    unbindService(serviceConnection);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared, so a recreated activity binds again in onCreate.
        Constants.isServiceBound = false;
        // Set by the night-mode toggle. On this path the service is stopped and the whole process
        // ends, so playback stops as well.
        if (Constants.exitOnDestroy) {
            Intent intent = new Intent(this, RadioPlayerService.class);
            stopService(intent);

            System.exit(1);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The search action opens ActivitySearch; any other item falls through to the default
        // handling.
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, ActivitySearch.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Ads pause before super.onPause, mirroring onResume, which resumes them before
        // super.onResume.
        if (layoutAdView != null) {
            layoutAdView.pause();
        }
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();

        // Unregistering a receiver that is not registered throws IllegalArgumentException, for
        // instance when registration in onResume failed. The try keeps that from crashing onPause.
        try {
            if (playerReceiver != null) {
                unregisterReceiver(playerReceiver);
            }
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the request code used in requestNotificationPermission. grantResults is not read,
        // so the app-open ad follows whether the user allowed or denied notifications.
        if (requestCode == 101) {
            MyApplication.showAppOpenAd(instance);
        }
    }

    @Override
    public void onResume() {
        // applyTheme reads navigationView, playerBackground and nowPlayingText, all of which
        // onCreate assigns.
        applyTheme();
        // Hands the service this activity as its context on every resume.
        RadioPlayerService.setAppContext(this);
        // Resume any paused ads.
        if (layoutAdView != null) {
            layoutAdView.resume();
        }
        if (bannerAdView != null) {
            bannerAdView.resume();
        }

        // isRadioPlaying is static, so after recreation a playing stream brings the bar back here
        // without waiting for a new broadcast.
        if (isRadioPlaying) {
            refreshPlayerState();
        } else {
            mainBar.setVisibility(View.GONE);
        }

        try {
            // Initialize the BroadcastReceiver
            networkReceiver = new NetworkChangeReceiver();
            // Context.RECEIVER_EXPORTED only exists from API 33 (TIRAMISU); older versions use the
            // two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
            // player listener
            IntentFilter filter = new IntentFilter();
            filter.addAction("PLAYING_RADIO");
            filter.addAction("STOPPED_RADIO");
            filter.addAction("PAUSED_RADIO");
            filter.addAction("BUFFERING_RADIO");
            filter.addAction("ERROR_RADIO");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(playerReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(playerReceiver, filter);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.onResume runs last, after the theme, ads and receivers are set up.
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Save the selected index; onCreate restores the checked menu item from it.
        savedInstanceState.putInt("selected_index", selectedMenuIndex);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop. EventBus rejects a subscriber
        // class that has no @Subscribe method, so setMusicPlay has to stay, even though it is
        // empty.
        EventBus.getDefault().register(this);

        try {
            // When initializing the manager
            AppRate.with(this)
                    .setInstallDays(4)
                    .setLaunchTimes(10)
                    .setRemindInterval(5)
                    .setShowLaterButton(true)
                    .setDebug(false)
                    .setOnClickButtonListener(MainActivity::onRateButtonClicked)
                    .monitor();
            AppRate.showRateDialogIfMeetsConditions(this);

            // A second prompt works the same way, with its own thresholds: 5 days and 13 launches.
            PromptManager.with(this)
                    .setDaysUntilPrompt(5)
                    .setLaunchesUntilPrompt(13)
                    .setDebug(false)
                    .monitor();

            PromptManager.showIfNeeded(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMusicPlay(MusicPlayEvent event) {
        // get event
    }

    /**
     * Each call destroys the previous AdView, builds a new one and replaces whatever the container
     * held. A failed load schedules a reload after 7000 ms (7 s) and also tries the layout's AdView.
     * That AdView's failure calls back into this method, so the two alternate while loads keep
     * failing.
     */
    public void createBannerAd() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.admob_banner_unit_id));
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);
        // Size and unit id are both set before loadBannerAd below, as AdView requires before
        // loadAd. The size is adaptive to the container, unlike the fixed BANNER size of the
        // dialog ad.
        AdSize adSize = AppUtils.getAdSize(this, adContainer);
        bannerAdView.setAdSize(adSize);
        // load banner
        if (bannerAdView != null) {
            loadBannerAd();
        }

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // The retry of this banner and the layout fallback start together, and the
                // container stays hidden until a load succeeds.
                AppUtils.runDelayed(this::retryLoad, 7000);
                adContainer.setVisibility(View.GONE);
                loadLayoutAdView();
            }

            private void retryLoad() {
                loadBannerAd();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // After the user returns from an opened ad, a fresh banner request is made.
                loadBannerAd();
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

        });
    }

    public void loadLayoutAdView() {
        try {
            // The view is looked up again on every call. If it fails to load, it is hidden and
            // createBannerAd rebuilds the code banner, which feeds the alternation described
            // there.
            layoutAdView = findViewById(R.id.adView);
            if (layoutAdView != null) {
                layoutAdView.loadAd(AppUtils.buildAdRequest());
            }

            layoutAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    layoutAdView.setVisibility(View.GONE);
                    createBannerAd();
                }

                @Override
                public void onAdLoaded() {
                    layoutAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdClosed() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the index of the button pressed in the rating dialog; nothing is done with it.
     */
    public static void onRateButtonClicked(int which) {
    }

    /**
     * Replaces the current content without adding to the back stack, so Back from favorites goes
     * straight to the exit dialog.
     */
    public final void showFavorites() {
        try {
            FavoriteFragment favFragment = new FavoriteFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, favFragment, "collapsing_toolbar")
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every path ends in the app-open ad. Below API 33, or when the permission is already granted,
     * it shows at once; otherwise it shows after the system dialog, through
     * onRequestPermissionsResult with code 101. If anything throws, it is shown from the catch.
     */
    public void requestNotificationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            101);
                } else {
                    MyApplication.showAppOpenAd(instance);
                }
            } else {
                MyApplication.showAppOpenAd(instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.showAppOpenAd(instance);
        }
    }

    /**
     * Builds the logo URL as Constants.baseUrl + "/upload/" + imageUrl, whereas refreshPlayerState
     * passes imageUrl to Picasso unchanged.
     */
    public void updateNowPlaying() {
        Radio radio = RadioPlayerService.getCurrentRadio();

        stationLogo = findViewById(R.id.main_bar_logo);
        stationNameText = findViewById(R.id.main_bar_station);
        pauseButton.setOnClickListener(this);
        playButton.setOnClickListener(this);

        Picasso.get()
                .load(Constants.baseUrl + "/upload/" + radio.imageUrl)
                .placeholder(R.mipmap.ic_launcher)
                .into(stationLogo);

        stationNameText.setText(radio.name);
        mainBar.setVisibility(View.VISIBLE);

        // Matches the buttons to the service's real state, so the visible button is always the
        // action that is available.
        if (RadioPlayerService.getInstance().isPlaying()) {
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        } else {
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }

        if (playRequest == 2) {
            // performClick goes through onClick, so when bound this pause can also be preceded by
            // an interstitial from playWithAd.
            pauseButton.performClick();
        }

        Toast.makeText(this, getString(R.string.url_radio_not_play), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a fresh dialog and AdView on each call. While the dialog ad is loaded the main banner
     * is hidden, and Minimize, Cancel, Back and a tap outside show it again. A failed load retries
     * after 5000 ms.
     */
    public void showExitDialog() {

        // Message, icon and the three buttons all come from resources, so the dialog text follows
        // the app's locale.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(R.string.app_name);
        builder.setMessage(getResources().getString(R.string.message));

        dialogAdView = new AdView(this);
        dialogAdView.setAdUnitId(getResources().getString(R.string.admob_banner_unit_id));
        // A fixed standard banner size is used here, not the adaptive size of the main banner.
        dialogAdView.setAdSize(AdSize.BANNER);
        dialogAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only the dialog ad's successful load hides the main banner; a failed load leaves
                // it visible.
                bannerAdView.setVisibility(View.GONE);
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                // Puts the main banner back and requests a new dialog ad after the user returns
                // from an opened ad.
                bannerAdView.setVisibility(View.VISIBLE);
                loadDialogAd();
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                AppUtils.runDelayed(this::retryLoad, 5000);
                super.onAdFailedToLoad(loadAdError);
            }

            private void retryLoad() {
                loadDialogAd();
            }
        });

        if (dialogAdView != null) {
            dialogAdView.loadAd(AppUtils.buildAdRequest());
        }

        LinearLayout adLayout = new LinearLayout(this);
        adLayout.setOrientation(LinearLayout.VERTICAL);
        // The AdView is wrapped in a vertical LinearLayout and becomes the dialog's custom view,
        // shown under the message.
        adLayout.addView(dialogAdView);
        builder.setView(adLayout);

        builder.setPositiveButton(getResources().getString(R.string.quit), this::onQuitClicked);
        builder.setNegativeButton(getResources().getString(R.string.minimize), this::onMinimizeClicked);
        builder.setNeutralButton(getResources().getString(R.string.cancel), this::onCancelClicked);
        // Back or a tap outside cancels the dialog and is handled as if Cancel had been pressed,
        // passing BUTTON_NEUTRAL.
        builder.setOnCancelListener(dialog -> onCancelClicked(dialog, DialogInterface.BUTTON_NEUTRAL));
        builder.create().show();
    }

    public final void initAds() {
        // getAndSet returns the previous value: the first call sees false and continues, and every
        // later call sees true and returns.
        if (adsInitialized.getAndSet(true)) {
            return;
        }

        // The SDK is initialized before the interstitial, rewarded-interstitial and rewarded
        // managers preload, so their ads are ready for playWithAd and the drawer items.
        MobileAds.initialize(this);
        InterstitialAdManager.getInstance().loadAd(this);
        RewardedInterstitialAdManager.getInstance().loadAd(this);
        RewardedAdManager.getInstance().loadAd(this);
    }

    /**
     * Finishes the activity, stops the stream service and ends the process, so nothing keeps
     * playing after Quit.
     */
    public final void onQuitClicked(DialogInterface dialog, int which) {
        finish();
        final Intent intent = new Intent(this, RadioPlayerService.class);
        stopService(intent);
        // Kill the app
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Leaves this activity in the background without finishing it, and does not stop the service,
     * so the stream keeps playing.
     */
    public final void onMinimizeClicked(DialogInterface dialog, int which) {
        goHome();
        bannerAdView.setVisibility(View.VISIBLE);
    }

    public final void onCancelClicked(DialogInterface dialog, int which) {
        bannerAdView.setVisibility(View.VISIBLE);
    }

    /**
     * A consent error is only logged, as "code: message"; ads are still initialized if the manager
     * allows requests afterwards.
     */
    public final void onConsentUpdated(@Nullable FormError consentError) {
        if (consentError != null) {
            Log.w("MainActivity", String.format("%s: %s",
                    consentError.getErrorCode(),
                    consentError.getMessage()));
        }

        // Check if we can request ads
        if (consentManager.canRequestAds()) {
            initAds();
        }
    }

    /**
     * The timer fragment is added on top of the current one and pushed on the back stack, so Back
     * pops it first. commitAllowingStateLoss does not throw if state was already saved, which can
     * happen because this runs from a rewarded-ad callback.
     */
    public final void showTimerFragment(MenuItem item) {
        try {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new SleepTimerFragment(), "collapsing_toolbar")
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            // Unchecks the item so the timer is not shown as the selected drawer section.
            item.setChecked(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the privacy options form closes; an error is shown as a short toast, and success
     * shows nothing.
     */
    public final void onPrivacyFormDismissed(@Nullable FormError consentError) {
        if (consentError != null) {
            Toast.makeText(this, consentError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The callback target of the interstitial in playWithAd; pendingAdPlay is cleared only after
     * playback has been started or stopped.
     */
    public final void playAfterAd(boolean shouldPlay) {
        startOrStopPlayback(shouldPlay);
        Constants.pendingAdPlay = false;
    }

    /**
     * Reuses the AdView built by the most recent showExitDialog.
     */
    public final void loadDialogAd() {
        dialogAdView.loadAd(AppUtils.buildAdRequest());
    }

    public final void loadBannerAd() {
        bannerAdView.loadAd(AppUtils.buildAdRequest());
    }

    public void goHome() {
        // Opens the launcher, leaving this activity alive in the background rather than finishing
        // it.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    /**
     * If the current radio is null, the exception from reading its fields is caught and the bar is
     * left as it was. Button states change only when a service instance exists.
     */
    public void refreshPlayerState() {
        try {
            Radio currentRadio = RadioPlayerService.getCurrentRadio();
            if (stationLogo != null) {
                // Picasso falls back to the launcher icon both while loading and when the image
                // fails.
                Picasso.get()
                        .load(currentRadio.imageUrl)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(stationLogo);
            }
            stationNameText.setText(currentRadio.name);
            mainBar.setVisibility(View.VISIBLE);

            if (RadioPlayerService.getInstance() != null) {
                if (RadioPlayerService.getInstance().isPlaying()) {
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                } else {
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Math.random() is in [0, 1), so randomNumber falls in 1..50 and the ad path covers 42..50. On
     * that path playback waits for the interstitial's callback in playAfterAd, and pendingAdPlay
     * stays true until then; where no ad may be shown, playAfterAd runs at once.
     */
    public void playWithAd(final boolean shouldPlay) {
        try {
            // 9 of 50 possible values go through an interstitial ad first
            int randomNumber = (int) (Math.random() * 50 + 1);
            // Example: Math.random() = 0.82 gives 0.82*50+1 = 42.0, so 42 takes the ad path; 0.80
            // gives 41.0, so 41 plays directly.
            if (randomNumber > 41) {
                Constants.pendingAdPlay = true;
                // An interstitial is shown only outside a blocked region when consent has not been
                // granted; in every other case playback continues at once through playAfterAd.
                if (!MyApplication.isBlockedRegion && !MyApplication.consentGranted) {
                    InterstitialAdManager.getInstance().showAd(() -> this.playAfterAd(shouldPlay));
                } else {
                    playAfterAd(shouldPlay);
                }
            } else {
                Constants.pendingAdPlay = false;
                startOrStopPlayback(shouldPlay);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both playWithAd and playAfterAd funnel here. On the unbound path the requested action does
     * not matter: the stream is always started, either now or on connection through playOnConnect.
     */
    public void startOrStopPlayback(boolean shouldPlay) {
        if (!Constants.isServiceBound) {
            Intent intent = new Intent(this, RadioPlayerService.class);
            startService(intent);
            Constants.isServiceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

            if (Constants.isServiceBound) {
                if (radioService != null) {
                    radioService.startStream();
                } else {
                    playOnConnect = true;
                }
            }
        } else {
            // Pause request: a playing stream is paused, otherwise the service is started and
            // bound again. Either way, the bar stays visible with the play button showing.
            if (!shouldPlay) {
                if (radioService != null) {
                    if (RadioPlayerService.getInstance().isPlaying()) {
                        radioService.pause();
                    } else {
                        Intent intent = new Intent(this, RadioPlayerService.class);
                        startService(intent);
                        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                    }
                } else {
                    Intent intent = new Intent(this, RadioPlayerService.class);
                    startService(intent);
                    bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                }
                mainBar.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            } else {
                // Play request: a stream that is already playing is paused and then restarted with
                // startStream. The buttons switch to pause even if radioService is null.
                if (radioService != null && radioService.isPlaying()) {
                    radioService.pause();
                }
                if (radioService != null) {
                    radioService.startStream();
                }
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
            }
        }
    }

    public final void applyTheme() {

        // A stored value of 1 means night, and any other value gives the day look.
        int selectedTheme = userData.getInt("select_theme_new");
        boolean enabled = (selectedTheme == 1);
        Menu navMenu = this.navigationView.getMenu();
        MenuItem nightModeItem = navMenu.findItem(R.id.drawer_night_mode);
        // Assumes the night-mode menu item's action view is a SwitchCompat; the switch only
        // mirrors the stored value here, and the change itself is handled in
        // onNavigationItemSelected.
        SwitchCompat switchView = (SwitchCompat) nightModeItem.getActionView();
        switchView.setChecked((enabled));


        // change drawer background
        int themeColor = (enabled) ? R.color.night_click : R.color.white_click;
        navigationView.setBackgroundResource(themeColor);

        MenuItem itemToChange = navMenu.findItem(R.id.drawer_other);
        // The "other" section title is restyled with a span so it stays readable against the
        // drawer's day or night background.
        SpannableString title = new SpannableString(itemToChange.getTitle());
        if (selectedTheme == 1) {
            title.setSpan(new TextAppearanceSpan(this, R.style.TextAppearanceNight), 0, title.length(), 0);
        } else {
            title.setSpan(new TextAppearanceSpan(this, R.style.TextAppearanceDay), 0, title.length(), 0);
        }
        itemToChange.setTitle(title);

        // Change background color
        int backgroundColor = (selectedTheme == 1) ? R.color.background_color_night : R.color.background_color;

        // Change background color
        FrameLayout frameLayout = findViewById(R.id.fragment_container);
        frameLayout.setBackgroundResource(backgroundColor);

        int playerBackgroundColor = (selectedTheme == 1) ? R.color.night_click : R.color.white_click;
        playerBackground.setBackgroundResource(playerBackgroundColor);
        // get text view and setColor
        stationNameText = findViewById(R.id.main_bar_station);
        // The station name is looked up again and colored white at night or gray by day; the
        // now-playing label is gray in both.
        stationNameText.setTextColor((selectedTheme == 1) ? Color.WHITE : Color.GRAY);

        nowPlayingText.setTextColor(Color.GRAY);
        lineView = findViewById(R.id.view_line);
        // The divider line shows only in the day theme.
        if (selectedTheme == 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Needs drawerLayout, which onCreate assigns; it is meant to be called with the toolbar the
     * caller owns. syncState sets the toolbar's drawer icon to match whether the drawer is open.
     */
    public void setupDrawerToggle(Toolbar toolbar) {
        try {
            drawerToggle = new ActionBarDrawerToggle(
                    this,
                    drawerLayout,
                    toolbar,
                    R.string.drawer_open,
                    R.string.drawer_close) {

                @Override
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                }
            };
            // Set the drawer toggle as the DrawerListener
            drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openStoreListing(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // no store app installed, fall back to the web listing
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(AppUtils.getStoreUrl() + packageName)));
        }
    }

    public void rateThisApp() {
        openStoreListing(this);
    }

    /**
     * Expects radioService to be non-null when called. The unbind ignores
     * IllegalArgumentException, the flag is cleared, and the service is stopped before the
     * reference is dropped.
     */
    public void stopPlayback() {

        if (Constants.isServiceBound) {
            if (serviceConnection != null) {
                try {
                    unbindService(serviceConnection);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        Constants.isServiceBound = false;
        stopService(new Intent(this, RadioPlayerService.class));
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
        radioService.pause();
        radioService = null;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Returning true marks the item as handled; unknown ids return false.
        switch (menuItem.getItemId()) {
            case R.id.drawer_recent:
                // The isChecked guard skips rebuilding a section that is already on screen, but
                // the drawer still closes.
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                    HomeFragment mainFragment = new HomeFragment();
                    // inflate fragment
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, mainFragment, "collapsing_toolbar")
                            .commit();
                }
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            case R.id.drawer_favorite:
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                    // Offline, favorites open directly. Online, a rewarded interstitial comes
                    // first, unless the region is blocked and consent is granted.
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        if (MyApplication.isBlockedRegion && MyApplication.consentGranted) {
                            showFavorites();
                        } else {
                            RewardedInterstitialAdManager.getInstance().showAd(this::showFavorites);
                        }
                    } else {
                        showFavorites();
                    }
                }
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            case R.id.drawer_timer:
                drawerLayout.closeDrawer(Gravity.START);
                // show ad
                RewardedAdManager.getInstance().showAd(() -> this.showTimerFragment(menuItem));
                return true;
            case R.id.drawer_about:
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, new AboutFragment(), "collapsing_toolbar")
                            .commit();
                }
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            case R.id.drawer_night_mode:
                // Flips the stored theme between 1 and 0 and sets the app-wide night mode to
                // match.
                if (userData.getInt("select_theme_new") != 1) {
                    // Enable dark mode.
                    userData.setInt("select_theme_new", 1); // use saved data selected theme
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    // Disable dark mode.
                    userData.setInt("select_theme_new", 0); // use saved data selected theme
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }

                // Finishes and restarts this activity, with overridePendingTransition(0, 0)
                // suppressing the animations on both sides, so the theme takes effect.
                final Intent intent = new Intent(this, MainActivity.class);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);
                overridePendingTransition(0, 0);
                // make sure it will be removed from memory after destroy
                Constants.exitOnDestroy = true;
                return true;
            case R.id.drawer_rate:
                // rate
                rateThisApp();
                return true;
            case R.id.drawer_privacy:
                // show privacy
                consentManager.showPrivacyOptions(
                        this,
                        this::onPrivacyFormDismissed);
                return true;
            case R.id.drawer_more:
                // Hides the More entry before opening the developer's other apps.
                navigationView.findViewById(R.id.drawer_more).setVisibility(View.GONE);
                AppUtils.openMoreApps(this);
                return true;
            default:
                return false;
        }
    }


    /**
     * Inner, non-static class so it can call refreshPlayerState on this activity. BUFFERING and
     * ERROR redraw the bar without changing isRadioPlaying, and any other action is ignored.
     */
    public class MediaPlayerServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // handle the intent here
            String action = intent.getAction();
            // A switch on a null String throws NullPointerException, so intents without an action
            // return here first.
            if (action == null) return;
            switch (action) {
                case "PLAYING_RADIO":
                    isRadioPlaying = true;
                    // Handle playing radio state
                    refreshPlayerState();
                    break;
                case "STOPPED_RADIO":
                case "PAUSED_RADIO":
                    isRadioPlaying = false;
                    refreshPlayerState();
                    break;
                case "BUFFERING_RADIO":
                case "ERROR_RADIO":
                    refreshPlayerState();
                    break;
            }
        }
    }

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only for a same-process bind, which returns
            // RadioPlayerService.LocalBinder.
            RadioPlayerService.LocalBinder binder = (RadioPlayerService.LocalBinder) service;
            radioService = binder.getService();
            Constants.isServiceBound = true;
            // Consumes a play request made before the connection arrived.
            if (playOnConnect) {
                playOnConnect = false;
                radioService.startStream();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the service's connection is lost, not on unbindService.
            // Clearing both values makes the next play request bind again.
            Constants.isServiceBound = false;
            radioService = null;
        }
    };
}
