/*
 * Registers a ConnectivityReceiver for the android.net.conn.CONNECTIVITY_CHANGE action. Each
 * broadcast it gets calls onConnectivityChanged, which starts a new ConnectivityCheckThread.
 */
package org.syvavik.fayton.A_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class ConnectivityMonitor
{
    final void onConnectivityChanged(Context context)
    {
    	new ConnectivityCheckThread(this).start();

    }
    
    /**
     * Returns the receiver so the caller can later unregister it from the same context.
     */
    public BroadcastReceiver registerConnectivityReceiver(Context context)
    {
        ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(this);
        IntentFilter intentFilter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(connectivityReceiver, intentFilter);
        return connectivityReceiver;
     }
    
    

}
