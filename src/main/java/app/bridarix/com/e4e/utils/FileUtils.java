package app.bridarix.com.e4e.utils;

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

    private static void deleteContents(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
