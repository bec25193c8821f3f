package app.bridarix.com.e4e.interfaces;

import android.os.Parcelable;

/** A suggestion of an autocomplete field (a medicine or an instruction); it travels in parcelable lists. */
public interface AutoCompleteSuggestion extends Parcelable {
    /**
     * The name is also the default shown value.
     */
    String getName();

    /** The text shown in the list and matched against what is typed. */
    default String getValue() {
        return getName();
    }
}
