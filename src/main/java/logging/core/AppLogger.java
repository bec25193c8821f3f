/*
 * Static wrappers that forward to Timber's global tree. The methods that take a tag set it with
 * Timber.tag, which applies to the next log call only; the other methods log without a tag of
 * their own.
 */
package logging.core;

import timber.log.Timber;

/**
 * The app's logger, over Timber.
 */
public class AppLogger {

    public static void error(String tag, String message, Throwable throwable) {
        Timber.tag(tag).e(throwable, message);
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void info(String message) {
        Timber.i(message);
    }

    public static void info(String tag, String message) {
        Timber.tag(tag).i(message);
    }

    public static void error(String message) {
        Timber.e(message);
    }

    public static void error(Throwable throwable) {
        Timber.e(throwable);
    }

    /**
     * Despite its name, log writes at debug level.
     */
    public static void log(String tag, String message) {
        Timber.tag(tag).d(message);
    }

    public static void logWarning(String tag, String message) {
        Timber.tag(tag).w(message);
    }

    public static void error(String tag, String message) {
        Timber.tag(tag).e(message);
    }
}
