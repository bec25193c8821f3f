/*
 * Shows images from string paths in a RecyclerView and lets the user pick one. Tapping an image
 * finishes the hosting activity with the picked position as its result. Each bound view carries
 * its holder as a tag, so one shared click listener serves every row.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.utils.StringUtils;

import com.bridarix.wonderland.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageViewHolder> {

    private ArrayList<String> imagePaths;
    private Activity activity;

    public ImagePickerAdapter(ArrayList<String> imagePaths, Activity activity) {
        this.imagePaths = imagePaths;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The holder goes on the view's tag so that the shared listener below can read its current
        // position.
        holder.imageView.setTag(holder);
        holder.imageView.setOnClickListener(clickListener);
        // A blank path starts no load, so the view keeps whatever it showed before.
        if (!StringUtils.isBlank(imagePaths.get(position))) {
            RequestCreator requestCreator = Picasso.get().load(imagePaths.get(position)); //load image

            // Prevent image from caching
            requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);

            requestCreator.placeholder(R.drawable.loading_page);
            requestCreator.error(R.drawable.loading_page);
            requestCreator.into(holder.imageView);
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_text_view, parent, false);
        return new ImageViewHolder(root);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the holder's current place in the data, or
            // RecyclerView.NO_POSITION (-1) while updates are pending.
            int position = ((ImageViewHolder) v.getTag()).getAdapterPosition();
            // The result reuses the intent that started this activity, with POSITION added, and
            // RESULT_OK tells the caller that a choice was made.
            Intent intent = activity.getIntent();
            intent.putExtra("POSITION", position);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    };
}
