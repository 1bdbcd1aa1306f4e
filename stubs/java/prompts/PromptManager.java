// Stand-in for the app's launch prompt library: a small working replacement that counts launches
// and days since the first launch in preferences and shows its prompt once both are reached.
package prompts;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

public class PromptManager {
    private static final String PREFS_NAME = "prompt_manager";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_FIRST_LAUNCH_TIME = "first_launch_time";
    private static final String KEY_PROMPT_SHOWN = "prompt_shown";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static PromptManager instance;

    private final SharedPreferences preferences;
    private int daysUntilPrompt = 10;
    private int launchesUntilPrompt = 10;
    private boolean debug;

    private PromptManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PromptManager with(Context context) {
        if (instance == null) {
            instance = new PromptManager(context);
        }
        return instance;
    }

    public PromptManager setDaysUntilPrompt(int days) {
        daysUntilPrompt = days;
        return this;
    }

    public PromptManager setLaunchesUntilPrompt(int launches) {
        launchesUntilPrompt = launches;
        return this;
    }

    /** When set, the prompt shows on every check. */
    public PromptManager setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Counts one launch, and keeps the time of the first. */
    public void monitor() {
        SharedPreferences.Editor editor = preferences.edit();
        if (!preferences.contains(KEY_FIRST_LAUNCH_TIME)) {
            editor.putLong(KEY_FIRST_LAUNCH_TIME, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_COUNT, preferences.getInt(KEY_LAUNCH_COUNT, 0) + 1);
        editor.apply();
    }

    /**
     * Shows the prompt once both the launch count and the days since the first launch are reached,
     * and then not again (in debug, every time). Returns whether it was shown.
     */
    public static boolean showIfNeeded(Activity activity) {
        if (instance == null || !instance.shouldShow()) {
            return false;
        }
        instance.preferences.edit().putBoolean(KEY_PROMPT_SHOWN, true).apply();
        new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setMessage("Thank you for listening!")
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

    private boolean shouldShow() {
        if (debug) {
            return true;
        }
        if (preferences.getBoolean(KEY_PROMPT_SHOWN, false)) {
            return false;
        }
        long firstLaunchTime = preferences.getLong(KEY_FIRST_LAUNCH_TIME, System.currentTimeMillis());
        long days = (System.currentTimeMillis() - firstLaunchTime) / DAY_MILLIS;
        return preferences.getInt(KEY_LAUNCH_COUNT, 0) >= launchesUntilPrompt && days >= daysUntilPrompt;
    }
}
