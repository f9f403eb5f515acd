/*
 * Starts through ServiceController only when the start_on_charge preference is true. Prefs gets
 * the context first because that value is read right after.
 */
package org.syvavik.fayton.A_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.syvavik.fayton.A_services.ServiceController;
import org.syvavik.fayton.gpstracker.Prefs;

public class BR_OnPowerConnected extends BroadcastReceiver
{
	public void onReceive(Context context, Intent intent) {
		Prefs.setContext(context);
		if ((Boolean) Prefs.getValue("start_on_charge"))
			ServiceController.start(context);
	}

}
