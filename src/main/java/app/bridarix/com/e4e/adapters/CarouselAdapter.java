/*
 * Binds gallery images to grid cells, and each cell loads its URL through Picasso with a loading
 * placeholder. A tap starts FullScreenViewActivity with the GalleryImage parcelled in the
 * "imageRes" extra, and that activity reads the URL back from it. The list and context are held as
 * given, and getItemCount reads the list's current size.
 */
package app.bridarix.com.e4e.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.FullScreenViewActivity;
import app.bridarix.com.e4e.NewAboutUs.GalleryImage;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows gallery images as grid cells; a tap opens the image full screen.
 */
public class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.DataViewHolder> {
    private Context context;
    private List<GalleryImage> images;

    public CarouselAdapter(Context context, List<GalleryImage> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        final GalleryImage image = images.get(position);
        // Picasso cancels an earlier request into the same recycled ImageView, so a reused cell
        // does not flash the image it showed before.
        Picasso.get().load(image.getUrl()).placeholder(R.drawable.loading_page).into(holder.item);
        // The listener is replaced on every bind, so a recycled cell opens its current image,
        // which is captured in the final local.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FullScreenViewActivity.class);
                intent.putExtra("imageRes", image);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class DataViewHolder extends RecyclerView.ViewHolder {
        ImageView item;

        DataViewHolder(View itemView) {
            super(itemView);
            // Fills the item view field from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
