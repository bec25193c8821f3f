package app.bridarix.com.e4e.utils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * True for null, empty or white space only.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * True for null or empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
