/*
 * Lists cafeteria card transactions, sorted by setHistory in reverse of the model's natural order.
 * Each row's status text picks its icon, the sign and colour of its amount, and whether tapping it
 * opens ReceiptDetailActivity. Statuses containing "recharge" or "refund" show a plus amount with
 * no click action. Every other status is labelled a withdrawal with a minus amount and a receipt
 * link.
 */
package app.bridarix.com.e4e.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.ReceiptDetailActivity;
import app.bridarix.com.e4e.models.cafeteria.CafeteriaCardRechargeHistory;

import com.bridarix.wonderland.R;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CafeteriaHistoryAdapter extends RecyclerView.Adapter<CafeteriaHistoryAdapter.HistoryViewHolder> {


    /**
     * Null until setHistory is called; getItemCount reports 0 until then.
     */
    private List<CafeteriaCardRechargeHistory> rechargeHistory;

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, final int position) {

        // The creation date is read by Date as milliseconds since the epoch.
        Date date = new Date(rechargeHistory.get(position).getCreationDate());
        // hh is a 12-hour field with no AM/PM marker, so 01:15 and 13:15 both display as 01:15:00.
        // A new formatter is built on each bind, using the default locale.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yy hh:mm:ss");

        // Lowercased so that "Recharge" and "RECHARGE_DONE" both match. "recharge" is tested
        // before "refund", so a status containing both counts as a recharge.
        String status =  rechargeHistory.get(position).getStatus().toLowerCase();

        if (status.contains("recharge")) {
            holder.statusView.setText(rechargeHistory.get(position).getStatus());
            Picasso.get().load(R.drawable.ic_charge)
                    .fit()
                    .centerCrop()
                    .into(holder.iconView);
            holder.amountView.setText(String.format("+%s EGP", rechargeHistory.get(position).getAmount()));
            holder.amountView.setTextColor(Color.parseColor("#4CAF50"));
            holder.dateView.setText(dateFormat.format(date));
            // The listener is cleared because holders are reused; otherwise a row that last showed
            // a withdrawal would keep its receipt listener.
            holder.receiptCard.setOnClickListener(null);
        } else if (status.contains("refund")){
                holder.statusView.setText(rechargeHistory.get(position).getStatus());
                Picasso.get().load(R.drawable.ic_refund)
                        .fit()
                        .centerCrop()
                        .into(holder.iconView);
                holder.amountView.setText(String.format("+%s EGP", rechargeHistory.get(position).getAmount()));
                holder.amountView.setTextColor(Color.parseColor("#18A0FB"));
                holder.dateView.setText(dateFormat.format(date));
                holder.receiptCard.setOnClickListener(null);
        } else { // Any other status is displayed as a withdrawal.
            // The server's status text is replaced by a fixed label for every withdrawal.
            holder.statusView.setText("Withdrawal");

            Picasso.get().load(R.drawable.ic_withdrawal)
                    .fit()
                    .centerCrop()
                    .into(holder.iconView);
            holder.amountView.setText(String.format("-%s EGP", rechargeHistory.get(position).getAmount()));
            holder.amountView.setTextColor(Color.parseColor("#FC573B"));
            holder.dateView.setText(dateFormat.format(date));
            // The captured position is the index in the sorted list and is sent as the "position"
            // extra.
            holder.receiptCard.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), ReceiptDetailActivity.class);
                intent.putExtra("position", position);
                v.getContext().startActivity(intent);
            });

        }
    }

    @Override
    public int getItemCount() {
        return (rechargeHistory == null) ? 0 : rechargeHistory.size();
    }

    @Override
    public CafeteriaHistoryAdapter.HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.cafeteria_card_history_item, parent, false);
        return new HistoryViewHolder(view);
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView statusView;
        TextView dateView;
        TextView amountView;
        ImageView iconView;
        CardView receiptCard;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            statusView = itemView.findViewById(R.id.tv_cafeteria_card_history_status);
            dateView = itemView.findViewById(R.id.tv_cafeteria_card_history_date);
            amountView = itemView.findViewById(R.id.tv_operation_amount);
            iconView = itemView.findViewById(R.id.iv_history_type);
            receiptCard = itemView.findViewById(R.id.cv_receipt);
        }
    }

    public void setHistory(List<CafeteriaCardRechargeHistory> rechargeArrayList) {
        // Sorts the caller's list in place and keeps that same list, so the caller sees the new
        // order. No notify call is made here.
        Collections.sort(rechargeArrayList, Collections.reverseOrder());
        this.rechargeHistory = rechargeArrayList;
    }
}
