/*
 * Shows string items in the platform's select-dialog row, with a drawable to the left of each
 * text. Icons pair with items by index, so icons.get throws for any position past the end of the
 * icon list.
 */
package app.bridarix.com.e4e.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.bridarix.com.e4e.helper.App;

import java.util.List;

public class IconArrayAdapter extends ArrayAdapter<String> {

    private List<Drawable> icons;
    /**
     * Transparent drawable used for the top, right and bottom slots. It is loaded once per adapter
     * from the application context.
     */
    Drawable blankIcon = App.getAppContext().getResources().getDrawable(android.R.color.transparent);

    public IconArrayAdapter(Context context, List<String> items, List<Drawable> icons) {
        super(context, android.R.layout.select_dialog_item,items);
        this.icons = icons;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass reuses convertView and sets text1 to the item's string.
        View view = super.getView(position, convertView, parent);
        TextView textView = view.findViewById(android.R.id.text1);
        Drawable icon = icons.get(position);
        textView.setCompoundDrawablesWithIntrinsicBounds(icon,blankIcon,blankIcon,blankIcon);

        int padding_in_dp = 12;
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Converts 12 dp to pixels: a density of 2.0 gives 24 px, and 1.5 gives 18 px, with the
        // cast truncating any fraction.
        int padding_in_px = (int) (padding_in_dp * scale);
        textView.setCompoundDrawablePadding(padding_in_px);

        return view;
    }

}
