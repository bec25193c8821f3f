/*
 * Stand-in for Google Maps' OnMapReadyCallback (Google's map can't be had here, see GoogleMap).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
