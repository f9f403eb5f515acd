/*
 * On each broadcast it hands the context to Prefs and then stops through ServiceController,
 * whatever the preferences hold.
 */
package org.syvavik.fayton.A_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.syvavik.fayton.A_services.ServiceController;
import org.syvavik.fayton.gpstracker.Prefs;

public class BR_StopOnShedule extends BroadcastReceiver
{

	public void onReceive(Context context, Intent intent)
	{
		Prefs.setContext(context);
		ServiceController.stop( context);
	}
}
