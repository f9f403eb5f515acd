/*
 * Registers a MapMarkerReceiver bound to the given GoogleMap for the StorageKeys.actionMapFix
 * action. It returns the receiver so the caller can unregister it from the same context.
 */
package org.syvavik.fayton.A_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.google.android.gms.maps.GoogleMap;

import org.syvavik.fayton.config.StorageKeys;

public class MapMarkerRegistrar
{
	private String filterAction=StorageKeys.actionMapFix;
	
	public BroadcastReceiver registerMarkerReceiver(Context context,android.support.v4.app.FragmentActivity activity,GoogleMap googleMap)
	{
		MapMarkerReceiver mapMarkerReceiver=new MapMarkerReceiver(this,googleMap);
		IntentFilter intentFilter=new IntentFilter(filterAction);
        context.registerReceiver(mapMarkerReceiver, intentFilter);
		return mapMarkerReceiver;
	}

}
