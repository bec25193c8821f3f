/*
 * Supplies the body of Google Maps marker info windows: a layout with the marker title and an edit
 * button that shows only for the home marker.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bridarix.wonderland.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private Activity activity;

    public CustomInfoWindowAdapter(Activity activity) {
        this.activity=activity;
    }


    /**
     * Returning null here makes the map call getInfoContents instead, which supplies the whole content of the
     * info window.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View infoview = activity.getLayoutInflater().inflate(R.layout.custominfowindow, null );
        TextView title = infoview.findViewById(R.id.title);
        ImageButton button = infoview.findViewById(R.id.btn_edit);
        title.setText(marker.getTitle());

        // The home marker is recognised by comparing its title to the localized home string, so
        // any marker with that exact title also gets the button. GONE removes the button's space
        // for other markers.
        if(marker.getTitle().equals(activity.getString(R.string.home)))
        button.setVisibility(View.VISIBLE);
        else
            button.setVisibility(View.GONE);
         return infoview ;
    }
}
