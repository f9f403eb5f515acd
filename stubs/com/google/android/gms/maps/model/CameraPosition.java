/*
 * Stand-in for the Google Maps library (not served by any registry): target b, tilt c_3,
 * bearing d and zoom e, under the names the app reads.
 */
package com.google.android.gms.maps.model;

public class CameraPosition {
    public final LatLng b;
    public final float c_3;
    public final float d;
    public final float e;

    public CameraPosition(LatLng target, float tilt, float bearing, float zoom) {
        this.b = target;
        this.c_3 = tilt;
        this.d = bearing;
        this.e = zoom;
    }
}
