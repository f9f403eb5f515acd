/* Stand-in for the Google Maps library (not served by any registry): a circle on the map. */
package com.google.android.gms.maps.model;

import java.util.List;

public class Circle {
    private final List<Circle> map;
    public final CircleOptions options;

    public Circle(List<Circle> map, CircleOptions options) {
        this.map = map;
        this.options = options;
    }

    /** Removes the circle from the map. */
    public void remove() {
        map.remove(this);
    }
}
