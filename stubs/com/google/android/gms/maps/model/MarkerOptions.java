/* Stand-in for the Google Maps library (not served by any registry): what a marker is made from. */
package com.google.android.gms.maps.model;

public class MarkerOptions {
    public LatLng position;
    public String title;
    public boolean visible = true;

    /** Position. */
    public MarkerOptions a(LatLng position) {
        this.position = position;
        return this;
    }

    /** Title. */
    public MarkerOptions a(String title) {
        this.title = title;
        return this;
    }

    /** Visibility. */
    public MarkerOptions a(boolean visible) {
        this.visible = visible;
        return this;
    }
}
