/*
 * Stand-in for aigestudio's WheelPicker (cn.aigestudio.wheelpicker, not served by the registries): a wheel of items,
 * five in view, the selected one in the middle between two lines; dragging it up or down turns it, and on release it
 * settles on the item nearest the middle. Only the members the app calls.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final List<Object> data = new ArrayList<>();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG), line = new Paint();
    private int position;
    /** How far the wheel is dragged from the selected item, in pixels (up is positive). */
    private float offset, lastY;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        text.setTextSize(18 * density);
        text.setTextAlign(Paint.Align.CENTER);
        line.setColor(Color.parseColor("#1565C0"));
        line.setStrokeWidth(density);
        setMinimumWidth((int) (120 * density));
    }

    public void setData(List data) {
        this.data.clear();
        this.data.addAll(data);
        position = Math.max(0, Math.min(position, this.data.size() - 1));
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        this.position = Math.max(0, Math.min(position, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return position;
    }

    private float itemHeight() {
        return text.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight(), middle = getHeight() / 2f;
        canvas.drawLine(0, middle - h / 2, getWidth(), middle - h / 2, line);
        canvas.drawLine(0, middle + h / 2, getWidth(), middle + h / 2, line);
        for (int i = 0; i < data.size(); i++) {
            float y = middle + (i - position) * h - offset;
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            boolean current = i == position && Math.abs(offset) < h / 2;
            text.setColor(current ? Color.parseColor("#212121") : Color.GRAY);
            text.setFakeBoldText(current);
            canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, y - (text.descent() + text.ascent()) / 2, text);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - event.getY();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the wheel settles at once on the nearest item, with the offset
                // rounded to whole items (a 50-pixel drag with 36-pixel items moves one). This
                // stub has no fling, unlike the library's wheel, which keeps turning after a quick
                // swipe before it settles.
                setSelectedItemPosition(position + Math.round(offset / itemHeight()));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
