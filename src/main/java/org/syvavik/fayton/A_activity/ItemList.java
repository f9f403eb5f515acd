/*
 * Wraps a mutable list of map markers that starts empty for each instance.
 */
package org.syvavik.fayton.A_activity;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

public class ItemList {
    public ArrayList<Marker> markers = new ArrayList<Marker>();
}
