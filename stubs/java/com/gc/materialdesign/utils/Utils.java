/*
 * Stand-in for navasmdc MaterialDesign's Utils (com.gc.materialdesign, not served by the registries):
 * converts density-independent pixels to pixels.
 */
package com.gc.materialdesign.utils;

import android.content.res.Resources;

public class Utils {
    public static int dpToPx(float dp, Resources resources) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }
}
