package app.bridarix.com.e4e.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Camera capture into a file of the app's own: the path is kept in the pref "lastcuptureImage",
 * where the caller finds the picture when the camera returns no data.
 */
public class ImageCaptureUtils {

    public static Intent createCaptureIntent(Activity activity) throws IOException {
        // Makes a new unique name on each call, in the app's own external files folder.
        File image = File.createTempFile("capture_", ".jpg", activity.getExternalFilesDir(null));
        // The path is saved before the camera starts, so it outlives an activity recreated
        // meanwhile.
        PrefsUtils.getPreferences(activity).edit().putString("lastcuptureImage", image.getAbsolutePath()).apply();
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", image);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app needs the write grant to fill the file behind the URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
