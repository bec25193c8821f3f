package app.bridarix.com.e4e.NewAboutUs;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.FullScreenViewActivity;

import com.bridarix.wonderland.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows gallery images as grid cells; a tap opens the image full screen.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private Context context;
    private List<GalleryImage> images;

    public GalleryAdapter(Context context, List<GalleryImage> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GalleryImage image = images.get(position);
        Picasso.get().load(image.getUrl()).placeholder(R.drawable.loading_page).into(holder.item);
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

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item;

        ViewHolder(View itemView) {
            super(itemView);
            item = (ImageView) itemView.findViewById(R.id.gallery_item);
        }
    }
}
