/*
 * Shows a pull-to-refresh list of trending radio stations fetched as a JSON array over Volley, and
 * lets the user search, play, share or favorite each one. onCreateView wires the adapter and calls
 * reload, which resets the overlay views and posts fetchTrending. The response goes to parseRadios
 * and then showRadios, or to showError on failure. A row tap goes through playRadio, which logs
 * the play through Retrofit before starting the player service. An overflow tap opens a bottom
 * sheet whose favorite and share actions read the fields that showBottomSheet sets, while the
 * spinner, failed view and no-item view are toggled along each of these paths.
 */
package app.about;

import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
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
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.radio.adapters.RadioAdsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.squareup.picasso.Picasso;

import events.ThemeChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.RetryPolicy;
import android.util.Log;
import com.android.volley.Request;

import com.android.volley.toolbox.JsonArrayRequest;

import config.ApiConfig;

import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingFragment extends Fragment {
    /**
     * The open sheet, or null after it is dismissed; shareRadio and toggleFavorite close it
     * through this field.
     */
    public BottomSheetDialog bottomSheet;
    /**
     * Created anew each time showBottomSheet runs; toggleFavorite relies on that instance, so it
     * can only work after a sheet has been shown.
     */
    public DatabaseHandler databaseHandler;
    /**
     * The favorite label text chosen in showBottomSheet; toggleFavorite compares it with the set
     * and unset strings to pick add or remove.
     */
    public CharSequence favoriteLabel;
    public StoreUserData userData;
    public final int offset=0;
    public View rootView;
    public RecyclerView recyclerView;
    /**
     * Replaced by fetchTrending and filled by parseRadios; the search listener reads its size,
     * while the filtering itself goes through the adapter.
     */
    public ArrayList radios;
    public RadioAdsAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Builds the list with an empty adapter so it exists before any response arrives; showRadios
     * replaces its contents later. reload(1) starts the first fetch with the spinner showing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_radio, null);

        userData = new StoreUserData(getActivity());

        setHasOptionsMenu(true);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        adapter = new RadioAdsAdapter(getActivity(), new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // on item list clicked
        adapter.setItemClickListener(this::playRadio);

        // detail redirect
        adapter.setOverflowClickListener(this::showBottomSheet);


        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        // request data from server
        reload(1);

        return rootView;
    }


    /**
     * Sets the menu item's action view to a SearchView built from the themed context that
     * MainActivity's action bar handle supplies. Each text change filters the adapter unless the
     * fetched list is empty, and both callbacks return false, which leaves the SearchView's
     * default handling in place.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // inflate menu
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = new SearchView(Objects.requireNonNull(((MainActivity) requireActivity()).getActionBarHandle()).getThemedContext());
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        searchItem.setActionView(searchView);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                System.out.println("tap");
                if(radios.size() == 0){
                    return  false;
                }
                adapter.filter(query);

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
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

    }

    /**
     * Stops the spinner on every pause, whether or not a fetch is still pending.
     */
    @Override
    public void onPause() {
        super.onPause();
        updateRefreshing(false);
    }




    /**
     * Returning true reports every item as handled, so no selection reaches other handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return true;
    }

    /**
     * Hands the current context to the player service each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        RadioPlayerService.setAppContext(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Registering here and unregistering in onStop keeps the fragment subscribed only while
     * started; EventBus rejects a second register of the same subscriber, so the two calls must
     * stay paired.
     */
    @Override
    public void onStart() {
        super.onStart();

        //EventBus: subscribe the event.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();

        //EventBus: unsubscribe the event.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void themeChange(ThemeChangeEvent event) {
        if (userData.getInt("select_theme_new") == 1) {

        } else {

        }
    }

    /**
     * Runs from the Handler that reload posts. It replaces radios with a new list before the
     * request is queued, so rows from an earlier load are not carried over. The URL is the decoded
     * base URL plus the trend path, with the decoded key sent as a query parameter. Success goes
     * to parseRadios and failure to showError; an exception while building the request is only
     * printed, so the views keep whatever state reload left them in.
     */
    public void fetchTrending() {

        try {
            radios = new ArrayList<>();
            String url = Decode.decode(ApiConfig.BASE_URL)+"index.php/endpoint/trend/all?&X-API-KEY="+ Decode.decode(ApiConfig.API_KEY);


            Request jsonArrayRequest = new JsonArrayRequest(url, response -> parseRadios(response), error -> showError(error));

            // Both values are 50000; retry throws the error it is given, so a failed request is
            // not sent again and the error callback runs.
            jsonArrayRequest.setRetryPolicy(new RetryPolicy() {
                @Override
                public int getCurrentTimeout() {
                    return 50000;
                }

                @Override
                public int getCurrentRetryCount() {
                    return 50000;
                }

                @Override
                public void retry(VolleyError volleyError) throws VolleyError {
                    throw volleyError;
                }
            });
            MyApplication.getInstance().addToRequestQueue(jsonArrayRequest);



        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    // parse json response
    private void parseRadios(JSONArray response) {


        // Each element must hold a trend object with a count and a radio object with name,
        // radio_url, image_url and id. A missing key throws JSONException and jumps to the catch,
        // so nothing parsed so far is shown.
        try {

            JSONObject radioData;
            for (int i = 0; i < response.length(); i++) {
                radioData = (JSONObject) response.get(i);


                JSONObject trend = radioData.getJSONObject("trend");
                JSONObject radioJson = radioData.getJSONObject("radio");
                String count = trend.getString("count");

                String name = radioJson.getString("name");
                String streamUrl = radioJson.getString("radio_url");
                String imageUrl = radioJson.getString("image_url");
                String id = radioJson.getString("id");



                // Entries without a stream URL are skipped before the separator check, so a
                // skipped entry at a multiple of ten also drops that separator.
                if (streamUrl.equals(""))
                    continue;


                // seperate place list
                if (!(i == 0) && i % 10 == 0) {

                    // An empty Radio goes in before every tenth source entry, counted by the raw
                    // index i, including skipped entries. For 25 valid entries, placeholders land
                    // before indexes 10 and 20, giving 27 items. The placeholder is still added
                    // when that entry then fails the id check below.
                    radios.add(new Radio());
                }

                // id is checked here as well, so an entry with a stream but no id adds nothing;
                // the trend count becomes the last constructor argument.
                if (!streamUrl.isEmpty() && !id.isEmpty()) {

                    radios.add(new Radio(id, name,"", imageUrl, streamUrl, count));
                }

            }


            // show list
            showRadios(radios);

        } catch (JSONException e) {
            // On a parse failure the spinner stops and the failed view appears with an empty
            // message, since setFailedVisible clears it.
            e.printStackTrace();
            updateRefreshing(false);
            setFailedVisible(true);
            requireActivity().getClass();

           Objects.requireNonNull(e.getMessage());


        }
    }

    // show error message
    private void showError(VolleyError error) {

        // The spinner stops and the failed view shows. The error is logged only when it is non-null,
        // and its message fills the failed view only while getActivity() returns non-null.
        updateRefreshing(false);
        // setFailedVisible blanks the message text, so it has to run before the message is set
        // below.
        setFailedVisible(true);
        if (error != null) {
            Log.e("VVV", "Error: " + error.getMessage());
            if (getActivity() != null) {


                if(error.getLocalizedMessage() !=null && !error.getLocalizedMessage().isEmpty())
                {
                    requireActivity().getClass();

                    ((TextView) rootView.findViewById(R.id.failed_message)).setText(error.getLocalizedMessage());
                }


            }
        }



    }

    /**
     * Sends a play-tracking call for the station id and ignores both its response and its failure,
     * so playback never waits on it or reacts to it.
     */
    private void sendRequest(String id){
        try {
            Call<Object> call = ApiClient.getService().trackRadio(id, Decode.decode(ApiConfig.API_KEY));
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the play first, then compares station names, not ids, to tell whether the tap is on the
     * station already playing. The same name while playing calls playWithAd(false) only. Another
     * station calls playWithAd(false), starts that stream, then calls playWithAd(true). With
     * nothing playing, it starts the stream and calls playWithAd(true).
     */
    private void playRadio( Radio radio , int position){
        try {
            // track played log
            sendRequest(radio.id);
            if (RadioPlayerService.getInstance().isPlaying()) {
                String currentRadioName = RadioPlayerService.getCurrentRadio().name;
                if (radio.name.equals(currentRadioName)) {
                    ((MainActivity) requireActivity()).playWithAd(false);
                } else {
                    ((MainActivity) requireActivity()).playWithAd(false);
                    RadioPlayerService.startPlayback(requireActivity(), radio, 1);
                    ((MainActivity) requireActivity()).playWithAd(true);
                }

            } else {
                RadioPlayerService.startPlayback(requireActivity(), radio, 1);
                ((MainActivity) requireActivity()).playWithAd(true);

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
    }



    // show error when no item
    private void setNoItemVisible(boolean visible) {
        // Switches between the list and the no-item panel, resetting the panel text to the no-post
        // string on every call.
        View relativeLayoutNoItem = rootView.findViewById(R.id.lyt_no_item_home);
        TextView txtNoItem = rootView.findViewById(R.id.no_item_message);
        txtNoItem.setText(R.string.no_post_found);
        if (visible) {
            recyclerView.setVisibility(View.GONE);
            relativeLayoutNoItem.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            relativeLayoutNoItem.setVisibility(View.GONE);
        }
    }

    // show error loading
    private void setFailedVisible(boolean visible) {
        // Clears the failed message on every call, so any caller that wants text must set it
        // afterwards. It also rebinds the retry button, which reloads without the spinner.
        View relativeLayoutFailed = rootView.findViewById(R.id.lyt_failed_home);
        TextView txtMessageFailed = rootView.findViewById(R.id.failed_message);
        txtMessageFailed.setText("");
        if (visible) {
            recyclerView.setVisibility(View.GONE);
            relativeLayoutFailed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            relativeLayoutFailed.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.failed_retry).setOnClickListener(this::onRetryClick);
    }

    /**
     * Retry clears the rows and shows no spinner, unlike pull-to-refresh.
     */
    private void onRetryClick(View view) {
        reload(0);
    }

    // show data
    private void showRadios(ArrayList radioList) {
        // Does nothing when the adapter is null. The size includes separator placeholders, so the
        // no-item panel appears only when the list holds nothing at all.
        if (adapter != null) {
            adapter.setRadios(radioList);
            updateRefreshing(false);
            if (radioList.size() == 0) {
                setNoItemVisible(true);
            }
        }
    }

    /**
     * Builds a new sheet on each overflow tap and tints its texts and icons grey_dark when the
     * stored theme value is 1. The favorite label starts as the set text and switches to the unset
     * text when the database returns a row whose id matches. favoriteLabel then records the shown
     * text for toggleFavorite.
     */
    private void showBottomSheet(Radio radio, int position) {
        bottomSheet = new BottomSheetDialog(requireActivity());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.include_bottom_sheet, null);
        ImageView imgAlbum = view.findViewById(R.id.sheet_radio_image);
        ImageView imgFavorite = view.findViewById(R.id.img_favorite);
        ImageView imgShare = view.findViewById(R.id.img_share);
        TextView txtTitle = view.findViewById(R.id.sheet_radio_name);
        TextView txtCategory = view.findViewById(R.id.sheet_category_name);
        TextView txtShare = view.findViewById(R.id.txt_share);
        TextView txtFav = view.findViewById(R.id.txt_favorite);

        Picasso.get().load(radio.imageUrl).placeholder(R.mipmap.ic_launcher).into(imgAlbum);

        txtTitle.setText(radio.name);
        txtCategory.setText(radio.category);
        txtFav.setText(getResources().getString(R.string.option_set_favorite));
        txtShare.setText(getResources().getString(R.string.option_set_share));

        if (userData.getInt("select_theme_new") == 1) {
            txtTitle.setTextColor(ContextCompat.getColor(requireActivity(), R.color.grey_dark));
            txtFav.setTextColor(ContextCompat.getColor(requireActivity(), R.color.grey_dark));
            txtShare.setTextColor(ContextCompat.getColor(requireActivity(), R.color.grey_dark));
            imgFavorite.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.grey_dark));
            imgShare.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.grey_dark));
        }
        LinearLayout btnFavorite = view.findViewById(R.id.btn_favorite);
        LinearLayout btnShare = view.findViewById(R.id.btn_share);

        btnFavorite.setOnClickListener(v -> toggleFavorite(radio, v));

        btnShare.setOnClickListener(v -> shareRadio(radio, v));

        bottomSheet.setContentView(view);
        bottomSheet.show();

        // Clearing the field on dismiss means bottomSheet points at a dialog only while this sheet
        // is open.
        bottomSheet.setOnDismissListener(dialog -> onSheetDismissed(dialog));

        databaseHandler = new DatabaseHandler(requireActivity());

        // If rows come back but the first has another id, neither branch runs and favoriteLabel
        // keeps the value from the previous sheet.
        List<Radio> favorites = databaseHandler.getFavoriteById(radio.id);
        if (favorites.size() == 0) {
            txtFav.setText(getResources().getString(R.string.option_set_favorite));
            favoriteLabel = txtFav.getText();
        } else if (favorites.get(0).getId().equals(radio.id)) {
            txtFav.setText(getResources().getString(R.string.option_unset_favorite));
            favoriteLabel = txtFav.getText();
        }
    }

    private void onSheetDismissed(DialogInterface dialogInterface) {
        bottomSheet = null;
    }

    /**
     * Shares plain text made of the formatted name, the share message, and the store URL followed
     * by the package name, separated by blank lines, then closes the sheet.
     */
    private void shareRadio(Radio radio, View view) {
        String radioName = AppUtils.formatText(radio.name);
        String shareContent = AppUtils.formatText(requireActivity().getResources().getString(R.string.share_content));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, radioName + "\n\n" + shareContent + "\n\n" + AppUtils.getStoreUrl() + requireActivity().getPackageName());
        shareIntent.setType("text/plain");
        requireActivity().startActivity(shareIntent);
        bottomSheet.dismiss();
    }

    /**
     * Picks add or remove by matching favoriteLabel against the two resource strings; a label that
     * matches neither changes nothing but still closes the sheet. Adding needs a non-empty stream
     * URL and id and stores the five-field Radio without the trend count. Removal builds a Radio
     * from the id alone.
     */
    private void toggleFavorite(Radio radio, View view) {

        if (favoriteLabel.equals(requireActivity().getString(R.string.option_set_favorite))) {
            if (!radio.streamUrl.isEmpty() && !radio.id.isEmpty()) {
                Radio saveRadio = new Radio(radio.id, radio.name, radio.category, radio.imageUrl, radio.streamUrl);
                databaseHandler.addFavorite(saveRadio);
                Toast.makeText(requireActivity(), requireActivity().getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
            }

        } else if (favoriteLabel.equals(requireActivity().getString(R.string.option_unset_favorite))) {
            Radio saveRadio = new Radio(radio.id);
            databaseHandler.removeFavorite(saveRadio);
            Toast.makeText(requireActivity(), requireActivity().getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();

        }
        bottomSheet.dismiss();
    }

    /**
     * Both overlays are hidden first so the list shows. State 1 turns on the spinner and leaves
     * the rows in place; any other value clears the adapter with no spinner. The fetch runs 250 ms
     * later on the main looper.
     */
    private void reload(int state) {
        setFailedVisible(false);
        setNoItemVisible(false);

        if (state == 1) {
            updateRefreshing(true);
        } else {
            if (adapter != null) {
                adapter.clear();
            }
        }

        new Handler(Looper.getMainLooper()).postDelayed(this::fetchTrending, 250);
    }

    /**
     * Clears the rows before reload(1), so pull-to-refresh shows an empty list under the spinner
     * until the response arrives.
     */
    private void onRefresh() {
        adapter.clear();
        reload(1);
    }

    /**
     * Turning the spinner off happens at once. Turning it on is posted to the layout's message
     * queue, so it runs after the current call, such as onCreateView, has returned.
     */
    private void updateRefreshing(boolean refresh) {
        if (!refresh)
            setRefreshing(refresh);
        else
            swipeRefreshLayout.post(() -> setRefreshing(refresh));
    }

    private void setRefreshing(boolean refresh) {
        swipeRefreshLayout.setRefreshing(refresh);
    }
}
