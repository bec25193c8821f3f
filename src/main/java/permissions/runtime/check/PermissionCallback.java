package permissions.runtime.check;

/**
 * The answer to a runtime permission request.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
