/*
 * Shows a gallery's images as pages, one ImageGalleryFragment per image. As a FragmentPagerAdapter
 * it keeps each created fragment in the fragment manager, so getItem runs only the first time a
 * position is needed.
 */
package app.bridarix.com.e4e.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bridarix.com.e4e.NewAboutUs.GalleryImage;
import app.bridarix.com.e4e.fragments.ImageGalleryFragment;

import java.util.ArrayList;

/**
 * Fragment pager adapter used to contain multiple images for a gallery.
 */

public class GalleryPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    ArrayList<GalleryImage> images;

    public GalleryPagerAdapter(FragmentManager fm, ArrayList<GalleryImage> galleryImages) {
        super(fm);
        images = galleryImages;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Fragment getItem(int position) {
        return ImageGalleryFragment.newInstance(images.get(position));
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Drops the list reference when the adapter is being collected.
        images=null;
    }
}
