/*
 * Screen for controlling the tracker. onCreate sets the layout, checks that a device id can be
 * read, registers the sender receiver through TrackerBroadcastRegistry and builds the service
 * menu, then registers a TrackerReceiver for its own broadcast action. onDestroy unregisters both
 * receivers through ReceiverUtils, onResume re-reads which services run and rebuilds the menu, and
 * onCreateDialog hands every dialog id to PasswordDialogs.
 */
package org.syvavik.fayton.A_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import org.syvavik.fayton.A_broadcast.ReceiverUtils;
import org.syvavik.fayton.A_broadcast.TrackerBroadcastRegistry;
import org.syvavik.fayton.dialogs.PasswordDialogs;
import org.syvavik.fayton.gpstracker.R;

public class A_Tracker extends Activity {

    BroadcastReceiver trackerReceiver;
    BroadcastReceiver senderReceiver;

    @Override
    protected Dialog onCreateDialog(int id) {
        super.onCreateDialog(id);
        return PasswordDialogs.requestAccess(id, this, this);
    }


    private void checkDeviceAndInit() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        // With no device id a short toast is shown and the activity finishes. senderReceiver then
        // stays null, but onCreate still goes on to registerTrackerReceiver, because the return
        // leaves only this method.
        if (imei == null) {
            Toast.makeText(
                    getApplicationContext(),
                    "Не удалось получить imei. Трекер остановлен",
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        senderReceiver = new TrackerBroadcastRegistry().register(this, this);
        MenuHelper.refreshMenu(this, this);
    }

    private void registerTrackerReceiver() {
        trackerReceiver = new TrackerReceiver(this);
        // Only broadcasts carrying this exact action string reach trackerReceiver.
        IntentFilter trackerFilter = new IntentFilter("v0g5ny5vg8ny9xzk");
        registerReceiver(trackerReceiver, trackerFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.totracker);
        checkDeviceAndInit();
        registerTrackerReceiver();


    }

    @Override
    protected void onDestroy() {
        // Both receivers are removed before super.onDestroy; senderReceiver is null here if the
        // device id check failed.
        ReceiverUtils.unregister(this, trackerReceiver);
        ReceiverUtils.unregister(this, senderReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // refreshMenu already builds the menu, so buildMenu builds it a second time from the same
        // flags.
        MenuHelper.refreshMenu(this, this);
        MenuHelper.buildMenu(this, this);
        super.onResume();
    }
}
