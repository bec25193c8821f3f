/*
 * Caps the list's measured height. setMaxHeight turns dp into pixels and asks for a new layout,
 * and onMeasure then replaces the parent's height spec with an AT_MOST spec holding that cap.
 */
package app.bridarix.com.e4e.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView that grows with its rows up to a maximum height (in dp), then scrolls. */
public class MaxSizedRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxSizedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeightDp) {
        // At density 2.0, 200 dp is stored as 400 px.
        this.maxHeight = Math.round(maxHeightDp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With a cap of 0 (never set, or set to 0 dp) the parent's own spec is kept, so the list
        // measures as usual.
        if (maxHeight > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
