/*
 * Shows one pager page per branch from the globally cached branch list, with sliding tabs above
 * it. With no cached branches it shows a cannot-connect snackbar and builds the pager over an
 * empty list; onDestroyView dismisses that snackbar.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.NewAboutUs.Branch;
import app.bridarix.com.e4e.adapters.BranchPagerAdapter;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.view.SlidingTabLayout;

import com.bridarix.wonderland.R;

import java.util.Collections;
import java.util.List;

public class ContactUsFragment extends Fragment {
	private SlidingTabLayout tabs;
	private List<Branch> branches = Collections.<Branch>emptyList();

	private void showConnectionError() {
		if (getActivity() != null) {
			SnackbarUtil.showOkSnackbar(getActivity().getResources().getString(R.string.cannot_connect), getActivity());
		}
	}

	/*
	 * On creating the view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = null;
		if (AppConfig.branchList != null && AppConfig.branchList.size() > 0) {
			branches = AppConfig.branchList;
		} else {
			showConnectionError();
		}
		try {
			view = inflater.inflate(R.layout.fragment_contact_us_main, container, false);
			ViewPager pager = view.findViewById(R.id.pager);
			BranchPagerAdapter adapter = new BranchPagerAdapter(getChildFragmentManager(), branches);
			// The limit equals the branch count so every branch page stays alive while swiping;
			// ViewPager raises values below 1 to 1.
			pager.setOffscreenPageLimit(branches.size());
			pager.setAdapter(adapter);
			tabs = view.findViewById(R.id.tabs);
			// Tab visibility follows AppConfig.pageCount, not the size of the branch list built
			// above.
			if (AppConfig.pageCount <= 1) {
				tabs.setVisibility(View.GONE);
			}
			tabs.setDistributeEvenly(true); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width
			tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
				@Override
				public int getIndicatorColor(int position) {
					// Every tab gets the same indicator color, whatever its position.
					return getResources().getColor(R.color.tabsScrollColor);
				}
			});
			tabs.setViewPager(pager);
		} catch (Exception e) {
			// Failures are only printed, so the method can return null or a partly set-up view.
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		tabs = null;
		SnackbarUtil.dismissSnackbar();
		super.onDestroyView();
	}
}
