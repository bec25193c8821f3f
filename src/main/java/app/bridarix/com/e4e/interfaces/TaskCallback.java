package app.bridarix.com.e4e.interfaces;

/**
 * Told around a server call: showLoading before it starts (shows the loading overlay), hideLoading
 * when it ends (hides it).
 */
public interface TaskCallback {
    /**
     * Pairs with showLoading; each showLoading should be followed by one hideLoading.
     */
    void hideLoading();

    void showLoading();
}
