/* Stand-in for the Google Maps library (not served by any registry): what a circle is made from. */
package com.google.android.gms.maps.model;

public class CircleOptions {
    public LatLng center;
    public double radius;
    public int fillColor;
    public int strokeColor;
    public float strokeWidth;

    /** Centre. */
    public CircleOptions a(LatLng center) {
        this.center = center;
        return this;
    }

    /** Radius in metres. */
    public CircleOptions a(double radius) {
        this.radius = radius;
        return this;
    }

    /** Fill colour. */
    public CircleOptions b(int color) {
        this.fillColor = color;
        return this;
    }

    /** Stroke colour. */
    public CircleOptions a(int color) {
        this.strokeColor = color;
        return this;
    }

    /** Stroke width. */
    public CircleOptions a(float width) {
        this.strokeWidth = width;
        return this;
    }
}
