/*
 * Feeds chat messages to a ListView. getView reuses or inflates an item_message row, aligns the
 * row and colours the bubble by whether the message is the user's own, and shows either the text
 * or, for media, the file name with any status. The time line comes from time, which formats a
 * millisecond timestamp and passes other text through. The adapter keeps the caller's list, so
 * later changes to it appear after notifyDataSetChanged.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarix.wonderland.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import app.bridarix.com.e4e.models.Message;

/**
 * The chat's rows: the student's own messages on the right, the school's on the left, each with its time; an attachment
 * shows its file name and upload status.
 */
public class MessageAdapter extends BaseAdapter {
    private final List<Message> messages;
    private final Activity activity;

    public MessageAdapter(List<Message> messages, Activity activity) {
        this.messages = messages;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id changes whenever a message is inserted before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its earlier gravity, background and texts, so each of them is set
        // again below.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_message, parent, false);
        Message message = getItem(position);
        LinearLayout bubble = row.findViewById(R.id.message_bubble);
        TextView text = row.findViewById(R.id.message_text);
        TextView time = row.findViewById(R.id.message_time);
        ((LinearLayout) row).setGravity(message.isSelf() ? Gravity.END : Gravity.START);
        bubble.setBackgroundResource(message.isSelf() ? R.drawable.chat_bubble_self : R.drawable.chat_bubble_school);
        if (message.getMedia() != null) {
            // For example, a file report.pdf with status Uploading shows "report.pdf (Uploading)";
            // with a null status it shows only the file name.
            text.setText(message.getFileName() + (message.getStatus() != null ? " (" + message.getStatus() + ")" : ""));
        } else {
            text.setText(message.getMessage());
        }
        time.setText(time(message.getDateTimeSent()));
        return row;
    }

    /** A time in milliseconds as date and time; other text as it is. */
    private String time(String sent) {
        // Only all-digit strings count as milliseconds, e.g. "90000". Text with other characters
        // is shown as sent, and null shows as empty. A digit run beyond the long range makes
        // Long.parseLong throw NumberFormatException.
        if (sent == null || !sent.matches("\\d+")) {
            return sent == null ? "" : sent;
        }
        // Uses the default locale's short date and time style and the default time zone.
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(Long.parseLong(sent)));
    }
}
