/* Stand-in for the Google Maps library (not served by any registry): a marker icon. */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
}
