/*
 * Builds the About screen: it inflates the layout, sets up the toolbar through the hosting
 * MainActivity, and wires each row to open a link, an email chooser, the store listing or a
 * privacy-policy dialog. Three of the social rows are hidden right after they are wired. The
 * fragment registers with the default EventBus between onStart and onStop so that theme-change
 * events reach it on the main thread. The privacy policy is read from a bundled asset into a
 * WebView dialog, with a browser intent as the fallback.
 */
package app.about;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.telvanex.radio.app.australia.R;
import com.telvanex.radio.app.australia.activities.MainActivity;
import com.telvanex.radio.app.australia.services.RadioPlayerService;
import com.telvanex.radio.app.australia.utilities.AppUtils;
import com.balysv.materialripple.MaterialRippleLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import events.ThemeChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutFragment extends Fragment {

    public View rootView;
    public MaterialRippleLayout websiteRow;
    public MaterialRippleLayout facebookRow;
    public MaterialRippleLayout twitterRow;
    public MaterialRippleLayout instagramRow;
    public MaterialRippleLayout emailRow;
    public TextView versionText;
    public MaterialRippleLayout privacyPolicyRow;
    public MaterialRippleLayout rateUsRow;
    public MaterialRippleLayout moreAppsRow;
    /**
     * Set in onAttach by casting the host context, so attaching this fragment to any host that is
     * not a MainActivity throws ClassCastException.
     */
    public MainActivity activity;
    public Toolbar toolbar;

    public AboutFragment() {
    }

    /**
     * Needs both the toolbar field and the activity field set, so it can only run after onAttach
     * and after the toolbar lookup in onCreateView.
     */
    private void setupToolbar() {
        this.toolbar.setTitle(this.getString(R.string.app_name));
        this.toolbar.setSubtitle(this.getString(R.string.drawer_about));
        this.activity.initToolbar(toolbar);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (MainActivity) context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This callback is only invoked because onCreateView calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.main, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_about, null);
        // Opts the fragment into the options menu so that onCreateOptionsMenu adds R.menu.main.
        this.setHasOptionsMenu(true);

        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.setupToolbar();


        privacyPolicyRow = rootView.findViewById(R.id.row_privacy_policy);
        privacyPolicyRow.setOnClickListener(this::onPrivacyPolicyClick);

        websiteRow = rootView.findViewById(R.id.row_website);
        websiteRow.setOnClickListener(this::onWebsiteClick);

        facebookRow = rootView.findViewById(R.id.row_facebook);
        facebookRow.setOnClickListener(this::onFacebookClick);

        twitterRow = rootView.findViewById(R.id.row_twitter);
        twitterRow.setOnClickListener(this::onTwitterClick);

        instagramRow = rootView.findViewById(R.id.row_instagram);
        instagramRow.setOnClickListener(this::onInstagramClick);

        emailRow = rootView.findViewById(R.id.row_email);
        emailRow.setOnClickListener(this::onEmailClick);

        versionText = rootView.findViewById(R.id.txt_app_version_name);
        // Appends a fixed suffix to whatever text the layout supplies, so "Version" becomes
        // "Version - 1.1.2"; the layout is re-inflated on each onCreateView, so the suffix is not
        // repeated.
        String version = versionText.getText().toString() + " - 1.1.2";
        versionText.setText(version);

        rateUsRow = rootView.findViewById(R.id.row_rate_us);
        rateUsRow.setOnClickListener(this::onRateUsClick);

        moreAppsRow = rootView.findViewById(R.id.row_more_apps);
        moreAppsRow.setOnClickListener(this::onMoreAppsClick);

        //Hide social rows
        hideSocialRows();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hands the current context to the player service each time this fragment pauses.
        RadioPlayerService.setAppContext(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; registering the same subscriber twice makes
        // EventBus throw, so the two calls must stay in matching lifecycle callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView, so the toolbar field has already been assigned by
        // the time the activity attaches its drawer toggle.
        this.activity.setupDrawerToggle(toolbar);
    }

    /**
     * EventBus finds this method through the annotation when register is called and rejects a
     * subscriber class that has no such method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void themeChange(ThemeChangeEvent event) {
        throw null;
    }

    public void hideSocialRows() {
        // Only the website, Twitter and Instagram rows are hidden; the Facebook, email, privacy,
        // rate and more-apps rows stay visible.
        websiteRow.setVisibility(View.GONE);
        twitterRow.setVisibility(View.GONE);
        instagramRow.setVisibility(View.GONE);
    }

    public final void onPrivacyPolicyClick(View v) {
        showPrivacyPolicy();
    }

    public final void onWebsiteClick(View v) {
        // No ActivityNotFoundException is caught here, so the device must have an app that can
        // handle the URL.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.website_url)));
        startActivity(browserIntent);
    }

    public final void onFacebookClick(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.facebook_url)));
        startActivity(browserIntent);
    }

    public final void onTwitterClick(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.twitter_url)));
        startActivity(browserIntent);
    }

    public final void onInstagramClick(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.instagram_url)));
        startActivity(browserIntent);
    }

    public final void onEmailClick(View v) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses.
        emailIntent.setData(Uri.parse("mailto:" + getResources().getString(R.string.email_address)));
        startActivity(Intent.createChooser(emailIntent, getActivity().getString(R.string.about_contact)));
    }

    public final void onRateUsClick(View v) {
        MainActivity.openStoreListing(getActivity());
    }

    public final void onMoreAppsClick(View v) {
        AppUtils.openMoreApps(getActivity());
    }

    /**
     * Show the privacy policy dialog
     */
    @SuppressWarnings("deprecation")
    public void showPrivacyPolicy() {
        // The outer try only catches ActivityNotFoundException, and then falls back to opening the
        // privacy-policy URL in an external app.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            final WebView wv = new WebView(getActivity());
            wv.setWebChromeClient(new WebChromeClient());
            wv.setWebViewClient(new WebViewClient());
            wv.getSettings().setJavaScriptEnabled(true);

            AssetManager assetManager = getActivity().getAssets();
            InputStream in;
            try {
                in = assetManager.open("privacy.txt");
                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                StringBuilder total = new StringBuilder();
                // readLine drops line terminators, so "a\nb" is joined as "ab"; the asset is
                // treated as HTML, where this mostly only affects whitespace.
                for (String line; (line = r.readLine()) != null; ) {
                    total.append(line);
                }
                r.close();

                // The joined text is rendered as HTML with JavaScript enabled in the WebView.
                wv.loadData(total.toString(), "text/html", "UTF-8");
                builder.setView(wv);
                builder.setPositiveButton(getActivity().getString(R.string.alert_dialog_close), AboutFragment::dismissDialog);

            } catch (IOException e) {
                // On a read failure the dialog is still created and shown below, but it has no
                // WebView and no close button.
                e.printStackTrace();
            }

            AlertDialog ad = builder.create();
            ad.show();
        } catch (ActivityNotFoundException e) {
            try {
                Uri webpage = Uri.parse(getString(R.string.privacy_policy_url));
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                // On Android P and later the fallback intent also gets FLAG_ACTIVITY_NEW_TASK.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(myIntent);
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
    }

    /**
     * Matches the DialogInterface.OnClickListener signature so it can be passed as a method
     * reference; the button index is ignored.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
