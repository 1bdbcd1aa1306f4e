/*
 * Test harness that plays the device's part for the radio app under Robolectric. launch brings up
 * the local API server, Picasso's provider and a RadioPlayerService whose binder answers
 * bindService. It then starts the app through its launcher intent and follows the splash to
 * MainActivity. The service controller is kept in a static field so idle can pass it the app's
 * startService intents and stopService can destroy it.
 */
package com.telvanex.radio.app.australia;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.PicassoProvider;
import com.telvanex.radio.app.australia.activities.ActivitySplash;
import com.telvanex.radio.app.australia.activities.MainActivity;
import com.telvanex.radio.app.australia.services.RadioPlayerService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubApiServer;

/**
 * The device's part in the app's tests, with Robolectric as the host: the stand-in API server,
 * the launcher start, the service that the system would start and bind, and waiting while other
 * threads (the server, Volley, Retrofit, ExoPlayer) work.
 */
public final class AppHost {
    /**
     * Null before launch and after stopService; while it is null, idle consumes startService
     * intents without forwarding them.
     */
    private static ServiceController<RadioPlayerService> service;

    private AppHost() {
    }

    public static void startServer() {
        try {
            StubApiServer.start();
        } catch (IOException e) {
            // Unchecked so that callers, including lambdas and finally blocks in tests, need no
            // throws clause.
            throw new UncheckedIOException(e);
        }
    }

    /** Starts the app as the launcher does: the splash, its wait, then MainActivity. */
    public static MainActivity launch() {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Registered under Picasso's provider authority so Picasso can obtain the application
        // context, as the manifest would arrange on a device.
        Robolectric.setupContentProvider(PicassoProvider.class,
                app.getPackageName() + ".com.squareup.picasso");
        service = Robolectric.buildService(RadioPlayerService.class).create();
        // Any bindService call for this component now receives this service's binder, so the app
        // and the test share one service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioPlayerService.class),
                service.get().onBind(new Intent(app, RadioPlayerService.class)));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent must open ActivitySplash; setup runs the activity through create,
        // start and resume.
        Robolectric.buildActivity(ActivitySplash.class, opens(launcher, ActivitySplash.class, "the launcher")).setup();
        // Moves the main looper's clock 6 seconds ahead, so the splash's wait elapses and its
        // posted start of the next activity runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = opens(shadowOf(app).getNextStartedActivity(), MainActivity.class, "the splash");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /**
     * Returns the intent when it names the expected activity class; otherwise it fails, naming who
     * should have started that activity.
     */
    private static Intent opens(Intent intent, Class<?> screen, String who) {
        if (intent == null || intent.getComponent() == null
                || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(who + " did not start " + screen.getSimpleName() + ": " + intent);
        }
        return intent;
    }

    /** Runs the main looper's due work and hands startService calls to the service. */
    public static void idle() {
        // The first idle runs posted work, which may start the service. The loop then forwards
        // each queued RadioPlayerService intent as a start command with start id 1 and discards
        // intents for other services. The last idle runs whatever those commands posted.
        shadowOf(getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (service != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(RadioPlayerService.class.getName())) {
                service.withIntent(started).startCommand(0, 1);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Waits, in real time and at most about 45 s, until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // 2000 rounds of at least 20 ms sleep each come to 40 s, plus the time the idling itself
        // takes.
        for (int i = 0; i < 2000; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Advances the looper clock 10 ms so delayed main-thread tasks come due, while
            // background threads keep working during the sleep.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Destroys the hosted service (as the system would once the app is gone), releasing its player. */
    public static void stopService() {
        if (service != null) {
            service.destroy();
            // Cleared so later idle calls stop forwarding intents to a destroyed service.
            service = null;
        }
    }

    /**
     * The pull gesture on the list; then the listener the app registered, which the spinner's end
     * calls on a device (it comes only with drawn frames, which the host does not draw).
     */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        // All events share one timestamp: the finger goes down at y 10 and drags to y 400 before
        // lifting, always at x 100.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40},
                {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        if (!layout.isRefreshing()) {
            throw new AssertionError("the pull did not start the refresh");
        }
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }
}
