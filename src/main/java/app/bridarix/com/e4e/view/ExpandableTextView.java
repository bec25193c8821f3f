package app.bridarix.com.e4e.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows its first lines while collapsed and all of it when expanded; the owner flips
 * collapsed and calls refreshText().
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 3;
    public boolean collapsed = true;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every new text gets the limit for the current state, so it isn't shown in full while
     * collapsed.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        refreshText();
    }

    /**
     * Changing collapsed alone doesn't relayout; call this after flipping it. Integer.MAX_VALUE
     * means no line limit.
     */
    public void refreshText() {
        setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}
