/*
 * Relays connectivity changes to the app. Each system broadcast triggers a fresh availability
 * check through NetworkUtil, and the result is sent out again as an app broadcast.
 */
package com.telvanex.radio.app.australia.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvanex.radio.app.australia.utilities.NetworkUtil;

/**
 * Turns the system connectivity broadcast into the app's "CONNECTIVITY_CHANGE" broadcast, whose
 * int extra "connectivity_status" is 0 with no network and 1 with one. RadioPlayerService
 * listens for it (registered not exported), so it goes to this app's package only.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state is read again rather than taken from the incoming intent, so the relayed
        // status is the current one.
        int status = NetworkUtil.isNetworkAvailable(context) ? 1 : 0;

        Intent statusIntent = new Intent("CONNECTIVITY_CHANGE");
        statusIntent.putExtra("connectivity_status", status);
        // Setting the package limits delivery to this app. Without it, any receiver for the action
        // could get the broadcast.
        statusIntent.setPackage(context.getPackageName());
        context.sendBroadcast(statusIntent);
    }
}
