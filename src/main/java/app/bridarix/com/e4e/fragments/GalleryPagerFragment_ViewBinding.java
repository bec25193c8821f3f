/*
 * Binds the five view fields of GalleryPagerFragment (grid, progress bar, hint text, try-again
 * button and retry panel) to their ids in the given view. Each Utils.findRequiredViewAsType call
 * fails if its id is missing or has the wrong type. Here the button is only assigned to its field
 * and gets no click listener, and unbind does nothing.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

public class GalleryPagerFragment_ViewBinding implements Unbinder {

    public GalleryPagerFragment_ViewBinding(GalleryPagerFragment target, View source) {
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.gallery_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source,R.id.progressBar, "field 'progressBar'", ProgressBarCircularIndeterminate.class);
        target.tvHint = Utils.findRequiredViewAsType(source,R.id.hint, "field 'tvHint'", TextView.class);
        target.btnTryAgain = Utils.findRequiredViewAsType(source,R.id.tryAgain, "field 'btnTryAgain'", Button.class);
        target.retryRelativeLayout = Utils.findRequiredViewAsType(source,R.id.retry_layout, "field 'retryRelativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
