/*
 * Sets up the activity's toolbar, found by R.id.toolbar, with a title and installs it as the
 * support action bar; the activity's layout must contain that view.
 */
package app.bridarix.com.e4e.utils;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bridarix.wonderland.R;

public class ToolbarHelper {
    public static void setToolbarTitle(AppCompatActivity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        activity.setSupportActionBar(toolbar);
    }

    public static void setToolbarStyle(AppCompatActivity activity, String title, int backgroundColor, int textColor) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(textColor);
        toolbar.setBackgroundColor(backgroundColor);
        activity.setSupportActionBar(toolbar);
    }

    /**
     * getSupportActionBar returns this toolbar only after setSupportActionBar has run, so the
     * up-button calls must come after it.
     */
    public static void setToolbarWithBackArrow(AppCompatActivity activity, String title, boolean showBackArrow) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showBackArrow);
        // Arabic and English each get their own back-arrow drawable; any other language keeps the
        // default indicator.
        if ((LocaleUtils.getLanguage(activity)).equals("ar"))
            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_arabic);

        else if ((LocaleUtils.getLanguage(activity)).equals("en"))
            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_english);
    }

    public static void setToolbarTitleAndIcon(AppCompatActivity activity, String titleText, Drawable icon) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(titleText);
        activity.setSupportActionBar(toolbar);
    }
}
