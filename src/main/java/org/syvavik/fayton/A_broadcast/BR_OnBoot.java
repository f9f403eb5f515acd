/*
 * On each broadcast this receiver gets, it gives Prefs the context first and then starts through
 * ServiceController, with no preference check.
 */
package org.syvavik.fayton.A_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.syvavik.fayton.A_services.ServiceController;
import org.syvavik.fayton.gpstracker.Prefs;

public class BR_OnBoot extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Prefs.setContext(context);
		ServiceController.start(context);
	}
}
