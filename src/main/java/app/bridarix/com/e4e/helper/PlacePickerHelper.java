package app.bridarix.com.e4e.helper;

import android.app.Activity;
import android.content.Intent;

import com.google.android.libraries.places.widget.AutocompleteActivity;

/**
 * Opens the place picker that gives an address with its location.
 */
public class PlacePickerHelper {

    public static Intent getPickerIntent(Activity activity) {
        // Only builds the intent; starting it and reading the result are the caller's.
        return new Intent(activity, AutocompleteActivity.class);
    }
}
