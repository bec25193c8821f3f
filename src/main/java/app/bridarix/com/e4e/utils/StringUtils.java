package app.bridarix.com.e4e.utils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * True for null, empty or white space only.
     */
    public static boolean isBlank(String text) {
        // trim drops characters up to U+0020, so a string of only spaces counts as blank.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    /** The last path segment of a URL, without its query. */
    public static String extractPathSegment(String url) {
        String path = url.split("\\?")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String extractPathSegment(String url, android.content.Context context) {
        return extractPathSegment(url);
    }

    /**
     * True for null or empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
