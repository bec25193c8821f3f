package app.bridarix.com.e4e.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.bridarix.wonderland.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Opens a downloaded file in an app that views its type.
 */
public class FileOpenUtils {

    /** Throws ActivityNotFoundException when no app views the file's type. */
    public static void openFile(Activity activity, File file) throws IOException {
        // An empty or unknown extension leaves the type null; the intent then asks for any type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        // Shares the file as a content URI of the app's FileProvider. The read grant below lets
        // the viewer open it.
        Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type != null ? type : "*/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /** The type of a picked file, by its content type or else its extension. */
    public static String getFileType(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        }
        return type;
    }

    /** A local path of a picked file: a file URI's own path, else a copy of the content in the app's cache. */
    public static String getFilePath(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // getName keeps only the last name part, so the copy stays directly in the cache folder. A
        // copy with the same name is overwritten.
        String name = uri.getLastPathSegment() == null ? "attachment" : new File(uri.getLastPathSegment()).getName();
        File copy = new File(context.getCacheDir(), name);
        // copyStream closes both streams.
        PrefsUtils.copyStream(context.getContentResolver().openInputStream(uri), new FileOutputStream(copy));
        return copy.getPath();
    }
}
