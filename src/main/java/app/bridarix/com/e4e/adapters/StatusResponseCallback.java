/*
 * Receives the reply to the PUT sent by ConfirmStatusListener and always closes the waiting dialog
 * first. On a non-null result with no error, it paints the row as accepted (status 2) or rejected
 * (status 3). It also writes the same string status into the parent or student field of the note's
 * receiver, so a later rebind shows the same state. On failure it only shows a cannot-connect
 * snackbar and leaves the row and the stored status unchanged.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Dialog;

import com.bridarix.wonderland.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import app.bridarix.com.e4e.utils.SnackbarUtil;

class StatusResponseCallback implements FutureCallback<JsonObject> {
    final ConfirmStatusListener listener;
    final Dialog dialog;

    StatusResponseCallback(final ConfirmStatusListener listener, final Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        dialog.dismiss();
        if (!(result == null) && e == null) {
            if (listener.status == 2) {
                listener.adapter.showAccepted(listener.holder);
                if (listener.adapter.isParent) {
                    listener.permission.getPermissionNoteReceiver().setStatusByParent("2");
                } else {
                    listener.permission.getPermissionNoteReceiver().setStatusByStudent("2");
                }
            } else if (listener.status == 3) {
                listener.adapter.showRejected(listener.holder);
                if (listener.adapter.isParent) {
                    listener.permission.getPermissionNoteReceiver().setStatusByParent("3");
                } else {
                    listener.permission.getPermissionNoteReceiver().setStatusByStudent("3");
                }
            }
        } else {
            SnackbarUtil.showOkSnackbar(listener.adapter.activity.getResources().getString(R.string.cannot_connect), listener.adapter.activity);
        }
    }
}
