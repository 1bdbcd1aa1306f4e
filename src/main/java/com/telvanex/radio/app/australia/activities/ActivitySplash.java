/*
 * Shows a progress bar, asks the application to show an app-open ad, and then moves on to
 * MainActivity. When the "i" extra is 1 it goes straight on; otherwise a runnable posted for 5
 * seconds either goes through the ad listener path or opens MainActivity directly. Back and
 * onDestroy remove the pending runnable, so it cannot fire after the screen is left.
 */
package com.telvanex.radio.app.australia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.telvanex.radio.app.australia.R;

import base.BaseActivity;

public class ActivitySplash extends BaseActivity {

    private int skipWait = 0;
    private Handler handler;
    private Runnable delayedStart;
    private ProgressBar progressBar;

    @Override
    public void onBackPressed() {
        if (handler != null) handler.removeCallbacks(delayedStart);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_splash);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        MyApplication.showAppOpenAd(ActivitySplash.this);

        try {
            // A missing extra gives 0, which takes the delayed path.
            skipWait = getIntent().getIntExtra("i", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (skipWait == 1) {
            openMainActivity();
        } else {
            // Math.random() lies in [0, 1), so this yields 1 to 50; for example, 0.3 gives 16,
            // which takes the ad path below.
            int randomNumber = (int) (Math.random() * 50 + 1);
            handler = new Handler(Looper.getMainLooper());
            delayedStart = () -> {
                // A blocked region or granted consent always takes the ad listener path; otherwise
                // 16 of the 50 possible values do.
                if (MyApplication.isBlockedRegion || MyApplication.consentGranted) {
                    continueLaunch();
                }else {
                    // load ad or other
                    if (randomNumber <= 16) {
                        continueLaunch();
                    } else {
                        openMainActivity();
                    }
                }
            };
            handler.postDelayed(delayedStart, 5000);

        }

    }

    @Override
    protected void onDestroy() {
        if (handler != null) handler.removeCallbacks(delayedStart);
        super.onDestroy();
    }

    void openMainActivity() {
        Intent intent = new Intent(ActivitySplash.this, MainActivity.class);
        // Clearing the task means that pressing Back in MainActivity does not return to this
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    void continueLaunch() {
        ((MyApplication) getApplication()).showAppOpenAdWithListener(ActivitySplash.this, () -> {
            openMainActivity();
        });
    }


}
