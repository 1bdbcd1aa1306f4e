/*
 * End-to-end tests of browsing, run with AppHost against the local API server. They launch the
 * app, wait for lists to fill through helpers that poll the adapters, and read row labels by
 * forcing a layout at a fixed size. They cover loading, pull-to-refresh, failure views with retry,
 * toolbar search, category navigation with its ad counter, and the station parsing rules in
 * ActivityCategoryDetails. Tests that take the server down restart it in finally blocks, so a
 * failed assertion does not leave the port closed for the next test.
 */
package com.telvanex.radio.app.australia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;
import com.telvanex.radio.app.australia.activities.ActivityCategoryDetails;
import com.telvanex.radio.app.australia.activities.MainActivity;
import com.telvanex.radio.app.australia.models.Radio;

import app.about.CategoryFragment;
import app.radio.adapters.RadioAdsAdapter;
import app.radio.adapters.RadioListAdapter;
import home.HomeFragment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubApiServer;

/** Home's two tabs and the category details, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void homeShowsTrendingAndCategoriesFromServer() {
        MainActivity main = AppHost.launch();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals("Trending", tabs.getTabAt(0).getText().toString());
        assertEquals("Categories", tabs.getTabAt(1).getText().toString());
        RecyclerView trending = loaded(main.findViewById(R.id.recyclerView));
        // 15 stations and the ad slot after the tenth.
        assertEquals(16, trending.getAdapter().getItemCount());
        // Position 10 is the eleventh row, right after stations 0 to 9, and view type 0 marks the
        // ad slot there.
        assertEquals(0, trending.getAdapter().getItemViewType(10));
        RecyclerView categories = loaded(main.findViewById(R.id.recyclerViewCategory));
        assertEquals(6, categories.getAdapter().getItemCount());
        assertEquals("News & Talk", label(categories, 0));

        // A row recycled for a category without a logo drops the loaded logo.
        RecyclerView.ViewHolder row = categories.findViewHolderForAdapterPosition(0);
        ImageView logo = row.itemView.findViewById(R.id.row_logo);
        // Waits until Picasso's drawable is in the row, so the rebind below has a loaded logo to
        // drop.
        AppHost.waitUntil("logo", () -> logo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        ((RadioListAdapter) categories.getAdapter()).setRadios(new ArrayList<>(List.of(new Radio("9", "No Logo", "", "", ""))));
        // Rebinding the same holder to a row whose image URL is empty must put the plain
        // placeholder back.
        categories.getAdapter().bindViewHolder(row, 0);
        assertEquals(BitmapDrawable.class, logo.getDrawable().getClass());

        // An adapter built with its rows keeps them through an empty filter.
        List<Radio> rows = List.of(new Radio("1", "A", "", "", "u"), new Radio("2", "B", "", "", "u"));
        RadioListAdapter built = new RadioListAdapter(new ArrayList<>(rows));
        built.filter("");
        assertEquals(2, built.getItemCount());
        RadioAdsAdapter builtAds = new RadioAdsAdapter(main, new ArrayList<>(rows));
        // The ads adapter also keeps both rows and adds no ad slot for them.
        builtAds.filter("");
        assertEquals(2, builtAds.getItemCount());
    }

    @Test
    public void pullToRefreshReloadsTrending() {
        MainActivity main = AppHost.launch();
        RecyclerView trending = loaded(main.findViewById(R.id.recyclerView));
        AppHost.pullToRefresh(main.findViewById(R.id.swipeRefreshLayout));
        // Checks that the pull first empties the list, then that all 16 rows (15 stations and the
        // slot) come back.
        AppHost.waitUntil("rows cleared", () -> trending.getAdapter().getItemCount() == 0);
        AppHost.waitUntil("rows reloaded", () -> trending.getAdapter().getItemCount() == 16);
    }

    /** An answer Volley retries (401) for every request: failed views with retry, no spinner. */
    @Test
    public void failedLoadsShowFailedViewsAndRetryReloads() throws Exception {
        MainActivity main = AppHost.launch();
        RecyclerView trending = loaded(main.findViewById(R.id.recyclerView));
        loaded(main.findViewById(R.id.recyclerViewCategory));
        // In both arrays, index 0 is Home's trending tab and index 1 is the Categories tab.
        View[] failed = {main.findViewById(R.id.lyt_failed_home), main.findViewById(R.id.lyt_failed_category)};
        SwipeRefreshLayout[] pulls = {main.findViewById(R.id.swipeRefreshLayout), main.findViewById(R.id.swipe_refresh_layout_category)};
        StubApiServer.stop();
        // Takes the same port so the app's requests reach this server instead of the normal one.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", StubApiServer.PORT), 0);
        refusing.createContext("/", ex -> {
            // Declares exactly two body bytes, matching the "{}" written next.
            ex.sendResponseHeaders(401, 2);
            ex.getResponseBody().write("{}".getBytes());
            ex.close();
        });
        refusing.start();
        try {
            for (int i = 0; i < 2; i++) {
                AppHost.pullToRefresh(pulls[i]);
                View view = failed[i];
                // Each tab must show its failed view and stop its spinner.
                AppHost.waitUntil("failed view", () -> view.getVisibility() == View.VISIBLE);
                assertFalse(pulls[i].isRefreshing());
            }
        } finally {
            // Restored even if an assertion fails, so the retry below and later tests reach the
            // normal server.
            refusing.stop(0);
            AppHost.startServer();
        }
        // Only Home's retry is exercised here; it must reload all 16 rows and hide the failed
        // view.
        failed[0].findViewById(R.id.failed_retry).performClick();
        AppHost.waitUntil("trending reloaded", () -> trending.getAdapter().getItemCount() == 16);
        assertEquals(View.GONE, failed[0].getVisibility());
    }

    @Test
    public void toolbarSearchFiltersTrendingAndClearingShowsAll() {
        MainActivity main = AppHost.launch();
        RecyclerView trending = loaded(main.findViewById(R.id.recyclerView));
        SearchView search = searchView(main.findViewById(R.id.toolbar));
        // The lowercase query still matches "Laneway Jazz", and the filtered list holds that one
        // row with no ad slot.
        search.setQuery("jazz", false);
        assertEquals(1, trending.getAdapter().getItemCount());
        assertEquals("Laneway Jazz", label(trending, 0));
        search.setQuery("", false);
        // Clearing the query restores all 16 rows, the ad slot included.
        assertEquals(16, trending.getAdapter().getItemCount());
    }

    @Test
    public void categoryTapOpensItsStationsWithRefreshAndFilter() {
        ActivityCategoryDetails details = openCategory(AppHost.launch(), "Sport");
        assertEquals("Sport", ((Toolbar) details.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = loaded(details.findViewById(R.id.recyclerView));
        // Sport has three stations and no ad slot.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Stadium Sport Live", label(list, 0));

        SearchView search = searchView(details.findViewById(R.id.toolbar));
        search.setQuery("cricket", false);
        assertEquals("Cricket Corner", label(list, 0));
        assertEquals(1, list.getAdapter().getItemCount());
        search.setQuery("", false);
        assertEquals(3, list.getAdapter().getItemCount());

        // Retry on the shown list adds the loading footer, which the list lays out, then reloads.
        details.findViewById(R.id.failed_retry).performClick();
        // Three rows plus the loading footer; the first row is still there, so retry does not
        // clear the list first.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Stadium Sport Live", label(list, 0));
        AppHost.waitUntil("rows reloaded", () -> list.getAdapter().getItemCount() == 3);

        AppHost.pullToRefresh(details.findViewById(R.id.swipe_refresh_layout));
        AppHost.waitUntil("rows cleared", () -> list.getAdapter().getItemCount() == 0);
        AppHost.waitUntil("rows reloaded", () -> list.getAdapter().getItemCount() == 3);

        SwipeRefreshLayout swipe = details.findViewById(R.id.swipe_refresh_layout);
        View failed = details.findViewById(R.id.lyt_failed);
        // With no server on the port the reload fails, and the failed view must show the app's
        // failed_text string.
        StubApiServer.stop();
        try {
            AppHost.pullToRefresh(swipe);
            AppHost.waitUntil("failed view", () -> failed.getVisibility() == View.VISIBLE);
            assertFalse(swipe.isRefreshing());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.failed_text),
                    ((TextView) details.findViewById(R.id.failed_message)).getText().toString());
        } finally {
            AppHost.startServer();
        }
        details.findViewById(R.id.failed_retry).performClick();
        // A retry after the restart brings back the three rows and hides the failed view.
        AppHost.waitUntil("retried", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, failed.getVisibility());
    }

    @Test
    public void everyFourthCategoryTapGoesThroughRewardedAdAndStillOpens() {
        MainActivity main = AppHost.launch();
        for (int tap = 1; tap <= 4; tap++) {
            // Each tap, including the one that goes through the ad, must still open the details
            // screen for the tapped category.
            assertEquals("Pop & Hits", openCategory(main, "Pop & Hits").selectedRadio.name);
        }
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (Fragment tab : home.getChildFragmentManager().getFragments()) {
            if (tab instanceof CategoryFragment) {
                // After four taps the tab's counter reads 1, so it does not simply count every
                // tap.
                assertEquals(1, ((CategoryFragment) tab).clickCount);
                return;
            }
        }
        // Reached only when Home holds no CategoryFragment among its child fragments.
        throw new AssertionError("no Categories tab");
    }

    /**
     * An empty category shows the no-item view; then, in its answer, entries without stream URL
     * or id are dropped, a slot follows every 10 stations, and a bad element stops the parse.
     */
    @Test
    public void emptyCategoryShowsNoItemViewAndStationParsingRules() throws Exception {
        ActivityCategoryDetails details = openCategory(AppHost.launch(), "Community");
        View noItem = details.findViewById(R.id.lyt_no_item);
        AppHost.waitUntil("no-item view", () -> noItem.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.recyclerView).getVisibility());
        SwipeRefreshLayout swipe = details.findViewById(R.id.swipe_refresh_layout);
        assertFalse(swipe.isRefreshing());
        // An answer whose first element is no station ends loading with the no-item view.
        details.loadPage(1);
        AppHost.idle();
        // This answer is parsed after a page load was started and the looper idled. Its first
        // element is a string, so no rows are added, the spinner stops and the no-item view stays.
        details.parseRadios(new JSONArray().put("not a station"));
        assertFalse(swipe.isRefreshing());
        assertEquals(View.VISIBLE, noItem.getVisibility());

        // The answer holds stations 1 to 12, with one entry lacking a stream URL (90) and one
        // lacking an id inserted after station 3, then a string, then station 13.
        JSONArray answer = new JSONArray();
        for (int i = 1; i <= 12; i++) {
            answer.put(station(String.valueOf(i), "http://127.0.0.1:8765/stream/" + i + ".wav"));
            if (i == 3) {
                answer.put(station("90", ""));
                answer.put(station("", "http://127.0.0.1:8765/stream/91.wav"));
            }
        }
        answer.put("not a station");
        answer.put(station("13", "http://127.0.0.1:8765/stream/13.wav"));
        details.parseRadios(answer);

        // Trace: station 90 and the id-less entry are dropped, and stations 1 to 12 are kept. The
        // string stops the parse, so 13 is never read. A slot lands after the tenth station,
        // giving 12 + 1 = 13 rows: S10 at index 9, the slot at 10, S11 at 11 and S12 at 12.
        List<?> rows = details.adapter.radios;
        assertEquals(13, rows.size());
        assertEquals(0, details.adapter.getItemViewType(10));
        assertEquals("S10", ((Radio) rows.get(9)).name);
        assertEquals("S11", ((Radio) rows.get(11)).name);
        assertEquals("S12", ((Radio) rows.get(12)).name);
    }

    /**
     * A station JSON object named "S" plus its id, with an empty image URL.
     */
    private static JSONObject station(String id, String url) throws Exception {
        return new JSONObject().put("id", id).put("name", "S" + id).put("image_url", "").put("radio_url", url);
    }

    /** Shows the Categories tab, taps the category's row and builds the activity it started. */
    private static ActivityCategoryDetails openCategory(MainActivity main, String name) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Lets the tab switch take effect before the category list is read.
        AppHost.idle();
        RecyclerView list = loaded(main.findViewById(R.id.recyclerViewCategory));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (name.equals(label(list, i))) {
                // The click target is the row's relativeLayout, not the item view itself.
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.relativeLayout).performClick();
                AppHost.idle();
                // The click only records an intent; building it through setup runs the details
                // activity's create, start and resume.
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return Robolectric.buildActivity(ActivityCategoryDetails.class, started).setup().get();
            }
        }
        throw new AssertionError("no category " + name);
    }

    /**
     * Waits for at least one row and returns the same list, so calls can be chained.
     */
    private static RecyclerView loaded(RecyclerView list) {
        AppHost.waitUntil("rows", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The label of the row at the position, laid out as the list shows it after scrolling there. */
    private static String label(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A fixed 480×800 measure and layout places the scrolled-to rows without a drawn frame, so
        // a holder exists at the position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(R.id.row_label)).getText().toString();
    }

    private static SearchView searchView(Toolbar toolbar) {
        // Idles first so the toolbar menu, with its search item, has been created.
        AppHost.idle();
        return (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
    }
}
