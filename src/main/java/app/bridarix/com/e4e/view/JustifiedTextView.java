package app.bridarix.com.e4e.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that justifies its text between both edges (Android 8 and later), aligned to the
 * left or the right edge.
 */
public class JustifiedTextView extends AppCompatTextView {

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inter-word justification needs API 26; older devices keep the normal ragged edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    /**
     * Only RIGHT gives right gravity; LEFT, CENTER and any other value give left.
     */
    public void setAlignment(Paint.Align align) {
        setGravity(align == Paint.Align.RIGHT ? Gravity.RIGHT : Gravity.LEFT);
    }

    /**
     * Extra space between lines, in pixels.
     */
    public void setLineSpacing(int extra) {
        // The int widens to a float, so this calls TextView's two-argument version. A multiplier
        // of 1 keeps the font's own spacing.
        setLineSpacing(extra, 1f);
    }
}
