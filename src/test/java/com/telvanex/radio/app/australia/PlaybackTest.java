/*
 * Drives the radio app end to end under Robolectric. Each test launches MainActivity through
 * AppHost, taps station rows, bar buttons or notification actions, and then checks the shared
 * player in RadioPlayerService.exoPlayer, the bottom bar and the notification. A Watch listener is
 * attached to every player the test uses; it records playing, buffering, playlist changes and the
 * loading dialog, so waitPlays and the restart counts have something to check. Static state in
 * Constants, MainActivity, RadioPlayerService and MyApplication outlives a test in the same
 * process, so reset clears it before each test and tearDown stops the service after it.
 */
package com.telvanex.radio.app.australia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.telvanex.radio.app.australia.activities.ActivityCategoryDetails;
import com.telvanex.radio.app.australia.activities.ActivitySearch;
import com.telvanex.radio.app.australia.activities.MainActivity;
import com.telvanex.radio.app.australia.activities.MyApplication;
import com.telvanex.radio.app.australia.models.Radio;
import com.telvanex.radio.app.australia.services.RadioPlayerService;
import com.telvanex.radio.app.australia.utilities.Constants;

import app.about.CategoryFragment;
import app.about.TrendingFragment;
import home.HomeFragment;
import loading.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Every system service, started activity and broadcast in these tests goes through this
     * Robolectric application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance per test, so the counters start at zero. The listener only
     * hears the players it has been added to, which is why a test that replaces the player adds it
     * again.
     */
    private final Watch watch = new Watch();

    /**
     * These static flags and the service instance would otherwise carry a previous test's playing
     * or bound state. currentRadio gets a fresh Radio so that no earlier station counts as
     * current.
     */
    @Before
    public void reset() {
        Constants.isServiceBound = false;
        Constants.serviceBound = false;
        MainActivity.isRadioPlaying = false;
        RadioPlayerService.instance = null;
        RadioPlayerService.currentRadio = new Radio();
        RadioPlayerService.isActive = false;
        RadioPlayerService.autoPlayOnStart = false;
        MyApplication.isBlockedRegion = false;
        MyApplication.consentGranted = false;
    }

    @After
    public void tearDown() {
        // isBlockedRegion is cleared again because one test sets it to true after reset has run.
        AppHost.stopService();
        MyApplication.isBlockedRegion = false;
    }

    @Test
    public void tapOnTrendingRowPlaysStationAndShowsBar() {
        MainActivity main = launch();
        tapRow(list(main, TrendingFragment.class, R.id.recyclerView), "Harbour News 24");
        Dialog loading = ShadowDialog.getLatestDialog();
        // Right after the tap, before the stream is ready, the latest dialog must be the app's
        // loading dialog and must still be showing.
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        waitPlays();
        // Watch stores the dialog's visibility at every READY, so false here means the dialog was
        // already gone at the last READY before this check.
        assertFalse(watch.dialogAtReady);
        assertBar(main, "Harbour News 24", true);
    }

    @Test
    public void barButtonsAndRowTapsPauseResumeAndSwitch() {
        MainActivity main = launch();
        RecyclerView trending = list(main, TrendingFragment.class, R.id.recyclerView);
        tapRow(trending, "Capital Talk");
        waitPlays();
        tap(main.pauseButton);
        assertFalse(player().getPlayWhenReady());
        assertBar(main, "Capital Talk", false);
        tap(main.playButton);
        waitPlays();
        assertBar(main, "Capital Talk", true);
        // Tapping the row of the station that is already playing toggles it. It pauses instead of
        // restarting the stream.
        tapRow(trending, "Capital Talk");
        assertFalse(player().getPlayWhenReady());
        assertBar(main, "Capital Talk", false);
        tapRow(trending, "Night Owl FM");
        waitPlays();
        // The switch is proven by the player's media item: its stream path must now end in the new
        // station's file.
        assertTrue(player().getCurrentMediaItem().localConfiguration.uri.getPath().endsWith("/203.wav"));
        assertBar(main, "Night Owl FM", true);
    }

    @Test
    public void barButtonsActAfterRecreationAndWhenNoAdMayShow() {
        MainActivity main = launch();
        tapRow(list(main, TrendingFragment.class, R.id.recyclerView), "Capital Talk");
        waitPlays();
        main.recreate();
        AppHost.idle();
        // recreate builds a new activity, so the reference is taken from MainActivity.instance.
        // The old one points at the destroyed screen.
        main = MainActivity.instance;
        // The new activity must have bound its own serviceConnection again, or the bar could not
        // follow the service.
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(main.serviceConnection));
        assertTrue(main.stationLogo != null);
        assertBar(main, "Capital Talk", true);
        // No interstitial may show with consent given; about one tap in five draws the ad's turn.
        MyApplication.consentGranted = true;
        // Fifteen rounds make 30 taps. At about one ad turn in five that is roughly six turns, and
        // none of them may leave a play or pause waiting on an ad.
        for (int i = 0; i < 15; i++) {
            tap(main.pauseButton);
            assertFalse(player().getPlayWhenReady() || Constants.pendingAdPlay);
            tap(main.playButton);
            assertTrue(player().getPlayWhenReady() && !Constants.pendingAdPlay);
        }
        // The loop ends on a play tap, so the player is playing when the PlayPauseState broadcast
        // arrives. After that broadcast it must be paused.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("PlayPauseState"));
        AppHost.idle();
        assertFalse(player().getPlayWhenReady());
    }

    @Test
    public void notificationShowsStateAndItsButtonsActOnThePlayer() {
        MainActivity main = launch();
        tapRow(list(main, TrendingFragment.class, R.id.recyclerView), "Coral Coast Hits");
        waitPlays();
        RadioPlayerService service = RadioPlayerService.instance;
        // The lock is kept from while the stream plays. After Stop, both it and whatever
        // service.wifiLock then holds must be released.
        WifiManager.WifiLock lock = service.wifiLock;
        int buffered = watch.buffering;
        // The count is taken after play began. The wait therefore needs at least one more
        // BUFFERING transition, so the checks below see the notification after a rebuffer and not
        // only after the first READY.
        AppHost.waitUntil("rebuffering", () -> watch.buffering > buffered);
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Coral Coast Hits", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Playing", notification().extras.getString(Notification.EXTRA_TEXT));

        press("Pause");
        assertFalse(player().getPlayWhenReady());
        assertEquals("Paused", notification().extras.getString(Notification.EXTRA_TEXT));
        assertBar(main, "Coral Coast Hits", false);
        // The notification's play action is delivered under the name "Playing".
        press("Playing");
        assertTrue(player().getPlayWhenReady());
        assertEquals("Playing", notification().extras.getString(Notification.EXTRA_TEXT));

        // Stop must release the player, cancel notification 1, free the Wi-Fi lock, unbind, clear
        // MainActivity.radioService and bring back the bar's play button.
        press("Stop");
        assertNull(RadioPlayerService.exoPlayer);
        assertNull(notification());
        assertFalse(lock.isHeld() || service.wifiLock.isHeld());
        assertFalse(Constants.isServiceBound);
        assertNull(MainActivity.radioService);
        assertEquals(View.VISIBLE, main.playButton.getVisibility());
        tapRow(list(main, TrendingFragment.class, R.id.recyclerView), "Coral Coast Hits");
        // A tap after Stop builds a new player. The listener is added to that player, so waitPlays
        // can see it play.
        AppHost.waitUntil("a new player", () -> player() != null);
        player().addListener(watch);
        waitPlays();
    }

    @Test
    public void stationWithAnEmptyNamePlaysWithItsNotification() {
        MainActivity main = launch();
        RadioPlayerService.startPlayback(main, new Radio("901", "", "Pop & Hits",
                "http://127.0.0.1:8765/upload/coral_hits.png", "http://127.0.0.1:8765/stream/201.wav"), 1);
        // The foreground notification is checked straight after playWithAd, before the stream
        // plays, so an empty title must not delay or stop it.
        main.playWithAd(true);
        assertNotNull(shadowOf(RadioPlayerService.instance).getLastForegroundNotification());
        waitPlays();
        assertEquals("Playing", notification().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void failingStreamsToastAndRefreshTheBarOfTheirScreen() {
        String cantPlay = app.getString(R.string.radio_not_play);
        MainActivity main = launch();
        tapRow(list(main, TrendingFragment.class, R.id.recyclerView), "Footy Talk");
        // This station's stream fails. The test waits for the player error rather than for play.
        AppHost.waitUntil("error", () -> player().getPlayerError() != null);
        assertTrue(ShadowToast.showedToast(cantPlay));
        assertFalse(player().getPlayWhenReady());
        assertBar(main, "Footy Talk", false);

        // Resetting the toast record makes each later showedToast match only the failure caused on
        // the new screen.
        ShadowToast.reset();
        tapRow(list(main, CategoryFragment.class, R.id.recyclerViewCategory), "Sport");
        ActivityCategoryDetails details = next(ActivityCategoryDetails.class);
        RecyclerView stations = rows(details.findViewById(R.id.recyclerView));
        tapRow(stations, "Footy Talk");
        AppHost.waitUntil("toast", () -> ShadowToast.showedToast(cantPlay));
        assertBar(details, "Footy Talk", false);
        // Laid out in the window: the bar at the bottom, the station rows showing above it.
        View bar = details.findViewById(R.id.main_bar);
        Rect shown = new Rect();
        assertTrue(details.findViewById(R.id.swipe_refresh_layout).getGlobalVisibleRect(shown));
        assertTrue(shown.height() > 0 && stations.getChildCount() > 0);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The bar's bottom edge equals the decor view's height, so the bar sits flush with the
        // bottom of the window.
        assertEquals(details.getWindow().getDecorView().getHeight(), at[1] + bar.getHeight());
        // The visible part of the refresh layout must end at or above the bar's top, so no station
        // row is hidden under the bar.
        assertTrue(shown.bottom <= at[1]);

        ShadowToast.reset();
        home(main).toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        ActivitySearch search = next(ActivitySearch.class);
        EditText query = search.findViewById(R.id.et_search);
        query.setText("ballads");
        // The keyboard's search action is what runs the query, so the text alone shows no results.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tapRow(rows(search.findViewById(R.id.recyclerView)), "Bush Ballads");
        AppHost.waitUntil("toast", () -> ShadowToast.showedToast(cantPlay));
        assertBar(search, "Bush Ballads", false);
    }

    /** Where no ad may show, every station tap in the details plays; a closed screen ignores PlayPauseState. */
    @Test
    public void categoryTapsPlayWithoutAdsAndClosedScreenLeavesPlayPause() {
        // Set before launch so the blocked region is in force from the start and no ad may show.
        MyApplication.isBlockedRegion = true;
        MainActivity main = launch();
        tapRow(list(main, CategoryFragment.class, R.id.recyclerViewCategory), "Sport");
        // The controller is kept so that this screen can be taken through pause, stop and destroy
        // later in the test.
        ActivityController<ActivityCategoryDetails> screen = Robolectric.buildActivity(
                ActivityCategoryDetails.class, shadowOf(app).getNextStartedActivity()).setup();
        ActivityCategoryDetails details = screen.get();
        RecyclerView stations = rows(details.findViewById(R.id.recyclerView));
        // The taps alternate between two stations, so each one must switch the media item at once.
        // The stream path is checked straight after each tap, without waiting for play.
        for (int tap = 0; tap < 6; tap++) {
            tapRow(stations, tap % 2 == 0 ? "Stadium Sport Live" : "Cricket Corner");
            String wav = tap % 2 == 0 ? "/301.wav" : "/302.wav";
            assertTrue(player().getCurrentMediaItem().localConfiguration.uri.getPath().endsWith(wav));
            assertFalse(Constants.adPending);
        }
        // This details screen's mainBar stays reachable after destroy. If its receiver still acted
        // on PlayPauseState, the bar would turn GONE.
        screen.pause().stop().destroy();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("PlayPauseState"));
        AppHost.idle();
        assertEquals(View.VISIBLE, details.mainBar.getVisibility());
    }

    @Test
    public void connectivityLostThenAvailableRestartsTheStream() {
        MainActivity main = launch();
        setNetwork(NetworkInfo.State.DISCONNECTED);
        setNetwork(NetworkInfo.State.CONNECTED);
        // A disconnect followed by a reconnect before any station was chosen must not load a
        // stream.
        assertNull(player().getCurrentMediaItem());
        tapRow(list(main, TrendingFragment.class, R.id.recyclerView), "Stadium Sport Live");
        waitPlays();
        int started = watch.restarts;
        setNetwork(NetworkInfo.State.DISCONNECTED);
        // Losing the network adds no playlist change. Only its return restarts the stream.
        assertEquals(started, watch.restarts);
        // played is cleared so that waitPlays below waits for the restarted stream, not for the
        // play seen earlier.
        watch.played = false;
        setNetwork(NetworkInfo.State.CONNECTED);
        assertEquals(started + 1, watch.restarts);
        waitPlays();
        // A second CONNECTED while the stream already plays must not restart it again, so the
        // count stays at one more than before.
        setNetwork(NetworkInfo.State.CONNECTED);
        assertEquals(started + 1, watch.restarts);
    }

    private MainActivity launch() {
        MainActivity main = AppHost.launch();
        // The player already exists after launch, before any station is tapped. Watch is added
        // here to hear it from the start.
        player().addListener(watch);
        return main;
    }

    private void setNetwork(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as Wi-Fi and available, with only its state changed. The
        // system connectivity broadcast then lets the app's receiver react, and AppHost.idle runs
        // that receiver before the caller asserts.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();
    }

    /**
     * The static field is read on every call, because Stop sets it to null and a later tap stores
     * a new player there.
     */
    private static ExoPlayer player() {
        return RadioPlayerService.exoPlayer;
    }

    /**
     * Waits until the player has played since the last tap. Under Robolectric the audio output
     * drains at once, so READY lasts a moment and the player rebuffers: watch the transitions.
     */
    private void waitPlays() {
        AppHost.waitUntil("playing", () -> watch.played);
    }

    /** What the player reported while the test ran, seen on the main thread as the app sees it. */
    private static final class Watch implements Player.Listener {
        boolean played;
        boolean dialogAtReady;
        int restarts;
        int buffering;

        @Override
        public void onPlaybackStateChanged(int state) {
            // Counts every entry into BUFFERING. Under Robolectric, each rebuffer after READY adds
            // one.
            buffering += state == Player.STATE_BUFFERING ? 1 : 0;
            if (state == Player.STATE_READY) {
                dialogAtReady = ShadowDialog.getLatestDialog().isShowing();
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // The OR keeps the flag true through later pauses and rebuffers. Only tap and the
            // network test clear it.
            played |= isPlaying;
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            // Counts playlist changes only. Setting a new media item, as a start or restart of a
            // stream does, adds one; pausing or buffering adds none.
            if (reason == Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED) {
                restarts++;
            }
        }
    }

    /**
     * A notification button as the system delivers it: the broadcast to NotificationRadioReceiver.
     * (Robolectric keeps the one Intent object the app reuses for the three PendingIntents, so all
     * three would carry "Stop"; the system keeps a copy of each.)
     */
    private void press(String action) {
        // An explicit Intent names the receiver class, and AppHost.idle lets the receiver act
        // before the caller asserts.
        app.sendBroadcast(new Intent(app, RadioPlayerService.NotificationRadioReceiver.class).setAction(action));
        AppHost.idle();
    }

    private Notification notification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The app posts its player notification under id 1. After the notification is cancelled
        // this returns null.
        return shadowOf(nm).getNotification(1);
    }

    private static void assertBar(Activity screen, String name, boolean playing) {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_bar).getVisibility());
        assertEquals(name, ((TextView) screen.findViewById(R.id.main_bar_station)).getText().toString());
        // Exactly one of the pause and play buttons is visible: pause while playing, play
        // otherwise.
        assertEquals(playing, screen.findViewById(R.id.main_pause).getVisibility() == View.VISIBLE);
        assertEquals(!playing, screen.findViewById(R.id.main_play).getVisibility() == View.VISIBLE);
    }

    private <T extends Activity> T next(Class<T> type) {
        // Takes the next started Intent, checks that it targets the expected activity, and builds
        // that activity from the same Intent so its extras arrive.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started).setup().get();
        AppHost.idle();
        return screen;
    }

    private static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static RecyclerView list(MainActivity main, Class<? extends Fragment> tab, int listId) {
        // The tabs are child fragments of HomeFragment. A tab that is not attached fails the test
        // instead of returning null.
        for (Fragment f : home(main).getChildFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return rows(f.requireView().findViewById(listId));
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static RecyclerView rows(RecyclerView list) {
        // The rows load asynchronously, so callers only get the list once its adapter holds at
        // least one item.
        AppHost.waitUntil("rows", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Lays every row out and clicks the one showing the name. */
    private void tapRow(RecyclerView list, String name) {
        // A RecyclerView only creates views for rows inside its bounds. A 480 by 20000 pixel
        // layout gives every row a child view that the loop below can search.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.row_label);
            if (label != null && name.contentEquals(label.getText())) {
                // The click goes to the row's relativeLayout, not to the row itself.
                tap(row.findViewById(R.id.relativeLayout));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private void tap(View view) {
        // played is cleared before the click, so a following waitPlays waits for play caused by
        // this tap.
        watch.played = false;
        view.performClick();
        AppHost.idle();
    }
}
