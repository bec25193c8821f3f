/*
 * Fills a ListView with class rows, each showing the class name, a live or offline icon and a play
 * button that opens the class's stream. getView reuses the row passed in when there is one,
 * reading its ClassViewHolder from the view tag. Otherwise it inflates a new row and tags it with
 * a fresh holder. Tapping play checks the network, then tries a GStreamer player activity loaded
 * by class name, and falls back to any app that can play video.
 */
package app.bridarix.com.e4e.adapters;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.bridarix.com.e4e.models.ClassView;
import app.bridarix.com.e4e.utils.NetworkUtils;

import com.bridarix.wonderland.R;

import logging.core.AppLogger;

import java.util.List;

/*
    Adapter for the class view list item
 */

public class ClassViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared across calls: each getView overwrites cachedView and holder, so they only hold
     * meaning inside the current call.
     */
    private View cachedView;
    private List<ClassView> classViews;
    private ClassViewHolder holder;


    public ClassViewAdapter(Context context, List<ClassView> classViews) {
        this.context = context;
        this.classViews = classViews;
    }

    @Override
    public int getCount() {
        return classViews.size();
    }

    @SuppressLint("ResourceType")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        cachedView = convertView;

        if (convertView == null) {
            // The fade-in is attached only when a row is first inflated, not when a row is reused.
            Animation animationFadeIn = AnimationUtils.loadAnimation(context,
                    R.animator.fade_in);

            this.cachedView = LayoutInflater.from(context).inflate(R.layout.class_view_list_item,
                    parent, false);
            holder = new ClassViewHolder();
            holder.enabledImage = cachedView.findViewById(R.id.ivEnabled);
            holder.enabledImage.setAnimation(animationFadeIn);
            holder.nameText = cachedView.findViewById(R.id.tvClassName);
            holder.playButton = cachedView.findViewById(R.id.ibPlay);

            cachedView.setTag(holder);


        } else {
            holder = (ClassViewHolder) convertView.getTag();
        }


        final ClassView classView = classViews.get(position);

        // The enabled flag is a string. Only the exact values true and false change the icon and
        // the button, and any other value leaves whatever a reused row last showed.
        if (classView.getcEnabled().equals("true")) {
            holder.playButton.setVisibility(View.VISIBLE);
            holder.enabledImage.setImageResource(R.drawable.class_view_live);

        } else if (classView.getcEnabled().equals("false")) {
            holder.enabledImage.setImageResource(R.drawable.class_view_offline);
            holder.playButton.setVisibility(View.INVISIBLE);
        }

        holder.nameText.setText(classView.getcName());

        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than the exact string false passes this check.
                if (!classView.getcEnabled().equals("false")) { //class enabled
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    } else {
                        final ClassView selectedClassView = classViews.get(position);
                        try {
                            // The player activity is looked up by name at run time, so the adapter
                            // builds whether or not that class is packaged. If it is absent, the
                            // ClassNotFoundException leads to the fallback below.
                            Class<?> c = Class.forName("org.freedesktop.gstreamer.play.GStreamerActivity");
                            Intent playerIntent = new Intent(context, c);
                            playerIntent.setData(Uri.parse(selectedClassView.getcURLFormat()));
                            context.startActivity(playerIntent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            AppLogger.error("Couldn't open gstremaer activity , " +
                                    "error mssg: " + e.getMessage());
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(selectedClassView.getcURLFormat()), "video/*");
                                context.startActivity(Intent.createChooser(intent, "Choose app"));
                            } catch (ActivityNotFoundException ae) {
                                AppLogger.error("Couldn't open ACTION_VIEW intent, " +
                                        "error mssg: " + ae.getMessage());
                                Toast.makeText(context,
                                        context.getResources().getString(R.string.class_view_stream_error_mssg),
                                        Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                }
            }
        });
        return cachedView;
    }

    @Override
    public ClassView getItem(int position) {
        return classViews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so an id names a different class once the list
        // changes order.
        return position;
    }

     class ClassViewHolder {
        TextView nameText;
        ImageButton playButton;
        ImageView enabledImage;
    }
}
