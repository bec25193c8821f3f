/*
 * Backs a ListView of channel book comments, showing each comment's text and post time. For
 * comments whose sender type is STUDENT or PARENT, it also shows the photo and name of the student
 * currently selected in AppConfig. Each getView call inflates a new row.
 */
package app.bridarix.com.e4e.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.bridarix.com.e4e.models.channelBook.ChannelBookComment;
import app.bridarix.com.e4e.state.AppConfig;

import com.bridarix.wonderland.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChannelBookCommentAdapter extends BaseAdapter {

    /**
     * Held as passed in; getCount reads its size directly.
     */
    private List<ChannelBookComment> comments;
    private Activity activity;

    public ChannelBookCommentAdapter(List<ChannelBookComment> list,
                                     Activity activity) {
        this.activity = activity;
        comments = list;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Kept so that, if a NullPointerException occurs before inflation finishes, the given
        // convertView is returned instead.
        View v = convertView;
        try {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null parent means the layout root's XML layout parameters are not applied, which
            // is what the lint suppression above covers.
            v = inflater.inflate(R.layout.daily_report_card_item_comments,
                    null);

            ImageView image = v.findViewById(R.id.img);
            TextView title = v.findViewById(R.id.title);
            TextView date = v.findViewById(R.id.date);

            // For other sender types, the image and title keep their inflated defaults. A null
            // sender type throws here, and the catch below returns the row partly filled.
            if (comments.get(position).getSenderType().equals("STUDENT") || comments.get(position).getSenderType().equals("PARENT")) {
                Picasso.get().load(AppConfig.selectedStudent.getProfileImg())
                        .placeholder(R.drawable.avatar)
                        .error(R.drawable.avatar)
                        .into(image);
                title.setText(AppConfig.selectedStudent.getName());
            }

            // The post date is read by Date as milliseconds since the epoch.
            Date d = new Date(comments.get(position).getPostDate());
            // Month comes first, and HH is a 24-hour field.
            date.setText(new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(d));

            TextView text = v.findViewById(R.id.text);
            text.setText(comments.get(position).getComment());

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return v;
    }

}
