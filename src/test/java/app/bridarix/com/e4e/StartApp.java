package app.bridarix.com.e4e;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start command (see README): starts the stand-in school server and the manifest's launcher
 * activity, then plays the steps given in -Dsteps ("click:TEXT_OR_ID", which also toggles a check box, radio or
 * toggle button, "touch:TEXT_OR_ID" a finger's touch (down and up at its centre), "type:ID=TEXT",
 * "swipe:TEXT_OR_ID" turning the pager that shows it to its next page, "pick:ID=ITEM" choosing a spinner's
 * item, "back" the back key, "click:Allow" or "click:Deny" answering Android's permission question;
 * separated by ';'; a step looks in the open dialog first), following every activity the app opens and
 * back, with their lifecycle and results as on Android. After each step it prints the texts on screen and saves a screenshot to target/screens/, on a
 * phone-sized screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h800dp")
public class StartApp extends AppTesting {
    private ActivityController<? extends Activity> screen;
    private Activity activity;
    /** The screens under the current one, stopped, which show again when it finishes. */
    private final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
    /** How each screen was started, to hand its result to the one below. */
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
    /**
     * The permission request already answered. asked() compares by identity, so the same request
     * is not offered twice.
     */
    private ShadowActivity.PermissionsRequest answered;
    /**
     * The last frame drawn, or null when drawing failed.
     */
    private Bitmap frame;
    /**
     * Screenshot counter. The first file, screen-1, is the launch screen.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // a spinner reports its selection at layout, as Android does (see SettingsActivityTest)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // a played sound or clip lasts half a second (Robolectric's player needs to be told)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        screen = Robolectric.buildActivity(SplashActivity.class).setup();
        activity = screen.get();
        settle();
        String steps = System.getProperty("steps", "");
        // With no steps, the default "" splits into one empty string, which is skipped, so only
        // the first screen is shown.
        for (String step : steps.split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            // A limit of 2 lets the text after the first ':' contain ':' itself.
            String[] parts = step.split(":", 2);
            // "Allow" and "Deny" count as answers only while a question is pending. Otherwise they
            // are clicks on a view with that text.
            boolean answer = asked() != null && parts.length > 1 && (parts[1].equals("Allow") || parts[1].equals("Deny"));
            // the view the step names (no view for a permission answer: its question is Android's)
            View view = parts.length > 1 && !answer ? inSight(locate(activity, parts[1].split("=")[0])) : null;
            if (parts[0].equals("type")) {
                ((EditText) view).setText(parts[1].split("=", 2)[1]);
            } else if (parts[0].equals("touch")) {
                // The touch lands at the view's centre in window coordinates and is sent through
                // the root view, as a finger's would be.
                int[] at = new int[2];
                view.getLocationInWindow(at);
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                            at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
                }
            } else if (parts[0].equals("swipe")) {
                // This climbs from the named view to the pager holding it, so any text on a page
                // can name the pager.
                while (!(view instanceof ViewPager)) {
                    view = (View) view.getParent();
                }
                ((ViewPager) view).setCurrentItem(((ViewPager) view).getCurrentItem() + 1, true);
            } else if (parts[0].equals("pick")) {
                AdapterView<?> list = (AdapterView<?>) view;
                // Items are compared by their string form. With no match the selection stays; with
                // several matches the last one wins.
                for (int i = 0; i < list.getCount(); i++) {
                    if (String.valueOf(list.getItemAtPosition(i)).equals(parts[1].split("=", 2)[1])) {
                        list.setSelection(i);
                    }
                }
            } else if (step.equals("back")) {
                // An open dialog takes the back key before the activity, as on Android.
                Dialog dialog = openDialog(activity);
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
            } else if (answer) {
                answered = asked();
                // Results start as 0, which is PERMISSION_GRANTED, so only Deny needs filling.
                int[] results = new int[answered.requestedPermissions.length];
                if (parts[1].equals("Allow")) {
                    // Allow also grants in the app, so later permission checks see it.
                    shadowOf(activity.getApplication()).grantPermissions(answered.requestedPermissions);
                } else {
                    Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                activity.onRequestPermissionsResult(answered.requestCode, answered.requestedPermissions, results);
            } else if (view instanceof Checkable) {
                // A checkable view is clicked directly, which toggles it.
                view.performClick();
            } else {
                click(activity, parts[1]);
            }
            settle();
        }
    }

    @After
    public void defaultSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Scrolls the view, if any, into sight, as the user does before touching it. */
    private View inSight(View view) {
        if (view != null) {
            // With immediate set to true the scroll happens without animation. The idle then
            // applies it.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    /** The permission the screen asks for and the user has not answered yet. */
    private ShadowActivity.PermissionsRequest asked() {
        ShadowActivity.PermissionsRequest last = shadowOf(activity).getLastRequestedPermission();
        return last == answered ? null : last;
    }

    /**
     * Lets the app's network answers arrive, follows the activities it starts (pausing and stopping the one below) and
     * back when one finishes (restarting the one below, with the result it asked for, and resuming it), draws each
     * frame (a pager moves to its page as it is drawn), then shows the screen as it stands.
     */
    private void settle() throws Exception {
        // Four seconds of wall-clock time in rounds of about 100 ms, since network answers come on
        // other threads.
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            // Intents without a component, such as implicit ones, are taken off the queue but not
            // followed.
            if (next != null && next.intent.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
                // The order is as on Android: the old screen pauses, the new one is created and
                // resumed, then the old one stops.
                screen.pause();
                ActivityController<? extends Activity> opened = Robolectric.buildActivity(type, next.intent).setup();
                // A screen that finished as it started another is destroyed, so back never returns
                // to it.
                if (activity.isFinishing()) {
                    screen.stop().destroy();
                } else {
                    below.push(screen.stop());
                }
                screen = opened;
                activity = screen.get();
                requests.put(activity, next);
            } else if (activity.isFinishing() && !below.isEmpty()) {
                // The order on return is: pause the finished screen, restart and resume the one
                // below, then stop and destroy the finished one.
                ActivityController<? extends Activity> finished = screen.pause();
                screen = below.pop().restart();
                ShadowActivity.IntentForResult request = requests.remove(activity);
                // A plain start has request code -1 and gets no result.
                if (request.requestCode >= 0) {
                    shadowOf(screen.get()).receiveResult(request.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                activity = screen.resume().get();
                finished.stop().destroy();
            }
            draw(activity.getWindow().getDecorView());
            Thread.sleep(50);
        }
        // A final idle runs the last posted work before the text is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.print(screenText(activity));
        if (asked() != null) {
            System.out.println("[Android asks: allow " + String.join(", ", asked().requestedPermissions) + "? Allow / Deny]");
        }
        screenshot();
    }

    private void draw(View root) {
        try {
            // A root with no size yet makes createBitmap throw. Without native graphics drawing
            // fails with UnsatisfiedLinkError. Either way frame becomes null.
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(frame));
        } catch (Exception | UnsatisfiedLinkError e) {
            frame = null;
        }
    }

    private void screenshot() {
        try {
            Bitmap bitmap = frame;
            // The number advances even when saving fails, so screen-N stays the N-th settle.
            File file = new File("target/screens/screen-" + (++shot) + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(screenshot " + file + ")");
        } catch (Exception | UnsatisfiedLinkError e) {
            // A null frame ends up here as an exception and is reported in place of the file.
            System.out.println("(no screenshot: " + e + ")");
        }
    }
}
