/*
 * Shows a list of image strings as full-screen pages, one FullScreenImageFragment per string.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bridarix.com.e4e.fragments.FullScreenImageFragment;

import java.util.ArrayList;

public class StringPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    ArrayList<String> items;
    Activity activity;

    public StringPagerAdapter(FragmentManager fm, ArrayList<String> items, Activity activity) {
        super(fm);
        this.items=items;
        this.activity = activity;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegates to the default, which reports every page as unchanged, so after
        // notifyDataSetChanged the existing pages stay in place rather than being rebuilt.
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        return new FullScreenImageFragment(items.get(position),activity);
    }


}
