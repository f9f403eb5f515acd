/*
 * Stand-in for the Google Maps camera update factory (not served by any registry): an update is
 * the camera position itself.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdateFactory {

    /**
     * Google Maps returns a CameraUpdate here.
     */
    public static CameraPosition newCameraPosition(CameraPosition position) {
        return position;
    }
}
