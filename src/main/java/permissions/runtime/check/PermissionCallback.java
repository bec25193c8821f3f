package permissions.runtime.check;

/**
 * The answer to one runtime permission request.
 */
public interface PermissionCallback {
    /**
     * Exactly one of these is called per request, and at most once.
     */
    void onDenied();

    void onGranted();
}
