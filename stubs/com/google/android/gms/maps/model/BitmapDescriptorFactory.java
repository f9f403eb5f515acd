/* Stand-in for the Google Maps library (not served by any registry): where marker icons come from. */
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    /**
     * Google Maps throws here until the maps library is initialized; this stub never throws.
     */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor();
    }
}
