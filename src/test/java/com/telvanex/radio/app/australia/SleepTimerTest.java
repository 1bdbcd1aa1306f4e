/*
 * Exercises the sleep timer opened from MainActivity's drawer. Each test launches through AppHost
 * in a default time zone shifted so that local time is noon, picks a time in the TimePickerDialog,
 * and then checks what StoreUserData keeps, which alarm the shadow AlarmManager holds, and which
 * toast or dialog appears. After each test the real zone comes back and the service is stopped.
 */
package com.telvanex.radio.app.australia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telvanex.radio.app.australia.activities.MainActivity;
import com.telvanex.radio.app.australia.services.RadioPlayerService;
import com.telvanex.radio.app.australia.utilities.StoreUserData;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.about.SleepTimerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sleep timer from the drawer: a time later today is set, a past one refused, a set one replaced or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {
    private static final long HOUR = 3_600_000L;
    /**
     * Holds the zone found before the test, so that later tests and the JVM get it back.
     */
    private TimeZone realZone;
    private MainActivity main;
    private StoreUserData stored;
    private ShadowAlarmManager alarms;

    @Before
    public void launchAtNoon() {
        // The timer only takes times later today: a zone where it is now about noon keeps the
        // picked times below valid at any real hour.
        realZone = TimeZone.getDefault();
        // The offset is noon minus the time of day in UTC, and always lies between minus 12 and
        // plus 12 hours, which fits in an int. For example, at 15:00 UTC the offset is 12h minus
        // 15h, which is minus 3 hours, so local time reads 12:00.
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * HOUR - System.currentTimeMillis() % (24 * HOUR)), "Noon"));
        main = AppHost.launch();
        stored = new StoreUserData(main);
        alarms = shadowOf(main.getSystemService(AlarmManager.class));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(realZone);
        AppHost.stopService();
    }

    private TimePickerDialog openTimer() {
        // Acts as a tap on the drawer's timer entry. The picker it opens is the latest dialog.
        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_timer, 0);
        AppHost.idle();
        return (TimePickerDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(TimePickerDialog picker, int hour, int minute) {
        // Sets the time and presses the positive button, as a user confirming the picked time
        // would.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /** Plays a trending station whose stream works (303 answers 404, 402 is HLS: both fail). */
    private void playTrendingStation() {
        // More than two rows are needed because the loop below may skip up to two failing
        // stations, so a third row must be there to play.
        AppHost.waitUntil("trending rows", () -> {
            RecyclerView list = main.findViewById(R.id.recyclerView);
            return list != null && list.getChildCount() > 2;
        });
        RecyclerView list = main.findViewById(R.id.recyclerView);
        View row = list.getChildAt(0);
        for (int i = 1; ((TextView) row.findViewById(R.id.row_label)).getText().toString().matches("Footy Talk|Bush Ballads"); i++) {
            row = list.getChildAt(i);
        }
        row.findViewById(R.id.relativeLayout).performClick();
        // Playback counts as started only when the service plays and the bar is showing.
        AppHost.waitUntil("playing", () -> RadioPlayerService.getInstance().isPlaying()
                && main.mainBar.getVisibility() == View.VISIBLE);
    }

    @Test
    public void laterTodayIsSetAndItsAlarmPausesPlayback() {
        playTrendingStation();
        TimePickerDialog picker = openTimer();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SleepTimerFragment);
        // 13:05 is about an hour after the simulated noon, so it is later today.
        pick(picker, 13, 5);

        assertTrue(stored.getBoolean("isSleepTimeIsSet"));
        assertEquals(13, stored.getInt("timeSelectedIs_hr"));
        assertEquals(5, stored.getInt("timeSelectedIs_min"));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(stored.getLong("timerWillWakeUpAfterThisTime"));
        assertEquals(13, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        // The toast adds hour and minute without padding, so 13:05 reads "13 : 5".
        assertEquals(main.getString(R.string.sleep_alarm_set) + "13 : 5", ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());

        alarms.fireAlarm(alarm);
        // The pause and the hidden bar come together from "PlayPauseState" (the service's own
        // PAUSED_RADIO broadcast then refreshes the bar with its play button).
        for (int i = 0; i < 100 && RadioPlayerService.getInstance().isPlaying(); i++) {
            // Tasks run one at a time and stop as soon as playback ends, so the bar check sees the
            // state right after the pause, before the later refresh runs.
            shadowOf(getMainLooper()).runOneTask();
        }
        assertFalse(RadioPlayerService.getInstance().isPlaying());
        assertEquals(View.GONE, main.mainBar.getVisibility());
        // Only after the remaining tasks have run is the stored timer cleared.
        AppHost.idle();
        assertFalse(stored.getBoolean("isSleepTimeIsSet"));
        assertEquals(0, stored.getLong("timerWillWakeUpAfterThisTime"));
    }

    @Test
    public void pastTimeIsRefusedAndPickerReopens() {
        TimePickerDialog picker = openTimer();
        // 11:00 is before the simulated noon, so the time is refused.
        pick(picker, 11, 0);

        assertEquals(main.getString(R.string.sleep_invalid), ShadowToast.getTextOfLatestToast());
        TimePickerDialog again = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // A new picker must open; the refused one is not reused.
        assertNotSame(picker, again);
        assertTrue(again.isShowing());
        assertFalse(stored.getBoolean("isSleepTimeIsSet"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void setTimerIsReplacedOrCancelled() {
        pick(openTimer(), 13, 0);
        pick(openTimer(), 14, 30);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // When a timer is already set, the app asks before replacing it. Unlike the toast, this
        // message shows the old time padded as 13:00.
        assertEquals(main.getString(R.string.sleep_update) + "13:00",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals(14, stored.getInt("timeSelectedIs_hr"));
        // Confirming leaves exactly one alarm, at the newly stored time, so the 13:00 alarm is
        // gone.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(stored.getLong("timerWillWakeUpAfterThisTime"), alarms.peekNextScheduledAlarm().getTriggerAtMs());

        pick(openTimer(), 15, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(stored.getBoolean("isSleepTimeIsSet"));
        assertEquals(0, stored.getLong("timerWillWakeUpAfterThisTime"));
    }
}
