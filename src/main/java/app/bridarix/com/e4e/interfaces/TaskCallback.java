package app.bridarix.com.e4e.interfaces;

/**
 * Told around a server call: onFinished before it starts (shows the loading overlay), onStarted
 * when it ends (hides it); the callers use the names this way round.
 */
public interface TaskCallback {
    void onStarted();

    void onFinished();
}
