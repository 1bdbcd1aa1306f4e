/*
 * Ends a sleep timer when its alarm fires. It resets the two stored timer values, then signals
 * within the app that playback should pause.
 */
package com.telvanex.radio.app.australia.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telvanex.radio.app.australia.utilities.StoreUserData;

/**
 * Receives the sleep timer's "alarmForShutDown" alarm (set in SleepTimerFragment): the stored
 * timer is cleared and the local "PlayPauseState" broadcast pauses playback and hides the bar.
 */
public class SleepTimerBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (!"alarmForShutDown".equals(intent.getAction())) {
            return;
        }
        StoreUserData storeUserData = new StoreUserData(context);
        // Both values are reset so readers see no timer pending. These are the same values
        // StoreUserData returns for keys that were never set.
        storeUserData.setBoolean("isSleepTimeIsSet", false);
        storeUserData.setLong("timerWillWakeUpAfterThisTime", 0);

        // A LocalBroadcastManager broadcast never leaves this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("PlayPauseState"));
    }
}
