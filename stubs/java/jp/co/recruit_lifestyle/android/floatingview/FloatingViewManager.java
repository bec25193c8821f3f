/*
 * Stand-in for recruit-lifestyle FloatingView's FloatingViewManager (not served by the registries): shows a view floating
 * over other apps (an application overlay window), lets it be dragged, and removes it when it is dropped on the trash area
 * at the bottom centre of the screen, telling the listener.
 */
package jp.co.recruit_lifestyle.android.floatingview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class FloatingViewManager {
    public static final float SHAPE_CIRCLE = 1.0f;
    public static final float SHAPE_RECTANGLE = 1.4142f;

    private final WindowManager windowManager;
    private final FloatingViewListener listener;
    private final List<View> views = new ArrayList<>();
    private int fixedTrashIcon, actionTrashIcon;

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.listener = listener;
    }

    /**
     * The trash icons are stored but never drawn here, unlike the library, which shows them in its
     * trash area while the view is dragged.
     */
    public void setFixedTrashIconImage(int resId) {
        fixedTrashIcon = resId;
    }

    public void setActionTrashIconImage(int resId) {
        actionTrashIcon = resId;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addViewToWindow(final View view, Options options) {
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = options.overMargin;
        params.y = options.overMargin;
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int startX, startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getRawX();
                        downY = e.getRawY();
                        startX = params.x;
                        startY = params.y;
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        moved |= Math.abs(e.getRawX() - downX) + Math.abs(e.getRawY() - downY) > 10;
                        params.x = startX + (int) (e.getRawX() - downX);
                        params.y = startY + (int) (e.getRawY() - downY);
                        windowManager.updateViewLayout(view, params);
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            return view.performClick();
                        }
                        int width = v.getResources().getDisplayMetrics().widthPixels;
                        int height = v.getResources().getDisplayMetrics().heightPixels;
                        // A drop is judged here by the finger's position alone and Options.shape
                        // is never read; the view also stays where it was released, where the
                        // library by default moves it to the nearest side edge.
                        if (e.getRawY() > height * 0.85f && Math.abs(e.getRawX() - width / 2f) < width * 0.15f) {
                            removeAllViewToWindow();
                            listener.onFinishFloatingView();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        windowManager.addView(view, params);
        views.add(view);
    }

    public void removeAllViewToWindow() {
        for (View view : views) {
            windowManager.removeViewImmediate(view);
        }
        views.clear();
    }

    public static class Options {
        public float shape = SHAPE_CIRCLE;
        public int overMargin;
    }
}
