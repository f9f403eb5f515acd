/*
 * Stops through ServiceController only when the stop_on_charge_off preference is true. Prefs gets
 * the context first because that value is read right after.
 */
package org.syvavik.fayton.A_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.syvavik.fayton.A_services.ServiceController;
import org.syvavik.fayton.gpstracker.Prefs;

public class BR_OnPowerDisconnected extends BroadcastReceiver
{
	public void onReceive(Context context, Intent intent) {
		Prefs.setContext(context);
		if ((Boolean) Prefs.getValue("stop_on_charge_off"))
			ServiceController.stop(context);

	}
}
