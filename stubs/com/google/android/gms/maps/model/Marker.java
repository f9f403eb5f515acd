/* Stand-in for the Google Maps library (not served by any registry): a marker on the map. */
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> map;
    public final MarkerOptions options;
    public boolean visible;
    public boolean infoWindowShown;
    public BitmapDescriptor icon;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.visible = options.visible;
    }

    /** Removes the marker from the map. */
    public void remove() {
        map.remove(this);
    }

    /**
     * Only sets a flag, where Google Maps shows the window.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
