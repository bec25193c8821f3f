/*
 * Stand-in for Google Maps' GoogleMapOptions (Google's map can't be had here, see GoogleMap); the app
 * only keeps a field of this type, so it has no members.
 */
package com.google.android.gms.maps;

public final class GoogleMapOptions {
}
