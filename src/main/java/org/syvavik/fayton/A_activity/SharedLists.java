/*
 * Holds static lists of marker options, markers and circles that start empty and last for the
 * whole process, shared by every class that uses them. They have no synchronisation, so use from
 * several threads needs outside coordination.
 */
package org.syvavik.fayton.A_activity;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class SharedLists {
    public static ArrayList<MarkerOptions> markerOptions = new ArrayList<MarkerOptions>();
    public static ArrayList<Marker> markers = new ArrayList<Marker>();
    public static ArrayList<Circle> circles = new ArrayList<Circle>();
}
