/*
 * Lists the products of a cafeteria receipt, one row each with name, quantity and price. The list
 * arrives through setProducts after construction, and the stored context only supplies the
 * currency string.
 */
package app.bridarix.com.e4e.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.models.cafeteria.Product;

import com.bridarix.wonderland.R;

import java.util.ArrayList;
import java.util.List;

public class ProductReceiptAdapter extends RecyclerView.Adapter<ProductReceiptAdapter.ProductViewHolder> {

    /**
     * Starts empty so the adapter can be attached before any data arrives.
     */
    private List<Product> products = new ArrayList<>();
    private Context context;

    public ProductReceiptAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        holder.nameText.setText(products.get(position).getProduct().getName());
        // For example, quantity 3 shows "3x " and price 25 shows "25 " followed by the egp string.
        holder.countText.setText(products.get(position).getQuantity() + "x ");
        holder.priceText.setText(products.get(position).getPrice() + " " + context.getResources().getString(R.string.egp));

    }

    @Override
    public int getItemCount() {
        // A null list passed to setProducts counts as empty.
        return products == null ? 0 : products.size();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_list_receipt_item, parent, false);
        return new ProductViewHolder(v);
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, countText, priceText;

        public ProductViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_product_name);
            countText = itemView.findViewById(R.id.tv_product_count);
            priceText = itemView.findViewById(R.id.tv_product_price);
        }
    }

    /**
     * Replaces the list reference without calling any notify method.
     */
    public void setProducts(List<Product> products) {
        this.products = products;
    }
}
