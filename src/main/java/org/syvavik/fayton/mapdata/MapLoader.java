package org.syvavik.fayton.mapdata;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.syvavik.fayton.gpstracker.Prefs;
import org.syvavik.fayton.storage.coords.CoordStore;

public class MapLoader {
    private final Context context;

    public MapLoader(Context context) {
        this.context = context;
    }

    /**
     * Turns the stored coordinates into the markers of MarkerStore, or into none while
     * "map_autoload_saved_markers" is off. The list is replaced whole, so a redraw never sees it
     * half built.
     */
    public void fetchCoordinates() {
        ArrayList<MarkerOptions> markers = new ArrayList<MarkerOptions>();
        if ((Boolean) Prefs.getValue("map_autoload_saved_markers")) {
            // Each coord is {latitude, longitude}, in the order CoordStore saved them.
            for (double[] coord : CoordStore.loadCoords(context)) {
                MarkerOptions marker = new MarkerOptions();
                marker.position(new LatLng(coord[0], coord[1]));
                // The title is the raw pair, such as "55.75, 37.62".
                marker.title(coord[0] + ", " + coord[1]);
                markers.add(marker);
            }
        }
        MarkerStore.markers = markers;
    }
}
