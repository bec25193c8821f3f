/*
 * Fills a RecyclerView from a mixed list of notifications and permission notes, each drawn with
 * its own holder and layout. Notification rows show a title, a date, an HTML or plain body, and
 * attachments as either one image or a pager, plus share and save buttons gated by preference
 * flags. Permission note rows show dates, location, price, deadline and an expandable body. Their
 * accept and reject buttons check the start date and the reservation deadline before opening a
 * confirmation dialog, whose answer ConfirmStatusListener sends and StatusResponseCallback paints
 * back through showAccepted or showRejected. The shared listener fields find their row through the
 * holder stored in the clicked view's tag.
 */
package app.bridarix.com.e4e.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.FullScreenViewActivity;
import app.bridarix.com.e4e.dialogs.SimpleTextDialog;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.notification.Notifications;
import app.bridarix.com.e4e.models.notification.NotificationsAttachmentsList;
import app.bridarix.com.e4e.models.permission.Permission;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.DateFormatter;
import app.bridarix.com.e4e.utils.FileUtils;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.ShareUtil;
import app.bridarix.com.e4e.utils.StringUtils;
import app.bridarix.com.e4e.view.AspectRatioImageView;
import app.bridarix.com.e4e.view.ExpandableTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.Button;
import com.gc.materialdesign.views.ButtonFlat;
import com.nabinbhandari.android.permissions.Permissions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import me.relex.circleindicator.CircleIndicator;

import permissions.runtime.check.PermissionCallback;
import permissions.runtime.check.PermissionHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotificationsPermissionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Items are read by position and cast to Notifications or Permission. The reference is kept as
     * given and not copied.
     */
    private List<Object> items;
    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate on its first bind.
     */
    private int lastAnimatedPosition = -1;
    private FragmentManager fragmentManager;
    /**
     * Package-visible so ConfirmStatusListener and StatusResponseCallback can build dialogs and
     * read resources from the activity.
     */
    FragmentActivity activity;
    /**
     * Ids checked on each bind. A notification whose id is in this set gets its save button dimmed
     * to alpha 75 and made unclickable.
     */
    Set<Integer> disabledIds = new HashSet<>();

    /**
     * Set when a share starts and cleared by a background thread one second later, so further
     * share taps within that second do nothing.
     */
    boolean clickLocked;
    /**
     * Decides which id, type label and status field the answer flow uses: the parent's or the
     * student's.
     */
    Boolean isParent;

    public NotificationsPermissionsAdapter(List<Object> items, FragmentActivity activity) {
        this.items = items;
        this.activity = activity;
        // The support fragment manager is kept for the attachment pager adapters built on each
        // bind.
        fragmentManager = activity.getSupportFragmentManager();
        // UserParentType is read once, so a later change to that preference only takes effect in a
        // new adapter.
        SharedPreferences mPrefs = PrefsUtils.getPreferences(activity);
        isParent = mPrefs.getBoolean("UserParentType", false);
    }

    // Re-enables download clicks after one second
    private void unlockClicksDelayed() {
        // The one-second wait runs on its own thread so that it does not block the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    clickLocked = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = this.items.get(position);
        if (object instanceof Notifications) {
            return 1;
        }
        if (object instanceof Permission) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NotificationViewHolder) {
            NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
            Notifications notifications = (Notifications) items.get(position);
            notificationViewHolder.headerText.setText(notifications.getTitle());

            // When the app language is "ar", the date text is passed through
            // LocaleUtils.toArabicDigits. Otherwise it is shown exactly as stored.
            String dateText = LocaleUtils.getLanguage(activity).equals("ar") ?
                    LocaleUtils.toArabicDigits(notifications.getDateTime()) : notifications.getDateTime();
            notificationViewHolder.dateText.setText(dateText);

            // A styled body is parsed as compact HTML, and LinkMovementMethod is what lets taps on
            // its links open them. Without a styled body, the plain body is shown.
            if (notifications.getStyledBody() != null) {
                notificationViewHolder.descriptionText.setText(androidx.core.text.HtmlCompat.fromHtml(notifications.getStyledBody(), androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT));
                notificationViewHolder.descriptionText.setLinksClickable(true);
                notificationViewHolder.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                notificationViewHolder.descriptionText.setText(notifications.getBody());
            }

            // onDownloadClick reads this holder back from the share button's plain tag to find the
            // row.
            notificationViewHolder.shareButton.setTag(notificationViewHolder);

            // Clickable and alpha are set in both branches because a recycled holder keeps
            // whatever state its previous row left.
            if (disabledIds.contains(notifications.getId())) {
                notificationViewHolder.saveButton.setClickable(false);
                notificationViewHolder.saveButton.setImageAlpha(75);
            } else {
                notificationViewHolder.saveButton.setClickable(true);
                notificationViewHolder.saveButton.setImageAlpha(255);
            }

            if ((notifications.getNotificationsAttachmentsList() != null) && (notifications.getNotificationsAttachmentsList().size() > 0)) {
                // CAN_DOWNLOAD is re-read on every bind. If it is false, the save button keeps the
                // visibility it already had.
                if (PrefsUtils.getPreferencesSafe(App.getAppContext()).getBoolean("CAN_DOWNLOAD", false)) {
                    notificationViewHolder.saveButton.setVisibility(View.VISIBLE);
                }

                // Each tap asks for the storage write permission through the Permissions library,
                // with no rationale text. The row is then handed to DownloadAttachmentsAction.
                notificationViewHolder.saveButton.setOnClickListener(v -> Permissions
                        .check(
                                activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                null,
                                new DownloadAttachmentsAction(this, notifications, notificationViewHolder)
                        ));
            } else {
                // Without attachments, the save button is removed from the layout entirely instead
                // of only being hidden.
                notificationViewHolder.saveButton.setVisibility(View.GONE);
            }

            // The share button uses the shared listener that checks the storage permission and
            // then calls onDownloadClick.
            notificationViewHolder.shareButton.setOnClickListener(downloadClickListener);

            if ((notifications.getNotificationsAttachmentsList() != null) && (notifications.getNotificationsAttachmentsList().size() > 0)) {
                // Exactly one IMAGE attachment goes to the single image view. Every other set,
                // including one attachment of another type, goes to the pager; for example, one
                // non-image attachment gives a one-page pager with the indicator hidden.
                if (notifications.getNotificationsAttachmentsList().size() == 1 && notifications.getNotificationsAttachmentsList().get(0).getType().equals("IMAGE")) {
                    // A blank URL hides the image, but the pager and indicator below are still
                    // hidden as well.
                    if (StringUtils.isBlank(notifications.getNotificationsAttachmentsList().get(0).getUrl())) {
                        notificationViewHolder.defaultImage.setVisibility(View.GONE);
                    } else {
                        notificationViewHolder.defaultImage.setVisibility(View.VISIBLE);
                        Glide.with(activity)
                                .load(notifications.getNotificationsAttachmentsList().get(0).getUrl())
                                .apply(RequestOptions.fitCenterTransform().placeholder(R.drawable.loading_page))
                                .into(notificationViewHolder.defaultImage);
                        // The holder is stored under the notification_image key, apart from the
                        // plain tag, so that imageClickListener can find it.
                        notificationViewHolder.defaultImage.setTag(R.id.notification_image, notificationViewHolder);
                        notificationViewHolder.defaultImage.setOnClickListener(imageClickListener);
                    }
                    // A recycled row may have shown the pager and its dots, so both are hidden
                    // here.
                    notificationViewHolder.viewPager.setVisibility(View.GONE);
                    notificationViewHolder.indicator.setVisibility(View.GONE);
                } else {
                    // A new pager adapter is built on every bind from the activity's fragment
                    // manager and this notification's attachments.
                    AttachmentsPagerAdapter adapter = new AttachmentsPagerAdapter(fragmentManager, notifications.getNotificationsAttachmentsList(), activity);
                    // Each bind gives the pager a fresh unique view id, so no two rows share one.
                    // View.generateViewId needs API 17, so older devices use PrefsUtils.generateId
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        notificationViewHolder.viewPager.setId(View.generateViewId());
                    } else {
                        notificationViewHolder.viewPager.setId(PrefsUtils.generateId());
                    }
                    notificationViewHolder.viewPager.setVisibility(View.VISIBLE);
                    notificationViewHolder.defaultImage.setVisibility(View.GONE);
                    notificationViewHolder.viewPager.setAdapter(adapter);
                    // The indicator dots appear only with two or more pages.
                    if (adapter.getCount() > 1) {
                        notificationViewHolder.indicator.setVisibility(View.VISIBLE);
                        notificationViewHolder.indicator.setViewPager(notificationViewHolder.viewPager);
                    } else {
                        notificationViewHolder.indicator.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no attachments, all three media views are hidden.
                notificationViewHolder.defaultImage.setVisibility(View.GONE);
                notificationViewHolder.viewPager.setVisibility(View.GONE);
                notificationViewHolder.indicator.setVisibility(View.GONE);
            }
            animateItem(notificationViewHolder.cardView, position);
        } else if (holder instanceof PermissionViewHolder) {
            final PermissionViewHolder permissionViewHolder = (PermissionViewHolder) holder;
            Permission permission = (Permission) items.get(position);
            if (!StringUtils.isBlank(permission.getTitle())) {
                permissionViewHolder.titleView.setText(permission.getTitle());
            }

            permissionViewHolder.image.setVisibility(View.VISIBLE);
            // Picasso loads the attachment with the loading picture as both placeholder and error
            // image. With no attachment, the loading picture itself is shown.
            if (!StringUtils.isBlank(permission.getAttachment())) {
                RequestCreator requestCreator = Picasso.get().load(permission.getAttachment());
                requestCreator.placeholder(R.drawable.loading_page);
                requestCreator.error(R.drawable.loading_page);
                requestCreator.into(permissionViewHolder.image);
            } else {
                Picasso.get().load(R.drawable.loading_page)
                        .into(permissionViewHolder.image);
            }

            // The start date is only shown when formatting gives non-blank text; otherwise the
            // recycled view is cleared of the previous note's date.
            if ((permission.getStartDate() != null) && !StringUtils.isBlank(DateFormatter.format(permission.getStartDate()))) {
                permissionViewHolder.dateView.setText(DateFormatter.format(permission.getStartDate()));
            } else {
                permissionViewHolder.dateView.setText("");
            }

            if (permission.getEndDate() != null) {
                permissionViewHolder.endDateView.setVisibility(View.VISIBLE);
                if (!StringUtils.isBlank(DateFormatter.format(permission.getEndDate()))) {
                    // The end date is shown as grey "Until" text followed by the formatted date,
                    // coloured with HTML font tags.
                    String untilMessage = "<font color='#525252'>Until " + "</font><font color='#919191'>"
                            + DateFormatter.format(permission.getEndDate()) + "</font>";
                    // BufferType.SPANNABLE keeps the colour spans that Html.fromHtml produced.
                    permissionViewHolder.endDateView.setText(Html.fromHtml(untilMessage), TextView.BufferType.SPANNABLE);
                }
            } else {
                permissionViewHolder.endDateView.setVisibility(View.GONE);
            }

            if (!StringUtils.isBlank(permission.getLocation())) {
                permissionViewHolder.locationLayout.setVisibility(View.VISIBLE);
                permissionViewHolder.locationView.setText(permission.getLocation());
            } else {
                permissionViewHolder.locationLayout.setVisibility(View.GONE);
            }

            // Visibility and size are reset on every bind, as a recycled holder may have hidden
            // the price below.
            permissionViewHolder.priceLayout.setVisibility(View.VISIBLE);
            permissionViewHolder.priceLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            permissionViewHolder.priceLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            permissionViewHolder.priceView.setVisibility(View.VISIBLE);
            permissionViewHolder.priceView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            permissionViewHolder.priceView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // A price of "no information", in any letter case and with spaces around it, hides
            // both the row and the text and shrinks them to zero size. INVISIBLE alone would still
            // keep their space. For example, " No Information " trims and lowercases to a match.
            if (permission.getPrice() != null) {
                if (permission.getPrice().toLowerCase().trim().equals("no information")) {
                    if (permissionViewHolder.priceLayout != null) {
                        permissionViewHolder.priceLayout.setVisibility(View.INVISIBLE);
                        permissionViewHolder.priceLayout.getLayoutParams().height = 0;
                        permissionViewHolder.priceLayout.getLayoutParams().width = 0;
                    }

                    permissionViewHolder.priceView.setVisibility(View.INVISIBLE);
                    permissionViewHolder.priceView.getLayoutParams().height = 0;
                    permissionViewHolder.priceView.getLayoutParams().width = 0;
                } else {
                    permissionViewHolder.priceView.setText(permission.getPrice());
                }
            }

            // The deadline row is shown only when a last reservation date exists.
            if (permission.getLastReservationDate() != null) {
                permissionViewHolder.deadlineLayout.setVisibility(View.VISIBLE);
                if (!StringUtils.isBlank(DateFormatter.format(permission.getLastReservationDate()))) {
                    permissionViewHolder.deadlineView.setText(DateFormatter.format(permission.getLastReservationDate()));
                }
            } else {
                permissionViewHolder.deadlineLayout.setVisibility(View.GONE);
            }
            // The collapsed state comes from the model, so a row keeps its expanded body after
            // scrolling away and back. descriptionClickListener flips both the view and the model.
            permissionViewHolder.descriptionView.collapsed = !permission.getDescriptionExtended();
            permissionViewHolder.descriptionView.setText(permission.getBody());
            // All four click listeners read this holder back from the tag and use its current
            // adapter position to find the item.
            permissionViewHolder.descriptionView.setTag(holder);
            permissionViewHolder.descriptionView.setOnClickListener(descriptionClickListener);

            permissionViewHolder.bodyLayout.setTag(holder);
            permissionViewHolder.bodyLayout.setOnClickListener(descriptionClickListener);

            permissionViewHolder.acceptButton.setTag(holder);
            permissionViewHolder.acceptButton.setOnClickListener(acceptClickListener);

            permissionViewHolder.rejectButton.setTag(holder);
            permissionViewHolder.rejectButton.setOnClickListener(rejectClickListener);

            String status = null;
            // Parents and students each have their own status field on the same receiver. Status
            // "2" means accepted and "3" means rejected; anything else, a missing status too,
            // leaves both buttons open.
            if (isParent)
                status = permission.getPermissionNoteReceiver().getStatusByParent();
            else
                status = permission.getPermissionNoteReceiver().getStatusByStudent();
            if (status == null)
                status = "";

            if (status != null) {
                switch (status) {
                    case "2":
                        showAccepted(permissionViewHolder);
                        break;
                    case "3":
                        showRejected(permissionViewHolder);
                        break;
                    default:

                        // The default case resets both buttons and hides the state marks, which a
                        // recycled holder may still show from an earlier row's answer.
                        permissionViewHolder.acceptButton.setEnabled(true);
                        permissionViewHolder.acceptButton.setBackgroundColor(activity.getResources().getColor(R.color.black));

                        permissionViewHolder.rejectButton.setEnabled(true);
                        permissionViewHolder.rejectButton.setBackgroundColor(activity.getResources().getColor(R.color.black));

                        permissionViewHolder.checkImage.setVisibility(View.GONE);
                        permissionViewHolder.stateView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                        permissionViewHolder.stateView.setVisibility(View.GONE);
                        break;
                }
                animateItem(permissionViewHolder.cardView, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type is the value from getItemViewType, and type 0 or any other value throws
        // IllegalArgumentException. The list may therefore hold only Notifications and Permission
        // objects.
        if (viewType == 1) {
            return new NotificationViewHolder(inflater.inflate(R.layout.notification_list_item, parent, false));
        }
        if (viewType == 2) {
            return new PermissionViewHolder(inflater.inflate(R.layout.permission_note_layout, parent, false));
        }
        throw new IllegalArgumentException();
    }

    /**
     * Attached to the share button. On API 23 and up, a missing storage write grant is requested
     * first, and the share runs only once it is granted; a denial does nothing. Below API 23 the
     * grant is fixed at install, so the share runs at once.
     */
    View.OnClickListener downloadClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED) {
                            onDownloadClick(v);
                        } else {
                            PermissionHelper.request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                                @Override
                                public void onDenied() {
                                }

                                @Override
                                public void onGranted() {
                                    onDownloadClick(v);
                                }
                            });
                        }
                    } else {
                        onDownloadClick(v);
                    }
                }
            };

    View.OnClickListener imageClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time from the holder, so the item used is the
                    // one the row shows now.
                    int position = ((NotificationViewHolder) v.getTag(R.id.notification_image)).getAdapterPosition();
                    openFullScreenImage(activity, position);
                }
            };

    View.OnClickListener descriptionClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionViewHolder permissionViewHolder;
                    permissionViewHolder = (PermissionViewHolder) v.getTag();
                    final int position = permissionViewHolder.getAdapterPosition();
                    Permission permission = (Permission) items.get(position);
                    // The view and the model are flipped together, so later binds restore the same
                    // state. refreshText is called after the flag changes so that the view applies
                    // it.
                    permissionViewHolder.descriptionView.collapsed = !permissionViewHolder.descriptionView.collapsed;
                    permissionViewHolder.descriptionView.refreshText();
                    permission.setDescriptionExtended(!permission.getDescriptionExtended());
                }
            };

    View.OnClickListener acceptClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionViewHolder permissionViewHolder = ((PermissionViewHolder) v.getTag());
                    final int position = permissionViewHolder.getAdapterPosition();
                    Permission permission = (Permission) items.get(position);

                    // Start and deadline values are compared with System.currentTimeMillis, so
                    // they are epoch milliseconds. A missing start date, or one at or before now,
                    // shows the start-date dialog. Otherwise a future deadline or no deadline
                    // opens the confirmation, and a deadline at or before now shows the deadline
                    // dialog. For example, a start tomorrow with a deadline yesterday gives the
                    // deadline dialog.
                    if ((permission.getStartDate() == null) || ((permission.getStartDate() - System.currentTimeMillis()) <= 0)) {
                        new SimpleTextDialog(activity,
                                activity.getResources().getString(R.string.permission_note_startdate_reached_title),
                                activity.getResources().getString(R.string.permission_note_startdate_reached_body)).show();
                    } else {
                        if ((permission.getLastReservationDate() != null) && (!permission.getLastReservationDate().equals(0)) && ((permission.getLastReservationDate() - System.currentTimeMillis()) > 0)) {
                            // Status 2 means accept, and the current user's id is passed as the
                            // student id.
                            showConfirmDialog(AppConfig.currentUser.getId(), permissionViewHolder, position, 2, permissionViewHolder.titleView.getText().toString());
                        } else {
                            if (permission.getLastReservationDate() == null) {
                                showConfirmDialog(AppConfig.currentUser.getId(), permissionViewHolder, position, 2, permissionViewHolder.titleView.getText().toString());
                            } else {
                                new SimpleTextDialog(activity,
                                        activity.getResources().getString(R.string.permission_note_deadline_reached_title),
                                        activity.getResources().getString(R.string.permission_note_deadline_reached_body)).show();
                            }
                        }
                    }
                }
            };

    /**
     * Runs the same checks as acceptClickListener, but a confirmed answer sends status 3, which
     * means reject.
     */
    View.OnClickListener rejectClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionViewHolder permissionViewHolder = (PermissionViewHolder) v.getTag();
                    final int position = permissionViewHolder.getAdapterPosition();
                    Permission permission = (Permission) items.get(position);

                    if ((permission.getStartDate() == null) || ((permission.getStartDate() - System.currentTimeMillis()) <= 0)) {
                        new SimpleTextDialog(activity,
                                activity.getResources().getString(R.string.permission_note_startdate_reached_title),
                                activity.getResources().getString(R.string.permission_note_startdate_reached_body)).show();
                    } else {
                        if ((permission.getLastReservationDate() != null) && (!permission.getLastReservationDate().equals(0)) && ((permission.getLastReservationDate() - System.currentTimeMillis()) > 0)) {
                            showConfirmDialog(AppConfig.currentUser.getId(), permissionViewHolder, position, 3, permissionViewHolder.titleView.getText().toString());
                        } else {
                            if (permission.getLastReservationDate() == null) {
                                showConfirmDialog(AppConfig.currentUser.getId(), permissionViewHolder, position, 3, permissionViewHolder.titleView.getText().toString());
                            } else {
                                new SimpleTextDialog(activity,
                                        activity.getResources().getString(R.string.permission_note_deadline_reached_title),
                                        activity.getResources().getString(R.string.permission_note_deadline_reached_body)).show();
                            }
                        }

                    }
                }
            };

    /**
     * The share and save buttons are made invisible at creation when their preference flags are
     * off. Because the flags are read here, a change only affects holders created afterwards.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        public ViewPager viewPager;
        public ImageButton shareButton;
        public ImageButton saveButton;
        public TextView headerText;
        public TextView dateText;
        public TextView descriptionText;
        public AspectRatioImageView defaultImage;
        public CircleIndicator indicator;
        public CardView cardView;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            viewPager = itemView.findViewById(R.id.viewPager);

            shareButton = itemView.findViewById(R.id.buttonShare);
            if (! PrefsUtils.getPreferencesSafe(App.getAppContext()).getBoolean("CAN_SHARE", false))
            {
                shareButton.setVisibility(View.INVISIBLE);
            }

            saveButton = itemView.findViewById(R.id.saveImages);
            if (! PrefsUtils.getPreferencesSafe(App.getAppContext()).getBoolean("CAN_DOWNLOAD", false))
            {
                saveButton.setVisibility(View.INVISIBLE);
            }

            headerText = itemView.findViewById(R.id.tvCardHeader);
            dateText = itemView.findViewById(R.id.tvCardDate);
            descriptionText = itemView.findViewById(R.id.tvCardDescription);
            defaultImage = itemView.findViewById(R.id.defaultImage);
            indicator = itemView.findViewById(R.id.indicator);
            cardView = itemView.findViewById(R.id.card_view);
            // Pages shrink towards half size as they move away from the center
            viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // The centred page at offset 0 maps to 1 and is shown full size, a page one
                    // width away maps to 0 and is shown at half size, and offset 0.5 gives 0.75.
                    // Offsets beyond 1 grow again; for example, 2 gives full size.
                    position = Math.abs(position);
                    position = Math.abs(position - 1);
                    float scale = 0.5f + position / 2;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            });
        }
    }

    public static class PermissionViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout locationLayout;
        public RelativeLayout priceLayout;
        public RelativeLayout deadlineLayout;
        public RelativeLayout bodyLayout;
        public CardView cardView;
        public ImageView image;
        public View stateView;
        public ImageView checkImage;
        public TextView titleView;
        public TextView dateView;
        public TextView endDateView;
        public TextView locationView;
        public TextView deadlineView;
        public ExpandableTextView descriptionView;
        public TextView priceView;
        public ButtonFlat acceptButton;
        public ButtonFlat rejectButton;

        public PermissionViewHolder(View itemView) {
            super(itemView);
            locationLayout = itemView.findViewById(R.id.locationRL);
            priceLayout = itemView.findViewById(R.id.priceRL);
            deadlineLayout = itemView.findViewById(R.id.deadlineRL);
            bodyLayout = itemView.findViewById(R.id.boady);
            cardView = itemView.findViewById(R.id.card_view);
            image = itemView.findViewById(R.id.image);
            stateView = itemView.findViewById(R.id.stateview);
            checkImage = itemView.findViewById(R.id.check_img3);
            titleView = itemView.findViewById(R.id.title);
            dateView = itemView.findViewById(R.id.date);
            endDateView = itemView.findViewById(R.id.enddate);
            locationView = itemView.findViewById(R.id.location);
            deadlineView = itemView.findViewById(R.id.deadline);
            descriptionView = itemView.findViewById(R.id.description);
            priceView = itemView.findViewById(R.id.price);
            acceptButton = itemView.findViewById(R.id.accept);
            rejectButton = itemView.findViewById(R.id.reject);
        }
    }

    /**
     * Accept is disabled and coloured green, while reject stays enabled in black, so the answer
     * can still be changed to a rejection. The green check and the state strip mark the row. This
     * runs on bind for status "2" and from StatusResponseCallback after a successful accept.
     */
    public void showAccepted(final PermissionViewHolder permissionViewHolder) {
        permissionViewHolder.acceptButton.setEnabled(false);
        permissionViewHolder.acceptButton.setBackgroundColor(activity.getResources().getColor(R.color.md_green_700));

        permissionViewHolder.rejectButton.setEnabled(true);
        permissionViewHolder.rejectButton.setBackgroundColor(activity.getResources().getColor(R.color.black));

        permissionViewHolder.checkImage.setImageResource(R.drawable.accept_green);
        permissionViewHolder.checkImage.setColorFilter(activity.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_IN);
        permissionViewHolder.checkImage.setVisibility(View.VISIBLE);
        permissionViewHolder.stateView.setBackgroundColor(activity.getResources().getColor(R.color.green));
        permissionViewHolder.stateView.setVisibility(View.VISIBLE);
    }

    /**
     * A row animates only when its position is beyond lastAnimatedPosition, so scrolling back up
     * or rebinding a row already seen does not replay the animation. For example, binding 0, 1 and
     * 2 animates each one, and binding 1 again does nothing.
     */
    private void animateItem(View view, int position) {
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.animation);
            lastAnimatedPosition = position;
            view.startAnimation(animation);
        }
    }

    public void onDownloadClick(View v) {

        // The lock is taken before any share call and released a second after it.
        if (!clickLocked) {
            clickLocked = true;
            // The holder comes from the share button's plain tag, set on bind. Its position is
            // read at click time.
            final NotificationViewHolder notificationViewHolder = ((NotificationViewHolder) v.getTag());
            int position = notificationViewHolder.getAdapterPosition();

            final Notifications notifications = (Notifications) items.get(position);
            if ((notifications.getNotificationsAttachmentsList() != null) && (notifications.getNotificationsAttachmentsList().size() > 0)) {

                // The file name and the attachment are picked by the current pager page. A single
                // image row hides the pager, which may still hold the page of an earlier item, so
                // it counts as page 0.
                int currentViewPagerItem = notificationViewHolder.viewPager.getVisibility() == View.VISIBLE ? notificationViewHolder.viewPager.getCurrentItem() : 0;

                // The name from getFileName is used only for non-image shares. Image shares take
                // the attachment's real name and the file name from its URL.
                String fileName = getFileName(notifications.getNotificationsAttachmentsList().get(currentViewPagerItem));

                if (notifications.getNotificationsAttachmentsList().get(currentViewPagerItem).getType().equals("IMAGE")) {
                    // A pager row shows its image on the current page, not in the hidden single image.
                    ImageView image = notificationViewHolder.defaultImage;
                    if (notificationViewHolder.viewPager.getVisibility() == View.VISIBLE) {
                        // The image view is looked up in the view of the fragment for the current
                        // page.
                        image = ((Fragment) notificationViewHolder.viewPager.getAdapter().instantiateItem(notificationViewHolder.viewPager, currentViewPagerItem)).getView().findViewById(R.id.ivCard);
                    }
                    // This passes the drawable currently shown, the attachment's real name, and
                    // FileUtils' file name from the URL.
                    ShareUtil.shareAttachment(activity, notifications, image.getDrawable(), notifications.getNotificationsAttachmentsList().get(currentViewPagerItem).getRealName(), FileUtils.getFileName(notifications.getNotificationsAttachmentsList().get(currentViewPagerItem).getUrl()));
                    unlockClicksDelayed();
                } else {
                    ShareUtil.shareContent(activity, AppConfig.attachmentShareType, notifications, null, fileName, currentViewPagerItem);
                    unlockClicksDelayed();
                }
            } else {
                // Without attachments, only the notification itself is shared, using
                // AppConfig.textMimeType and page 0.
                ShareUtil.shareContent(activity, AppConfig.textMimeType, notifications, null, null, 0);
                unlockClicksDelayed();
            }
        }
    }

    /**
     * Only the first attachment is opened, passing its URL and real name to
     * FullScreenViewActivity. A blank URL does nothing. Any exception, such as one from a null
     * attachment list, is printed and swallowed.
     */
    public void openFullScreenImage(Activity context, int position) {
        Notifications notifications = (Notifications) items.get(position);
        try {
            if (StringUtils.isNotBlank(notifications.getNotificationsAttachmentsList().get(0).getUrl())) {
                Intent fullImageIntent = new Intent(context, FullScreenViewActivity.class);
                fullImageIntent.putExtra("imageURL", notifications.getNotificationsAttachmentsList().get(0).getUrl());
                fullImageIntent.putExtra("imageName", notifications.getNotificationsAttachmentsList().get(0).getRealName());
                context.startActivity(fullImageIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Takes the part of the URL between the first encoded slash and the query string
    public String getFileName(NotificationsAttachmentsList notificationsAttachmentsList) {
        // An empty string is returned if the URL is null, lacks "%2F" or "?", or has "%2F" only
        // in its query.
        String realname = "";
        if (notificationsAttachmentsList.getUrl() != null) {
            int slashIndex = notificationsAttachmentsList.getUrl().indexOf("%2F");
            int queryIndex = notificationsAttachmentsList.getUrl().indexOf("?");
            if (queryIndex != -1 && slashIndex != -1 && slashIndex < queryIndex && queryIndex < notificationsAttachmentsList.getUrl().length()) {
                // This skips the three characters of "%2F", cuts at "?", and turns "*" into "_".
                // For example, ".../o/notes%2Fa b.pdf?alt=media" gives "a b.pdf", and removing
                // whitespace then leaves "ab.pdf".
                realname = notificationsAttachmentsList.getUrl().substring(slashIndex + 3, queryIndex).replace('*', '_');
                // When a literal slash remains, only the second segment is returned, and
                // whitespace is not removed from it. For example, "x/y z/w" gives "y z".
                if (realname.contains("/"))
                    return realname.split("/")[1];
            }
        }
        return realname.replaceAll("\\s+", "");
    }

    /**
     * Builds a cancelable dialog asking whether to accept (status 2) or decline (any other status)
     * the titled note. The permission is taken from items at the given position when the dialog is
     * built. OK hands everything to ConfirmStatusListener, which closes this dialog and sends the
     * answer; Cancel only closes it.
     */
    public void showConfirmDialog(int id, final PermissionViewHolder permissionViewHolder, int position, int status, String title) {
        final int studentId = id;
        final int statusSelected = status;
        final Permission permission = (Permission) items.get(position);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.permission_note_dialog);
        dialog.setCancelable(true);
        final Button okButton = dialog.findViewById(R.id.ok);
        Button cancelButton = dialog.findViewById(R.id.cancel);
        TextView message = dialog.findViewById(R.id.message);

        String action = status == 2 ? activity.getResources().getString(R.string.accept) : activity.getResources().getString(R.string.decline);

        // The message joins the localized prefix, the action word, the title and a question mark
        // with spaces.
        message.setText(activity.getResources().getString(R.string.are_you_sure_you_want_to) + " " + action + " " + title + " ?");
        // The holder is passed along so the row can be repainted when the reply arrives.
        okButton
                .setOnClickListener(
                        new ConfirmStatusListener(this, dialog, studentId, statusSelected, permission, permissionViewHolder));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Mirrors showAccepted. Reject is disabled in red and accept stays enabled in black so the
     * answer can still be changed, and a red mark and strip mark the row.
     */
    public void showRejected(PermissionViewHolder permissionViewHolder) {
        permissionViewHolder.acceptButton.setEnabled(true);
        permissionViewHolder.acceptButton.setBackgroundColor(activity.getResources().getColor(R.color.black));

        permissionViewHolder.rejectButton.setEnabled(false);
        permissionViewHolder.rejectButton.setBackgroundColor(activity.getResources().getColor(R.color.md_red_700));

        permissionViewHolder.checkImage.setImageResource(R.drawable.reject_red);
        permissionViewHolder.checkImage.setColorFilter(activity.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_IN);
        permissionViewHolder.checkImage.setVisibility(View.VISIBLE);
        permissionViewHolder.stateView.setBackgroundColor(activity.getResources().getColor(R.color.red));
        permissionViewHolder.stateView.setVisibility(View.VISIBLE);
    }
}
