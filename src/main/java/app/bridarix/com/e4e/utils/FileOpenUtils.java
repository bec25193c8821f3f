package app.bridarix.com.e4e.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.bridarix.wonderland.R;

import java.io.File;

/**
 * Opens a downloaded file in an app that views its type.
 */
public class FileOpenUtils {

    /** Throws ActivityNotFoundException when no app views the file's type. */
    public static void openFile(Activity activity, File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type != null ? type : "*/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
