/*
 * Receives the tracker screen's broadcasts and logs their integer "data_name" and string
 * "data_value" extras under a debug tag.
 */
package org.syvavik.fayton.A_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.syvavik.fayton.log.Logger;

class TrackerReceiver extends BroadcastReceiver {
    final A_Tracker tracker;

    TrackerReceiver(A_Tracker tracker) {
        this.tracker = tracker;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing "data_name" yields the default 1, and a missing "data_value" yields null,
        // which the concatenation prints as "null".
        int showIntentInt = intent.getIntExtra("data_name", 1);
        String showIntentData = intent.getStringExtra("data_value");
        Logger.logDebug("MYBRToTracker", "+++++++" + showIntentInt + ": " + showIntentData);


    }

}
