/*
 * Lets the user pick a shut-down time for today in a 24-hour picker and schedules a broadcast to
 * SleepTimerBroadCastReceiver at that time through AlarmManager. The hour, minute, set flag and
 * trigger millis are stored in StoreUserData, so the title and the replace-or-cancel dialog
 * reflect an existing timer. initViews reads that state and opens the picker. onTimeSet rejects
 * past times and asks whether to replace a stored alarm; otherwise it goes to saveSleepTime, then
 * scheduleAlarm, which returns to HomeFragment. Scheduling and cancelling build the same
 * PendingIntent (receiver, action, request code 12), so a cancel matches the scheduled alarm.
 */
package app.about;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.telvanex.radio.app.australia.R;
import com.telvanex.radio.app.australia.services.RadioPlayerService;
import com.telvanex.radio.app.australia.services.SleepTimerBroadCastReceiver;
import com.telvanex.radio.app.australia.utilities.StoreUserData;
import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import events.ThemeChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import home.HomeFragment;

import androidx.fragment.app.FragmentActivity;

public class SleepTimerFragment extends Fragment {

    /**
     * The clock time at which the picker last opened, used as the picker's initial values.
     */
    public int currentHour, currentMinute;
    public StoreUserData storeUserData;

    public TextView titleText;

    /**
     * Read from storage only in initViews, for the title text.
     */
    public boolean isSleepTimeSet;

    public int selectedHour, selectedMinute;

    /**
     * Set by onTimeSet and saveSleepTime. confirmReplaceAlarm and scheduleAlarm read it, so it
     * must be set before either runs.
     */
    public Calendar selectedTime;

    public NavigationView navigationView;
    /**
     * A single builder is reused; each onTimeSet overwrites its message and buttons before showing
     * it.
     */
    public AlertDialog.Builder dialogBuilder;

    public RelativeLayout backgroundLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sleep_timer, container, false);
        initViews(view);
        return view;
    }

    /**
     * Builds the same PendingIntent as scheduleAlarm so that am.cancel removes it. The toast shows
     * unpadded stored values, for example "9 :5". The trigger is then stored as 0, which onTimeSet
     * reads as "no alarm"; the stored hour and minute are left as they are.
     */
    public void cancelSleepAlarm(FragmentActivity activity) {
        AlarmManager am = (AlarmManager)
                activity.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(activity, SleepTimerBroadCastReceiver.class);
        i.setAction("alarmForShutDown");
        PendingIntent pi = PendingIntent.getBroadcast(activity, 12, i, PendingIntent.FLAG_IMMUTABLE);
        am.cancel(pi);
        Toast.makeText(activity, activity.getString(R.string.sleep_can_cell_arg) + storeUserData.getInt("timeSelectedIs_hr") + " :" +
                storeUserData.getInt("timeSelectedIs_min"), Toast.LENGTH_LONG).show();
        storeUserData.setBoolean("isSleepTimeIsSet", false);
        storeUserData.setLong("timerWillWakeUpAfterThisTime", 0);
    }

    public final void initViews(View view) {
        storeUserData = new StoreUserData(getActivity());
        titleText = view.findViewById(R.id.txt_timerTitle);
        backgroundLayout = view.findViewById(R.id.rl_background);
        selectedHour = storeUserData.getInt("timeSelectedIs_hr");
        selectedMinute = storeUserData.getInt("timeSelectedIs_min");
        dialogBuilder = new AlertDialog.Builder(requireActivity());
        isSleepTimeSet = storeUserData.getBoolean("isSleepTimeIsSet");
        if (!isSleepTimeSet) {
            titleText.setText(requireActivity().getString(R.string.sleep_set));
        } else {
            // For a stored 22 and 5, the title ends "22 : 5".
            titleText.setText(requireActivity().getString(R.string.sleep_will_shut) + selectedHour + " : " + selectedMinute);
        }
        // The picker opens straight away when the screen is created.
        showTimePicker(getActivity());
    }

    public final void onCancelAlarmClicked(FragmentActivity activity, DialogInterface dialog, int which) {
        cancelSleepAlarm(activity);
        dialog.dismiss();
    }

    /**
     * Compares selectedTime with the "now" captured when the time was picked, not with the current
     * time. saveSleepTime checks again against a fresh clock.
     */
    public final void confirmReplaceAlarm(Calendar currentTime, int hourOfDay, int minute, FragmentActivity activity, DialogInterface dialog, int which) {
        if (selectedTime.getTimeInMillis() >= currentTime.getTimeInMillis()) {
            saveSleepTime(hourOfDay, minute, activity);
        } else {
            Toast.makeText(activity, activity.getString(R.string.sleep_invalid), Toast.LENGTH_LONG).show();
            showTimePicker(activity);
        }
        dialog.dismiss();
    }

    /**
     * selectedTime is today with the chosen hour and minute, keeping the current seconds and
     * millis. date is created after it. Picking the current minute therefore passes only if both
     * instances get the same millisecond.
     */
    public final void onTimeSet(FragmentActivity activity, TimePicker view, int hourOfDay, int minute) {
        selectedTime = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedTime.set(Calendar.MINUTE, minute);
        // A past time is not moved to tomorrow: at 23:30, choosing 23:00 shows the invalid toast
        // and reopens the picker.
        if (selectedTime.getTimeInMillis() >= date.getTimeInMillis()) {
            long alarmMillis = storeUserData.getLong("timerWillWakeUpAfterThisTime");
            // Any non-zero stored trigger counts as an existing alarm. In this fragment, only
            // cancelSleepAlarm sets it back to 0.
            if (alarmMillis != 0) {
                // Shows the stored trigger as a 24-hour time, for example 22:05.
                String alarmHrMin = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(alarmMillis));
                dialogBuilder.setMessage(activity.getString(R.string.sleep_update) + alarmHrMin);
                dialogBuilder.setNegativeButton(activity.getString(R.string.sleep_cancel_short), (dialog, which) -> onCancelAlarmClicked(activity, dialog, which));
                dialogBuilder.setPositiveButton(activity.getString(R.string.sleep_ok), (dialog, which) -> confirmReplaceAlarm(date, hourOfDay, minute, activity, dialog, which));
                dialogBuilder.show();
            } else {
                saveSleepTime(hourOfDay, minute, activity);
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.sleep_invalid), Toast.LENGTH_LONG).show();
            showTimePicker(activity);
        }
    }

    /**
     * Called whenever the picker closes, including after OK.
     */
    public final void onTimePickerDismissed(DialogInterface dialog) {
        showHomeFragment();
    }

    public void showHomeFragment() {
        // When getActivity() returns null there is nothing to navigate, so the step is skipped.
        if (getActivity() != null) {
            HomeFragment homeFragment = new HomeFragment();
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, homeFragment).commit();
            // Selects the recent entry in the drawer and checks the first menu item, so the drawer
            // matches the home screen.
            navigationView = getActivity().findViewById(R.id.navigation_view);
            navigationView.getMenu().performIdentifierAction(R.id.drawer_recent, 0);
            navigationView.getMenu().getItem(0).setChecked(true);
        }
    }

    public void scheduleAlarm(FragmentActivity activity) {
        AlarmManager am = (AlarmManager)
                activity.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(activity, SleepTimerBroadCastReceiver.class);
        i.setAction("alarmForShutDown");
        PendingIntent pi = PendingIntent.getBroadcast(activity, 12, i, PendingIntent.FLAG_IMMUTABLE);
        // RTC_WAKEUP uses wall-clock time and wakes the device to deliver the broadcast.
        am.set(AlarmManager.RTC_WAKEUP, selectedTime.getTimeInMillis(), pi);
        showHomeFragment();
    }

    /**
     * Rebuilds selectedTime from the hour and minute and repeats the past-time check. It stores
     * all four values before scheduling, so a later screen sees the new timer.
     */
    public final void saveSleepTime(int hourOfDay, int minute, FragmentActivity activity) {
        selectedTime = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedTime.set(Calendar.MINUTE, minute);
        if (selectedTime.getTimeInMillis() >= date.getTimeInMillis()) {
            String selectedTimeStr = selectedTime.get(Calendar.HOUR_OF_DAY) + " : " + selectedTime.get(Calendar.MINUTE);
            storeUserData.setBoolean("isSleepTimeIsSet", true);
            storeUserData.setInt("timeSelectedIs_hr", selectedTime.get(Calendar.HOUR_OF_DAY));
            storeUserData.setInt("timeSelectedIs_min", selectedTime.get(Calendar.MINUTE));
            storeUserData.setLong("timerWillWakeUpAfterThisTime", selectedTime.getTimeInMillis());
            Toast.makeText(activity, activity.getString(R.string.sleep_alarm_set) + selectedTimeStr, Toast.LENGTH_LONG).show();
            scheduleAlarm(activity);
        } else {
            Toast.makeText(activity, activity.getString(R.string.sleep_invalid), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The picker starts at the current time and shows a 24-hour view. setCancelable(false) means
     * back and outside taps do not close it; only its buttons do.
     */
    public void showTimePicker(FragmentActivity activity) {
        Calendar cldr = Calendar.getInstance();
        currentHour = cldr.get(Calendar.HOUR_OF_DAY);
        currentMinute = cldr.get(Calendar.MINUTE);
        TimePickerDialog picker = new TimePickerDialog(activity, (view, hourOfDay, minute) -> onTimeSet(activity, view, hourOfDay, minute), currentHour, currentMinute, true);
        picker.setOnDismissListener(dialog -> onTimePickerDismissed(dialog));
        picker.show();
        picker.setCancelable(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void themeChange(ThemeChangeEvent event) {
        throw null;
    }

    /**
     * Registration here is paired with the unregister call in onStop, so events stop once that runs.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives the player service this fragment's context each time it resumes.
        RadioPlayerService.setAppContext(getContext());
    }
}
