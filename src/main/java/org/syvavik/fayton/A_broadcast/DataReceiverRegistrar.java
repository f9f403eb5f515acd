/*
 * Creates a LoggingReceiver bound to the given activity and registers it on the supplied context
 * for StorageKeys.actionMainData. The returned receiver lets the caller unregister it from that
 * same context.
 */
package org.syvavik.fayton.A_broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import org.syvavik.fayton.config.StorageKeys;

/**
 * Registers a receiver that logs broadcasts sent with the main data action.
 */
public class DataReceiverRegistrar
{

	public BroadcastReceiver registerDataReceiver(Context context,Activity activity)
    {
        LoggingReceiver loggingReceiver = new LoggingReceiver(this,activity);
        IntentFilter intentFilter = new IntentFilter(
                StorageKeys.actionMainData);
        context.registerReceiver(loggingReceiver, intentFilter);
        return loggingReceiver;
     }

}
