/* Stand-in for the Google Maps library (not served by any registry): a marker on the map. */
package com.google.android.gms.maps.model;

import java.util.List;

public class e {
    private final List<e> map;
    public final MarkerOptions options;
    public boolean visible;
    public boolean infoWindowShown;
    public b icon;

    public e(List<e> map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.visible = options.visible;
    }

    /** Removes the marker from the map. */
    public void a() {
        map.remove(this);
    }

    /** Shows the info window. */
    public void b() {
        infoWindowShown = true;
    }

    /** Visibility. */
    public void a(boolean visible) {
        this.visible = visible;
    }

    /** Icon. */
    public void a(b icon) {
        this.icon = icon;
    }
}
