/*
 * Receives map camera changes on behalf of the AF_Map instance passed in through the constructor
 * and kept in a final field.
 */
package org.syvavik.fayton.A_activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

class MapCameraListener implements GoogleMap.OnCameraChangeListener {

    final
    AF_Map map;

    MapCameraListener(AF_Map map) {
        this.map = map;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Camera changes need no handling here
    }
}
