/*
 * Shows one image from a list of medical-care images as a pager page, and lets the user open the
 * whole list in a full-screen gallery or download this image. Tapping the image calls openGallery.
 * The download button checks storage permission first and, once it is granted, either right away
 * or through PermissionCallbackListener, reaches downloadImage. That method writes the file with
 * Ion into AppConfig.downloadDirectory while the ProgressDialog created in onCreate shows
 * progress, and onDestroy cancels a pending download.
 */
package app.bridarix.com.e4e.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.bridarix.com.e4e.FullScreenGalleryPagerActivity;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.models.medicalCare.ImageWithDescriptionQuestion;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.wonderland.R;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import logging.core.AppLogger;
import permissions.runtime.check.PermissionHelper;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class ImageWithDescriptionFragment extends Fragment {

	private Activity activity;
	private ProgressDialog progressDialog;
	private Future<String> stringDownload;
	private ImageView imageView;
	private Future<File> fileDownload;
	private List<ImageWithDescriptionQuestion> images;
	private ImageWithDescriptionQuestion currentImage;
	/**
	 * Index of currentImage in images, passed to the gallery so it opens on this image.
	 */
	private int position;

	/** Used when the system recreates the page; its images are not kept, so the page shows none. */
	public ImageWithDescriptionFragment() {
	}

	@SuppressLint("ValidFragment")
	public ImageWithDescriptionFragment(FragmentActivity activity, List<ImageWithDescriptionQuestion> images, int position) {
		this.images = images;
		this.activity = activity;
		// position must be a valid index into images or the constructor throws.
		currentImage = images.get(position);
		this.position = position;
	}

	/**
	 * Entry point shared by the click listener and the permission callback.
	 */
	public void onDownloadRequested() {
		downloadImage();
	}

	/**
	 * Must run after onCreate, since it uses progressDialog without a null check.
	 */
	public void downloadImage() {
		File file = new File(AppConfig.downloadDirectory);
		if (!file.exists()) {
			file.mkdirs();
			// The media scan runs only when the folder did not exist yet, and it only logs its
			// result.
			MediaScannerConnection.scanFile(getActivity(), new String[] { file.toString() }, null,new MediaScannerConnection.OnScanCompletedListener() {
				public void onScanCompleted(String path, Uri uri) {
					AppLogger.info("ExternalStorage", "Scanned " + path + ":");
					AppLogger.info("ExternalStorage", "-> uri=" + uri);
				}
			});
		}
		if (!file.exists())
			file.mkdirs();
		String imageName = currentImage.name;
		// The directory string is joined directly to the name with all whitespace removed, so it
		// has to end in a separator: "/data/Downloads/" with "Lab scan 1.jpg" gives
		// "/data/Downloads/Labscan1.jpg", while "/data/Downloads" would give
		// "/data/DownloadsLabscan1.jpg", which the check below rejects.
		final String localFile =  AppConfig.downloadDirectory + imageName.replaceAll("\\s+", "");
		// Refuses names that resolve outside the download directory, such as ones containing "..",
		// and reports a failed download instead.
		if (!isInsideDirectory(file, new File(localFile))) {
			SnackbarUtil.showOkSnackbar("Download failed", getActivity());
			return;
		}
		(fileDownload = Ion.with(getActivity())
				.load(currentImage.url)
				.progressDialog(progressDialog)
				.progress(new ProgressCallback() {
					@Override
					public void onProgress(long downloaded, long total) {
						// Percentage of the total; 512 of 2048 bytes gives 25.
						progressDialog.setProgress((int)(downloaded/(double)total * 100));
					}
				})
				.write(new File(localFile)))
				.setCallback((e, savedFile) -> {
					if (savedFile != null)
						SnackbarUtil.showOkSnackbar("File downloaded", getActivity());
					else if (e != null)
						SnackbarUtil.showOkSnackbar("Download failed", getActivity());
					// The dialog is dismissed after both outcomes.
					progressDialog.dismiss();
				});
	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links, and appends a separator to
	 * the base so that a sibling such as "/a/bc" is not taken as inside "/a/b". Any IOException
	 * counts as outside.
	 */
	private static boolean isInsideDirectory(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return targetPath.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	public void openGallery() {
        Intent intent = new Intent(getActivity(), FullScreenGalleryPagerActivity.class);
        // Both lists follow the order of images, so index i pairs each URL with its description.
        List<String> imagesList = StreamSupport.stream(images).map((image) -> image.url).collect(Collectors.toList());
        List<String> descriptionList = StreamSupport.stream(images).map((image) -> image.description).collect(Collectors.toList());
        intent.putExtra("IMAGES", (Serializable) imagesList);
        intent.putExtra("description", (Serializable) descriptionList);
        intent.putExtra("POSITION", position);
        getActivity().startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle("Downloading ...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_images_with_description_pager, container, false);
		imageView = rootView.findViewById(R.id.ivCard);

		final View.OnClickListener clickListener = view -> {
            int viewId = view.getId();

            if (viewId == R.id.button_attachment_download)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From API 23 storage permission is granted at run time, so it is checked on
                    // each tap; older versions grant it at install.
                    int hasPermission = (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    if (hasPermission == PackageManager.PERMISSION_GRANTED)
                        onDownloadRequested();
                    else
                        PermissionHelper.request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallbackListener(ImageWithDescriptionFragment.this));
                } else
                    onDownloadRequested();
            else if (viewId == R.id.ivCard)
                openGallery();
        };

//  Load image
		if (currentImage != null) {
			RequestCreator request = Picasso.get().load(currentImage.url);
			// NO_CACHE makes Picasso skip its memory cache for both lookup and storage of this
			// image.
			request.memoryPolicy(MemoryPolicy.NO_CACHE);
			request.placeholder(R.drawable.loading_page);
			// The placeholder doubles as the error image, so a failed load keeps showing the
			// loading picture.
			request.error(R.drawable.loading_page);
			request.into(imageView);
			imageView.requestLayout();
			imageView.setOnClickListener(clickListener);
		}
		rootView.findViewById(R.id.button_attachment_download).setOnClickListener(clickListener);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SnackbarUtil.dismissSnackbar();
		if(stringDownload != null) {
			stringDownload.cancel();
			stringDownload = null;
		}
		if(fileDownload != null){
			fileDownload.cancel(true);
			fileDownload = null;
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the result so PermissionHelper can call the onGranted or onDenied callback
		// passed with the request.
		PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
