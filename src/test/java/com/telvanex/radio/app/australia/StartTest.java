/*
 * Checks that launching through AppHost ends on MainActivity with HomeFragment in its fragment
 * container, the screen the other tests start from.
 */
package com.telvanex.radio.app.australia;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.telvanex.radio.app.australia.activities.MainActivity;

import home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensMainWithHome() {
        MainActivity main = AppHost.launch();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof HomeFragment);
    }
}
