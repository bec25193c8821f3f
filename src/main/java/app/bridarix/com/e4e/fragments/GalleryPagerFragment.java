/*
 * Shows a branch's gallery images as one page of a pager, in a two-column staggered grid.
 * newInstance stores the Branch and a position in the arguments. onCreateView binds the views
 * through ButterKnife and calls loadGalleryImages, which reads the branch back. If the branch has
 * an image list, the grid is filled; if it has none, the retry panel is shown with the
 * cannot-connect text.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.bridarix.com.e4e.NewAboutUs.Branch;
import app.bridarix.com.e4e.NewAboutUs.GalleryImage;
import app.bridarix.com.e4e.adapters.CarouselAdapter;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import logging.core.AppLogger;

import java.util.List;

public class GalleryPagerFragment extends Fragment {

    RecyclerView mRecyclerView;
    ProgressBarCircularIndeterminate progressBar;
    RelativeLayout retryRelativeLayout;
    TextView tvHint;
    Button btnTryAgain;

    /**
     * Set from the branch in loadGalleryImages and read by the adapter in showImages.
     */
    List<GalleryImage> images;

    /**
     * The "branch_item" key must match the one read in loadGalleryImages.
     */
    public static Fragment newInstance(int position, Branch branch) {
        Fragment f = new GalleryPagerFragment();
        Bundle args = new Bundle();
        args.putParcelable("branch_item", branch);
        args.putInt("position", position);
        f.setArguments(args);
        return f;
    }

    /**
     * A null branch does nothing, so the progress bar stays visible; a branch with a null image
     * list shows the error panel.
     */
    private void loadGalleryImages() {
        Branch branch = getArguments().getParcelable("branch_item");
        if (branch != null) {
            images = branch.getGalleryImages();
            if (images != null) {
                showImages(images);
            } else {
                showError(getActivity().getResources().getString(R.string.cannot_connect));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        ButterKnife.bind(this, view); // bind view

        loadGalleryImages();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * The adapter receives the images field, which loadGalleryImages has just set to the same list
     * as the parameter, and the progress bar is hidden only after the adapter is attached.
     */
    private void showImages(List<GalleryImage> images) {
        AppLogger.info("Images", "showImages: " + images.size());

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        CarouselAdapter adapter = new CarouselAdapter(getActivity(), this.images);
        mRecyclerView.setAdapter(adapter);

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the retry panel with the given text; the progress bar's visibility is left unchanged.
     */
    private void showError(String errorString) {
        retryRelativeLayout.setVisibility(View.VISIBLE);
        tvHint.setText(errorString);
    }

}
