/*
 * Finds each view the receipt screen needs in the given root view and stores it, cast to its
 * expected type, in the matching field of ReceiptDetailActivity. ButterKnife.bind on that activity
 * runs this constructor, so a layout without one of these ids fails right there rather than later
 * with a null field.
 */
package app.bridarix.com.e4e;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class ReceiptDetailActivity_ViewBinding implements Unbinder
{
    public ReceiptDetailActivity_ViewBinding(ReceiptDetailActivity target,
                                             View source)
    {
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted field name goes into that error message.
        target.tb_receipt = Utils.findRequiredViewAsType(source,
                R.id.tb_receipt,
                "field 'tb_receipt'",
                Toolbar.class);
        target.tv_receipt_date = Utils.findRequiredViewAsType(source,
                R.id.tv_receipt_date,
                "field 'tv_receipt_date'",
                TextView.class);
        // The list must be a RecyclerView, since the activity sets its layout manager and adapter.
        target.rv_products = Utils.findRequiredViewAsType(source,
                R.id.rv_products,
                "field 'rv_products'",
                RecyclerView.class);
        target.tv_subtotal_value = Utils.findRequiredViewAsType(source,
                R.id.tv_subtotal_value,
                "field 'tv_subtotal_value'",
                TextView.class);
        target.tv_discount_value = Utils.findRequiredViewAsType(source,
                R.id.tv_discount_value,
                "field 'tv_discount_value'",
                TextView.class);
        target.tv_receipt_total_value = Utils.findRequiredViewAsType(source,
                R.id.tv_receipt_total_value,
                "field 'tv_receipt_total_value'",
                TextView.class);
        target.tv_quantity_total = Utils.findRequiredViewAsType(source,
                R.id.tv_quantity_total,
                "field 'tv_quantity_total'",
                TextView.class);
        target.tv_order_title = Utils.findRequiredViewAsType(source,
                R.id.tv_order_title,
                "field 'tv_order_title'",
                TextView.class);
        target.tv_discount_title = Utils.findRequiredViewAsType(source,
                R.id.tv_discount_title,
                "field 'tv_discount_title'",
                TextView.class);
    }

    /**
     * Nothing is released here; the fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
