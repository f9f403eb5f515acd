package org.syvavik.fayton.A_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.syvavik.fayton.A_services.ServiceController;
import org.syvavik.fayton.gpstracker.Prefs;

/**
 * Scheduled start of the tracking service.
 */
public class BR_StartOnShedule extends BroadcastReceiver
{
	
	public void onReceive(Context context, Intent intent) {
		// Preferences get their context before the service start, which reads them.
		Prefs.setContext(context);
		ServiceController.start(context);

	}

}
