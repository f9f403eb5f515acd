/* Stand-in for the Google Maps library (not served by any registry): the camera position builder. */
package com.google.android.gms.maps.model;

public class c {
    private LatLng target;
    private float tilt;
    private float bearing;
    private float zoom;

    /** Target. */
    public c a(LatLng target) {
        this.target = target;
        return this;
    }

    /** Tilt. */
    public c a(float tilt) {
        this.tilt = tilt;
        return this;
    }

    /** Bearing. */
    public c b(float bearing) {
        this.bearing = bearing;
        return this;
    }

    /** Zoom. */
    public c c(float zoom) {
        this.zoom = zoom;
        return this;
    }

    /** Builds the position. */
    public CameraPosition a() {
        return new CameraPosition(target, tilt, bearing, zoom);
    }
}
