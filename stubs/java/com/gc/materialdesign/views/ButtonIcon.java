/*
 * Stand-in for navasmdc MaterialDesign's ButtonIcon (com.gc.materialdesign, not served by the
 * registries): a round icon button; the icon is its android:background.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

public class ButtonIcon extends Button {

    public ButtonIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
