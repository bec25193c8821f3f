// Stand-in for nabinbhandari Android Permissions (com.nabinbhandari.android:permissions), which no registry serves:
// the answer to Permissions.check.
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {
    public abstract void onGranted();

    public void onDenied() {
    }
}
