package app.bridarix.com.e4e;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import app.bridarix.com.e4e.NewAboutUs.GalleryMainFragment;
import app.bridarix.com.e4e.fragments.AboutUsFragment;
import app.bridarix.com.e4e.fragments.BusTrackerFragment;
import app.bridarix.com.e4e.fragments.CafeteriaCardFragment;
import app.bridarix.com.e4e.fragments.ChattingFragment;
import app.bridarix.com.e4e.fragments.ChannelBookMainFragment;
import app.bridarix.com.e4e.fragments.ClassViewFragment;
import app.bridarix.com.e4e.fragments.ContactUsFragment;
import app.bridarix.com.e4e.fragments.FeedbackFragment;
import app.bridarix.com.e4e.fragments.FoodMenuMainFragment;
import app.bridarix.com.e4e.fragments.MedicalCareMainFragment;
import app.bridarix.com.e4e.models.customReport.CustomReport;
import app.bridarix.com.e4e.fragments.NotificationListFragment;
import app.bridarix.com.e4e.models.notification.Tag;
import app.bridarix.com.e4e.service.ChatHeadService;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.MyCoordinatorLayout;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;
import com.github.javiersantos.appupdater.AppUpdater;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import org.apmem.tools.layouts.FlowLayout;

import permissions.runtime.check.PermissionHelper;

/**
 * The main screen: the school's tag filter on top, a drawer with one entry per section, and the
 * chosen section below.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * These are the drawer identifiers that showSection matches on. They must stay below
     * SECTION_CHANNEL_BOOK: with two custom reports the channel book takes 100, 101 and 102, and
     * any section id in that range would open a report instead.
     */
    static final long SECTION_ABOUT_US = 1;
    static final long SECTION_CONTACT_US = 2;
    static final long SECTION_GALLERY = 3;
    static final long SECTION_FOOD_MENU = 4;
    static final long SECTION_FEEDBACK = 5;
    static final long SECTION_NEWSLETTER = 6;
    static final long SECTION_CAFETERIA = 7;
    static final long SECTION_CLASS_VIEW = 8;
    static final long SECTION_SETTINGS = 9;
    static final long SECTION_NOTIFICATIONS = 10;
    static final long SECTION_BUS_TRACKER = 11;
    static final long SECTION_PROFILE = 12;
    static final long SECTION_CHAT = 13;
    static final long SECTION_MEDICAL_CARE = 14;
    /** The channel book's reports: the daily report, then the school's custom reports, 100 + index. */
    static final long SECTION_CHANNEL_BOOK = 100;

    AppBarLayout mAppBarLayout;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    FlowLayout tagsContainer;
    CoordinatorLayout frame_container;
    LinearLayout tagsLayoutContainer;
    MyCoordinatorLayout mainCoordinatorLayout;
    TextView tagSubtitle;
    RelativeLayout selectTagButton;
    ImageView arrow;

    private Drawer drawer;
    /** The tag the notifications are filtered by, ALL_TAGS for all of them. */
    static final int ALL_TAGS = -1;
    /**
     * The filter starts at all tags, matching the subtitle setupTagFilter sets.
     */
    int selectedTagId = ALL_TAGS;
    /** A chat message came while the main screen was away: the chat head shows it, or counts it when shown. */
    private final BroadcastReceiver chatMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppConfig.isChatHeadShown) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.bridarix.app.NEW_MESSAGE_CHAT_HEAD"));
            } else {
                // On Android 8 and later this starts a foreground service, which must call
                // startForeground soon after it starts.
                ContextCompat.startForegroundService(context, new Intent(context, ChatHeadService.class));
            }
        }
    };

    public static Intent createIntent(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // Brings back a MainActivity already in the task and closes the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The layout must be set before the views are bound or looked up.
        ButterKnife.bind(this);
        LocaleUtils.applyLocale(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The chips only touch the drawer when tapped, so they can be built before it.
        setupTagFilter();
        // The drawer must exist before openSection, which selects in it.
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withActionBarDrawerToggle(true)
                .withSavedInstance(savedInstanceState)
                .addDrawerItems(sectionItems().toArray(new IDrawerItem[0]))
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        showSection(drawerItem.getIdentifier());
                        // False lets the drawer close after the tap.
                        return false;
                    }
                })
                .build();
        // On recreation the fragment manager restores the shown fragment, so only a fresh start
        // opens a section.
        if (savedInstanceState == null) {
            openSection(getIntent().getStringExtra("OPEN"));
        }
        // The starter sets "checked_for_updates" when it has already run the update check.
        if (!getIntent().getBooleanExtra("checked_for_updates", false)) {
            new AppUpdater(this).start();
        }
        // Senders must use this action string exactly as written.
        LocalBroadcastManager.getInstance(this).registerReceiver(chatMessageReceiver, new IntentFilter("com.bridarix.app.MainActivty"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppConfig.isMainScreenPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppConfig.isMainScreenPaused = true;
    }

    @Override
    protected void onDestroy() {
        // with the main screen gone no one shows the chat head: chat messages come as notifications again
        AppConfig.isMainScreenPaused = false;
        // Pairs with the registration in onCreate. Without it the destroyed activity stays
        // registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatMessageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent that names a section changes the section. Without "OPEN" the current one
        // stays.
        if (intent.getStringExtra("OPEN") != null) {
            openSection(intent.getStringExtra("OPEN"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then leaves the screen.
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Restored through withSavedInstance in onCreate.
        drawer.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /** The feed asks for the storage permission with this activity: its answer goes to the asker. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The drawer's entries, one per section.
     */
    private List<IDrawerItem> sectionItems() {
        List<IDrawerItem> items = new ArrayList<>();
        // List order is drawer order. The channel book's reports come right after the
        // notifications.
        items.add(sectionItem(SECTION_NOTIFICATIONS, R.string.notifications, R.drawable.ic_drawer_notifications));
        List<CustomReport> reports = channelBookReports();
        for (int i = 0; i < reports.size(); i++) {
            // Ids are 100 + index, e.g. the daily report 100 and the first custom report 101.
            items.add(new PrimaryDrawerItem().withIdentifier(SECTION_CHANNEL_BOOK + i).withName(reports.get(i).getName())
                    .withIcon(R.drawable.ic_drawer_channel_book).withIconTintingEnabled(true));
        }
        items.add(sectionItem(SECTION_CHAT, R.string.chat, R.drawable.ic_chat));
        items.add(sectionItem(SECTION_CLASS_VIEW, R.string.class_view, R.drawable.test_ic_classview));
        items.add(sectionItem(SECTION_FOOD_MENU, R.string.splash_title_FM, R.drawable.ic_food_menu));
        items.add(sectionItem(SECTION_MEDICAL_CARE, R.string.medical_care, R.drawable.ic_medical_care));
        items.add(sectionItem(SECTION_CAFETERIA, R.string.cafeteria_credit, R.drawable.ic_drawer_cafeteria));
        items.add(sectionItem(SECTION_BUS_TRACKER, R.string.bus_tracker, R.drawable.ic_bus));
        items.add(sectionItem(SECTION_ABOUT_US, R.string.about_us, R.drawable.test_ic_aboutus));
        items.add(sectionItem(SECTION_CONTACT_US, R.string.contact_us, R.drawable.test_ic_contactus));
        items.add(sectionItem(SECTION_GALLERY, R.string.gallery, R.drawable.test_ic_gallery));
        items.add(sectionItem(SECTION_FEEDBACK, R.string.feedback, R.drawable.ic_feedback));
        // Settings, profile and newsletter open their own screens, so the drawer keeps the shown
        // section highlighted.
        items.add(sectionItem(SECTION_SETTINGS, R.string.settings, R.drawable.test_ic_settings).withSelectable(false));
        items.add(sectionItem(SECTION_PROFILE, R.string.profile, R.drawable.ic_profile).withSelectable(false));
        items.add(sectionItem(SECTION_NEWSLETTER, R.string.newsletter, R.drawable.ic_newsletter).withSelectable(false));
        return items;
    }

    /** The daily report (id -1000, titled by day) and the school's custom reports. */
    private List<CustomReport> channelBookReports() {
        List<CustomReport> reports = new ArrayList<>();
        // The daily report is always first, so it is always id 100, which openSection's "DR"
        // relies on.
        reports.add(new CustomReport(-1000L, getString(R.string.daily_report), -111L, false));
        // With no custom reports only the daily report is listed.
        if (AppConfig.customReports != null) {
            reports.addAll(AppConfig.customReports);
        }
        return reports;
    }

    private PrimaryDrawerItem sectionItem(long identifier, int name, int icon) {
        return new PrimaryDrawerItem().withIdentifier(identifier).withName(name).withIcon(icon).withIconTintingEnabled(true);
    }

    /**
     * Shows the section that a notification's "OPEN" extra asks for; the notifications otherwise.
     */
    private void openSection(String open) {
        // "DR" opens the daily report and "chat" opens the chat. Anything else, null included,
        // opens the notifications.
        long section = "DR".equals(open) ? SECTION_CHANNEL_BOOK : "chat".equals(open) ? SECTION_CHAT : SECTION_NOTIFICATIONS;
        // False keeps the drawer's click listener from firing, so the section is shown once.
        drawer.setSelection(section, false);
        showSection(section);
    }

    void showSection(long section) {
        // These three open their own activities and leave the shown fragment as it is.
        Class<?> screen = section == SECTION_NEWSLETTER ? NewsletterActivity.class
                : section == SECTION_SETTINGS ? SettingsActivity.class
                : section == SECTION_PROFILE ? UserProfileActivity.class : null;
        if (screen != null) {
            startActivity(new Intent(this, screen));
            return;
        }
        // the tag filter belongs to the notifications
        tagsLayoutContainer.setVisibility(section == SECTION_NOTIFICATIONS ? View.VISIBLE : View.GONE);
        // The list is rebuilt here, so an id maps to a report only while AppConfig.customReports
        // keeps the order the drawer was built with.
        List<CustomReport> reports = channelBookReports();
        // With two custom reports this takes ids 100 to 102 and maps 102 to index 2.
        if (section >= SECTION_CHANNEL_BOOK && section < SECTION_CHANNEL_BOOK + reports.size()) {
            CustomReport report = reports.get((int) (section - SECTION_CHANNEL_BOOK));
            setTitle(report.getName());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, ChannelBookMainFragment.newInstance(report)).commit();
            return;
        }
        Fragment fragment;
        int title;
        if (section == SECTION_NOTIFICATIONS) {
            // The list opens filtered by the tag chosen in the filter.
            fragment = NotificationListFragment.newInstance(selectedTagId);
            title = R.string.notifications;
        } else if (section == SECTION_FOOD_MENU) {
            fragment = new FoodMenuMainFragment();
            title = R.string.splash_title_FM;
        } else if (section == SECTION_FEEDBACK) {
            fragment = new FeedbackFragment();
            title = R.string.feedback;
        } else if (section == SECTION_CONTACT_US) {
            fragment = new ContactUsFragment();
            title = R.string.contact_us;
        } else if (section == SECTION_GALLERY) {
            fragment = new GalleryMainFragment();
            title = R.string.gallery;
        } else if (section == SECTION_CAFETERIA) {
            fragment = new CafeteriaCardFragment();
            title = R.string.cafeteria_credit;
        } else if (section == SECTION_CLASS_VIEW) {
            fragment = new ClassViewFragment();
            title = R.string.class_view;
        } else if (section == SECTION_CHAT) {
            fragment = new ChattingFragment();
            title = R.string.chat;
        } else if (section == SECTION_MEDICAL_CARE) {
            fragment = new MedicalCareMainFragment();
            title = R.string.medical_care;
        } else if (section == SECTION_BUS_TRACKER) {
            fragment = new BusTrackerFragment();
            title = R.string.bus_tracker;
        } else {
            fragment = new AboutUsFragment();
            title = R.string.about_us;
        }
        setTitle(title);
        // Replace adds no back-stack entry, so back leaves the screen rather than stepping through
        // sections.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Lists the school's tags under the filter button; tapping one selects it.
     */
    private void setupTagFilter() {
        // The button toggles the chip list.
        selectTagButton.setOnClickListener(v -> showTags(tagsContainer.getVisibility() != View.VISIBLE));
        // The "all" chip is always first, with ALL_TAGS as its id. With no tags it is the only
        // chip.
        addTagChip(ALL_TAGS, getString(R.string.all_tags));
        if (AppConfig.tags != null) {
            for (Tag tag : AppConfig.tags) {
                addTagChip(tag.getId(), tag.getName());
            }
        }
        tagSubtitle.setText(R.string.all_tags);
    }

    private void addTagChip(int tagId, String name) {
        // Inflated unattached, so addView below adds it once with the container's layout params.
        TextView chip = (TextView) getLayoutInflater().inflate(R.layout.item_tag, tagsContainer, false);
        chip.setText(name);
        // Choosing a tag collapses the list and reloads the notifications for that tag, selecting
        // them without firing the drawer's listener.
        chip.setOnClickListener(v -> {
            selectedTagId = tagId;
            tagSubtitle.setText(name);
            showTags(false);
            drawer.setSelection(SECTION_NOTIFICATIONS, false);
            showSection(SECTION_NOTIFICATIONS);
        });
        tagsContainer.addView(chip);
    }

    private void showTags(boolean show) {
        tagsContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        // The arrow turns 180 degrees while the list is open.
        arrow.setRotation(show ? 180 : 0);
    }
}
