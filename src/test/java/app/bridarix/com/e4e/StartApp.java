package app.bridarix.com.e4e;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): starts the stand-in school server and the manifest's launcher
 * activity, then plays the steps given in -Dsteps ("click:TEXT_OR_ID", which also toggles a check box
 * or radio button, "type:ID=TEXT", "pick:ID=ITEM" for a spinner, "back", separated by ';'), following
 * every activity the app opens. After each step it prints the texts on screen and saves a screenshot
 * to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTesting {
    private Activity activity;
    private int shot;
    /** The activities under the shown one, which the screen goes back to when it finishes. */
    private final Deque<Activity> below = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        // A spinner reports its selection at layout, as Android does (the settings' language).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            String[] parts = step.split(":", 2);
            if (parts[0].equals("type")) {
                String[] field = parts[1].split("=", 2);
                ((EditText) find(activity.getWindow().getDecorView(), field[0])).setText(field[1]);
            } else if (parts[0].equals("pick")) {
                String[] field = parts[1].split("=", 2);
                AdapterView<?> list = (AdapterView<?>) find(activity.getWindow().getDecorView(), field[0]);
                for (int i = 0; i < list.getCount(); i++) {
                    if (String.valueOf(list.getItemAtPosition(i)).equals(field[1])) {
                        list.setSelection(i);
                    }
                }
            } else if (parts[0].equals("back")) {
                activity.onBackPressed();
            } else if (find(activity.getWindow().getDecorView(), parts[1]) instanceof CompoundButton) {
                find(activity.getWindow().getDecorView(), parts[1]).performClick();
            } else {
                click(activity, parts[1]);
            }
            settle();
        }
    }

    /** Lets the app's network answers arrive, follows the activities it starts and finishes, then shows the screen. */
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                below.push(activity);
                activity = Robolectric.buildActivity(type, next).setup().get();
            } else if (activity.isFinishing() && !below.isEmpty()) {
                activity = below.pop();
            }
            Thread.sleep(50);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.print(screenText(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog != null && dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
        if (message != null && dialog.getOwnerActivity() != activity) {
            System.out.println("[dialog] " + message.getText());
        }
        screenshot(activity.getWindow().getDecorView());
    }

    private void screenshot(View root) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens/screen-" + (++shot) + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(screenshot " + file + ")");
        } catch (Exception | UnsatisfiedLinkError e) {
            System.out.println("(no screenshot: " + e + ")");
        }
    }
}
