/*
 * Fills a LinearLayout strip with one tab per pager page and keeps the strip in step with the
 * pager. The page listener writes the scroll position and fraction into the strip's position and
 * offset fields, redraws the strip and scrolls the row to the current tab. onDraw reads those
 * fields to place the indicator bar. The pager needs its adapter before setViewPager is called,
 * and setDistributeEvenly must be called first to take effect.
 */
package app.bridarix.com.e4e.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page of a ViewPager (its page titles), with an indicator under the current
 * page that follows the scrolling. Tapping a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the colour of the indicator under a page; the default colorizer returns white for
     * every page.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private final TabStrip strip;
    private ViewPager viewPager;
    private boolean distributeEvenly;
    private TabColorizer colorizer = new TabColorizer() {
        @Override
        public int getIndicatorColor(int position) {
            return Color.WHITE;
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the row's width, so evenly weighted tabs fill it.
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        colorizer = tabColorizer;
        strip.invalidate();
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Removes the tabs of an earlier call before the new ones are added.
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 16 dp in pixels, truncated: at density 2.0 this is 32 px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 splits the row equally; otherwise each tab takes the width
            // of its text.
            strip.addView(tab, distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                strip.position = position;
                strip.offset = offset;
                strip.invalidate();
                View tab = strip.getChildAt(position);
                if (tab != null) {
                    // With offset 0.5, a 200 px tab whose left edge is at 400 scrolls the row to
                    // 500.
                    smoothScrollTo(tab.getLeft() + (int) (offset * tab.getWidth()), 0);
                }
            }
        });
    }

    /**
     * Holds the tabs and draws the indicator under the current one.
     */
    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        /**
         * Written by the page listener and read in onDraw.
         */
        int position;
        float offset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft(), right = tab.getRight();
            View next = getChildAt(position + 1);
            // Mid-swipe, each edge slides toward the next tab's edge: with the current tab at
            // 0–200, the next at 200–350 and offset 0.5, the bar runs from 100 to 275.
            if (next != null && offset > 0f) {
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            paint.setColor(colorizer.getIndicatorColor(position));
            // Draws a bar 3 dp tall along the strip's bottom edge.
            canvas.drawRect(left, getHeight() - 3 * getResources().getDisplayMetrics().density, right, getHeight(), paint);
        }
    }
}
