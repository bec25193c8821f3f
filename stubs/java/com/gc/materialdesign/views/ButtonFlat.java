/*
 * Stand-in for navasmdc MaterialDesign's ButtonFlat (com.gc.materialdesign, not served by the
 * registries): a flat button showing its android:text, upper-cased, centred.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows android:text upper-cased and centred in a fixed blue; it only shades while pressed, where
 * the library's button draws a ripple.
 */
public class ButtonFlat extends Button {
    private final TextView textButton;

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);
        textButton = new TextView(context);
        int text = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
        textButton.setText(text != 0 ? context.getString(text)
                : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        textButton.setAllCaps(true);
        textButton.setTextColor(Color.parseColor("#1E88E5"));
        textButton.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(textButton, params);
    }
}
