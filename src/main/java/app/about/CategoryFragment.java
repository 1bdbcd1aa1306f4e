/*
 * Shows a two-column grid of categories fetched as a JSON array from the remote API, with
 * pull-to-refresh, a search filter, an empty view and a failed view with a retry button.
 * loadCategories hides the failed and empty views and starts the spinner. After 250 ms on the main
 * thread, requestCategories resets the shared categories list and queues a Volley request. Its
 * response goes to parseCategories, which fills that list and hands it to the adapter through
 * showCategories; an error goes to onRequestError. Tapping an item opens ActivityCategoryDetails
 * with the Radio serialized by Gson, and every fourth tap goes through a rewarded interstitial ad
 * first.
 */
package app.about;

import com.google.gson.Gson;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvanex.radio.app.australia.R;
import com.telvanex.radio.app.australia.activities.ActivityCategoryDetails;
import com.telvanex.radio.app.australia.activities.MainActivity;
import com.telvanex.radio.app.australia.activities.MyApplication;
import com.telvanex.radio.app.australia.models.Radio;
import com.telvanex.radio.app.australia.services.RadioPlayerService;
import com.telvanex.radio.app.australia.utilities.GridSpacingItemDecoration;
import com.telvanex.radio.app.australia.utilities.encode.Decode;
import com.android.volley.VolleyError;

import app.radio.adapters.RadioListAdapter;

import config.ApiConfig;

import events.ThemeChangeEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;

import ads.RewardedInterstitialAdManager;

import com.android.volley.toolbox.JsonArrayRequest;

public class CategoryFragment extends Fragment {

    /**
     * Replaced by a new empty list on each requestCategories and filled by parseCategories. It
     * stays null until the first request is built, and the search listener reads its size.
     */
    public ArrayList categories;
    /**
     * Tap counter that runs from 1 to 4. onCategoryClick shows the ad when it reads 4 and resets
     * it to 1.
     */
    public int clickCount = 1;
    public View rootView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public RadioListAdapter radioAdapter;
    /**
     * Intent extra key that carries the Radio as Gson JSON. ActivityCategoryDetails must read the
     * same key.
     */
    private static final String EXTRA_OBJC = "key.EXTRA_OBJC";

    /**
     * Stops the spinner and shows the empty view only for zero items. It never hides the empty
     * view; loadCategories does that before each fetch.
     */
    private void showCategories(ArrayList resultCat) {
        radioAdapter.setRadios(resultCat);
        setRefreshing(false);
        if (resultCat.size() == 0) {
            showEmptyView(true);
        }
    }

    /**
     * Toggles the grid and the no-item layout as opposites. The message text is reset on every
     * call, whichever way it goes.
     */
    private void showEmptyView(boolean show) {
        View lytNoItem = rootView.findViewById(R.id.lyt_no_item_category);
        TextView noItemMessage = rootView.findViewById(R.id.no_item_message);

        noItemMessage.setText(R.string.no_category_found);

        if (show) {
            recyclerView.setVisibility(View.GONE);
            lytNoItem.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lytNoItem.setVisibility(View.GONE);
        }
    }

    /**
     * Stopping is immediate. Starting is posted to the layout's queue via showRefreshing, so it
     * runs on the UI thread after the current pass rather than inline.
     */
    private void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        swipeRefreshLayout.post(() -> showRefreshing());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void themeChange(ThemeChangeEvent event) {
        throw null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.search);

        // The SearchView uses the action bar's themed context so it matches the toolbar. The host
        // activity must be MainActivity, or the cast throws.
        SearchView searchView = new SearchView(((MainActivity) requireActivity()).getSupportActionBar().getThemedContext());
        // Shows the item in the bar when there is room and collapses the search view back to its
        // icon.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        item.setActionView(searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                System.out.println("tap");
                // Filters only when categories holds items. Returning false leaves the default
                // SearchView handling in place.
                if (categories.size() != 0) {
                    radioAdapter.filter(newText);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                System.out.println("search query submit");
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category, null);
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout_category);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        recyclerView = rootView.findViewById(R.id.recyclerViewCategory);
        // Two columns. Items whose view type is 1 take a single column, any other the whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // radioAdapter is assigned further down, but the span lookup is only called during
                // layout, after the adapter is set.
                int viewType = radioAdapter.getItemViewType(position);
                if (viewType == 1) {
                    return 1;
                }
                return layoutManager.getSpanCount();
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 12, true));
        radioAdapter = new RadioListAdapter(new ArrayList<>());
        recyclerView.setAdapter(radioAdapter);
        // Taps in the grid go to onCategoryClick, which applies the ad counter.
        radioAdapter.setOnItemClickListener((r) -> onCategoryClick(r));

        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
        // Starts the first fetch as soon as the view is created.
        radioAdapter.clear();
        loadCategories();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the spinner from staying on while the fragment is not in the foreground.
        setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Preloads the ad so that it can be shown on the fourth tap.
        RewardedInterstitialAdManager.getInstance().loadAd(getActivity());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives the player service this fragment's context each time it returns to the foreground.
        RadioPlayerService.setAppContext(getContext());
    }

    /**
     * Used as the ad callback. Any exception from serializing or starting the activity is printed
     * and swallowed, so no screen opens.
     */
    public final void openCategoryDetails(Radio radio) {
        try {
            Intent intent = new Intent(getActivity(), ActivityCategoryDetails.class);
            Gson serializer = new Gson();
            intent.putExtra(EXTRA_OBJC, serializer.toJson(radio));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trace: the count goes 1→2, 2→3 and 3→4, opening the details directly each time. The fourth
     * tap finds 4, passes openCategoryDetails to showAd and resets the count to 1. The else branch
     * repeats openCategoryDetails inline.
     */
    public final void onCategoryClick(Radio radio) {
        if (clickCount == 4) {
            RewardedInterstitialAdManager.getInstance().showAd(() -> openCategoryDetails(radio));
            clickCount = 1;
        } else {
            clickCount++;
            try {
                Intent intent = new Intent(getActivity(), ActivityCategoryDetails.class);
                Gson serializer = new Gson();
                intent.putExtra(EXTRA_OBJC, serializer.toJson(radio));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing first removes the old rows while the reload runs. onRetryClick does not clear.
     */
    public final void onRefresh() {
        radioAdapter.clear();
        loadCategories();
    }

    /**
     * Entries with an empty id or cover url are skipped. A missing field makes getString throw,
     * which stops the loop, so showCategories is not called: the spinner stops, the failed view
     * and the toast appear.
     */
    public final void parseCategories(JSONArray response) {
        try {
            String id, name, packages, url, file;
            for (int i = 0; i < response.length(); i++) {
                // The cast expects every element to be an object. Any other element throws
                // ClassCastException, which this catch does not handle.
                JSONObject c = (JSONObject) response.get(i);
                id = c.getString("id");
                name = c.getString("name");
                url = c.getString("url_covercat");
                file = c.getString("file");
                // Categories carry no packages value, so the Radio gets an empty string.
                packages = "";

                if (!url.isEmpty() && !id.isEmpty()) {
                    Radio cat = new Radio(id, name, packages, url, file);
                    categories.add(cat);
                }
            }
            // The list was reset by requestCategories, so the adapter receives only this
            // response's entries.
            showCategories(categories);
        } catch (JSONException e) {
            e.printStackTrace();
            setRefreshing(false);
            showFailedView(true);
            Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Errors are logged, the spinner stops and the failed view, with its retry button, shows.
     */
    public final void onRequestError(VolleyError error) {
        Log.e("VVV", "Error: " + error.getMessage());
        setRefreshing(false);
        showFailedView(true);
    }

    public final void onRetryClick(View v) {
        loadCategories();
    }

    public final void showRefreshing() {
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Order matters: stale failed and empty views are hidden before the spinner starts. The
     * request is then delayed 250 ms on the main looper.
     */
    public final void loadCategories() {
        showFailedView(false);
        setRefreshing(true);
        showEmptyView(false);
        new Handler(Looper.getMainLooper()).postDelayed(this::requestCategories, 250);
    }

    public final void requestCategories() {
        String url;

        // The API key is passed as a query parameter on the decoded base URL.
        url = Decode.decode(ApiConfig.BASE_URL) + "index.php/endpoint/categories/get?&X-API-KEY="
                + Decode.decode(ApiConfig.API_KEY);
        // A fresh list keeps repeated loads from piling up entries.
        categories = new ArrayList<>();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                response -> parseCategories(response),
                error -> onRequestError(error));
        // The request goes on the application-wide queue, and Volley delivers both callbacks on
        // the main thread.
        MyApplication.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    /**
     * Clears the failed message and toggles the grid against the failed layout. The retry listener
     * is attached again on every call.
     */
    public final void showFailedView(boolean show) {
        View failedView = rootView.findViewById(R.id.lyt_failed_category);
        TextView failedMessage = rootView.findViewById(R.id.failed_message);
        failedMessage.setText("");
        if (show) {
            recyclerView.setVisibility(View.GONE);
            failedView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            failedView.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.failed_retry).setOnClickListener((v) -> onRetryClick(v));
    }
}
