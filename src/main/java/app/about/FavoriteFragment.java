/*
 * Shows the stations saved as favorites in a list that can be searched, refreshed by a swipe,
 * played by tapping a row, and managed from a bottom sheet. onCreateView builds the views and
 * loads the favorites from DatabaseHandler. onResume reloads that list and installs a fresh
 * adapter wired to playRadio and showBottomSheet. The sheet records which favorite action it
 * offered in favoriteActionText, and toggleFavorite reads that value back to decide between adding
 * and removing. After a removal the fragment is re-attached and reloaded, so the list and the
 * empty-state layout follow the database.
 */
package app.about;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvanex.radio.app.australia.R;
import com.telvanex.radio.app.australia.activities.MainActivity;
import com.telvanex.radio.app.australia.activities.MyApplication;
import com.telvanex.radio.app.australia.models.Radio;
import com.telvanex.radio.app.australia.services.RadioPlayerService;
import com.telvanex.radio.app.australia.utilities.AppUtils;
import com.telvanex.radio.app.australia.utilities.DatabaseHandler;
import com.telvanex.radio.app.australia.utilities.StoreUserData;
import com.telvanex.radio.app.australia.utilities.encode.Decode;
import com.telvanex.radio.app.australia.utilities.network.ApiClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.radio.adapters.PagingRadioAdapter;

import androidx.core.content.ContextCompat;

import config.ApiConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.squareup.picasso.Picasso;

import events.ThemeChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteFragment extends Fragment {

    public View view;
    public RecyclerView recyclerView;
    public PagingRadioAdapter adapter;
    public StoreUserData userData;

    /**
     * A raw list holding the favorites last read from the database. Searches filter a copy of it,
     * so it always keeps the full set.
     */
    public List radioList = new ArrayList<>();
    public DatabaseHandler databaseHandler;

    public RelativeLayout backgroundLayout;
    public LinearLayout noFavoriteLayout;

    public BottomSheetDialog bottomSheetDialog;
    /**
     * Holds the favorite label the open sheet shows. toggleFavorite compares it with the set and
     * unset strings, so it must be filled by showBottomSheet before the favorite button is
     * clicked.
     */
    public CharSequence favoriteActionText = null;
    public Activity activity;
    public SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Reports a play of the given station id to the API. The call is queued asynchronously and
     * both callbacks are empty, so playback never waits on it or reacts to its outcome.
     */
    private void sendRequest(String id) {
        try {
            ApiClient.getService()
                    .trackRadio(id, Decode.decode(ApiConfig.API_KEY))
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void themeChange(ThemeChangeEvent event) {
        // This handler always fails with a NullPointerException.
        throw null;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop so events arrive only while the fragment is started.
        // EventBus accepts the registration because themeChange carries @Subscribe.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);

        try {

            MenuItem searchItem = menu.findItem(R.id.search);

            // The SearchView is built from the action bar's themed context so it is styled like
            // the toolbar. requireNonNull throws if there is no action bar handle, and the catch
            // below then leaves the menu without a search view.
            Context context = Objects.requireNonNull(((MainActivity) requireActivity()).getActionBarHandle()).getThemedContext();
            SearchView searchView = new SearchView(context);
            searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

            searchItem.setActionView(searchView);


            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {
                    System.out.println("tap");

                    // Filtering runs only when favorites exist. An empty query matches every name,
                    // so clearing the box shows the full list again.
                    if (radioList.size() != 0) {

                        filterRadios(query);
                    }
                    // Returning false leaves the SearchView's own handling in place, and the
                    // filter result goes straight to the adapter.
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // if search submit button is clicked
                    System.out.println("search query submit");
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        activity=getActivity();
        // The layout is inflated without a parent, so no container layout params are applied to
        // its root.
        view = inflater.inflate(R.layout.fragment_favorite, null);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((MainActivity) activity).initToolbar(toolbar);
        ((MainActivity) activity).setupDrawerToggle(toolbar);

        userData = new StoreUserData(getActivity());
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange,R.color.green,R.color.blue);

        // Looked up in the activity's hierarchy rather than this fragment's view, so it may be
        // null if the activity layout lacks that id.
        backgroundLayout = activity.findViewById(R.id.rl_background);

        try{
            FirebaseApp.getApps(activity);
            FirebaseAnalytics.getInstance(activity);
            final Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, getResources().getString(R.string.analytics_favorite_id_1));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getResources().getString(R.string.analytics_favorite_names_1));
            MyApplication.getAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            MyApplication.getAnalytics().setAnalyticsCollectionEnabled(true);
            // The session timeout is given in milliseconds, so 1000000 is about 16.7 minutes.
            MyApplication.getAnalytics().setSessionTimeoutDuration(1000000);

        }catch (Exception e){
            e.printStackTrace();
        }

        noFavoriteLayout = view.findViewById(R.id.lyt_no_favorite);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        databaseHandler = new DatabaseHandler(getActivity());
        radioList = databaseHandler.getAllFavorites();
        // This adapter has no row or overflow listeners yet. onResume replaces it with one that
        // has both.
        adapter = new PagingRadioAdapter(getActivity(), recyclerView, radioList);
        recyclerView.setAdapter(adapter);
        if (radioList.size() == 0) {
            noFavoriteLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the empty-state layout's space in the layout, whereas GONE would
            // release it.
            noFavoriteLayout.setVisibility(View.INVISIBLE);
        }
        setHasOptionsMenu(true);
        swipeRefreshLayout.setOnRefreshListener(this::startRefresh);


        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The list and adapter are rebuilt on every resume, so favorites changed elsewhere show up
        // when the fragment returns. refreshRadios and toggleFavorite also call this method
        // directly to force a reload.
        RadioPlayerService.setAppContext(getContext());

        try {
            radioList = databaseHandler.getAllFavorites();
            adapter = new PagingRadioAdapter(getActivity(), recyclerView, radioList);
            recyclerView.setAdapter(adapter);
            adapter.setRowListener((radio, position) -> playRadio(radio, position));
            adapter.setOverflowListener((radio, position) -> showBottomSheet(radio, position));

            if (radioList.size() == 0) {
                noFavoriteLayout.setVisibility(View.VISIBLE);
            } else {
                noFavoriteLayout.setVisibility(View.INVISIBLE);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Matches are case-insensitive substrings of the station name. For example, the query "ROCK"
     * lowercases to "rock" and matches a station named "Classic Rock FM". Only the adapter's items
     * change, so each new query is run against the full radioList again.
     */
    public final void filterRadios(String query) {

        try {
            ArrayList<Radio> filteredRadios = new ArrayList<>();


            for (Radio radio : (List<Radio>) this.radioList) {
                if (radio.getName().toLowerCase().contains(query.toLowerCase())) {
                    filteredRadios.add(radio);
                }
            }

            if (adapter != null) {
                adapter.setRadios(filteredRadios);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void refreshRadios() {
        try {
            // onResume swaps in a new adapter, so the notify below acts on that new instance.
            // Clearing the refreshing flag afterwards stops the swipe spinner.
            onResume();
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startRefresh() {
        // The reload runs only after the delay passed to AppUtils.runDelayed, and the spinner
        // keeps showing until refreshRadios clears it.
        AppUtils.runDelayed(() -> {
            refreshRadios();
        }, 3000);
    }

    /**
     * When no player service instance exists, only the tracking request is sent and nothing plays.
     * Tapping the station already playing calls playWithAd(false) alone. Tapping another station
     * calls playWithAd(false), starts the new one, then calls playWithAd(true). When nothing is
     * playing, the station is started and followed by playWithAd(true).
     */
    public final void playRadio(Radio radio, int position) {
        sendRequest(radio.getId());
        if (RadioPlayerService.getInstance() != null) {
            if (RadioPlayerService.getInstance().isPlaying()) {
                String currentRadioUrl = RadioPlayerService.getCurrentRadio().getUrl();
                if (radio.getUrl().equals(currentRadioUrl)) {
                    ((MainActivity) activity).playWithAd(false);
                } else {
                    ((MainActivity) activity).playWithAd(false);
                    RadioPlayerService.startPlayback(requireActivity(), radio, 1);
                    ((MainActivity) activity).playWithAd(true);
                }
            } else {
                RadioPlayerService.startPlayback(requireActivity(), radio, 1);
                ((MainActivity) activity).playWithAd(true);
            }
        }
    }

    public final void toggleFavorite(Radio radio, View view) {
        if (favoriteActionText.equals(getString(R.string.option_set_favorite))) {
            // A favorite is stored only when the url and id are non-empty. The copy carries just
            // the id, name, category, image url and url.
            if (databaseHandler != null && !radio.getUrl().isEmpty() && !radio.getId().isEmpty()) {
                databaseHandler.addFavorite(new Radio(radio.getId(), radio.getName(), radio.getCategory(), radio.getImageUrl(), radio.getUrl()));
                Toast.makeText(activity, getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
            }
        } else if (favoriteActionText.equals(getString(R.string.option_unset_favorite))) {
            // Removal matches by id alone, so a Radio built from just the id is enough.
            if (databaseHandler != null) {
                databaseHandler.removeFavorite(new Radio(radio.getId()));
                Toast.makeText(activity, getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();

                try {
                    // Re-attaching rebuilds the view, and the direct onResume call reloads the
                    // favorites at once, so the removed station disappears and the empty-state
                    // layout updates.
                    refreshFragment();
                    onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        // Reached for either action. Dismissing fires the listener that clears this field, so a
        // later click needs a new sheet.
        bottomSheetDialog.dismiss();
    }

    public final void shareRadio(Radio radio, View view) {
        try {
            String radioName = AppUtils.formatText(radio.getName());

            String shareContent = AppUtils.formatText(activity.getResources().getString(R.string.share_content));
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The shared text is the name, a blank line, the share message, a blank line, then the
            // share link followed by the package name.
            sendIntent.putExtra(Intent.EXTRA_TEXT, radioName + "\n\n" + shareContent + "\n\n" + AppUtils.getStoreUrl() + requireActivity().getPackageName());
            sendIntent.setType("text/plain");
            // ACTION_SEND throws if no app can handle it. The catch keeps that from crashing the
            // fragment.
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onBottomSheetDismiss(DialogInterface dialog) {
        // Clearing the reference marks that no sheet is open. The next overflow tap creates a new
        // dialog.
        bottomSheetDialog = null;
    }

    public final void showBottomSheet(Radio radio, int position) {
        try {
            bottomSheetDialog = new BottomSheetDialog(requireActivity());
            View bottomSheet = requireActivity().getLayoutInflater().inflate(R.layout.include_bottom_sheet, null);
            ImageView imgPhoto = bottomSheet.findViewById(R.id.sheet_radio_image);
            ImageView imgFavorite = bottomSheet.findViewById(R.id.img_favorite);
            ImageView imgShare = bottomSheet.findViewById(R.id.img_share);
            TextView txtRadioName = bottomSheet.findViewById(R.id.sheet_radio_name);
            TextView radioCategory = bottomSheet.findViewById(R.id.sheet_category_name);
            TextView txtShare = bottomSheet.findViewById(R.id.txt_share);
            TextView txtFavorite = bottomSheet.findViewById(R.id.txt_favorite);

            Picasso.get().load(radio.getImageUrl()).placeholder(R.mipmap.ic_launcher).into(imgPhoto);
            txtRadioName.setText(radio.getName());
            radioCategory.setText(radio.getCategory());

            // The label starts as the set action and is corrected after the database lookup below.
            txtFavorite.setText(getResources().getString(R.string.option_set_favorite));
            txtShare.setText(getResources().getString(R.string.option_set_share));

            // Theme value 1 switches the sheet's text and icons to grey_dark. Any other value
            // keeps the layout's own colors.
            int theme = userData.getInt("select_theme_new");
            if (theme == 1) {
                txtRadioName.setTextColor(ContextCompat.getColor(requireActivity(), R.color.grey_dark));
                txtFavorite.setTextColor(ContextCompat.getColor(requireActivity(), R.color.grey_dark));
                txtShare.setTextColor(ContextCompat.getColor(requireActivity(), R.color.grey_dark));
                imgFavorite.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.grey_dark));
                imgShare.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.grey_dark));
            }

            LinearLayout lytFavorite = bottomSheet.findViewById(R.id.btn_favorite);
            LinearLayout lytShare = bottomSheet.findViewById(R.id.btn_share);

            lytFavorite.setOnClickListener(v -> toggleFavorite(radio, v));

            lytShare.setOnClickListener(v -> shareRadio(radio, v));

            bottomSheetDialog.setContentView(bottomSheet);
            bottomSheetDialog.show();
            // The favorite lookup runs after the sheet is shown, so the label may switch from set
            // to unset while the sheet is visible.
            bottomSheetDialog.setOnDismissListener(dialog -> onBottomSheetDismiss(dialog));

            // Replaces the handler field, so later calls to toggleFavorite use this instance.
            databaseHandler = new DatabaseHandler(getActivity());
            List<Radio> fav = databaseHandler.getFavoriteById(radio.getId());
            // No stored row means the station is not a favorite, so the sheet offers to add it. A
            // stored row with the same id makes it offer removal instead.
            if (fav.size() == 0) {

                txtFavorite.setText(getResources().getString(R.string.option_set_favorite));
                favoriteActionText = txtFavorite.getText();

            } else {
                if (fav.get(0).getId().equals(radio.getId())) {
                    txtFavorite.setText(getResources().getString(R.string.option_unset_favorite));
                    favoriteActionText = txtFavorite.getText();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Re-attaches this fragment so that its view is rebuilt.
    public void refreshFragment()
    {
        // Detaching and then attaching in one transaction rebuilds this fragment's view. commit
        // schedules the transaction instead of running it immediately.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.detach(this);
        ft.attach(this);
        ft.commit();

    }
}
