/*
 * Handles the reply to the status PUT sent by StatusClickListener. It closes the waiting dialog,
 * then on success repaints the row and writes the new status into the Permission, and on failure
 * shows a connection snackbar. It reads status, position and holder from the listener, and the
 * list, activity and parentMode from the adapter.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Dialog;

import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.wonderland.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

class StatusCallback implements FutureCallback<JsonObject> {

    final StatusClickListener listener;
    final Dialog dialog;

    StatusCallback(StatusClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(Exception exception, JsonObject result) {
        // Dismissed first so the non-cancelable waiting dialog closes on success and failure
        // alike.
        dialog.dismiss();

        if (result != null && exception == null) {

            // Writing "2" or "3" into the model keeps the state once the holder is rebound, since
            // onBindViewHolder reads these fields. A status other than 2 or 3 changes nothing.
            if (listener.status == 2) {
                listener.adapter.setAcceptedState(listener.holder);
                if (listener.adapter.parentMode)
                    listener.adapter.permissions.get(listener.position).getPermissionNoteReceiver().setStatusByParent("2");
                else
                    listener.adapter.permissions.get(listener.position).getPermissionNoteReceiver().setStatusByStudent("2");
            } else if (listener.status == 3) {
                listener.adapter.setRejectedState(listener.holder);
                if (listener.adapter.parentMode)
                    listener.adapter.permissions.get(listener.position).getPermissionNoteReceiver().setStatusByParent("3");
                else
                    listener.adapter.permissions.get(listener.position).getPermissionNoteReceiver().setStatusByStudent("3");
            }

        } else {
            SnackbarUtil.showSnackbar(listener.adapter.activity.getResources().getString(R.string.cannot_connect), listener.adapter.activity);
        }
    }
}
