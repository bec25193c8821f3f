package app.bridarix.com.e4e.fragments;

import android.app.Fragment;

/**
 * The settings screen's content frame. SettingsActivity hosts it through the platform fragment
 * manager; the language, refresh and version rows live in the activity's own layout, so it adds
 * no views of its own.
 */
public class SettingsFragment extends Fragment {
}
