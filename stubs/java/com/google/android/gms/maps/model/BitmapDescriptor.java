/*
 * Stand-in for Google Maps' BitmapDescriptor (Google's map can't be had here, see GoogleMap): the
 * picture a marker is drawn with, from the app's resources.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The picture (the stand-in's own: the real one is read by the map's renderer). */
    public Drawable load(Context context) {
        return context.getDrawable(resourceId);
    }
}
