/*
 * Shows one image as a pager page, loaded by Glide fitted to the screen with a loading
 * placeholder, and opens FullScreenViewActivity when tapped. When built with an activity and the
 * CAN_DOWNLOAD preference is on, it also saves the image with Ion into an app-named folder in
 * external storage. Ion requests started with that activity are cancelled both in onDestroyView
 * and in onDetach.
 */
package app.bridarix.com.e4e.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.FullScreenViewActivity;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bridarix.wonderland.R;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;

public class FullScreenImageFragment extends Fragment {

    private String imageUrl;
    /**
     * Null after recreation, which skips both the download and the cancellation steps below.
     */
    private Activity activity;
    /** Used when the system recreates the page: it has a null URL and activity. */
    public FullScreenImageFragment() {
    }

    @SuppressLint("ValidFragment")
    public FullScreenImageFragment(String imageUrl, Activity activity) {
        this.imageUrl = imageUrl;
        this.activity = activity;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.full_screen_gallery_pager_fragment, container, false);
        ImageView imageView = rootView.findViewById(R.id.image);
        Glide.with(this)
                .load(imageUrl)
                .apply(RequestOptions.fitCenterTransform().placeholder(R.drawable.loading_page))
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loadFullScreenImage = new Intent(getActivity(), FullScreenViewActivity.class);
                loadFullScreenImage.putExtra("imageURL", imageUrl);
                // The image name passed along is derived from the URL by
                // StringUtils.extractPathSegment.
                loadFullScreenImage.putExtra("imageName", StringUtils.extractPathSegment(imageUrl, getActivity()));
                getActivity().startActivity(loadFullScreenImage);
            }
        });
        // File Download
        if (activity != null && PrefsUtils.getPreferences(getContext()).getBoolean("CAN_DOWNLOAD", true)) {
            Ion.with(activity)
                    .load(imageUrl)
                    .write(new File(Environment.getExternalStorageDirectory().getPath() + "/" + activity.getResources().getString(R.string.app_name) + "/" + imageUrl.substring(imageUrl.length() - 10, imageUrl.length() - 1) + ".jpg"))
                    .setCallback(new FutureCallback<File>() {
                        // The result is ignored; neither success nor failure is reported to the
                        // user.
                        @Override
                        public void onCompleted(Exception e, File file) {

                        }
                    });
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (activity != null) {
            // The activity is the group key here, so this cancels the Ion requests started with
            // that activity, not only this page's download.
            Ion.getDefault(activity).cancelAll(activity);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        if (activity != null) {
            Ion.getDefault(activity).cancelAll(activity);
        }
        super.onDetach();
    }
}
