/*
 * Handles a tap on an active ride change row's cancel button by opening a yes/no confirmation
 * dialog. It keeps the adapter, the row position and the request captured at bind time. The yes
 * button gets a CancelConfirmedListener built from this listener; the no button only dismisses the
 * dialog.
 */
package app.bridarix.com.e4e.adapters;

import android.content.DialogInterface;
import android.view.View;

import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.e4e.utils.DialogUtil;

import com.bridarix.wonderland.R;

class ConfirmCancelListener implements View.OnClickListener {
    /**
     * Fixed at bind time; the adapter rebinds all rows after a removal, giving each row a new
     * listener with its current position.
     */
    final int position;
    final RideChangeRequest request;
    final BusTrackerListAdapter adapter;

    ConfirmCancelListener(BusTrackerListAdapter adapter, int position, RideChangeRequest request){
        this.adapter = adapter;
        this.position = position;
        this.request = request;
    }

    @Override
    public void onClick(View view) {


        // The message joins the "are you sure" string, a space and the lowercased cancel-change
        // string; the last two arguments label the yes and no buttons.
        DialogUtil.createCustomButtonDialog(adapter.activity, null, adapter.activity.getString(R.string.are_you_sure) + " " + adapter.activity.getString(R.string.cancel_change).toLowerCase(), new CancelConfirmedListener(this), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, adapter.activity.getString(R.string.yes), adapter.activity.getString(R.string.no)).show();
    }
}
