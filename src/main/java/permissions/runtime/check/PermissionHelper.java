package permissions.runtime.check;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks Android for one runtime permission and calls back once the user has answered; a permission
 * already held is granted at once. The activity passes its onRequestPermissionsResult on to this.
 */
public class PermissionHelper {
    /**
     * Static, so a pending answer survives the activity being recreated. Keyed by request code.
     */
    private static final SparseArray<PermissionCallback> pending = new SparseArray<>();
    private static int nextRequestCode = 7000;

    /**
     * A permission already held calls onGranted before this returns, with no dialog.
     */
    public static void request(Activity activity, String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        // Request codes must fit in the low 16 bits. The mask keeps them there, so after 65536
        // requests the codes start again from 0.
        int requestCode = nextRequestCode++ & 0xffff;
        pending.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, new String[] {permission}, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes not issued here, such as other requests of the activity, are ignored.
        PermissionCallback callback = pending.get(requestCode);
        if (callback == null) {
            return;
        }
        // Removed before the callback runs, so a repeated result can't call it twice.
        pending.remove(requestCode);
        // An empty result means the request was interrupted, which counts as denied. Only the
        // first entry matters, as each request asks for one permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
