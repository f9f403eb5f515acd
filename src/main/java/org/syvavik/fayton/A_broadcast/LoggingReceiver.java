/*
 * Logs each broadcast under the MYBRmainActivity tag with data_name read as an int and data_value
 * as a string. If the sender put data_name as a string, getIntExtra returns the default 1.
 */
package org.syvavik.fayton.A_broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.syvavik.fayton.log.Logger;

class LoggingReceiver extends BroadcastReceiver
{
	final DataReceiverRegistrar owner;
	private final Activity activity;

	LoggingReceiver(DataReceiverRegistrar dataReceiverRegistrar,Activity activity)
	{
		owner=dataReceiverRegistrar;
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		int dataName = intent.getIntExtra("data_name",1);
		String dataValue = intent.getStringExtra("data_value");
		Logger.logDebug("MYBRmainActivity","+++++++"+dataName+": "+dataValue);
	}

}
