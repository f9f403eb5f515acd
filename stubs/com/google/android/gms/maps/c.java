/*
 * Stand-in for the Google Maps map (not served by any registry): a plain view that keeps the
 * markers, circles and camera it is given and drops them when told. It draws nothing but its
 * background.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.d;
import com.google.android.gms.maps.model.e;

import java.util.ArrayList;
import java.util.List;

public class c extends View {
    public final List<e> markers = new ArrayList<e>();
    public final List<d> circles = new ArrayList<d>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 2);
    private GoogleMap.OnCameraChangeListener cameraListener;

    public c(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(200, 225, 190));
    }

    /** Adds a marker. */
    public e a(MarkerOptions options) {
        e marker = new e(markers, options);
        markers.add(marker);
        return marker;
    }

    /** Adds a circle. */
    public d a(CircleOptions options) {
        d circle = new d(circles, options);
        circles.add(circle);
        return circle;
    }

    /** Moves the camera. */
    public void a(CameraPosition position) {
        camera = position;
        if (cameraListener != null) {
            cameraListener.onCameraChange(position);
        }
    }

    /** The camera position. */
    public CameraPosition b() {
        return camera;
    }

    public void a(GoogleMap.OnCameraChangeListener listener) {
        cameraListener = listener;
    }
}
