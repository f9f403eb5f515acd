package org.syvavik.fayton.A_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

import org.syvavik.fayton.A_activity.AF_Map;
import org.syvavik.fayton.A_activity.Flags;
import org.syvavik.fayton.A_activity.SharedLists;

 /**
  * Replaces the current marker and its accuracy circle with a new position, then moves the camera.
  */
 class MapMarkerReceiver extends BroadcastReceiver{
	final MapMarkerRegistrar owner;
	private final com.google.android.gms.maps.c googleMap;
	
	MapMarkerReceiver (MapMarkerRegistrar mapMarkerRegistrar, com.google.android.gms.maps.c googleMap){
		owner=mapMarkerRegistrar;
		this.googleMap=googleMap;
		}
	
	
	private void clearMarkers(com.google.android.gms.maps.c googleMap)
	{
		// The markers are cleared only when the tracker flag is set, so otherwise they build up.
		if (Flags.trackerEnabled)
		{
			for (com.google.android.gms.maps.model.e marker : SharedLists.secondList)
			{
				marker.a();
			}

			for (com.google.android.gms.maps.model.d mark : SharedLists.thirdList)
			{
				mark.a();
			}
			SharedLists.secondList.clear();
			SharedLists.itemList.clear();
			SharedLists.thirdList.clear();
		}
	}
	
	
	private void addMarker(com.google.android.gms.maps.c googleMap,float latitude,float longitude,String time, String name, String altitude, String speed)
	{
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.a(new LatLng(latitude, longitude));
		markerOptions.a(time + ", " + name + ", " + altitude + ", " + speed);
		SharedLists.itemList.add(markerOptions);
		com.google.android.gms.maps.model.e m2 = googleMap.a(markerOptions);
		SharedLists.secondList.add(m2);
		m2.b();
	}

	
	private void zoomMap(com.google.android.gms.maps.c googleMap,int zzoom)
	{
		// A zoom of -1 or less leaves the current zoom unchanged.
		if (zzoom > -1)
		{
			googleMap.a(com.google.android.gms.maps.b
					.a(new com.google.android.gms.maps.model.c().a(googleMap.b().b)
							.a(googleMap.b().c_3).c(zzoom)
							.b(googleMap.b().d).a()));
		}
	}
	
	
	/**
	 * The radius comes from field 4, the same field shown as altitude on the marker.
	 */
	private void addCircle(com.google.android.gms.maps.c googleMap,String[] data)
	{
		LatLng latLng = new LatLng(Float.parseFloat(data[0]),
				Float.parseFloat(data[1]));
		float radius = Float.parseFloat(data[4]);
		CircleOptions circleOptions = new CircleOptions();
		circleOptions.a(latLng);
		circleOptions.a((double) radius);
		circleOptions.b(Color.TRANSPARENT);
		circleOptions.a(Color.BLUE);
		circleOptions.a(2.0F);
		com.google.android.gms.maps.model.d cercle = googleMap.a(circleOptions);
		SharedLists.thirdList.add(cercle);
	}
	
	private void moveToLocation(com.google.android.gms.maps.c googleMap,
			String[] data,int zoom)
	{
		// The camera follows only while the sender flag is set, and keeps its bearing and tilt.
		if (Flags.senderEnabled)
		{
			float latitude = Float.parseFloat(data[0]);
			float longitude = Float.parseFloat(data[1]);
			LatLng latLng = new LatLng(latitude, longitude);
			googleMap.a(com.google.android.gms.maps.b
					.a(new com.google.android.gms.maps.model.c().a(latLng)
							.a(googleMap.b().c_3).c(googleMap.b().e)
							.b(googleMap.b().d).a()));
			zoomMap(googleMap,zoom);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String changedString = intent.getStringExtra("data_value");
		clearMarkers(googleMap);
		AF_Map.onLocationUpdate();

		// fields: lat::lon::hhmmss::name::radius::speed::zoom
		String[] data = changedString.split("::");

		float latitude = Float.parseFloat(data[0]);
		float longitude = Float.parseFloat(data[1]);
		int zzoom = Integer.parseInt(data[6]);
		// For example, "093015" becomes "09:30:15".
		String time = data[2].replaceAll("(..)(..)(..)", "$1:$2:$3");
		String name = data[3];
		// For example, "12.6" rounds to "13".
		String altitude = Integer.toString(Math.round(Float.parseFloat(data[4])));
		// Locale.US always gives a dot as the decimal separator, for example "3.0".
		String speed = String.format(Locale.US, "%.1f",
				Float.parseFloat(data[5]));
		
		addMarker(googleMap,latitude, longitude, time, name, altitude, speed);
				
		addCircle(googleMap,data);
				
		moveToLocation(googleMap,data,zzoom);
	}

}
