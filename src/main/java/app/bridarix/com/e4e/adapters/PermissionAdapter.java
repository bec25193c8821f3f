/*
 * Shows a list of permission notes as cards and lets the current user accept or decline each one.
 * onBindViewHolder fills a card from the Permission at its position and colours the buttons from
 * the stored status. The accept and reject listeners check the start date and reply deadline, then
 * open a confirm dialog whose OK button hands off to StatusClickListener; that class sends the
 * PUT, and StatusCallback repaints the card through setAcceptedState or setRejectedState. The
 * permissions list, activity and parentMode are package-visible because those two classes read
 * them directly.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.dialogs.SimpleTextDialog;
import app.bridarix.com.e4e.models.permission.Permission;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.DateFormatter;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.StringUtils;
import app.bridarix.com.e4e.view.ExpandableTextView;

import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.ButtonFlat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {

    Activity activity;
    /**
     * Highest position that has played the entry animation; starting at -1 lets position 0 animate
     * on its first bind.
     */
    private int lastAnimatedPosition = -1;
    List<Permission> permissions;
    /**
     * Set once in the constructor. It picks whether the parent or the student status field is
     * shown, and the two helper classes read it to choose which field to update and which id and
     * type to send.
     */
    Boolean parentMode;
    /**
     * Shared by the description text and its layout. onBindViewHolder stores each holder as the
     * view's tag, so the listener finds the row from the clicked view. The flag is flipped on both
     * the view and the Permission, because the next bind restores collapsed from
     * getDescriptionExtended and would otherwise undo the toggle.
     */
    View.OnClickListener expandListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PermissionViewHolder holder = (PermissionViewHolder) v.getTag();
            int position = holder.getPosition();
            ExpandableTextView item = holder.description;
            item.collapsed = !item.collapsed;
            item.refreshText();
            permissions.get(position).setDescriptionExtended(!permissions.get(position).getDescriptionExtended());
        }
    };

    /**
     * Opens the confirm dialog with status 2 only while the start date is still ahead and the
     * reply deadline is either absent or also ahead. A null start date counts as already reached.
     */
    View.OnClickListener acceptListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PermissionViewHolder holder = (PermissionViewHolder) v.getTag();
            int position = holder.getPosition();
            // Dates are compared in milliseconds against System.currentTimeMillis(). For example,
            // a start date one hour ahead leaves a difference of 3,600,000 and passes, while one a
            // second ago gives a negative difference and shows the start-date dialog.
            if (permissions.get(position).getStartDate() != null && permissions.get(position).getStartDate() - System.currentTimeMillis() > 0) {
                // A deadline of 0 or one already past falls through to the last branch and shows
                // the deadline-reached dialog, while a null deadline means no cut-off and takes
                // the second branch.
                if (permissions.get(position).getLastReservationDate() != null && !permissions.get(position).getLastReservationDate().equals(0) &&
                        permissions.get(position).getLastReservationDate() - System.currentTimeMillis() > 0) {
                    showConfirmDialog(AppConfig.selectedStudent.getId(), holder, position, 2, holder.titleText.getText().toString());
                } else if (permissions.get(position).getLastReservationDate() == null) {
                    showConfirmDialog(AppConfig.selectedStudent.getId(), holder, position, 2, holder.titleText.getText().toString());
                }  else {
                    final SimpleTextDialog dialog = new SimpleTextDialog(activity, activity.getResources().getString(R.string.permission_note_deadline_reached_title),
                            activity.getResources().getString(R.string.permission_note_deadline_reached_body));
                    dialog.show();
                }
            } else {
                final SimpleTextDialog dialog = new SimpleTextDialog(activity, activity.getResources().getString(R.string.permission_note_startdate_reached_title),
                        activity.getResources().getString(R.string.permission_note_startdate_reached_body));
                dialog.show();
            }

        }
    };
    /**
     * Runs the same date checks as acceptListener, but asks to confirm status 3.
     */
    View.OnClickListener rejectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PermissionViewHolder holder = (PermissionViewHolder) v.getTag();
            int position = holder.getPosition();

            if (permissions.get(position).getStartDate() != null && permissions.get(position).getStartDate() - System.currentTimeMillis() > 0) {
                if (permissions.get(position).getLastReservationDate() != null && !permissions.get(position).getLastReservationDate().equals(0) &&
                        permissions.get(position).getLastReservationDate() - System.currentTimeMillis() > 0) {
                    showConfirmDialog(AppConfig.selectedStudent.getId(), holder, position, 3, holder.titleText.getText().toString());
                } else if (permissions.get(position).getLastReservationDate() == null) {
                    showConfirmDialog(AppConfig.selectedStudent.getId(), holder, position, 3, holder.titleText.getText().toString());
                } else {
                    final SimpleTextDialog dialog = new SimpleTextDialog(activity, activity.getResources().getString(R.string.permission_note_deadline_reached_title),
                            activity.getResources().getString(R.string.permission_note_deadline_reached_body));
                    dialog.show();
                }
            } else {
                final SimpleTextDialog dialog = new SimpleTextDialog(activity, activity.getResources().getString(R.string.permission_note_startdate_reached_title),
                        activity.getResources().getString(R.string.permission_note_startdate_reached_body));
                dialog.show();
            }
        }
    };

    @Override
    public int getItemCount() {
        return permissions.size();
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int position) {

        // A blank title leaves the previous text in place, so a recycled holder can show another
        // item's title.
        if (!StringUtils.isBlank(permissions.get(position).getTitle())) {
            holder.titleText.setText(permissions.get(position).getTitle());
        }
        holder.posterImage.setVisibility(View.VISIBLE);

        // Picasso uses the loading image as both placeholder and error image. With no attachment
        // the loading image itself is loaded, which also replaces a poster left over from the
        // previous item.
        if (!StringUtils.isBlank(permissions.get(position).getAttachment())) {
            RequestCreator pic_request = Picasso.get().load(permissions.get(position).getAttachment());
            pic_request.placeholder(R.drawable.loading_page);
            pic_request.error(R.drawable.loading_page);
            pic_request.into(holder.posterImage);
        } else {
            Picasso.get().load(R.drawable.loading_page).into(holder.posterImage);
        }

        // A missing date, or one that formats to blank, clears the text so no stale date shows.
        if (permissions.get(position).getStartDate() != null && !StringUtils.isBlank(DateFormatter.format(permissions.get(position).getStartDate()))) {
            holder.dateText.setText(DateFormatter.format(permissions.get(position).getStartDate()));
        } else {
            holder.dateText.setText("");
        }

        // The row is shown whenever the end date is non-null, but its text changes only when the
        // formatted date is non-blank.
        if (permissions.get(position).getEndDate() != null) {
            holder.endDateText.setVisibility(View.VISIBLE);

            if (!StringUtils.isBlank(DateFormatter.format(permissions.get(position).getEndDate()))) {
                // Html.fromHtml turns the font tags into two colour spans: "Until " in the darker
                // gray, then the formatted date in the lighter gray.
                String html = "<font color='#525252'>Until </font><font color='#919191'>" + DateFormatter.format(permissions.get(position).getEndDate()) + "</font>";
                holder.endDateText.setText(Html.fromHtml(html), TextView.BufferType.SPANNABLE);
            }
        } else {
            holder.endDateText.setVisibility(View.GONE);
        }

        if (!StringUtils.isBlank(permissions.get(position).getLocation())) {
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.locationText.setText(permissions.get(position).getLocation());
        } else {
            holder.locationLayout.setVisibility(View.GONE);
        }

        // Reset to visible and full size first, because another item may have hidden this layout.
        holder.priceLayout.setVisibility(View.VISIBLE);
        holder.priceLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.priceLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.priceText.setVisibility(View.VISIBLE);
        holder.priceText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.priceText.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A null price skips both branches, so the visible state set just above stands.
        if (permissions.get(position).getPrice() != null) {

            // Text matching "no information" in any case, ignoring surrounding spaces, hides the
            // price row. Height and width go to 0 until the holder is bound again.
            if (permissions.get(position).getPrice().toLowerCase().trim().equals("no information")) {
                if (holder.priceLayout != null) {
                    holder.priceLayout.setVisibility(View.INVISIBLE);
                    holder.priceLayout.getLayoutParams().height = 0;
                    holder.priceLayout.getLayoutParams().width = 0;
                }
                holder.priceText.setVisibility(View.INVISIBLE);
                holder.priceText.getLayoutParams().height = 0;
                holder.priceText.getLayoutParams().width = 0;
            } else {
                holder.priceText.setText(permissions.get(position).getPrice());
            }

        }

        // As with the end date, visibility follows whether the value is null, and the text changes
        // only when formatting gives a non-blank string.
        if (permissions.get(position).getLastReservationDate() != null) {
            holder.deadlineLayout.setVisibility(View.VISIBLE);

            if (!StringUtils.isBlank(DateFormatter.format(permissions.get(position).getLastReservationDate()))) {
                holder.deadlineText.setText(DateFormatter.format(permissions.get(position).getLastReservationDate()));
            }
        } else {
            holder.deadlineLayout.setVisibility(View.GONE);
        }

        // Restored from the model on every bind, so a toggled description keeps its state after
        // scrolling away and back.
        holder.description.collapsed = !permissions.get(position).getDescriptionExtended();
        holder.description.setText(permissions.get(position).getBody());

        // Each clickable view carries its holder as its tag so the single listener instances above
        // can find the row. The position is read from the holder at click time, not captured here.
        holder.description.setTag(holder);
        holder.description.setOnClickListener(expandListener);

        holder.descriptionLayout.setTag(holder);
        holder.descriptionLayout.setOnClickListener(expandListener);

        holder.acceptButton.setTag(holder);
        holder.acceptButton.setOnClickListener(acceptListener);

        holder.rejectButton.setTag(holder);
        holder.rejectButton.setOnClickListener(rejectListener);


        String status_permission;

        if (parentMode)
            status_permission = permissions.get(position).getPermissionNoteReceiver().getStatusByParent();
        else
            status_permission = permissions.get(position).getPermissionNoteReceiver().getStatusByStudent();
        // Switching on a null String throws NullPointerException, so a missing status becomes the
        // empty string and lands in the default case.
        if (status_permission == null)
            status_permission = "";

        // "2" means accepted, "3" means rejected
        switch (status_permission) {
            case "2":
                setAcceptedState(holder);
                break;
            case "3":
                setRejectedState(holder);
                break;
            // Any other status, including empty, counts as unanswered. Resetting buttons, check
            // image and strip undoes whatever setAcceptedState or setRejectedState left on a
            // recycled holder.
            default:
                holder.acceptButton.setEnabled(true);
                holder.acceptButton.setBackgroundColor(activity.getResources().getColor(R.color.black));
                holder.rejectButton.setEnabled(true);
                holder.rejectButton.setBackgroundColor(activity.getResources().getColor(R.color.black));
                holder.checkImage.setVisibility(View.GONE);
                holder.stateView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                holder.stateView.setVisibility(View.GONE);
                break;
        }

        startItemAnimation(holder.cardView, position);
    }

    /**
     * Marks a card as accepted. The accept button is disabled so the same answer can't be sent
     * again, reject stays enabled so the answer can still be changed, and a green check and strip
     * appear. Called for status "2" from onBindViewHolder and from StatusCallback after a
     * successful PUT.
     */
    public void setAcceptedState(PermissionViewHolder holder) {
        holder.acceptButton.setEnabled(false);
        holder.acceptButton.setBackgroundColor(activity.getResources().getColor(R.color.md_green_700));
        holder.rejectButton.setEnabled(true);
        holder.rejectButton.setBackgroundColor(activity.getResources().getColor(R.color.black));
        holder.checkImage.setImageResource(R.drawable.accept_green);
        holder.checkImage.setColorFilter(activity.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_IN);
        holder.checkImage.setVisibility(View.VISIBLE);
        holder.stateView.setBackgroundColor(activity.getResources().getColor(R.color.green));
        holder.stateView.setVisibility(View.VISIBLE);
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.permission_note_layout, parent, false);
        return new PermissionViewHolder(v);
    }

    public static class PermissionViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText, dateText, endDateText, locationText, deadlineText, priceText;
        public ExpandableTextView description;
        public ImageView posterImage, checkImage;
        public RelativeLayout priceLayout, locationLayout, deadlineLayout, descriptionLayout;
        public CardView cardView;
        public ButtonFlat acceptButton, rejectButton;
        public View stateView;

        /**
         * Looks up each child view once, so binds don't repeat findViewById. An id missing from
         * permission_note_layout leaves its field null.
         */
        public PermissionViewHolder(View v) {
            super(v);
            locationLayout = v.findViewById(R.id.locationRL);
            priceLayout = v.findViewById(R.id.priceRL);
            deadlineLayout = v.findViewById(R.id.deadlineRL);
            descriptionLayout = v.findViewById(R.id.boady);
            cardView = v.findViewById(R.id.card_view);
            posterImage = v.findViewById(R.id.image);
            stateView = v.findViewById(R.id.stateview);
            checkImage = v.findViewById(R.id.check_img3);
            titleText = v.findViewById(R.id.title);
            dateText = v.findViewById(R.id.date);
            endDateText = v.findViewById(R.id.enddate);
            locationText = v.findViewById(R.id.location);
            deadlineText = v.findViewById(R.id.deadline);
            description = v.findViewById(R.id.description);
            priceText = v.findViewById(R.id.price);
            acceptButton = v.findViewById(R.id.accept);
            rejectButton = v.findViewById(R.id.reject);
        }

    }

    public PermissionAdapter(List<Permission> permissions, Context context, Activity activity) {

        this.permissions = permissions;
        this.activity = activity;
        // Read once. A missing preference defaults to false, meaning student mode, and later
        // changes to it don't reach this adapter.
        if (PrefsUtils.getPreferences(activity).getBoolean("UserParentType", false))
            parentMode = true;
        else
            parentMode = false;
    }

    /**
     * Builds a title-less, cancelable yes/no dialog for one row. id is the selected student's id
     * and status is 2 or 3. The dialog is passed to StatusClickListener so that OK can close it
     * before the request starts.
     */
    public void showConfirmDialog(final int id, final PermissionViewHolder holder, final int position, final int status, String title) {

        final Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.permission_note_dialog);
        dialog.setCancelable(true);

        ButtonFlat okButton = dialog.findViewById(R.id.ok);
        ButtonFlat cancelButton = dialog.findViewById(R.id.cancel);
        TextView message = dialog.findViewById(R.id.message);
        String action;
        if (status == 2)
            action = activity.getResources().getString(R.string.accept);
        else
            action = activity.getResources().getString(R.string.decline);

        // For example, with title "Trip" and status 2 the message is the are_you_sure_you_want_to
        // string, a space, the accept string, then " Trip ?".
        message.setText(activity.getResources().getString(R.string.are_you_sure_you_want_to) + " " + action + " " + title + " ?");

        // OK starts the network request; cancel only dismisses, so the card stays unchanged.
        okButton.setOnClickListener(new StatusClickListener(this, dialog, id, status, position, holder));

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Counterpart of setAcceptedState for status "3": reject is disabled and red, accept stays
     * enabled, and the check image shows the red reject icon.
     */
    public void setRejectedState(PermissionViewHolder holder) {
        holder.acceptButton.setEnabled(true);
        holder.acceptButton.setBackgroundColor(activity.getResources().getColor(R.color.black));
        holder.rejectButton.setEnabled(false);
        holder.rejectButton.setBackgroundColor(activity.getResources().getColor(R.color.md_red_700));
        holder.checkImage.setImageResource(R.drawable.reject_red);
        holder.checkImage.setColorFilter(activity.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_IN);
        holder.checkImage.setVisibility(View.VISIBLE);
        holder.stateView.setBackgroundColor(activity.getResources().getColor(R.color.red));
        holder.stateView.setVisibility(View.VISIBLE);
    }

    /**
     * Animates a card only when its position is above every earlier animated one. For example,
     * binding 0 to 4 animates each, but scrolling back to 2 plays nothing because 2 is not above
     * 4.
     */
    private void startItemAnimation(View view, int position) {
        if (position > lastAnimatedPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.animation));
            lastAnimatedPosition = position;
        }
    }
}
