// Stand-in for nabinbhandari Android Permissions (com.nabinbhandari.android:permissions), which no registry serves:
// checks one runtime permission and, when it isn't granted yet, asks Android through PermissionsActivity.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class Permissions {
    static PermissionHandler pending;

    /**
     * The rationale is unused here; the library shows it to the user.
     */
    public static void check(Context context, String permission, String rationale, PermissionHandler handler) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            handler.onGranted();
            return;
        }
        pending = handler;
        context.startActivity(new Intent(context, PermissionsActivity.class)
                .putExtra("permission", permission).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
