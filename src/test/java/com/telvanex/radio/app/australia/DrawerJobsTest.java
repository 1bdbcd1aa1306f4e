/*
 * Drives MainActivity under Robolectric through its navigation drawer and its back handling, then
 * checks the intents, dialogs, fragments and colours that result. Each test launches through
 * AppHost and reads started activities from the shadow application's queue, so every started()
 * call takes one intent, in the order the taps produced them. reset runs before and after each
 * test and clears the static region and consent flags, the night mode and two library singletons,
 * so no state carries from one test to the next. switchNightMode rebuilds the activity from the
 * intent the finishing one started, and nightShown checks that the switch, the configuration and
 * the background colour agree.
 */
package com.telvanex.radio.app.australia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.GravityCompat;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telvanex.radio.app.australia.activities.MainActivity;
import com.telvanex.radio.app.australia.activities.MyApplication;
import com.telvanex.radio.app.australia.utilities.StoreUserData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.stream.Collectors;

import app.about.AboutFragment;
import hotchemi.android.rate.AppRate;
import prompts.PromptManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Night mode, About, the exit dialog and the drawer's extras, reached from MainActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {
    /**
     * One day in milliseconds, used to backdate the rate library's install date.
     */
    private static final long DAY = 86_400_000L;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Running after the test as well means a failed test still leaves the static flags and
     * singletons cleared for the next one.
     */
    @Before
    @After
    public void reset() throws ReflectiveOperationException {
        MyApplication.isBlockedRegion = false;
        MyApplication.consentGranted = false;
        // Granted, so the permission request starts no activity of its own.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // switchNightMode changes this process-wide setting, so each test puts the unspecified
        // default back.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        // Both libraries keep the first context they get; a new one per test reads this test's preferences.
        for (Field f : new Field[]{
                AppRate.class.getDeclaredField("singleton"), PromptManager.class.getDeclaredField("instance")}) {
            // The fields are private statics; setAccessible allows them to be nulled, and
            // set(null, ...) works because a static field ignores the target object.
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * Fires the drawer item's action as a tap would, then idles so that fragment transactions and
     * dialogs it queues have run before the caller asserts.
     */
    private static void select(MainActivity main, int id) {
        main.navigationView.getMenu().performIdentifierAction(id, 0);
        AppHost.idle();
    }

    /**
     * Pops the next queued intent, or returns null when nothing was started, which the back-button
     * test relies on.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Builds the started MainActivity while the finishing one still lives (its onDestroy would end the process). */
    private MainActivity switchNightMode(MainActivity main) {
        // The night-mode item finishes this activity and starts a fresh MainActivity, so the new
        // mode shows only in the new instance.
        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_night_mode, 0);
        assertTrue(main.isFinishing());
        // setup() runs create through resume on the started intent, giving the instance built in
        // the new mode.
        MainActivity next = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        AppHost.idle();
        return next;
    }

    /**
     * Returns the switch state after asserting that the configuration's night bit and the
     * container background match it; for example, checked true requires UI_MODE_NIGHT_YES and
     * background_color_night.
     */
    private static boolean nightShown(MainActivity main) {
        boolean checked = ((SwitchCompat) main.navigationView.getMenu().findItem(R.id.drawer_night_mode).getActionView()).isChecked();
        // Masking keeps only the night bits of uiMode, because the other bits it carries would
        // make the comparison fail.
        boolean night = (main.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        int background = ((ColorDrawable) main.findViewById(R.id.fragment_container).getBackground()).getColor();
        assertEquals(checked, night);
        assertEquals(main.getColor(checked ? R.color.background_color_night : R.color.background_color), background);
        return checked;
    }

    @Test
    public void nightModeSwitchRecreatesMainWithOtherColours() {
        MainActivity day = AppHost.launch();
        assertFalse(nightShown(day));

        MainActivity night = switchNightMode(day);
        // The stored theme value goes from 0 to 1 here and back to 0 after the second switch.
        assertEquals(1, new StoreUserData(night).getInt("select_theme_new"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(nightShown(night));

        MainActivity back = switchNightMode(night);
        assertEquals(0, new StoreUserData(back).getInt("select_theme_new"));
        assertFalse(nightShown(back));
    }

    /**
     * Depth-first search that returns the first view of the given type and checks root itself
     * first; it returns null when no view in the tree matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The ripple row hands a tap to its child, which holds the row's listener. */
    private static void tap(MaterialRippleLayout row) {
        row.getChildView().performClick();
        AppHost.idle();
    }

    @Test
    public void aboutShowsVersionLinksAndPrivacyPolicy() throws IOException {
        // With both flags set, the About item is visible; rows with no configured link stay GONE,
        // as checked below.
        MyApplication.isBlockedRegion = true;
        MyApplication.consentGranted = true;
        MainActivity main = AppHost.launch();
        assertTrue(main.navigationView.getMenu().findItem(R.id.drawer_about).isVisible());
        select(main, R.id.drawer_about);

        AboutFragment about = (AboutFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("About", about.toolbar.getSubtitle().toString());
        assertTrue(about.toolbar.getNavigationIcon() != null);
        assertEquals("Version - 1.1.2", about.versionText.getText().toString());
        assertEquals(View.GONE, about.websiteRow.getVisibility());
        assertEquals(View.GONE, about.twitterRow.getVisibility());
        assertEquals(View.GONE, about.instagramRow.getVisibility());

        tap(about.facebookRow);
        // Each tap starts one intent, so each started() reads the one from the tap just before it.
        assertEquals("https://example.com/facebook", started().getDataString());
        tap(about.emailRow);
        // The email row wraps its ACTION_SENDTO intent in an outer intent, so the mail intent is
        // read from EXTRA_INTENT.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().endsWith("support@example.com"));
        tap(about.rateUsRow);
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());
        tap(about.moreAppsRow);
        assertTrue(started().getDataString().startsWith("market://search?q="));

        tap(about.privacyPolicyRow);
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        String text;
        // The lines are joined with no separator, so the comparison holds only if the dialog loads
        // the asset with its line breaks dropped the same way.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(app.getAssets().open("privacy.txt")))) {
            text = r.lines().collect(Collectors.joining());
        }
        // The WebView is found by searching the dialog's decor view, because the dialog is only
        // reached through ShadowDialog.
        assertEquals(text, shadowOf(find(policy.getWindow().getDecorView(), WebView.class)).getLastLoadData().data);
    }

    @Test
    public void backShowsExitDialogOrClosesOpenDrawer() {
        MainActivity main = AppHost.launch();
        // With the drawer closed, back shows the exit dialog.
        main.onBackPressed();
        AppHost.idle();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Quit", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Minimize", exit.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Minimize goes to the home screen, which is checked through an ACTION_MAIN intent with
        // CATEGORY_HOME.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        Intent home = started();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        main.onBackPressed();
        AppHost.idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cancel", again.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        again.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppHost.idle();
        // Cancel only dismisses the dialog, so no intent is queued and started() returns null.
        assertFalse(again.isShowing());
        assertNull(started());

        // Passing false opens the drawer without animation, so it is open at once.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        AppHost.idle();
        main.onBackPressed();
        // Robolectric draws no frames: each computeScroll is the frame that moves the drawer on.
        for (int i = 0; i < 100 && main.drawerLayout.isDrawerOpen(GravityCompat.START); i++) {
            // Each pass advances the looper by 16 ms, and there are at most 100 passes, so the
            // wait stays bounded if the drawer never closes.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            main.drawerLayout.computeScroll();
        }
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The same dialog is still the latest one, which shows that back closed the drawer and
        // opened no new exit dialog.
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void drawerRateOpensStoreAndPrivacyShowsConsentOptions() {
        MainActivity main = AppHost.launch();
        select(main, R.id.drawer_rate);
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());

        select(main, R.id.drawer_privacy);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateDialogShowsOnceLaunchesAndDaysAreReached() {
        // Backdates the install by five days and records nine earlier launches, so that once this
        // launch counts, the rate dialog's conditions are met; reset has cleared the AppRate
        // singleton, so the library reads these values.
        app.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 5 * DAY)
                .putInt("android_rate_launch_times", 9).commit();
        AppHost.launch();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void linkExtraOpensBrowser() {
        // A MainActivity is launched first; the second, built with the link extra, must start an
        // ACTION_VIEW intent for that URL.
        AppHost.launch();
        Intent withLink = new Intent(app, MainActivity.class).putExtra("link", "https://example.com/news");
        Robolectric.buildActivity(MainActivity.class, withLink).setup();
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/news", browser.getDataString());
    }
}
