// Stand-in for nabinbhandari Android Permissions (com.nabinbhandari.android:permissions), which no registry serves:
// the invisible screen that asks Android for the permission and hands the answer to the pending handler.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PermissionsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[]{getIntent().getStringExtra("permission")}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHandler handler = Permissions.pending;
        Permissions.pending = null;
        finish();
        if (handler == null) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            handler.onGranted();
        } else {
            handler.onDenied();
        }
    }
}
