/*
 * Stand-in for Google Maps' Marker (Google's map can't be had here, see GoogleMap): a marker on the
 * map, drawn by its own view (a labelled dot), which remove() takes off the map.
 */
package com.google.android.gms.maps.model;

import android.view.View;
import android.view.ViewGroup;

public final class Marker {
    private final MarkerOptions options;
    private final View view;

    /** The stand-in's own: GoogleMap.addMarker makes the marker with the view that draws it. */
    public Marker(MarkerOptions options, View view) {
        this.options = options;
        this.view = view;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void remove() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
