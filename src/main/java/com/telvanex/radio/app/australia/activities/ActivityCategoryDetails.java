/*
 * Lists the radio stations of one category, named by a station passed as JSON in the launching
 * Intent, in a pull-to-refresh list, and drives the bottom player bar for RadioPlayerService.
 * loadPage() posts reloadRadios() after 250 ms; that fetches a JSON array over Volley, and
 * parseRadios() turns it into Radio entries for the adapter, with an empty Radio after every ten
 * stations. Tapping a station reports its id to the API, starts it through the service, then plays
 * or pauses through playWithAd(), which may show an interstitial first. The player bar is kept
 * current by EventBus events and by global and local broadcasts. The static flags
 * Constants.serviceBound and Constants.adPending live outside this class, and the banner and top
 * ad slots fall back to each other when loading fails.
 */
package com.telvanex.radio.app.australia.activities;

import com.google.gson.Gson;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ads.InterstitialAdManager;

import app.radio.adapters.RadioAdsAdapter;

import base.BaseActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telvanex.radio.app.australia.R;
import com.telvanex.radio.app.australia.models.Radio;
import com.telvanex.radio.app.australia.services.RadioPlayerService;
import com.telvanex.radio.app.australia.utilities.AppBarLayoutBehavior;
import com.telvanex.radio.app.australia.utilities.AppUtils;
import com.telvanex.radio.app.australia.utilities.Constants;
import com.telvanex.radio.app.australia.utilities.DatabaseHandler;
import com.telvanex.radio.app.australia.utilities.StoreUserData;
import com.telvanex.radio.app.australia.utilities.encode.Decode;
import com.telvanex.radio.app.australia.utilities.network.ApiClient;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.core.content.ContextCompat;

import config.ApiConfig;

import events.MusicPlayEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.squareup.picasso.Picasso;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.JsonArrayRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener only for the player bar's play and pause buttons, which
 * refreshPlayerControls() and showNowPlaying() attach to this activity on each call.
 */
public class ActivityCategoryDetails extends BaseActivity implements View.OnClickListener {

    public StoreUserData userData;
    public AdView adView;
    public AdView bannerAdView;
    public FrameLayout adContainer;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public Radio selectedRadio;
    public BottomSheetDialog bottomSheet;
    /**
     * Raw list that each loadRadios() call replaces before its request is queued. It holds parsed
     * Radio entries and empty Radio placeholders, and it is null until loadRadios() first runs,
     * 250 ms after loadPage().
     */
    public ArrayList radioList;
    /**
     * Label of the favorite option as last set by showBottomSheet(). onFavoriteClicked() compares
     * it with the set and unset strings to choose between adding and removing.
     */
    public CharSequence favoriteLabel = null;
    /**
     * Created anew by every showBottomSheet() call and used by onFavoriteClicked() for that same
     * sheet.
     */
    public DatabaseHandler database;
    public RadioAdsAdapter adapter;
    public final int status = 0;

    public ImageButton pauseButton, playButton;
    /**
     * Starts as whatever MainActivity.radioService holds when this activity is constructed.
     * serviceConnection overwrites it on connect and sets it to null on disconnect.
     */
    public RadioPlayerService playerService = MainActivity.radioService;
    public LinearLayout mainBar;
    public ImageView logoImage;
    public TextView stationName;

    // ── Service connection ────────────────────────────────────────────────────────
    //
    // Keeps a direct reference to the bound RadioPlayerService for controlPlayback().
    // Constants.serviceBound is set to true once bound and false on disconnect.
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast requires the binder to come from RadioPlayerService's LocalBinder, which is
            // what controlPlayback() binds to.
            playerService = ((RadioPlayerService.LocalBinder) iBinder).getService();
            Constants.serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Constants.serviceBound = false;
            playerService = null;
        }
    };

    // ── PlayPause broadcast receiver ──────────────────────────────────────────────
    //
    // Local "PlayPauseState" broadcast: pauses playback and hides the player bar.
    public final BroadcastReceiver playPauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The pause goes through playWithAd(), so it may wait for an interstitial, but the bar
            // is hidden at once. The next refreshPlayerControls() call makes it visible again.
            playWithAd(false);
            mainBar.setVisibility(View.GONE);
        }
    };

    // ── Connectivity broadcast receiver ──────────────────────────────────────────
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored here; otherwise switch on a null String would
            // throw a NullPointerException.
            if (action == null) return;
            switch (action) {
                case "CONNECTIVITY_LOST":
                    getString(R.string.internet_lost);
                    break;
                case "CONNECTIVITY_DISPO":
                    getString(R.string.internet_available);
                    break;
            }
        }
    };

    // ── Player state broadcast receiver ──────────────────────────────────────────
    //
    // Keeps RadioPlayerService.isActive in sync with the playback state broadcasts
    // and refreshes the player bar.
    public final BroadcastReceiver playerStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Same null check as the connectivity receiver, for the same reason.
            if (action == null) return;
            switch (action) {
                case "PLAYING_RADIO":
                    // isActive is a static flag on the service class, and onResume() reads it to
                    // decide whether the bar is shown.
                    RadioPlayerService.isActive = true;
                    refreshPlayerControls();
                    break;
                case "STOPPED_RADIO":
                case "PAUSED_RADIO":
                    RadioPlayerService.isActive = false;
                    refreshPlayerControls();
                    break;
                // Buffering and error states leave isActive unchanged and only redraw the bar.
                case "BUFFERING_RADIO":
                case "ERROR_RADIO":
                    refreshPlayerControls();
                    break;
            }
        }
    };

    // ── Request ads ───────────────────────────────────────────────────────────────
    private void loadTopAd() {
        // Called after the first setup, on every ad close and on every delayed retry, so the same
        // AdView gets loaded many times.
        adView.loadAd(AppUtils.buildAdRequest());
    }

    private void loadBannerAd() {
        bannerAdView.loadAd(AppUtils.buildAdRequest());
    }

    // ── Play/pause button clicks in the player bar ───────────────────────────────
    //
    // Each tap may show an interstitial before playback is started or paused.
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The icons flip at once, before playWithAd() acts, so while an interstitial is showing
        // the bar already shows the requested state. Any other view id is ignored.
        switch (view.getId()) {
            case R.id.main_play:
                playWithAd(true);
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                break;
            case R.id.main_pause:
                playWithAd(false);
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    // ── Activity lifecycle ────────────────────────────────────────────────────────
    //
    // The connectivity and player-state receivers are registered in onResume and
    // unregistered in onDestroy.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);
        userData = new StoreUserData(this);

        // Asks InterstitialAdManager to load an interstitial that playWithAd() may later show.
        InterstitialAdManager.getInstance().loadAd(this);

        // Firebase analytics
        FirebaseApp.getApps(this);
        FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // Logs a SELECT_CONTENT event whose item id and name are fixed string resources, not the
        // chosen category.
        params.putString(FirebaseAnalytics.Param.ITEM_ID, getResources().getString(R.string.analytics_cat_details_id_1));
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, getResources().getString(R.string.analytics_cat_details_names_1));
        MyApplication.getAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        MyApplication.getAnalytics().setAnalyticsCollectionEnabled(true);
        MyApplication.getAnalytics().setSessionTimeoutDuration(1000000);

        // Toolbar scroll behaviour
        CoordinatorLayout.LayoutParams appBarParams = (CoordinatorLayout.LayoutParams) findViewById(R.id.tab_appbar_layout).getLayoutParams();
        // Replaces the app bar's scroll behaviour. The cast requires the app bar to sit directly
        // inside a CoordinatorLayout.
        appBarParams.setBehavior(new AppBarLayoutBehavior());

        // Player bar
        pauseButton = findViewById(R.id.main_pause);
        playButton = findViewById(R.id.main_play);
        mainBar = findViewById(R.id.main_bar);

        // Deserialise selected radio passed via Intent
        Intent intent = getIntent();
        // The launching Intent must carry the category station as JSON under key.EXTRA_OBJC,
        // because setupToolbar() reads its name and reloadRadios() reads its id.
        selectedRadio = new Gson().fromJson(
                intent.getStringExtra("key.EXTRA_OBJC"), Radio.class);

        // Pull-to-refresh
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        // RecyclerView
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // The adapter starts empty, and showRadios() fills it once the response is parsed.
        adapter = new RadioAdsAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // Item taps play the station, and overflow taps open the favorite and share sheet for it.
        adapter.setItemClickListener((radio, position) -> playRadio(radio, position));
        adapter.setOverflowClickListener((radio, position) -> showBottomSheet(radio, position));
        swipeRefresh.setOnRefreshListener(this::onRefresh);

        // Page 1 shows the swipe spinner rather than the adapter footer, and the request itself
        // follows 250 ms later.
        loadPage(1);
        // Runs after selectedRadio is set, since the toolbar title is that station's name.
        setupToolbar();

        // Ads
        try {
            adContainer = findViewById(R.id.ad_view_container);
            try {
                // post() queues setupBannerAd() on the main thread, to run after onCreate()
                // returns.
                adContainer.post(this::setupBannerAd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Register play/pause state receiver
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(playPauseReceiver, new IntentFilter("PlayPauseState"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.search);

        // requireNonNull turns a missing action bar into a NullPointerException here. The
        // SearchView uses the action bar's themed context so it matches the toolbar.
        SearchView searchView = new SearchView(Objects.requireNonNull(getActionBarHandle()).getThemedContext());
        // The search field collapses into its icon and shows in the bar when there is room.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setActionView(searchView);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                System.out.println("search query submit");
                // Submitting only logs; filtering happens on every text change instead.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                System.out.println("tap");
                // Filtering is skipped while the loaded list is empty. The count includes
                // placeholders, so any parsed station enables it.
                if (radioList.size() != 0) {
                    adapter.filter(newText);
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) adView.destroy();
        if (bannerAdView != null) bannerAdView.destroy();
        super.onDestroy();
        // Stops the swipe spinner in case a load was still running when the screen closed.
        setLoading(false);
        // These two receivers were registered in onResume() and are released here, and so is the
        // local one registered in onCreate().
        unregisterReceiver(playerStateReceiver);
        unregisterReceiver(connectivityReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playPauseReceiver);
        // The binding made in controlPlayback() goes with the screen; the started service plays on.
        if (Constants.serviceBound) {
            try {
                unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // The static flag is reset even when unbinding threw, so the next controlPlayback()
            // call from any screen of this class takes the start-and-bind branch.
            Constants.serviceBound = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in setupToolbar(), behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Both ad views are paused here and resumed in onResume(); a null check covers a slot that
        // was never set up.
        if (adView != null) adView.pause();
        if (bannerAdView != null) bannerAdView.pause();
        super.onPause();

    }

    @Override
    public void onResume() {
        // Hands this activity to the service as its context on every resume.
        RadioPlayerService.setAppContext(this);
        try {
            if (adView != null) adView.resume();
            if (bannerAdView != null) bannerAdView.resume();
            // Every resume builds a fresh banner. setupBannerAd() destroys the banner resumed just
            // above and empties adContainer, so it is replaced rather than reused.
            adContainer.post(this::setupBannerAd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Restore player bar state after returning from another screen
        if (RadioPlayerService.isActive) {
            refreshPlayerControls();
        } else {
            mainBar.setVisibility(View.GONE);
        }

        // Register connectivity receiver
        IntentFilter connFilter = new IntentFilter();
        connFilter.addAction("CONNECTIVITY_LOST");
        connFilter.addAction("CONNECTIVITY_DISPO");
        // From API 33 a receiver registered at runtime must state whether it is exported;
        // RECEIVER_EXPORTED also accepts broadcasts sent from outside this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(connectivityReceiver, connFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(connectivityReceiver, connFilter);
        }

        // Register player-state receiver
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction("PLAYING_RADIO");
        stateFilter.addAction("STOPPED_RADIO");
        stateFilter.addAction("PAUSED_RADIO");
        stateFilter.addAction("BUFFERING_RADIO");
        stateFilter.addAction("ERROR_RADIO");
        // Registered the same way as the connectivity receiver. Each resume registers both, and
        // onDestroy() unregisters them once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playerStateReceiver, stateFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(playerStateReceiver, stateFilter);
        }

        // super.onResume() runs last, after the player bar and the receivers are set up.
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only between onStart() and onStop(), so setMusicPlay() gets no events while
        // the screen is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // ── Music play event ──────────────────────────────────────────────────────────
    //
    // Refreshes the player bar whenever a music play event is posted, e.g. by
    // playRadio().
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMusicPlay(MusicPlayEvent musicPlayEvent) {
        refreshPlayerControls();
    }

    /**
     * Fills the player bar from the service's current radio, as refreshPlayerControls() does, but
     * shows the play icon while the stream is playing and the pause icon otherwise. It also shows
     * the url_radio_not_play string as a toast on every call. getCurrentRadio() must return a
     * radio, because its fields are read without a check.
     */
    public void showNowPlaying() {

        Radio radio = RadioPlayerService.getCurrentRadio();

        logoImage = findViewById(R.id.main_bar_logo);
        stationName = findViewById(R.id.main_bar_station);

        pauseButton.setOnClickListener(this);
        playButton.setOnClickListener(this);

        Picasso.get().load(Constants.baseUrl + "/upload/" + radio.imageUrl)
                .placeholder(R.mipmap.ic_launcher)
                .into(logoImage);

        stationName.setText(radio.name);
        mainBar.setVisibility(View.VISIBLE);

        if (RadioPlayerService.getInstance().isPlaying()) {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        } else {

            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);

        }

        Toast.makeText(this, getString(R.string.url_radio_not_play), Toast.LENGTH_SHORT).show();
    }

    // ── Ad setup ──────────────────────────────────────────────────────────────────
    public void setupBannerAd() {
        // Each call makes a new AdView. The earlier banner is destroyed, removeAllViews() below
        // drops it from the container, and bannerAdView then refers only to the new one.
        if (bannerAdView != null) bannerAdView.destroy();
        bannerAdView = new AdView(this);
        // The unit id comes from a string resource, and every new AdView gets the same one.
        bannerAdView.setAdUnitId(getString(R.string.admob_banner_unit_id));
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);
        // The view is added to the container before the size is computed, and the size is set
        // before the first load, as AdView requires.
        AdSize adSize = AppUtils.getAdSize(ActivityCategoryDetails.this, adContainer);
        bannerAdView.setAdSize(adSize);

        bannerAdView.loadAd(AppUtils.buildAdRequest());

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container is shown only once an ad arrives, and every failure hides it
                // again.
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A banner failure schedules its own retry after 7000 ms and also starts the top
                // ad if it is not set up yet. The top ad's failure handler sets up the banner only
                // when there is none, so each slot falls back to the other once and then retries
                // on its own.
                AppUtils.runDelayed(this::retryBannerAd, 7000);
                adContainer.setVisibility(View.GONE);
                // Fall back to top ad
                if (adView == null) ActivityCategoryDetails.this.setupTopAd();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
                // A new banner is requested when the user returns from a clicked ad.
                loadBannerAd();
            }

            // Named helper, so the delayed retry can be passed as a method reference.
            public final void retryBannerAd() {
                loadBannerAd();
            }
        });
    }

    /**
     * Takes the AdView from the layout and attaches a listener. On failure the listener hides the
     * view and retries after 5000 ms, and the first failure also sets up the banner when none
     * exists. On close it reloads. After that the first ad is requested. Any exception during
     * lookup or setup is printed, and no load is made.
     */
    public void setupTopAd() {
        try {
            adView = findViewById(R.id.adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // The top slot retries after 5000 ms, sooner than the banner's 7000 ms, and
                    // each failed retry schedules the next one.
                    AppUtils.runDelayed(this::retryTopAd, 5000);
                    adView.setVisibility(View.GONE);
                    // Fall back to banner ad
                    if (bannerAdView == null) ActivityCategoryDetails.this.setupBannerAd();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                    loadTopAd();
                }

                private void retryTopAd() {
                    loadTopAd();
                }
            });
            if (adView != null) {
                loadTopAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the tapped station id and the decoded API key to the tracking endpoint. Both
     * callbacks are empty, so neither the response nor a failure affects playback.
     */
    public final void sendRequest(String stationId) {
        ApiClient.getService().trackRadio(stationId, Decode.decode(ApiConfig.API_KEY))
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                    }
                });
    }

    public final void loadRadios(String stationId) {
        // The category id and the decoded key are appended to the query string as they are.
        String url = Decode.decode(ApiConfig.BASE_URL) + "index.php/endpoint/radio/getall/?&id=" + stationId + "&X-API-KEY=" + Decode.decode(ApiConfig.API_KEY);
        // A fresh list is made before the request, so parseRadios() never appends to entries from
        // an earlier load, including a pull-to-refresh.
        radioList = new ArrayList<>();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                url,
                response -> parseRadios(response),
                error -> onLoadError(error)
        );
        // Volley delivers the array to parseRadios() and any error to onLoadError() on the main
        // thread.
        MyApplication.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    /**
     * Gives the whole list to the adapter and ends loading. A size of 0 replaces the recycler with
     * the no-item view; for example, a response whose entries all have empty stream URLs leaves
     * the list empty.
     */
    public final void showRadios(ArrayList radioList) {
        adapter.setRadios(radioList);
        setLoading(false);
        if (radioList.size() == 0) showEmptyView(true);
    }

    public final void parseRadios(JSONArray response) {
        try {
            // Counts only stations that are kept, so placeholders follow every tenth kept station,
            // not every tenth array element.
            int stationCount = 0;
            for (int i = 0; i < response.length(); i++) {
                // A non-object element or a missing key throws JSONException, which ends the loop.
                // Entries already added stay in radioList and are shown.
                JSONObject station = response.getJSONObject(i);
                String radioId = station.getString("id");
                String radioTitle = station.getString("name");
                String radioImageUrl = station.getString("image_url");
                String radioStreamUrl = station.getString("radio_url");

                // An empty Radio is inserted after every 10 stations
                if (stationCount != 0 && stationCount % 10 == 0) {
                    radioList.add(new Radio());
                }
                // Entries with an empty id or stream URL are dropped and do not advance stationCount.
                // onFavoriteClicked() applies the same two checks before storing a favorite.
                if (!radioStreamUrl.isEmpty() && !radioId.isEmpty()) {
                    radioList.add(new Radio(radioId, radioTitle, "", radioImageUrl, radioStreamUrl));
                    stationCount++;
                }
                // The adapter is redrawn after each element, so the list grows while parsing. The
                // call after the loop also covers an empty array, which ends loading and shows the
                // empty view.
                showRadios(radioList);
            }
            showRadios(radioList);
        } catch (JSONException e) {
            e.printStackTrace();
            // The entries parsed so far are shown, which also ends loading.
            showRadios(radioList);
        }
    }

    public final void onLoadError(VolleyError error) {
        // Only the error message is logged, under the tag VVV.
        Log.d("VVV", "Error: " + error.getMessage());
        // The spinner stops and the failed view, whose retry button reloads, replaces the list.
        setLoading(false);
        ((TextView) findViewById(R.id.failed_message)).setText(R.string.failed_text);
        recyclerView.setVisibility(View.GONE);
        findViewById(R.id.lyt_failed).setVisibility(View.VISIBLE);
    }

    // ── Play a radio item ─────────────────────────────────────────────────────────
    //
    // 1. Send the station id to the API.
    // 2. Read the current station name BEFORE startPlayback() replaces it.
    // 3. Start playback of the selected radio with RadioPlayerService.startPlayback().
    // 4. Refresh the player bar via EventBus.
    // 5. Play or pause through playWithAd().
    public final void playRadio(Radio radio, int position) {
        sendRequest(radio.id);
        // getCurrentRadio() must return a radio here, because its name is read without a null
        // check.
        String currentStation = RadioPlayerService.getCurrentRadio().name;

        RadioPlayerService.startPlayback(this, radio, 2);

        // Refresh the player bar through setMusicPlay().
        EventBus.getDefault().post(new MusicPlayEvent(""));

        // A different station always plays. The same station plays only while
        // playerService is null; otherwise it is paused.
        boolean isNewStation = !radio.name.equals(currentStation);
        // Stations are compared by name, so two stations sharing a name count as the same.
        // Example: tapping the station already current while playerService is set gives
        // isNewStation false and shouldPlay false, so the tap pauses it.
        boolean shouldPlay = isNewStation ? true : (playerService == null);
        playWithAd(shouldPlay);
    }

    // ── Bottom sheet actions ──────────────────────────────────────────────────────
    public final void onFavoriteClicked(Radio radio, View view) {
        // The label comes from showBottomSheet() for the open sheet. If it matches neither string
        // resource, nothing is stored or removed, but the sheet is still dismissed.
        if (favoriteLabel.equals(getString(R.string.option_set_favorite))) {
            if (!radio.streamUrl.isEmpty() && !radio.id.isEmpty()) {
                // The stored copy keeps the station's category as well as its id, name, image and
                // stream URL.
                database.addFavorite(new Radio(radio.id, radio.name, radio.category, radio.imageUrl, radio.streamUrl));
                Toast.makeText(getApplicationContext(), getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
            }
        } else if (favoriteLabel.equals(getString(R.string.option_unset_favorite))) {
            // Removal builds a Radio from the id alone, so the database matches on id.
            database.removeFavorite(new Radio(radio.id));
            Toast.makeText(getApplicationContext(), getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();
        }
        // Dismissing also fires onSheetDismissed(), which clears bottomSheet.
        bottomSheet.dismiss();
    }

    public final void onShareClicked(Radio radio, View view) {
        // formatText() is applied to both the station name and the share template before they are
        // joined.
        String radioName = AppUtils.formatText(radio.name);
        String shareMessage = AppUtils.formatText(getResources().getString(R.string.share_content));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The text reads: station name, blank line, share text, blank line, then the store URL
        // followed by this package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                radioName + "\n\n" + shareMessage + "\n\n"
                        + AppUtils.getStoreUrl() + getPackageName());
        shareIntent.setType("text/plain");
        // Sent without a chooser, so the system resolves the target or asks the user.
        startActivity(shareIntent);
        bottomSheet.dismiss();
    }

    /**
     * Builds a new dialog on every overflow tap and keeps it in bottomSheet, which both click
     * handlers dismiss.
     */
    public final void showBottomSheet(Radio radio, int position) {
        bottomSheet = new BottomSheetDialog(ActivityCategoryDetails.this);
        // Inflated with a null parent, so the root's layout params from include_bottom_sheet are
        // not applied.
        View sheetView = getLayoutInflater().inflate(R.layout.include_bottom_sheet, null);
        ImageView stationImage = sheetView.findViewById(R.id.sheet_radio_image);
        ImageView favoriteIcon = sheetView.findViewById(R.id.img_favorite);
        ImageView shareIcon = sheetView.findViewById(R.id.img_share);
        TextView txtRadioName = sheetView.findViewById(R.id.sheet_radio_name);
        TextView txtRadioCategory = sheetView.findViewById(R.id.sheet_category_name);
        TextView txtShare = sheetView.findViewById(R.id.txt_share);
        TextView txtFavorite = sheetView.findViewById(R.id.txt_favorite);

        Picasso.get().load(radio.imageUrl)
                .placeholder(R.mipmap.ic_launcher)
                .into(stationImage);
        txtRadioName.setText(radio.name);
        txtRadioCategory.setText(radio.category);
        // The favorite option defaults to its set text until the database lookup below decides.
        txtFavorite.setText(getResources().getString(R.string.option_set_favorite));
        txtShare.setText(getResources().getString(R.string.option_set_share));

        // A stored theme value of 1 turns the sheet's texts and icons grey_dark; any other value
        // keeps the layout's colors.
        if (userData.getInt("select_theme_new") == 1) {
            txtRadioName.setTextColor(ContextCompat.getColor(ActivityCategoryDetails.this, R.color.grey_dark));
            txtFavorite.setTextColor(ContextCompat.getColor(ActivityCategoryDetails.this, R.color.grey_dark));
            txtShare.setTextColor(ContextCompat.getColor(ActivityCategoryDetails.this, R.color.grey_dark));
            favoriteIcon.setColorFilter(ContextCompat.getColor(ActivityCategoryDetails.this, R.color.grey_dark));
            shareIcon.setColorFilter(ContextCompat.getColor(ActivityCategoryDetails.this, R.color.grey_dark));
        }

        LinearLayout btnFavorite = sheetView.findViewById(R.id.btn_favorite);
        LinearLayout btnShare = sheetView.findViewById(R.id.btn_share);

        btnFavorite.setOnClickListener(v -> onFavoriteClicked(radio, v));
        btnShare.setOnClickListener(v -> onShareClicked(radio, v));

        bottomSheet.setContentView(sheetView);
        bottomSheet.show();
        // The dismiss listener is attached after show(); it only drops the reference.
        bottomSheet.setOnDismissListener(dialog -> onSheetDismissed(dialog));

        // The lookup runs on the main thread after the sheet is visible, so the favorite label may
        // change while the sheet is on screen.
        database = new DatabaseHandler(getApplicationContext());
        List<Radio> current = database.getFavoriteById(radio.id);
        // No stored row offers adding; a first row with the same id offers removal. In both cases
        // favoriteLabel copies the visible text for onFavoriteClicked().
        if (current.size() == 0) {
            txtFavorite.setText(getResources().getString(R.string.option_set_favorite));
            favoriteLabel = txtFavorite.getText();
        } else if (current.get(0).getId().equals(radio.id)) {
            txtFavorite.setText(getResources().getString(R.string.option_unset_favorite));
            favoriteLabel = txtFavorite.getText();
        }
    }

    public final void onSheetDismissed(DialogInterface dialog) {
        // Dropping the reference leaves nothing pointing to the dismissed dialog; the next
        // overflow tap builds a new one.
        bottomSheet = null;
    }

    public final void onRefresh() {
        // The adapter is emptied first, then page 1 reloads with the spinner while loadRadios()
        // rebuilds radioList.
        adapter.clear();
        loadPage(1);
    }

    // ── Interstitial ad completion callbacks ──────────────────────────────────────

    /**
     * Called after the interstitial closes, or at once when no ad may be shown.
     * Starts (or pauses) the stream through controlPlayback().
     */
    public final void resumePlayback(boolean play) {
        // Runs from the interstitial close callback or from playWithAd(). adPending is cleared only
        // after playback has been started or paused.
        controlPlayback(play);
        Constants.adPending = false;
    }

    public final void reloadRadios() {
        // Always loads the category from the Intent. The page number given to loadPage() does not
        // reach the request.
        loadRadios(selectedRadio.id);
    }

    public final void onRetryClicked(View view) {
        // Page 0 shows the adapter's loading footer instead of the swipe spinner; the request is
        // the same as for page 1.
        loadPage(0);
    }

    public final void applyRefreshing(boolean visible) {
        // Runs from the runnable that setLoading(true) posts.
        swipeRefresh.setRefreshing(visible);
    }

    // ── Player bar refresh ────────────────────────────────────────────────────────
    //
    // Refreshes the bottom player bar logo, station name and play/pause icon from
    // the current radio of RadioPlayerService. Called from:
    //   - setMusicPlay()       EventBus, posted by playRadio() after startPlayback()
    //   - onResume()           to restore state after returning from another screen
    //   - playerStateReceiver  on every player state broadcast
    //
    // The icon state is read from RadioPlayerService.getInstance().isPlaying().
    public void refreshPlayerControls() {
        // getCurrentRadio() must return a radio, because imageUrl and name are read without a
        // check.
        Radio radio = RadioPlayerService.getCurrentRadio();

        logoImage = findViewById(R.id.main_bar_logo);
        stationName = findViewById(R.id.main_bar_station);
        // Listeners are attached again on every refresh, replacing the earlier ones.
        pauseButton.setOnClickListener(this);
        playButton.setOnClickListener(this);

        // Station logo
        Picasso.get().load(Constants.baseUrl + "/upload/" + radio.imageUrl)
                .placeholder(R.mipmap.ic_launcher)
                .into(logoImage);

        // Station name
        stationName.setText(radio.name);

        // The bar becomes visible on every refresh, including after playPauseReceiver has hidden
        // it.
        mainBar.setVisibility(View.VISIBLE);

        // While playing the pause icon shows, otherwise the play icon, matching what onClick()
        // sets.
        if (RadioPlayerService.getInstance().isPlaying()) {
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        }
    }

    // ── Playback control ──────────────────────────────────────────────────────────

    public void playWithAd(boolean play) {
        try {
            // Math.random() is in [0, 1), so randomNum runs from 1 to 50. Values 16 to 50 (35 of
            // 50, 70%) take the ad path; values 1 to 15 (30%) go straight to controlPlayback().
            int randomNum = (int) (Math.random() * 50 + 1);
            if (randomNum > 15) {
                // adPending stays true until resumePlayback() runs from the interstitial's close
                // callback, or at once when no ad may be shown. The direct branch below clears it
                // straight away.
                Constants.adPending = true;
                // An interstitial is tried only when both MyApplication flags are false; otherwise
                // resumePlayback() runs at once.
                if (!MyApplication.isBlockedRegion && !MyApplication.consentGranted) {
                    // The lambda keeps the requested play value, and showAd() invokes it later to
                    // start or pause the stream.
                    InterstitialAdManager.getInstance().showAd(
                            () -> resumePlayback(play)
                    );
                } else {
                    resumePlayback(play);
                }
            } else {
                Constants.adPending = false;
                controlPlayback(play);
            }
        } catch (Exception e) {
            // An exception is printed, and playback and adPending stay as they were at that point.
            e.printStackTrace();
        }
    }

    /**
     * Starts or pauses the stream.
     * <p>
     * Service is bound:
     * Use playerService.startStream() / pause() directly.
     * <p>
     * Service not yet bound:
     * Start and bind the service, then start the stream if playerService
     * is already available.
     */
    public void controlPlayback(boolean play) {
        // While bound, a pause happens only if a reference exists and the service reports playing,
        // and a play happens only if a reference exists.
        if (Constants.serviceBound) {
            if (!play) {
                if (playerService != null && RadioPlayerService.getInstance().isPlaying()) {
                    playerService.pause();
                }
            } else {
                if( playerService !=null ){
                    playerService.startStream();
                }
            }
        } else {
            // Cold-start fallback: service was not yet bound.
            // Use startService + bindService once, then start the stream via
            // the bound reference if available.
            Intent playerIntent = new Intent(this, RadioPlayerService.class);
            // Starting the service before binding keeps it running after the binding ends;
            // onDestroy() only unbinds.
            startService(playerIntent);
            // bindService() reports whether the bind was requested. onServiceConnected() arrives
            // later, so playerService here is still the earlier reference.
            Constants.serviceBound = bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            // The bar is shown before the connection is known to succeed.
            mainBar.setVisibility(View.VISIBLE);
            // On a cold start playerService may still be null, and then no stream is started from
            // this call.
            if (Constants.serviceBound && playerService != null) {
                playerService.startStream();
            }
        }
    }

    public final void loadPage(int pageNo) {
        // The failed and empty views are hidden first so the list is visible while loading.
        resetFailedView();
        showEmptyView(false);
        // Page 1 uses the swipe spinner; any other number shows the adapter's footer.
        if (pageNo == 1) {
            setLoading(true);
        } else {
            adapter.showLoadingFooter();
        }
        // The request goes out 250 ms later on the main looper, and pageNo is not passed on.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(this::reloadRadios, 250L);
    }

    public void setupToolbar() {
        // initToolbar() sets the toolbar up before the action bar is read below.
        initToolbar(findViewById(R.id.toolbar));
        if (getActionBarHandle() != null) {
            getActionBarHandle().setDisplayHomeAsUpEnabled(true);
            getActionBarHandle().setDisplayShowHomeEnabled(true);
            // The title is the name of the category station from the Intent.
            getActionBarHandle().setTitle(selectedRadio.name);
        }
    }

    public final void resetFailedView() {
        View failedView = findViewById(R.id.lyt_failed);
        TextView failedMessage = findViewById(R.id.failed_message);
        failedMessage.setText("");
        recyclerView.setVisibility(View.VISIBLE);
        failedView.setVisibility(View.GONE);
        // The retry listener is set again on every load and points to onRetryClicked().
        findViewById(R.id.failed_retry).setOnClickListener(this::onRetryClicked);
    }

    public final void showEmptyView(boolean show) {
        View emptyView = findViewById(R.id.lyt_no_item);
        TextView noItemMessage = findViewById(R.id.no_item_message);
        // The message is set on every call, even when the view is being hidden.
        noItemMessage.setText(R.string.no_post_found);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public final void setLoading(boolean show) {
        // Stopping happens at once, but starting is posted through applyRefreshing(). A stop made
        // before that posted start runs is therefore undone by it.
        if (!show) {
            swipeRefresh.setRefreshing(show);
        } else {
            swipeRefresh.post(() -> applyRefreshing(show));
        }
    }

    public void stopPlayback() {
        // Unbinds only when flagged, clears the flag either way, then stops the started service.
        // The bar stays visible, showing the play icon.
        if (Constants.serviceBound) {
            try {
                unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        Constants.serviceBound = false;
        stopService(new Intent(ActivityCategoryDetails.this, RadioPlayerService.class));
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
    }
}
