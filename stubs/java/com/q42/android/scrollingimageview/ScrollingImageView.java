/*
 * Stand-in for q42's ScrollingImageView (com.q42:android-scrollingimageview, not served by the registries):
 * draws its app:source drawable tiled side by side and, while started, scrolls it sideways a little each frame.
 */
package com.q42.android.scrollingimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scrolls one pixel each frame and ignores app:speed, which sets the step in q42's view.
 */
public class ScrollingImageView extends View {
    private Drawable source;
    private float offset;
    private boolean running;

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int id = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "source", 0);
        if (id != 0) {
            source = context.getResources().getDrawable(id);
        }
    }

    /** Starts scrolling. */
    public void start() {
        running = true;
        invalidate();
    }

    /** Stops scrolling where it is. */
    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null || getWidth() == 0) {
            return;
        }
        int w = Math.max(1, source.getIntrinsicWidth() > 0 ? source.getIntrinsicWidth() : getWidth());
        for (float x = -(offset % w); x < getWidth(); x += w) {
            source.setBounds((int) x, 0, (int) x + w, getHeight());
            source.draw(canvas);
        }
        if (running) {
            offset += 1;
            postInvalidateOnAnimation();
        }
    }
}
