/*
 * Shows one gallery image in a fragment and opens it in FullScreenViewActivity when tapped.
 * newInstance puts the GalleryImage into the arguments bundle under "image_item", and onCreateView
 * reads it back. onCreateView then binds ivGallery through ButterKnife, loads the image URL with
 * Picasso and attaches the click handler.
 */
package app.bridarix.com.e4e.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.FullScreenViewActivity;
import app.bridarix.com.e4e.NewAboutUs.GalleryImage;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class ImageGalleryFragment extends Fragment {
  ImageView ivGallery;

  /**
   * Use this factory rather than the constructor, because onCreateView reads the image only from
   * these arguments.
   */
  public static Fragment newInstance(GalleryImage image) {
    Fragment fragment = new ImageGalleryFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("image_item", image);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_image_gallary, container, false);
    // This must run before ivGallery is used below, because this call is what fills that field.
    ButterKnife.bind(this,view);

    // The key must match the one in newInstance. If the fragment was created without arguments,
    // getArguments() returns null and this line throws.
    final GalleryImage image = getArguments().getParcelable("image_item");

    if (image != null) {
      com.squareup.picasso.RequestCreator creator = Picasso.get().load(image.getUrl());

      creator.placeholder(R.drawable.loading_page);
      // NO_CACHE makes Picasso skip its memory-cache lookup, so each new view loads the image
      // again.
      creator.memoryPolicy(MemoryPolicy.NO_CACHE);
      creator.into(ivGallery);

      ivGallery.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          Intent fullScreenIntent = new Intent(getActivity(), FullScreenViewActivity.class);
          // The whole GalleryImage travels as a Parcelable extra under "imageRes".
          fullScreenIntent.putExtra("imageRes", image);
          getActivity().startActivity(fullScreenIntent);
        }
      });

    }

    return view;
  }
}
