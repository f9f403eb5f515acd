/*
 * Registers a MapRefreshReceiver for StorageKeys.actionMapRefresh and returns it for later
 * unregistering. The map itself is reached through AF_Map, not through the parameters.
 */
package org.syvavik.fayton.A_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.google.android.gms.maps.GoogleMap;

import org.syvavik.fayton.config.StorageKeys;

public class MapRefreshRegistrar {

	/**
	 * Shared by every MapRefreshReceiver. It is set while a redraw runs and cleared after it, so
	 * an overlapping refresh returns without work.
	 */
	static boolean refreshing = false;
	private String filterAction = StorageKeys.actionMapRefresh;

	public BroadcastReceiver registerRefreshReceiver(Context context, android.support.v4.app.FragmentActivity activity,
			GoogleMap googleMap) 
	{
		MapRefreshReceiver mapMarkerReceiver = new MapRefreshReceiver(this);
		IntentFilter intentFilter = new IntentFilter(filterAction);
		context.registerReceiver(mapMarkerReceiver, intentFilter);
		return mapMarkerReceiver;
	}

}
