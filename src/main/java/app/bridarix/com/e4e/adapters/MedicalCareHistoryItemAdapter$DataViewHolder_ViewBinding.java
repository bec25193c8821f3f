/*
 * Fills DataViewHolder's five view fields from a row view by id; ButterKnife.bind in the holder's
 * constructor reaches it. Utils.findRequiredViewAsType throws if an id is absent or the view has
 * another type, so the row layout must contain all five views with these types.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class MedicalCareHistoryItemAdapter$DataViewHolder_ViewBinding implements Unbinder {
    public MedicalCareHistoryItemAdapter$DataViewHolder_ViewBinding(MedicalCareHistoryItemAdapter.DataViewHolder target,
                                                                    View source) {
            // The quoted field description is used only in the error message when the lookup
            // fails.
            target.cardView = Utils.findRequiredViewAsType(source, R.id.card_item, "field 'cardView'",
                                                CardView.class);
            target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'",
                                                ImageView.class);
            target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'",
                                                TextView.class);
            target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'",
                                                TextView.class);
            target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'",
                                                TextView.class);
    }

    @Override
    public void unbind() {
    }
}
