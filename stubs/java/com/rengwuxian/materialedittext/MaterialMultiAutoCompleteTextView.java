/*
 * Stand-in for rengwuxian's MaterialMultiAutoCompleteTextView (materialedittext 2.1.4 is served only as a support-library AAR, which
 * can't load beside AndroidX): AppCompat's MultiAutoCompleteTextView; its error shows as TextView's error.
 */
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

/**
 * All met_ attributes are ignored here, unlike rengwuxian's view.
 */
public class MaterialMultiAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView {

    public MaterialMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
