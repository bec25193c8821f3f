/*
 * Pages through a list of branches, one contact page per branch, with the branch name as the tab
 * title.
 */
package app.bridarix.com.e4e.adapters;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bridarix.com.e4e.NewAboutUs.Branch;
import app.bridarix.com.e4e.fragments.ContactUsPagerFragment;

import java.util.List;

/**
 * Fragment pager adapter used to contain multiple pages of ContactUsPagerFragment.
 */

public class BranchPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private List<Branch> branches;

    public BranchPagerAdapter(FragmentManager fm, List<Branch> branches) {
        super(fm);
        this.branches = branches;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return branches.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment receives both its index and its branch through the factory, and both are
        // read at the same position.
        return ContactUsPagerFragment.newInstance(position, branches.get(position));
    }

    @Override
    public int getCount() {
        return branches.size();
    }

    /**
     * Left empty without calling super, so the saved page state the pager hands back is dropped
     * and each page is rebuilt through getItem.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
