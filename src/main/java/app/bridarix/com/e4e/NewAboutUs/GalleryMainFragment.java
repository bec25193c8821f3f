/*
 * Shows one gallery page per branch in AppConfig.branchList, with each branch's name as its tab
 * title. Each page is a GalleryPagerFragment created for that branch's position. The tab strip is
 * hidden when there is at most one branch, but it is still attached to the pager.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.fragments.GalleryPagerFragment;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.view.SlidingTabLayout;

import com.bridarix.wonderland.R;

import java.util.Collections;
import java.util.List;

/**
 * The galleries of all branches: one page per branch, with tabs when there is more than one.
 */
public class GalleryMainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the contact-us main layout, which supplies the pager and the tab strip.
        View view = inflater.inflate(R.layout.fragment_contact_us_main, container, false);
        // A null branch list becomes an empty one, so getCount returns 0 and getItem and
        // getPageTitle are never asked for a position.
        final List<Branch> branches = AppConfig.branchList != null ? AppConfig.branchList : Collections.<Branch>emptyList();
        ViewPager pager = view.findViewById(R.id.pager);
        // The child fragment manager makes the page fragments belong to this fragment. The state
        // adapter saves and destroys pages that go off screen.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return GalleryPagerFragment.newInstance(position, branches.get(position));
            }

            @Override
            public int getCount() {
                return branches.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return branches.get(position).getName();
            }
        });
        SlidingTabLayout tabs = view.findViewById(R.id.tabs);
        // With 0 or 1 branch there is nothing to switch between. The tabs are still wired below,
        // so the pager is set up the same way either way.
        if (branches.size() <= 1) {
            tabs.setVisibility(View.GONE);
        }
        tabs.setDistributeEvenly(true);
        tabs.setViewPager(pager);
        return view;
    }
}
