/*
 * Stand-in for Google Maps' UiSettings (Google's map can't be had here, see GoogleMap). The plain map
 * has no toolbar (the real one links a tapped marker to the Maps app), so the setting is only kept.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    boolean mapToolbarEnabled = true;

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
