// Stand-in for umano's AndroidSlidingUpPanel 3.4.0 (com.sothree.slidinguppanel:library), which is served only as a
// support-library AAR that cannot load next to AndroidX. Two children: the main content, and a panel that peeks
// panelHeight pixels above the bottom edge. Tapping the panel's peeking strip, or dragging it up or down, expands the
// panel over the content or collapses it again.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    private int panelHeight;
    private PanelState state = PanelState.COLLAPSED;
    private float downY;
    private final int touchSlop;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    /**
     * The umanoPanelHeight and other umano XML attributes are never read here, unlike the library,
     * so the height stays 68dp until setPanelHeight is called.
     */
    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        panelHeight = Math.round(68 * context.getResources().getDisplayMetrics().density);
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public PanelState getPanelState() {
        return state;
    }

    /**
     * DRAGGING falls back to COLLAPSED here, unlike the library, which throws for it; the panel
     * also jumps to its place at the next layout, where the library slides it there with an
     * animation.
     */
    public void setPanelState(PanelState state) {
        this.state = state == PanelState.EXPANDED || state == PanelState.ANCHORED ? PanelState.EXPANDED
                : state == PanelState.HIDDEN ? PanelState.HIDDEN : PanelState.COLLAPSED;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int peek = state == PanelState.HIDDEN ? 0 : panelHeight;
        View main = getChildAt(0), panel = getChildAt(1);
        if (main != null) {
            main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - peek), MeasureSpec.EXACTLY));
        }
        if (panel != null) {
            panel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), getChildMeasureSpec(
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0, panel.getLayoutParams().height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = getChildAt(0), panel = getChildAt(1);
        if (main != null) {
            main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        }
        if (panel != null) {
            int height = b - t;
            int top = state == PanelState.EXPANDED ? height - panel.getMeasuredHeight()
                    : height - (state == PanelState.HIDDEN ? 0 : panelHeight);
            panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        }
    }

    /** Takes over a touch that starts on the panel's top strip (panelHeight high). */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View panel = getChildAt(1);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return panel != null && downY >= panel.getTop() && downY < panel.getTop() + panelHeight;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (Math.abs(dy) < touchSlop) {
                setPanelState(state == PanelState.EXPANDED ? PanelState.COLLAPSED : PanelState.EXPANDED);
            } else {
                setPanelState(dy < 0 ? PanelState.EXPANDED : PanelState.COLLAPSED);
            }
        }
        return true;
    }
}
