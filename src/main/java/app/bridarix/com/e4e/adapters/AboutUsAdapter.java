/*
 * Shows a list of AboutUs entries in a RecyclerView, each row holding a plain title and a
 * justified body. A new row fades in over 500 ms when its holder is created. Every bind then fades
 * the title in over 1000 ms and the body over 1500 ms, so the body finishes last. The body's
 * alignment is chosen per item from the first character of its text, using isRtl.
 */
package app.bridarix.com.e4e.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.NewAboutUs.AboutUs;
import app.bridarix.com.e4e.view.JustifiedTextView;

import com.bridarix.wonderland.R;

import java.util.List;

public class AboutUsAdapter extends RecyclerView.Adapter<AboutUsAdapter.AboutUsViewHolder> {

    /**
     * Kept as passed in, not copied, and getItemCount reads its size directly, so a null list
     * fails there.
     */
    private List<AboutUs> items;


    /**
     * The context argument is accepted but neither stored nor used.
     */
    public AboutUsAdapter( Context context, List<AboutUs> list) {

        items = list;
    }

    @Override
    public void onBindViewHolder(AboutUsAdapter.AboutUsViewHolder holder, int position) {


        AboutUs item = items.get(position);
        // Alignment is set on every bind because holders are reused: a recycled holder that last
        // showed right-aligned text must be reset to LEFT for a left-to-right item.
        holder.bodyView.setAlignment(isRtl(item.getBody()) ? Paint.Align.RIGHT : Paint.Align.LEFT);
        holder.titleView.setText(item.getTitle());
        holder.bodyView.setText(item.getBody());
        // These animations restart on every bind, including when a row scrolls back into view.
        fadeIn(holder.titleView, 1000);
        fadeIn(holder.bodyView, 1500);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public AboutUsAdapter.AboutUsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.about_us_recyclerview_layout, parent, false);
        // This fade covers the whole row and runs once per holder, not on rebinds.
        fadeIn(view, 500);
        return new AboutUsViewHolder(view);

    }

    private void fadeIn(View v, long dur) {

        final AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(dur);
        v.startAnimation(anim);
    }

    /**
     * Only the first character decides: "Hello שלום" gives false, "שלום Hello" gives true, and
     * null or "" give false.
     */
    public static boolean isRtl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        char ch = text.charAt(0);

        // First character in the Hebrew or Arabic block
        if (ch >= 0x590 && ch <= 0x6ff)
            return true;

        return false;
    }

    public static class AboutUsViewHolder extends RecyclerView.ViewHolder {
        public JustifiedTextView bodyView;
        public TextView titleView;


        public AboutUsViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            bodyView = itemView.findViewById(R.id.body);
            // Spacing is set once here because the holder, and so this view, is reused across
            // binds.
            bodyView.setLineSpacing(10);
        }
    }
}
