/*
 * Shows one cafeteria-card receipt. onCreate reads an index from the launching intent, picks that
 * entry from the recharge history of the shared cafeteria card, and fills the date, receipt id,
 * subtotal, discount, total and item-count views from its receipt. The helper methods read the
 * same entry through the same position field, so that field must be set before any of them runs.
 * The product lines go to a RecyclerView through ProductReceiptAdapter.
 */
package app.bridarix.com.e4e;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.adapters.ProductReceiptAdapter;
import app.bridarix.com.e4e.models.cafeteria.CafeteriaCard;
import app.bridarix.com.e4e.models.cafeteria.CafeteriaCardSingleton;
import app.bridarix.com.e4e.models.cafeteria.Product;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReceiptDetailActivity extends AppCompatActivity
{

    Toolbar tb_receipt;
    TextView tv_receipt_date;
    RecyclerView rv_products;
    TextView tv_subtotal_value;
    TextView tv_discount_value;
    TextView tv_receipt_total_value;
    TextView tv_quantity_total;
    TextView tv_order_title;
    TextView tv_discount_title;
    private ProductReceiptAdapter adapter;
    private CafeteriaCard cafeteriaCard;
    /**
     * Index into the card's recharge history list, taken from the "position" intent extra, with -1
     * when the extra is absent.
     */
    private int position;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_detail);
        // Fills the view fields through ReceiptDetailActivity_ViewBinding, so it must follow
        // setContentView for the views to exist.
        ButterKnife.bind(this);
        position = getIntent().getIntExtra("position", -1);

        // Every later step reads the receipt from this shared card, so the card has to be
        // populated before this screen opens.
        cafeteriaCard = CafeteriaCardSingleton.getCafeteriaCard();

        if (tb_receipt != null)
        {
            setSupportActionBar(tb_receipt);
            getSupportActionBar().show();
            tb_receipt.setTitleTextColor(getResources().getColor(R.color.primaryColor));

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setDisplayShowHomeEnabled(true);

            Drawable backArrow;
            // Arabic picks a separate arrow drawable, which is then tinted with primary_dark like
            // the other arrow.
            if (Locale.getDefault().getLanguage().equals("ar"))
                backArrow = (getResources().getDrawable(R.drawable.ic_arrow_back_arabic));
            else
                backArrow = (getResources().getDrawable(R.drawable.ic_arrow_back_english));
            backArrow.setColorFilter(getResources().getColor(R.color.primary_dark), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(backArrow);

            getSupportActionBar().setTitle(getString(R.string.cafeteria_credit));

            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fafafa")));
            // Zero elevation drops the action bar shadow against the flat light background.
            getSupportActionBar().setElevation(0.0F);
        }


        // Date and time come from the receipt's creation date, formatted as day-month-year plus
        // hours and minutes.
        Date date = new Date(cafeteriaCard.getCafeteriaCardRechargeHistories().get(position).getReceipt().getCreationDate());
        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm");

        tv_receipt_date.setText(formatter.format(date));
        showQuantityTotal();

        tb_receipt.setTitle(getString(R.string.cafeteria_credit));
        // The id is appended right after the receipt_id text with no separator, so id 42 shows as
        // that text directly followed by 42.
        tv_order_title.setText(String.format("%s%d", getString(R.string.receipt_id), cafeteriaCard.getCafeteriaCardRechargeHistories().get(position).getReceipt().getId()));

        tv_subtotal_value.setText(cafeteriaCard.getCafeteriaCardRechargeHistories().get(position).getReceipt().getSubTotal() + " " + getString(R.string.egp));

        // Runs before the discount text is set; when the discount is zero both discount views are
        // gone, so the text set below is not seen.
        updateDiscountVisibility();

        // A discount of 10 shows as 10%.
        tv_discount_value.setText(cafeteriaCard.getCafeteriaCardRechargeHistories().get(position).getReceipt().getDiscount() + "%");

        tv_receipt_total_value.setText(cafeteriaCard.getCafeteriaCardRechargeHistories().get(position).getReceipt().getTotal() + " " + getString(R.string.egp));

        setupProductList();

    }

    private void updateDiscountVisibility()
    {
        if (cafeteriaCard.getCafeteriaCardRechargeHistories().get(position).getReceipt().getDiscount() == 0)
        {
            tv_discount_title.setVisibility(View.GONE);
            tv_discount_value.setVisibility(View.GONE);
        }
    }

    private void showQuantityTotal()
    {
        int total = 0;
        // the running sum is truncated to an int after every product
        for (Product product : cafeteriaCard.getCafeteriaCardRechargeHistories().get(position).getReceipt().getProducts()
                )
            total = (int) (total + product.getQuantity());

        // Quantities 2, 1 and 3 give "6 Items".
        tv_quantity_total.setText(total + " Items");
    }


    private void setupProductList()
    {
        adapter = new ProductReceiptAdapter(this);
        adapter.setProducts(cafeteriaCard.getCafeteriaCardRechargeHistories().get(position).getReceipt().getProducts());
        rv_products.setLayoutManager(new LinearLayoutManager(this));
        rv_products.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        rv_products.setHasFixedSize(false);
        rv_products.setAdapter(adapter);
    }

}
