/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (Google's map can't be had here, see GoogleMap).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
