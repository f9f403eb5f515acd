/*
 * Forwards each received connectivity broadcast to its ConnectivityMonitor owner and passes only
 * the context, so the intent's extras are never read.
 */
package org.syvavik.fayton.A_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver extends BroadcastReceiver
{
	final ConnectivityMonitor owner;
	
	ConnectivityReceiver(ConnectivityMonitor connectivityMonitor)
	{
		owner=connectivityMonitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.onConnectivityChanged(context);
	}

}
