package app.bridarix.com.e4e.interfaces;

import android.os.Parcelable;

/** A suggestion of an autocomplete field (a medicine or an instruction); it travels in parcelable lists. */
public interface AutoCompleteSuggestion extends Parcelable {
    String getName();
}
