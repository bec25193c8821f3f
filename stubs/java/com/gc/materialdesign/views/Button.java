/*
 * Stand-in for navasmdc MaterialDesign's Button (com.gc.materialdesign, not served by the registries):
 * the base of the library's buttons, a clickable layout that shades itself while it is pressed.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class Button extends RelativeLayout {

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) {
            canvas.drawColor(Color.argb(40, 0, 0, 0));
        }
    }

    /** The library's ripple speed; the stand-in shades while pressed instead of rippling, so it is only kept. */
    float rippleSpeed;

    public void setRippleSpeed(float rippleSpeed) {
        this.rippleSpeed = rippleSpeed;
    }
}
