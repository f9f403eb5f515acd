package org.syvavik.fayton.mapdata;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * The markers of the last load, which the map redraws.
 */
public class MarkerStore {
    /**
     * volatile so a list assigned on one thread is seen whole by the thread that redraws the map.
     */
    public static volatile ArrayList<MarkerOptions> markers = new ArrayList<MarkerOptions>();
}
