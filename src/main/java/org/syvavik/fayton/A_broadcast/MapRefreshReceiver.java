/*
 * Redraws the stored markers on each refresh broadcast. It removes the markers held in
 * AF_Map.markerHolder, then adds every MarkerOptions entry from MarkerStore to AF_Map.googleMap
 * and keeps the new markers in the holder. The static refreshing flag in MapRefreshRegistrar skips
 * a broadcast that arrives while a redraw is running.
 */
package org.syvavik.fayton.A_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.syvavik.fayton.A_activity.AF_Map;
import org.syvavik.fayton.A_activity.Flags;
import org.syvavik.fayton.mapdata.MarkerStore;

 class MapRefreshReceiver extends BroadcastReceiver {
	final MapRefreshRegistrar owner;

	MapRefreshReceiver(MapRefreshRegistrar mapRefreshRegistrar) {
		owner = mapRefreshRegistrar;
	}


	/**
	 * Each option is added hidden and made visible only after the optional default icon is set,
	 * which happens when Flags.notifyEnabled is set. visible(false) changes the stored options
	 * themselves.
	 */
	private void redrawMarkers() {
		if (AF_Map.markerHolder.markers.size() > 0) {
			for (Marker marker : AF_Map.markerHolder.markers) {
				marker.remove();
			}
			AF_Map.markerHolder.markers = new ArrayList<Marker>();
		}
		if (MarkerStore.markers.size() > 0) {

			for (MarkerOptions marker : MarkerStore.markers) {
				marker.visible(false);
				Marker m3 = AF_Map.googleMap.addMarker(marker);
				if (Flags.notifyEnabled) {
					m3.setIcon(BitmapDescriptorFactory.defaultMarker());
				}
				m3.setVisible(true);
				AF_Map.markerHolder.markers.add(m3);
			}
		}

	}
	
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// If redrawMarkers throws, the flag is never reset and later refreshes are skipped.
		if (!MapRefreshRegistrar.refreshing) 
		{
			MapRefreshRegistrar.refreshing = true;
			redrawMarkers();

			MapRefreshRegistrar.refreshing = false;
		}
	}
}
