/*
 * Base activity that installs a given toolbar as the support action bar and hands that bar back.
 */
package base;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The app's activities' base: a screen's toolbar becomes its action bar.
 */
public class BaseActivity extends AppCompatActivity {

    public void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /**
     * Returns null while no action bar has been supplied, either by initToolbar or by the theme.
     */
    public ActionBar getActionBarHandle() {
        return getSupportActionBar();
    }
}
