package app.bridarix.com.e4e;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.bridarix.wonderland.R;
import com.squareup.picasso.PicassoProvider;

import schoolserver.SchoolServer;

/**
 * What the tests share: the stand-in school server with its seed data, and helpers that let the
 * app's network answers arrive and read what the screen shows.
 */
public abstract class AppTesting {
    /**
     * One server per test JVM. Test classes that stop it start it again.
     */
    static SchoolServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once and kept across test classes.
        if (server == null) {
            server = SchoolServer.start(8089);
        }
    }

    /** Creates the libraries' content providers, as Android does when the app starts. */
    @Before
    public void createProviders() {
        // Without this, Picasso finds no context when the screens load images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper, with its clock, until the condition holds, for about ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        // 400 rounds of 25 ms is about ten seconds.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 400) {
                throw new AssertionError("timed out waiting");
            }
            // The looper's clock is advanced for delayed tasks, and the real sleep lets the
            // network threads answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever the answer posted last.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the activity started, once it has. */
    public static Intent nextStarted(Activity activity) {
        // An array, as the lambda can't assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Mona returns to the app with the student selected: the start signs her in and opens the main screen. */
    public static MainActivity returning(String studentJson) {
        // The stored login lets the splash screen sign in without the login screen. The student
        // JSON is the one stored as selected.
        SplashActivityTest.saveLogin("mona@wonderland.edu", "mona1234", 100, studentJson);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, nextStarted(splash)).setup().get();
    }

    /** Signs in on the login screen and opens the main screen it leads to. */
    public static MainActivity signIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText(username);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // The main activity is built from the intent the login started, so it receives the same
        // extras.
        return Robolectric.buildActivity(MainActivity.class, nextStarted(login)).setup().get();
    }

    /** The texts on screen in the activity and in its latest dialog, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        // Only views that are visible and on screen count. A closed drawer's rows don't.
        collect(activity.getWindow().getDecorView(), text);
        Dialog dialog = openDialog(activity);
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    /** The latest dialog, while it shows on the activity. */
    static Dialog openDialog(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        // A dialog's context may wrap its activity in theme wrappers. Unwrap them down to the
        // activity.
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        // A dialog that has been dismissed, or belongs to another activity, is ignored.
        return dialog != null && dialog.isShowing() && owner == activity ? dialog : null;
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden view hides its whole subtree, so its children aren't visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Needs some area in the window, so views outside the screen or clipped away are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }


    /** Clicks the view that shows the text or has the id name (or its clickable parent, as for a drawer row), see locate. */
    public static void click(Activity activity, String name) {
        View view = locate(activity, name);
        // Walks up to the first ancestor with a click listener, as a drawer row's text has none.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs what the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view that shows the text or has the id name: in the activity's open dialog first, as it lies on top, then in
     * the activity, scrolling its lists to it.
     */
    static View locate(Activity activity, String name) {
        // An open dialog lies on top, so a text in both places resolves to the dialog's view.
        Dialog dialog = openDialog(activity);
        View view = dialog == null ? null : find(dialog.getWindow().getDecorView(), name);
        if (view == null) {
            view = find(activity.getWindow().getDecorView(), name);
        }
        if (view == null) {
            // Only if nothing matched without scrolling, since scrolling changes the lists.
            view = scrollTo(activity.getWindow().getDecorView(), activity.getWindow().getDecorView(), name);
        }
        return view;
    }

    /** Scrolls the lists under the view, row by row, until the root shows the text (as a long drawer needs). */
    private static View scrollTo(View root, View view, String text) {
        // Rows exist only once laid out, so each position is scrolled into place and given 20 ms
        // before the search.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                // Searched from the root, as the row may be laid out anywhere under it.
                View found = find(root, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Lists nested inside other views are tried too, depth first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scrollTo(root, ((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view that shows the text or has the id name, drawn or not (a closed drawer is INVISIBLE). */
    static View find(View view, String text) {
        // && binds tighter than ||, so the Toolbar exclusion applies only to text matches: a
        // screen title doesn't match its drawer item. An id name matches anywhere.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && !(view.getParent() instanceof Toolbar)
                || idName(view).equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String idName(View view) {
        // Resource ids carry a package in the top byte. Ids with 0 there come from the app and
        // have no entry name.
        if (view.getId() == View.NO_ID || view.getId() >>> 24 == 0) {
            return ""; // not a resource id (the app's own numbers)
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
