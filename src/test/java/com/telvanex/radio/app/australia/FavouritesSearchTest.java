/*
 * Tests station favourites, sharing and search under Robolectric against a local stub API server.
 * The tests reach the trending list inside HomeFragment, the favourites fragment through the
 * drawer and ActivitySearch through the home toolbar, then act through each row's overflow button,
 * which opens a bottom sheet. The DatabaseHandler field reads the same favourites store the app
 * writes, so assertions check the saved results directly. The row and sheet helpers wait for view
 * holders and pick the newest BottomSheetDialog, because lists fill asynchronously and the player
 * may show its own dialog. searchScreen keeps the controller of the last opened search activity,
 * so a test can drive its lifecycle to the end.
 */
package com.telvanex.radio.app.australia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telvanex.radio.app.australia.activities.ActivitySearch;
import com.telvanex.radio.app.australia.activities.MainActivity;
import com.telvanex.radio.app.australia.models.Radio;
import com.telvanex.radio.app.australia.services.RadioPlayerService;
import com.telvanex.radio.app.australia.utilities.DatabaseHandler;

import java.time.Duration;
import java.util.List;

import app.about.FavoriteFragment;
import app.about.TrendingFragment;
import home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class FavouritesSearchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opened on the test application, so it sees favourites that the activities under test add or
     * remove.
     */
    private final DatabaseHandler db = new DatabaseHandler(app);
    /**
     * Set by openSearch and used to destroy the search activity at the end of a test.
     */
    private ActivityController<ActivitySearch> searchScreen;

    @Test
    public void trendingSheetAddsSharesAndRemovesStation() {
        MainActivity main = AppHost.launch();
        RecyclerView list = trending(main).recyclerView;
        String name = text(row(list, 0), R.id.row_label);

        Dialog sheet = openSheet(list, 0);
        assertEquals(name, text(sheet, R.id.sheet_radio_name));
        ImageView logo = sheet.findViewById(R.id.sheet_radio_image);
        // Waits until the logo view holds a PicassoDrawable, meaning the image request to the stub
        // server has been applied to the view.
        AppHost.waitUntil("logo", () -> logo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        assertEquals(app.getString(R.string.option_set_favorite), text(sheet, R.id.txt_favorite));
        // The same button toggles the favourite: this tap adds the station, the reopened sheet
        // shows the unset label, and the third tap removes it.
        sheet.findViewById(R.id.btn_favorite).performClick();
        assertEquals(name, db.getAllFavorites().get(0).getName());

        sheet = openSheet(list, 0);
        assertEquals(app.getString(R.string.option_unset_favorite), text(sheet, R.id.txt_favorite));
        sheet.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the station name, the share_content string and the store link for this
        // package, separated by blank lines.
        assertEquals(name + "\n\n" + app.getString(R.string.share_content) + "\n\n"
                + "https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        openSheet(list, 0).findViewById(R.id.btn_favorite).performClick();
        assertTrue(db.getAllFavorites().isEmpty());
    }

    @Test
    public void favouritesListPlayFilterRefreshAndRemove() {
        // Two favourites are stored, and row 1 is the second one added, so the list follows
        // insertion order here.
        db.addFavorite(station("203", "Night Owl FM"));
        db.addFavorite(station("501", "Sydney Strings"));
        MainActivity main = AppHost.launch();
        FavoriteFragment favourites = openFavourites(main);

        Toolbar toolbar = favourites.view.findViewById(R.id.toolbar);
        MenuItem search = toolbar.getMenu().findItem(R.id.search);
        assertNotNull(search);
        assertEquals("Sydney Strings", text(row(favourites.recyclerView, 1), R.id.row_label));
        // Expanding the item brings up its SearchView; setting the query with submit false filters
        // the list live, and "strings" matches only Sydney Strings.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("strings", false);
        AppHost.idle();
        assertEquals(1, favourites.recyclerView.getAdapter().getItemCount());
        assertEquals("Sydney Strings", text(row(favourites.recyclerView, 0), R.id.row_label));

        row(favourites.recyclerView, 0).performClick();
        // Tapping a row in the filtered list plays the station at its filtered position, 501, not
        // the one at position 0 of the full list.
        assertEquals("501", RadioPlayerService.getCurrentRadio().getId());
        ((SearchView) search.getActionView()).setQuery("", false);
        // Clearing the query restores the full list of two.
        assertEquals(2, favourites.recyclerView.getAdapter().getItemCount());

        db.addFavorite(station("101", "Harbour News 24"));
        // The third favourite is written straight to the database, so the fragment shows it only
        // after a pull-to-refresh reload.
        AppHost.pullToRefresh(favourites.swipeRefreshLayout);
        // Advances the main looper by three seconds so that delayed refresh work posted to it can
        // run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppHost.waitUntil("reloaded", () -> favourites.recyclerView.getAdapter().getItemCount() == 3);

        // Row 0 is station 203, so removing it through the sheet leaves two rows with Sydney
        // Strings first.
        openSheet(favourites.recyclerView, 0).findViewById(R.id.btn_favorite).performClick();
        AppHost.waitUntil("list without 203", () -> favourites.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("Sydney Strings", text(row(favourites.recyclerView, 0), R.id.row_label));
    }

    @Test
    public void searchFromMainMenuListsMatchesWithSheet() {
        MainActivity main = AppHost.launch();
        // A station started on Main plays while the search screen has not bound the service.
        row(trending(main).recyclerView, 0).performClick();
        AppHost.waitUntil("playing", () -> RadioPlayerService.getInstance().isPlaying());
        // Playing something other than 102 first means the later check on 102 proves that the tap
        // in search changed the station.
        assertNotEquals("102", RadioPlayerService.getCurrentRadio().getId());
        ActivitySearch search = openSearch(main);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        EditText query = search.findViewById(R.id.et_search);

        query.setText("talk");
        // The search runs on the IME search action, not when the text changes.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitUntil("results", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Capital Talk", text(row(list, 0), R.id.row_label));
        assertEquals("Footy Talk", text(row(list, 1), R.id.row_label));
        row(list, 0).performClick();
        assertEquals("102", RadioPlayerService.getCurrentRadio().getId());
        // The player's current media item must point to the stub stream for station 102.
        assertTrue(RadioPlayerService.exoPlayer.getCurrentMediaItem().localConfiguration.uri.getPath().endsWith("/102.wav"));

        Dialog sheet = openSheet(list, 1);
        assertEquals("Footy Talk", text(sheet, R.id.sheet_radio_name));
        sheet.findViewById(R.id.btn_favorite).performClick();
        assertEquals("303", db.getAllFavorites().get(0).getId());

        search.findViewById(R.id.bt_clear).performClick();
        assertEquals("", query.getText().toString());
        search.onBackPressed();
        assertTrue(search.isFinishing());
        // Drives the finishing search activity through pause, stop and destroy so that it does not
        // outlive the test.
        searchScreen.pause().stop().destroy();
    }

    @Test
    public void searchEmptyQueryAndServerDown() {
        MainActivity main = AppHost.launch();
        ActivitySearch search = openSearch(main);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        EditText query = search.findViewById(R.id.et_search);
        query.setText("owl");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitUntil("results", () -> list.getAdapter().getItemCount() == 1);

        // A blank query shows the msg_search_input snackbar and leaves the previous list of one
        // result in place.
        query.setText("  ");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.idle();
        assertEquals(app.getString(R.string.msg_search_input),
                text(search.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        assertEquals(1, list.getAdapter().getItemCount());

        View failed = search.findViewById(R.id.lyt_failed);
        // Stopping the stub server makes the next request fail; the finally block restarts it so
        // later steps and tests have a server even if an assertion throws.
        StubApiServer.stop();
        try {
            query.setText("jazz");
            query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppHost.waitUntil("failed view", () -> failed.getVisibility() == View.VISIBLE);
            assertEquals(app.getString(R.string.failed_text), text(failed, R.id.failed_message));
        } finally {
            AppHost.startServer();
        }
        // Retry sends the last query, "jazz", again now that the server is back; it returns
        // Laneway Jazz and hides the failed view.
        search.findViewById(R.id.failed_retry).performClick();
        AppHost.waitUntil("retried", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, failed.getVisibility());
        assertEquals("Laneway Jazz", text(row(list, 0), R.id.row_label));
    }

    @Test
    public void favouriteRulesAcrossScreens() {
        MainActivity main = AppHost.launch();
        RecyclerView trendingList = trending(main).recyclerView;
        String name = text(row(trendingList, 0), R.id.row_label);
        openSheet(trendingList, 0).findViewById(R.id.btn_favorite).performClick();

        ActivitySearch search = openSearch(main);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        EditText query = search.findViewById(R.id.et_search);
        // Searching for the exact trending name gives one result, and its sheet must already show
        // the unset label, because the favourite state is shared through the database.
        query.setText(name);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitUntil("results", () -> list.getAdapter().getItemCount() == 1);
        Dialog sheet = openSheet(list, 0);
        assertEquals(app.getString(R.string.option_unset_favorite), text(sheet, R.id.txt_favorite));
        assertEquals(1, db.getAllFavorites().size());
        sheet.findViewById(R.id.btn_favorite).performClick();
        assertTrue(db.getAllFavorites().isEmpty());

        FavoriteFragment favourites = openFavourites(main);
        Radio noStream = station("101", "Harbour News 24");
        // Neither a station with an empty stream URL nor one with an empty id may be saved, so
        // after both taps the favourites are still empty.
        noStream.streamUrl = "";
        Radio noId = station("", "Harbour News 24");
        for (Radio radio : new Radio[] {noStream, noId}) {
            favourites.showBottomSheet(radio, 0);
            latestSheet().findViewById(R.id.btn_favorite).performClick();
        }
        assertTrue(db.getAllFavorites().isEmpty());
    }

    private static Radio station(String id, String name) {
        // Points the logo and the stream at the local stub server, with the id in each path; for
        // example, id 102 streams from /stream/102.wav.
        return new Radio(id, name, "", "http://127.0.0.1:8765/upload/station_" + id + ".png",
                "http://127.0.0.1:8765/stream/" + id + ".wav");
    }

    private static TrendingFragment trending(MainActivity main) {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The first child fragment of HomeFragment is taken as the trending list.
        return (TrendingFragment) home.getChildFragmentManager().getFragments().get(0);
    }

    private static FavoriteFragment openFavourites(MainActivity main) {
        // Calls the selection callback directly rather than going through the menu, then idles so
        // the fragment replacement is committed before the lookup.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.drawer_favorite));
        AppHost.idle();
        return (FavoriteFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private ActivitySearch openSearch(MainActivity main) {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        home.toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        // The toolbar search item only queues an intent, so the search activity is built from that
        // intent here and its controller is kept.
        Intent started = shadowOf(app).getNextStartedActivity();
        searchScreen = Robolectric.buildActivity(ActivitySearch.class, started).setup();
        AppHost.idle();
        return searchScreen.get();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions not yet bound, so this waits
        // until the row is laid out.
        AppHost.waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Dialog openSheet(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.overflow).performClick();
        AppHost.idle();
        return latestSheet();
    }

    /** The last station sheet shown (the player's loading dialog may come up meanwhile). */
    private static Dialog latestSheet() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest shown dialog to the oldest; the loop stops only when it finds a
        // BottomSheetDialog, so a sheet must have been shown.
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i) instanceof BottomSheetDialog) {
                return shown.get(i);
            }
        }
    }

    /**
     * There are two overloads because View and Dialog each declare their own findViewById with no
     * shared supertype; both cast the view they find to TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Dialog parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
