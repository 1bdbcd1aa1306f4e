/*
 * Lets the user search stations through the API and play them from a bottom main bar that drives
 * RadioPlayerService. Typing only shows or hides the clear button; the keyboard's search action
 * clears the list, shows the progress bar and, 250 ms later, requests up to 100 results, which are
 * parsed and handed to the adapter. Row taps switch or resume playback through the service's
 * static methods, while togglePlayback starts and binds the service; bindPending lets
 * onServiceConnected start the stream once binding completes. Two receivers registered in onCreate
 * and released in onDestroy refresh the main bar on player state actions and toast connectivity
 * changes. Overflow taps open a bottom sheet that adds or removes a favorite in DatabaseHandler or
 * shares the station.
 */
package com.telvanex.radio.app.australia.activities;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvanex.radio.app.australia.R;
import com.telvanex.radio.app.australia.models.Radio;
import com.telvanex.radio.app.australia.services.RadioPlayerService;
import com.telvanex.radio.app.australia.utilities.AppUtils;
import com.telvanex.radio.app.australia.utilities.Constants;
import com.telvanex.radio.app.australia.utilities.DatabaseHandler;
import com.telvanex.radio.app.australia.utilities.NetworkUtil;
import com.telvanex.radio.app.australia.utilities.StoreUserData;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import app.radio.adapters.PagingRadioAdapter;

import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import parsing.ResponseParser;

import com.telvanex.radio.app.australia.utilities.network.ApiClient;

import androidx.core.content.ContextCompat;

import base.BaseActivity;

public class ActivitySearch extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private PagingRadioAdapter adapter;
    private EditText searchInput;
    private ImageButton clearButton;
    private View rootView;
    private Snackbar snackbar;

    // Main bar views
    LinearLayout mainBar;
    ImageButton playButton;
    ImageButton pauseButton;
    TextView mainBarStation;
    ImageView mainBarLogo;

    // Player & services
    private RadioPlayerService playerService;
    // Start the stream as soon as the service gets connected
    private boolean bindPending = false;
    private final boolean bindingEnabled = false;

    // Bottom sheet
    BottomSheetDialog bottomSheet;

    StoreUserData userData;
    /**
     * Created anew each time showRadioSheet runs, so onFavoriteClick uses the handler made for the
     * sheet that raised the click.
     */
    DatabaseHandler databaseHandler;

    /**
     * Last favorite label shown in the sheet; onFavoriteClick compares it with the set and unset
     * strings to choose between adding and removing. It is null until a sheet has been shown.
     */
    CharSequence favoriteText = null;

    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Not needed for this implementation
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is trimmed first, so input of only spaces counts as empty and keeps the
            // clear button hidden.
            if (s.toString().trim().length() == 0) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Not needed for this implementation
        }
    };

    /**
     * Mirrors the player's state into RadioPlayerService.isActive and refreshes the main bar;
     * buffering and error only refresh it, leaving the flag unchanged.
     */
    private final BroadcastReceiver playerStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // An intent with no action is ignored, because switching on a null string would throw.
            if (action == null) return;
            switch (action) {
                case "PLAYING_RADIO":
                    RadioPlayerService.isActive = true;
                    updateMainBar();
                    break;
                case "PAUSED_RADIO":
                case "STOPPED_RADIO":
                    RadioPlayerService.isActive = false;
                    updateMainBar();
                    break;
                case "BUFFERING_RADIO":
                case "ERROR_RADIO":
                    updateMainBar();
                    break;
            }
        }
    };

    /**
     * Only the two connectivity actions added to connFilter in onCreate reach this receiver, and
     * each one shows a short toast.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (action.equals("CONNECTIVITY_LOST")) {
                Toast.makeText(context, "Internet connection lost", Toast.LENGTH_SHORT).show();
            } else if (action.equals("CONNECTIVITY_DISPO")) {
                Toast.makeText(context, "Internet connection Available", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Holds the bound service in playerService and sets the shared Constants.serviceBound flag. A
     * play request made before binding finished is carried out here, and bindPending is then
     * cleared so a later reconnect does not restart the stream.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RadioPlayerService.LocalBinder binder = (RadioPlayerService.LocalBinder) service;
            playerService = binder.getService();
            Constants.serviceBound = true;
            if (bindPending) {
                playerService.startStream();
                bindPending = false;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the service connection is lost unexpectedly, not on
            // unbindService, which is why onDestroy also clears the flag itself.
            Constants.serviceBound = false;
            playerService = null;
        }
    };


    @Override
    public void onBackPressed() {
        // Back first empties a non-empty query, so leaving the screen with text typed takes two
        // presses.
        if (searchInput.length() > 0) {
            searchInput.setText("");
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The play and pause buttons get this listener only in updateMainBar, so these cases fire
        // only after the main bar has been filled in once.
        switch (v.getId()) {
            case R.id.main_pause:
                togglePlayback(false);
                // These lines run after togglePlayback, so they override the pause-visible state
                // that togglePlayback(false) sets when the service is bound.
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                break;
            case R.id.main_play:
                togglePlayback(true);
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        rootView = findViewById(android.R.id.content);
        userData = new StoreUserData(this);
        pauseButton = findViewById(R.id.main_pause);
        playButton = findViewById(R.id.main_play);
        mainBar = findViewById(R.id.main_bar);
        searchInput = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.bt_clear);
        // The field starts empty, so the clear button starts hidden; searchWatcher shows it once
        // real text is typed.
        clearButton.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        searchInput.addTextChangedListener(searchWatcher);

        // The adapter starts with an empty list; results arrive later through setRadios in
        // fetchSearchResults.
        adapter = new PagingRadioAdapter(ActivitySearch.this, recyclerView, new ArrayList<>());
        recyclerView.setAdapter(adapter);


        clearButton.setOnClickListener(v -> clearSearchText(v));

        searchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        // Row taps start or switch playback, while overflow taps open the favorite and share sheet
        // for that station.
        adapter.setRowListener((radio, position) -> onRadioClick(radio, position));

        adapter.setOverflowListener((radio, pos) -> showRadioSheet(radio, pos));
        setupToolbar();

        // Both receivers are released in onDestroy. The flags overload exists from API 33.
        IntentFilter connFilter = new IntentFilter();
        connFilter.addAction("CONNECTIVITY_LOST");
        connFilter.addAction("CONNECTIVITY_DISPO");
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction("PLAYING_RADIO");
        stateFilter.addAction("STOPPED_RADIO");
        stateFilter.addAction("PAUSED_RADIO");
        stateFilter.addAction("BUFFERING_RADIO");
        stateFilter.addAction("ERROR_RADIO");
        // With RECEIVER_NOT_EXPORTED, only broadcasts sent from inside the app reach these
        // receivers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(connectivityReceiver, connFilter, Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(playerStateReceiver, stateFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(connectivityReceiver, connFilter);
            registerReceiver(playerStateReceiver, stateFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both receivers were registered unconditionally in onCreate, so both are unregistered
        // here.
        unregisterReceiver(playerStateReceiver);
        unregisterReceiver(connectivityReceiver);
        // The binding made in togglePlayback() goes with the screen. unbindService throws when
        // this screen never bound.
        try {
            unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Cleared by hand because unbindService does not trigger onServiceDisconnected.
        Constants.serviceBound = false;

        // Stops the started service; Android ends it only once no other component still holds a
        // binding.
        stopService(new Intent(this, RadioPlayerService.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it also clears a typed query
        // before it leaves the screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands this activity to the service on every return to the foreground.
        RadioPlayerService.setAppContext(this);

        // The main bar is refreshed only while something is playing; otherwise it keeps its
        // current visibility.
        if (RadioPlayerService.getInstance().isPlaying()) {
            updateMainBar();
        }
    }

    private void hideKeyboard() {
        // The window token comes from the focused view; when nothing has focus, the keyboard is
        // left as it is.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void clearSearchText(View v) {
        searchInput.setText("");
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action runs a search and is consumed; other actions return
        // false and get default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
            performSearch();
            return true;
        }
        return false;
    }

    /**
     * Compares the tapped station with the service's current radio by name. While playing, a tap
     * on the same name does nothing and a tap on another station pauses, switches and starts the
     * stream. While not playing, the tapped radio is always set first; togglePlayback then binds
     * or resumes the service when there is no bound reference or the station is the same, and
     * otherwise the stream starts directly.
     */
    private void onRadioClick(Radio radio, int position) {

        String currentStationName = RadioPlayerService.getCurrentRadio().name;
        if (RadioPlayerService.getInstance().isPlaying()) {
            if (!radio.name.equals(currentStationName)) {
                RadioPlayerService.getInstance().pause();
                RadioPlayerService.startPlayback(ActivitySearch.this, radio, 3);
                RadioPlayerService.getInstance().startStream();
            }
        } else {
            RadioPlayerService.startPlayback(ActivitySearch.this, radio, 3);
            if (playerService != null && radio.name.equals(currentStationName)) {
                togglePlayback(true);
            } else if (playerService == null) {
                togglePlayback(true);
            } else {
                playerService.startStream();
            }
        }
    }

    private void onFavoriteClick(Radio radio, View v) {
        // The label stored by showRadioSheet decides the action; a label that matches neither
        // string only dismisses the sheet.
        if (favoriteText.equals(getString(R.string.option_set_favorite))) {
            // A favorite is added only when both the stream URL and the id are non-empty;
            // otherwise nothing is stored and no toast appears.
            if (!radio.streamUrl.isEmpty() && !radio.id.isEmpty()) {
                Radio fav = new Radio(radio.id, radio.name, radio.category, radio.imageUrl, radio.streamUrl);
                databaseHandler.addFavorite(fav);
                Toast.makeText(getApplicationContext(), getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
            }
        } else if (favoriteText.equals(getString(R.string.option_unset_favorite))) {
            // Removal needs only the id, so a Radio built from the id alone is passed.
            databaseHandler.removeFavorite(new Radio(radio.id));
            Toast.makeText(getApplicationContext(), getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();
        }
        // Dismissing fires onSheetDismissed, which drops the bottomSheet reference.
        bottomSheet.dismiss();
    }

    private void onShareClick(Radio radio, View v) {
        String radioName = AppUtils.formatText(radio.name);
        String shareContent = AppUtils.formatText(getResources().getString(R.string.share_content));

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The shared text is the formatted name, a blank line, the formatted share message, a
        // blank line, then the store URL with this package name appended.
        intent.putExtra(Intent.EXTRA_TEXT, radioName + "\n\n" + shareContent + "\n\n" + AppUtils.getStoreUrl() + getPackageName());
        intent.setType("text/plain");
        startActivity(intent);
        bottomSheet.dismiss();
    }

    private void onSheetDismissed(DialogInterface dialog) {
        // Dropping the reference means the next overflow tap builds a fresh sheet rather than
        // reusing this one.
        bottomSheet = null;
    }

    /**
     * Builds a new sheet for each overflow tap, fills it from the selected radio, and then sets
     * the favorite label from a database lookup by id.
     */
    private void showRadioSheet(Radio selectedRadio, int pos) {
        bottomSheet = new BottomSheetDialog(this);

        View view = getLayoutInflater().inflate(R.layout.include_bottom_sheet, null);

        ImageView imgRadio = view.findViewById(R.id.sheet_radio_image);
        ImageView imgFav = view.findViewById(R.id.img_favorite);
        ImageView imgShare = view.findViewById(R.id.img_share);

        TextView txtRadioName = view.findViewById(R.id.sheet_radio_name);
        TextView txtCategory = view.findViewById(R.id.sheet_category_name);
        TextView txtShare = view.findViewById(R.id.txt_share);
        TextView txtFav = view.findViewById(R.id.txt_favorite);

        // The sheet loads imageUrl as given, unlike updateMainBar, which adds it to the base URL's
        // upload path.
        Picasso.get().load(selectedRadio.imageUrl).placeholder(R.mipmap.ic_launcher).into(imgRadio);

        txtRadioName.setText(selectedRadio.name);
        txtCategory.setText(selectedRadio.category);
        // This label is provisional; the database lookup below replaces it and also records
        // favoriteText.
        txtFav.setText(getResources().getString(R.string.option_set_favorite));
        txtShare.setText(getResources().getString(R.string.option_set_share));

        // A stored theme value of 1 turns the labels and icons dark grey; any other value keeps
        // the layout's colors.
        int theme = userData.getInt("select_theme_new");
        if (theme == 1) {
            txtRadioName.setTextColor(ContextCompat.getColor(this, R.color.grey_dark));
            txtFav.setTextColor(ContextCompat.getColor(this, R.color.grey_dark));
            txtShare.setTextColor(ContextCompat.getColor(this, R.color.grey_dark));
            imgFav.setColorFilter(ContextCompat.getColor(this, R.color.grey_dark));
            imgShare.setColorFilter(ContextCompat.getColor(this, R.color.grey_dark));
        }

        LinearLayout btnFav = view.findViewById(R.id.btn_favorite);
        LinearLayout btnShare = view.findViewById(R.id.btn_share);

        btnFav.setOnClickListener(v -> onFavoriteClick(selectedRadio, v));
        btnShare.setOnClickListener(v -> onShareClick(selectedRadio, v));

        // The ad view held statically by MainActivity is hidden when it exists.
        if (MainActivity.layoutAdView != null) MainActivity.layoutAdView.setVisibility(View.GONE);

        bottomSheet.setContentView(view);
        bottomSheet.show();
        bottomSheet.setOnDismissListener(dialog -> onSheetDismissed(dialog));

        databaseHandler = new DatabaseHandler(this);
        List<Radio> data = databaseHandler.getFavoriteById(selectedRadio.id);

        // No row means the station is not a favorite, so the add label is shown and stored.
        if (data.size() == 0) {
            txtFav.setText(getResources().getString(R.string.option_set_favorite));
            favoriteText = txtFav.getText();
        } else {
            Radio fav = data.get(0);
            // The first returned row must carry the same id before the sheet offers removal.
            if (fav.getId().equals(selectedRadio.id)) {
                txtFav.setText(getResources().getString(R.string.option_unset_favorite));
                favoriteText = txtFav.getText();
            }
        }

    }

    private void showLoadError() {
        // A failed request shows the generic failure text when a network is available and the
        // no-internet text when it is not.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showFailedState(true, getString(R.string.failed_text));
        } else {
            showFailedState(true, getString(R.string.no_internet_text));
        }
    }

    private void runSearch(String query) {
        fetchSearchResults(query);
    }

    private void onRetryClick(View v) {
        // Retry reruns the whole search with the current input, so an empty field shows the
        // snackbar instead.
        performSearch();
    }

    /**
     * Shows the service's current radio in the main bar and wires the play and pause buttons to
     * onClick each time it runs.
     */
    void updateMainBar() {
        Radio radio = RadioPlayerService.getCurrentRadio();
        mainBarLogo = findViewById(R.id.main_bar_logo);
        mainBarStation = findViewById(R.id.main_bar_station);

        pauseButton.setOnClickListener(this);
        playButton.setOnClickListener(this);

        // The logo path is the base URL plus "/upload/" plus imageUrl; for an imageUrl of logo.png
        // it ends in /upload/logo.png.
        Picasso.get()
                .load(Constants.baseUrl+"/upload/"+radio.imageUrl)
                .placeholder(R.mipmap.ic_launcher)
                .into(mainBarLogo);

        mainBarStation.setText(radio.name);

        mainBar.setVisibility(View.VISIBLE);
    }


    /**
     * When the service is not bound, it is started, bound and marked pending so onServiceConnected
     * starts the stream. When bound, play calls play() if nothing is playing and startStream()
     * otherwise, or rebinds with pending set if no reference is held. Pause pauses a playing
     * service or rebinds without pending, so no stream starts, and then shows the main bar with
     * the pause button.
     */
    protected void togglePlayback(boolean play) {

        if (Constants.serviceBound) {
            if (play) {
                if (playerService != null) {

                    if (!RadioPlayerService.getInstance().isPlaying()) {
                        playerService.play();
                    } else {
                        playerService.startStream();
                    }
                } else {
                    Intent playerIntent = new Intent(ActivitySearch.this, RadioPlayerService.class);
                    // The service is started before it is bound, so it keeps running after this
                    // screen unbinds, until stopService.
                    startService(playerIntent);
                    bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                    bindPending = true;
                }
            } else {
                if (playerService != null && RadioPlayerService.getInstance().isPlaying()) {
                    playerService.pause();
                } else {
                    Intent playerIntent = new Intent(ActivitySearch.this, RadioPlayerService.class);
                    startService(playerIntent);
                    bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                }
                mainBar.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
            }
        } else {
            Intent playerIntent = new Intent(ActivitySearch.this, RadioPlayerService.class);
            startService(playerIntent);
            bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            bindPending = true;
        }
    }

    private void fetchSearchResults(String query) {
        // Asks for at most 100 results. Retrofit calls onResponse for any HTTP reply, including
        // error codes, and onFailure for transport or conversion failures; the progress bar is
        // hidden on both paths.
        ApiClient.getService().search(query, 100).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                showLoadError();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is treated as a raw string, and the parsed list replaces the adapter's
                // rows.
                adapter.setRadios(ResponseParser.parse((String) response.body()));
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void performSearch() {
        // Any failed or empty state from a previous search is hidden before the new one starts.
        showFailedState(false, "");
        showEmptyState(false);

        String query = searchInput.getText().toString().trim();

        // After trimming, a blank query never reaches the API; only the snackbar asking for input
        // appears.
        if (!query.equals("")) {
            // The old results are cleared at once, so the list stays empty while the delayed
            // request is in flight.
            adapter.clear();
            progressBar.setVisibility(View.VISIBLE);

            // Use Handler to create a simple delay for search
            new Handler(Looper.getMainLooper()).postDelayed(() -> runSearch(query), 250L);

        } else {
            snackbar = Snackbar.make(rootView, getResources().getString(R.string.msg_search_input), Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar can be null, so it is checked; the up arrow is enabled and the title left
        // blank.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");
        }
    }

    private void showFailedState(boolean show, String message) {
        View lytFailed = findViewById(R.id.lyt_failed);

        ((TextView) findViewById(R.id.failed_message)).setText(message);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lytFailed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lytFailed.setVisibility(View.GONE);
        }
        // The retry listener is set on every call, replacing the previous one.
        findViewById(R.id.failed_retry).setOnClickListener(v -> onRetryClick(v));
    }

    private void showEmptyState(boolean show) {
        View lytNoItem = findViewById(R.id.lyt_no_item);

        ((TextView) findViewById(R.id.no_item_message)).setText(R.string.no_post_found);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lytNoItem.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lytNoItem.setVisibility(View.GONE);
        }
    }
}
