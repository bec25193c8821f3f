package app.bridarix.com.e4e.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import app.bridarix.com.e4e.state.AppConfig;

import android.content.Context;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Deletes everything in the app's cache folder.
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /** The file name at the end of a URL. */
    public static String getFileName(String url) {
        return StringUtils.extractPathSegment(url);
    }

    /** Saves the drawable as a PNG in the download directory; its path, or null when it can't. */
    public static String saveDrawable(Drawable drawable, String fileName) {
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        return saveBitmap(((BitmapDrawable) drawable).getBitmap(), fileName);
    }

    public static String saveBitmap(Bitmap bitmap, String fileName) {
        File file = new File(AppConfig.downloadDirectory, fileName);
        // Creates the download directory when it is missing.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The bytes at the URL (blocking; call off the main thread). */
    public static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read blocks until at least one byte arrives, and returns -1 at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Writes the bytes to the download directory under the name; the type is the attachment's (IMAGE, PDF, ...). */
    public static File saveFile(byte[] bytes, String fileName, String type) throws IOException {
        File folder = new File(AppConfig.downloadDirectory);
        File file = new File(folder, fileName);
        // Canonical paths resolve ".." and links, so a name landing outside the folder, such as
        // "../x", is refused before anything is written. The added separator keeps a sibling
        // folder sharing the prefix from passing.
        if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
            throw new IOException("Outside the download directory: " + fileName);
        }
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static void deleteContents(File folder) {
        File[] files = folder.listFiles();
        // null when the path is not a folder or cannot be listed.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A folder is emptied first, because File.delete removes only empty folders.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
