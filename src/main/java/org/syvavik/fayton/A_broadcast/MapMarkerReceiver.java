/*
 * Draws the latest fix on the map from a data_value string separated by "::". onReceive clears
 * earlier drawings when Flags.trackerEnabled is set and notifies AF_Map. It then parses the fields
 * and adds a titled marker with its info window open, plus a blue outlined circle. When
 * Flags.senderEnabled is set, it also recentres the camera and applies the zoom. Created markers,
 * options and circles are kept in the static SharedLists lists, which clearMarkers later empties.
 */
package org.syvavik.fayton.A_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

import org.syvavik.fayton.A_activity.AF_Map;
import org.syvavik.fayton.A_activity.Flags;
import org.syvavik.fayton.A_activity.SharedLists;

 class MapMarkerReceiver extends BroadcastReceiver{
	final MapMarkerRegistrar owner;
	private final GoogleMap googleMap;
	
	MapMarkerReceiver (MapMarkerRegistrar mapMarkerRegistrar, GoogleMap googleMap){
		owner=mapMarkerRegistrar;
		this.googleMap=googleMap;
		}
	
	
	/**
	 * Removes every marker and circle in SharedLists from the map and empties the lists, but only
	 * when Flags.trackerEnabled is set. Otherwise old drawings stay and new ones are added beside
	 * them.
	 */
	private void clearMarkers(GoogleMap googleMap)
	{
		if (Flags.trackerEnabled)
		{
			for (Marker marker : SharedLists.markers)
			{
				marker.remove();
			}

			for (Circle mark : SharedLists.circles)
			{
				mark.remove();
			}
			SharedLists.markers.clear();
			SharedLists.markerOptions.clear();
			SharedLists.circles.clear();
		}
	}
	
	
	/**
	 * The marker's title joins the four strings with ", ", for example "12:30:05, A, 121, 4.6".
	 * The options and the marker are both kept so they can be cleared later.
	 */
	private void addMarker(GoogleMap googleMap,float latitude,float longitude,String time, String name, String altitude, String speed)
	{
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(new LatLng(latitude, longitude));
		markerOptions.title(time + ", " + name + ", " + altitude + ", " + speed);
		SharedLists.markerOptions.add(markerOptions);
		Marker m2 = googleMap.addMarker(markerOptions);
		SharedLists.markers.add(m2);
		m2.showInfoWindow();
	}

	
	/**
	 * A negative zzoom leaves the zoom unchanged. Otherwise the camera keeps its target, tilt and
	 * bearing and only the zoom changes; for example, 15 sets zoom 15.
	 */
	private void zoomMap(GoogleMap googleMap,int zzoom)
	{
		if (zzoom > -1)
		{
			googleMap.moveCamera(CameraUpdateFactory
					.newCameraPosition(new CameraPosition.Builder().target(googleMap.getCameraPosition().target)
							.tilt(googleMap.getCameraPosition().tilt).zoom(zzoom)
							.bearing(googleMap.getCameraPosition().bearing).build()));
		}
	}
	
	
	/**
	 * Centres the circle on fields 0 and 1 and takes its radius, in metres, from field 4. The fill
	 * is transparent and only a 2-pixel blue outline shows.
	 */
	private void addCircle(GoogleMap googleMap,String[] data)
	{
		LatLng latLng = new LatLng(Float.parseFloat(data[0]),
				Float.parseFloat(data[1]));
		float radius = Float.parseFloat(data[4]);
		CircleOptions circleOptions = new CircleOptions();
		circleOptions.center(latLng);
		circleOptions.radius(radius);
		circleOptions.fillColor(Color.TRANSPARENT);
		circleOptions.strokeColor(Color.BLUE);
		circleOptions.strokeWidth(2.0F);
		Circle cercle = googleMap.addCircle(circleOptions);
		SharedLists.circles.add(cercle);
	}
	
	/**
	 * Runs only when Flags.senderEnabled is set. It first moves to the fix while keeping zoom,
	 * tilt and bearing, then zoomMap applies the requested zoom as a second move.
	 */
	private void moveToLocation(GoogleMap googleMap,
			String[] data,int zoom)
	{
		if (Flags.senderEnabled)
		{
			float latitude = Float.parseFloat(data[0]);
			float longitude = Float.parseFloat(data[1]);
			LatLng latLng = new LatLng(latitude, longitude);
			googleMap.moveCamera(CameraUpdateFactory
					.newCameraPosition(new CameraPosition.Builder().target(latLng)
							.tilt(googleMap.getCameraPosition().tilt).zoom(googleMap.getCameraPosition().zoom)
							.bearing(googleMap.getCameraPosition().bearing).build()));
			zoomMap(googleMap,zoom);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// Clearing happens before parsing. A null or malformed string throws after old drawings
		// are removed, so no new marker replaces them.
		String changedString = intent.getStringExtra("data_value");
		clearMarkers(googleMap);
		AF_Map.onLocationUpdate();

		// fields: lat::lon::hhmmss::name::radius::speed::zoom
		String[] data = changedString.split("::");

		// For "55.75::37.61::123005::A::120.6::4.56::15", the time becomes "12:30:05", the rounded
		// field 4 becomes "121", the speed becomes "4.6" and the zoom is 15. Locale.US keeps a dot
		// as the decimal separator.
		float latitude = Float.parseFloat(data[0]);
		float longitude = Float.parseFloat(data[1]);
		int zzoom = Integer.parseInt(data[6]);
		String time = data[2].replaceAll("(..)(..)(..)", "$1:$2:$3");
		String name = data[3];
		String altitude = Integer.toString(Math.round(Float.parseFloat(data[4])));
		String speed = String.format(Locale.US, "%.1f",
				Float.parseFloat(data[5]));
		
		addMarker(googleMap,latitude, longitude, time, name, altitude, speed);
				
		addCircle(googleMap,data);
				
		moveToLocation(googleMap,data,zzoom);
	}

}
