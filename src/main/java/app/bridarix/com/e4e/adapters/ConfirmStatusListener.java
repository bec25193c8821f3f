/*
 * Handles the OK press in the accept/reject confirmation dialog. It replaces that dialog with a
 * waiting dialog, builds a JSON body saying who answers and with which status, and sends it as a
 * PUT to the permission note receiver URL with the access token as the Authorization header. The
 * reply goes to StatusResponseCallback, which reads this listener's adapter, status, permission
 * and holder fields back to repaint the row and store the answer.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Dialog;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;

import app.bridarix.com.e4e.models.permission.Permission;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.PrefsUtils;

import com.bridarix.wonderland.R;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;

class ConfirmStatusListener implements View.OnClickListener {
    final NotificationsPermissionsAdapter adapter;
    final Dialog dialog;
    final int studentId;
    final int status;
    final Permission permission;
    final NotificationsPermissionsAdapter.PermissionViewHolder holder;

    ConfirmStatusListener(final NotificationsPermissionsAdapter adapter, final Dialog dialog, final int studentId, final int status, final Permission permission, final NotificationsPermissionsAdapter.PermissionViewHolder holder) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.studentId = studentId;
        this.status = status;
        this.permission = permission;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        Dialog dialogWaiting = new Dialog(adapter.activity);
        dialogWaiting.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogWaiting.setContentView(R.layout.dialog_waiting);
        // The waiting dialog cannot be cancelled by the user. The only code that closes it is
        // StatusResponseCallback, once the request completes.
        dialogWaiting.setCancelable(false);
        dialog.dismiss();
        dialogWaiting.show();
        JsonObject json = new JsonObject();

        // A parent answers under the UserParentID stored in preferences, which is sent as "-1"
        // when it is missing. A student answers under the id passed in, which the adapter's button
        // listeners take from the current user.
        if (adapter.isParent) {
            json.addProperty("id", Integer.toString(PrefsUtils.getPreferences(adapter.activity).getInt("UserParentID", -1)));
        } else {
            json.addProperty("id", Integer.toString(studentId));
        }
        json.addProperty("openWhere", "list");
        json.addProperty("macAddress", AppConfig.macAddress);
        json.addProperty("deviceType", Build.BRAND + " " + Build.MODEL);
        // The status is 2 for accept and 3 for reject, and it is sent as the text "2" or "3".
        json.addProperty("status", Integer.toString(status));

        if (adapter.isParent) {
            json.addProperty("type", "Parent");
        } else {
            json.addProperty("type", "Student");
        }

        json.addProperty("name", AppConfig.currentUser.getUsername());

        // studentId is placed in the query string even when a parent answers.
        String url = AppConfig.permissionNoteReceiverUrl + "?permissionNoteId=" + Integer.toString(permission.getId())
                + "&studentId=" + Integer.toString(studentId);

        LoadBuilder<Builders.Any.B> loadBuilder = Ion.with(adapter.activity);
        loadBuilder.load("PUT", url).setHeader("Authorization", AppConfig.accessToken).setHeader("Content-Type", "application/json").setLogging("PMERR", Log.WARN)
                .setJsonObjectBody(json).asJsonObject().setCallback(new StatusResponseCallback(this, dialogWaiting));
    }
}
