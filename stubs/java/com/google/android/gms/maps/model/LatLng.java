/*
 * Stand-in for Google Maps' LatLng (play-services-maps; Google's map is a renderer backed by Play services,
 * which can't be had here): a point on the earth in degrees, latitude kept within -90..90.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        // The longitude is kept as given; the real LatLng wraps it into -180..180.
        this.longitude = longitude;
    }
}
