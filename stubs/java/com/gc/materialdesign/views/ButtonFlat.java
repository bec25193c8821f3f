/*
 * Stand-in for navasmdc MaterialDesign's ButtonFlat (com.gc.materialdesign, not served by the
 * registries): a flat text button, its text in the accent colour on no background.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class ButtonFlat extends android.widget.Button {

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        setTextColor(Color.parseColor("#1E88E5"));
    }
}
