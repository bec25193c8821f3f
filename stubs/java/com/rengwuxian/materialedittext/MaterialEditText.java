/*
 * Stand-in for rengwuxian's MaterialEditText (materialedittext 2.1.4 is served only as a support-library AAR, which
 * can't load beside AndroidX): AppCompat's EditText; its error shows as TextView's error.
 */
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * All met_ attributes are ignored here, unlike rengwuxian's view.
 */
public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
