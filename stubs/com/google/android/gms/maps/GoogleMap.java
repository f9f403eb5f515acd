/*
 * Stand-in for the Google Maps library (not served by any registry): only the listener type that
 * the app implements.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public interface GoogleMap {

    interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);
    }
}
