/*
 * Stand-in for Google Maps' CameraUpdate (Google's map can't be had here, see GoogleMap): where the
 * camera goes, and its new zoom.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
