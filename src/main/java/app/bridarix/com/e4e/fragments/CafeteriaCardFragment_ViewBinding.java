/*
 * Binds the cafeteria card screen's widgets to CafeteriaCardFragment. The constructor looks up
 * eighteen views in an inflated layout and stores each one in a field of the fragment, and unbind
 * does nothing. The lookups run once, in constructor order, so every field is set before the
 * fragment uses any of them.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class CafeteriaCardFragment_ViewBinding implements Unbinder {
    /**
     * Each findRequiredViewAsType call searches the view hierarchy for the id and casts the result
     * to the given class. A missing id or a wrong widget type throws, and the quoted field
     * description goes into the message. The layout must therefore contain all eighteen ids, each
     * with a matching widget type.
     */
    public CafeteriaCardFragment_ViewBinding(CafeteriaCardFragment cafeteriaCardFragment, View view) {
        cafeteriaCardFragment.tv_amount = Utils.findRequiredViewAsType(view, R.id.tv_amount, "field 'tv_amount'", TextView.class);
        cafeteriaCardFragment.cv_credit_statement = Utils.findRequiredViewAsType(view, R.id.cv_credit_statement, "field 'cv_credit_statement'", CardView.class);
        cafeteriaCardFragment.pb_cafeteria = Utils.findRequiredViewAsType(view, R.id.pb_cafeteria, "field 'pb_cafeteria'", ProgressBar.class);
        cafeteriaCardFragment.rv_recharge_history = Utils.findRequiredViewAsType(view, R.id.rv_recharge_history, "field 'rv_recharge_history'", RecyclerView.class);
        cafeteriaCardFragment.cv_recharge_history = Utils.findRequiredViewAsType(view, R.id.cv_recharge_history, "field 'cv_recharge_history'", CardView.class);
        cafeteriaCardFragment.tv_view_history = Utils.findRequiredViewAsType(view, R.id.tv_view_history, "field 'tv_view_history'", TextView.class);
        cafeteriaCardFragment.iv_cafeteria_card_barcode = Utils.findRequiredViewAsType(view, R.id.iv_cafeteria_card_barcode, "field 'iv_cafeteria_card_barcode'", ImageView.class);
        cafeteriaCardFragment.tv_barcode = Utils.findRequiredViewAsType(view, R.id.tv_barcode, "field 'tv_barcode'", TextView.class);
        // The layout id here is no_cafeteria_Card while the field is tv_no_cafeteria_Card, so
        // renaming either side must keep this pairing.
        cafeteriaCardFragment.tv_no_cafeteria_Card = Utils.findRequiredViewAsType(view, R.id.no_cafeteria_Card, "field 'tv_no_cafeteria_Card'", TextView.class);
        cafeteriaCardFragment.iv_credit_card = Utils.findRequiredViewAsType(view, R.id.iv_credit_card, "field 'iv_credit_card'", ImageView.class);
        cafeteriaCardFragment.btn_refresh = Utils.findRequiredViewAsType(view, R.id.btn_refresh, "field 'btn_refresh'", Button.class);
        cafeteriaCardFragment.tv_no_history = Utils.findRequiredViewAsType(view, R.id.tv_no_history, "field 'tv_no_history'", TextView.class);
        cafeteriaCardFragment.iv_no_history_card = Utils.findRequiredViewAsType(view, R.id.iv_no_history_card, "field 'iv_no_history_card'", ImageView.class);
        cafeteriaCardFragment.tv_discount_title = Utils.findRequiredViewAsType(view, R.id.tv_discount_title, "field 'tv_discount_title'", TextView.class);
        cafeteriaCardFragment.tv_discount_amount = Utils.findRequiredViewAsType(view, R.id.tv_discount_amount, "field 'tv_discount_amount'", TextView.class);
        cafeteriaCardFragment.fl_percentage = Utils.findRequiredViewAsType(view, R.id.fl_percentage, "field 'fl_percentage'", FrameLayout.class);
        cafeteriaCardFragment.iv_credit_card_background = Utils.findRequiredViewAsType(view, R.id.iv_credit_card_background, "field 'iv_credit_card_background'", ImageView.class);
        cafeteriaCardFragment.pb_history = Utils.findRequiredViewAsType(view, R.id.pb_history, "field 'pb_history'", ProgressBar.class);
    }

    /**
     * Leaves every bound field set and clears no references, so the fragment keeps its views after
     * unbinding.
     */
    @Override
    public void unbind() {
    }
}
