/*
 * A CoordinatorLayout subclass adding no behaviour; its only constructor is the two-argument one
 * that XML inflation calls.
 */
package app.bridarix.com.e4e.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The main screen's root coordinator layout.
 */
public class MyCoordinatorLayout extends CoordinatorLayout {

    public MyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
