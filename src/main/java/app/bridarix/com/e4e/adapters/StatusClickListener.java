/*
 * Sends the accept or decline chosen in the confirm dialog. On OK it swaps the confirm dialog for
 * a non-cancelable waiting dialog, builds a JSON body and PUTs it through Ion. StatusCallback then
 * ends the wait and applies the result to the row.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;

import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.PrefsUtils;

import com.bridarix.wonderland.R;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;

class StatusClickListener implements View.OnClickListener {

    final Dialog confirmDialog;
    /**
     * The selected student's id. It fills the studentId query parameter, and in student mode also
     * the body id.
     */
    final int accountId;
    final int status;
    final int position;
    final PermissionAdapter.PermissionViewHolder holder;
    final PermissionAdapter adapter;

    StatusClickListener(PermissionAdapter adapter, Dialog confirmDialog, int accountId, int status, int position, PermissionAdapter.PermissionViewHolder holder) {
        this.adapter = adapter;
        this.confirmDialog = confirmDialog;
        this.accountId = accountId;
        this.status = status;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(adapter.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_waiting);
        dialog.setCancelable(false);
        confirmDialog.dismiss();
        dialog.show();

        JsonObject jsonBody = new JsonObject();
        // In parent mode the id is the stored UserParentID, or "-1" when that preference is
        // missing.
        if (adapter.parentMode)
            jsonBody.addProperty("id", Integer.toString(PrefsUtils.getPreferences(adapter.activity).getInt("UserParentID", -1)));
        else
            jsonBody.addProperty("id", Integer.toString(accountId));
        jsonBody.addProperty("openWhere", "list");
        jsonBody.addProperty("macAddress", AppConfig.macAddress);
        jsonBody.addProperty("deviceType", Build.BRAND + " " + Build.MODEL);
        // Sent as text, so status 2 becomes "2".
        jsonBody.addProperty("status", Integer.toString(status));
        if (adapter.parentMode)
            jsonBody.addProperty("type", "Parent");
        else
            jsonBody.addProperty("type", "Student");
        jsonBody.addProperty("name", AppConfig.selectedStudent.getUsername());

        // For example, permission note 12 for student 34 gives the base URL followed by
        // ?permissionNoteId=12&studentId=34.
        String putURL = AppConfig.permissionNoteReceiverUrl + "?permissionNoteId="
                + Integer.toString(adapter.permissions.get(position).getId()) + "&studentId="
                + Integer.toString(accountId);

        LoadBuilder<Builders.Any.B> builder = Ion.with(adapter.activity);
        Builders.Any.B req = builder.load("PUT", putURL);
        // The stored access token is sent unchanged as the Authorization value.
        req.setHeader("Authorization", AppConfig.accessToken);
        req.setHeader("Content-Type", "application/json");
        req.setJsonObjectBody(jsonBody);
        // Passing this lets the callback reach status, position, holder and the adapter once the
        // response arrives.
        req.asJsonObject().setCallback(new StatusCallback(this, dialog));
    }
}
