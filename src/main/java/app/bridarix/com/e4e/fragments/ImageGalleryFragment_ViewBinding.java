/*
 * Fills ImageGalleryFragment's ivGallery field from the layout passed in. The ButterKnife.bind
 * call in that fragment creates this object, and unbind has an empty body, so the field keeps its
 * view.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class ImageGalleryFragment_ViewBinding implements Unbinder {
  public ImageGalleryFragment_ViewBinding(ImageGalleryFragment target, View source) {
    target.ivGallery = Utils.findRequiredViewAsType(source, R.id.ivGallery, "field 'ivGallery'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
