/*
 * Binds the carousel row holder's single image field by finding the required gallery_item view in
 * the inflated layout and casting it to ImageView; unbind does nothing.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class CarouselAdapter$DataViewHolder_ViewBinding implements Unbinder {
    public CarouselAdapter$DataViewHolder_ViewBinding(CarouselAdapter.DataViewHolder target, View source) {
        target.item = Utils.findRequiredViewAsType(source, R.id.gallery_item, "field 'item'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
