package app.bridarix.com.e4e.adapters;

import android.content.DialogInterface;

/**
 * The "yes" of the cancel confirmation: cancels the row's ride change request.
 */
class CancelConfirmedListener implements DialogInterface.OnClickListener {
    private final ConfirmCancelListener listener;

    CancelConfirmedListener(ConfirmCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses first. The adapter then gets the row's position and request whichever button
        // was pressed.
        dialog.dismiss();
        listener.adapter.cancelRequest(listener.position, listener.request);
    }
}
