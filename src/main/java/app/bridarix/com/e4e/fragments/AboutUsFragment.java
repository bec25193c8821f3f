/*
 * Shows the about-us screen from the first branch in AppConfig.branchList. Its about-us entries
 * fill a vertical RecyclerView, and its gallery images fill the collapsing app bar: an
 * auto-scrolling pager when there are several, or a single Picasso-loaded image when there is one.
 * onCreateView does all of this synchronously after ButterKnife.bind fills the view fields, so
 * every helper depends on that bind having run. A missing branch or an empty list ends in a
 * snackbar and a collapsed app bar, and onDestroyView dismisses any snackbar still shown.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.NewAboutUs.AboutUs;
import app.bridarix.com.e4e.NewAboutUs.Branch;
import app.bridarix.com.e4e.NewAboutUs.GalleryImage;
import app.bridarix.com.e4e.adapters.AboutUsAdapter;
import app.bridarix.com.e4e.adapters.GalleryPagerAdapter;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import butterknife.ButterKnife;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AboutUsFragment extends Fragment {
    RecyclerView mRecyclerView;
    AutoScrollViewPager mViewPagerSlider;
    ProgressBarCircularIndeterminate progressBar;
    AppBarLayout mAppBarLayout;
    ImageView aboutusSingleImage;

    /**
     * Both lists start as immutable empty lists so size checks work before onCreateView assigns
     * the branch's own lists.
     */
    List<GalleryImage> galleryImages = Collections.emptyList();
    private List<AboutUs> aboutUsItems = Collections.emptyList();

    public AboutUsFragment() {
    }


    /**
     * Chooses the header layout from the image count: more than one image uses the pager, exactly
     * one uses the static image view, and none or null collapses the bar. Any exception is printed
     * and swallowed, which leaves the views in whatever state was reached.
     */
    private void setupGallery(List<GalleryImage> images) {
        try {
            if (images != null) {
                if (images.size() > 1) {
                    aboutusSingleImage.setVisibility(View.GONE);
                    mViewPagerSlider.setVisibility(View.VISIBLE);
                    // Keeps every page alive, so with 5 images all 5 pages stay created instead of
                    // only one on each side of the current page.
                    mViewPagerSlider.setOffscreenPageLimit(images.size());
                    // Pages advance every 4000 ms, and the touch setting below stops the scrolling
                    // once the user touches the pager.
                    mViewPagerSlider.startAutoScroll(4000);
                    mViewPagerSlider.setInterval(4000);

                    if(PrefsUtils.ConfigFlags.isEnabled())
                    mViewPagerSlider.setScrollIndicators(View.SCROLL_INDICATOR_BOTTOM);
                    mViewPagerSlider.setStopScrollWhenTouch(true);


                    // The adapter receives its own ArrayList copy of the images.
                    GalleryPagerAdapter adapterView = new GalleryPagerAdapter(getChildFragmentManager(), new ArrayList<>(images));
                    mViewPagerSlider.setAdapter(adapterView);


                    // Expansion is posted, so it runs after this method returns. The else branch
                    // below also runs for more than one image and collapses the bar at once; this
                    // later call then leaves the bar expanded.
                    mAppBarLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mAppBarLayout.setExpanded(true, true);
                        }
                    });
                }
                if (images.size() == 1) {
                    mViewPagerSlider.setVisibility(View.GONE);
                    mAppBarLayout.setExpanded(true, true);
                    aboutusSingleImage.setVisibility(View.VISIBLE);
                    // Only the first image's URL is loaded, asynchronously, into the single image
                    // view.
                    Picasso.get().load(images.get(0).getImageUrl()).into(aboutusSingleImage);

                } else {
                    mAppBarLayout.setExpanded(false, false);
                }
            } else {
                mAppBarLayout.setExpanded(false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setupAboutUsList(List<AboutUs> aboutUsItems) {
        // Hides the spinner as soon as the list is ready, and hands the list itself to the
        // adapter.
        progressBar.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        AboutUsAdapter adapter = new AboutUsAdapter(getActivity(), aboutUsItems);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Both snackbar helpers check getActivity() because the fragment may be detached, in which
     * case no message is shown.
     */
    private void showNoDataMessage() {
        if (getActivity() != null) {
            SnackbarUtil.showSnackbar("No Available Data!", getActivity());
        }
    }

    /**
     * Shared failure path: it shows the connection snackbar, keeps the bar collapsed and hides the
     * spinner.
     */
    private void showLoadFailure() {
        showConnectionError();
        mAppBarLayout.setExpanded(false, false);
        progressBar.setVisibility(View.GONE);
    }

    private void showConnectionError() {
        if (getActivity() != null) {
            SnackbarUtil.showSnackbar(getActivity().getResources().getString(R.string.cannot_connect), getActivity());
        }
    }

    private void loadGallery() {
        if (galleryImages.size() > 0) {
            setupGallery(galleryImages);
        } else {
            progressBar.setVisibility(View.GONE);
            showNoDataMessage();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_aboutus, container, false);
        ButterKnife.bind(this, view);


        // Starts collapsed so the bar stays closed unless setupGallery later expands it.
        mAppBarLayout.setExpanded(false, false);



        // Only the first branch is used, and an empty branch list goes straight to the failure
        // path.
        if (AppConfig.branchList.size() > 0) {
            Branch branch = AppConfig.branchList.get(0);

            aboutUsItems = branch.getAboutUsList();
            galleryImages = branch.getGalleryImages();

            // The two lists are handled independently: an empty about-us list shows a connection
            // error while the gallery may still load, and the reverse also holds.
            if (aboutUsItems.size() > 0) {
                setupAboutUsList(aboutUsItems);
            } else {
                showConnectionError();
            }

            if (galleryImages.size() > 0) {
                loadGallery();
            } else {
                showLoadFailure();
            }
        } else {
            showLoadFailure();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view is destroyed so a message does not outlive this screen.
        SnackbarUtil.dismissSnackbar();
        super.onDestroyView();
    }
}
