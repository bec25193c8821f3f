/*
 * Stand-in for rengwuxian's MaterialAutoCompleteTextView (materialedittext 2.1.4 is served only as a support-library AAR, which
 * can't load beside AndroidX): AppCompat's AutoCompleteTextView; its error shows as TextView's error.
 */
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * All met_ attributes are ignored here, unlike rengwuxian's view.
 */
public class MaterialAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public MaterialAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
