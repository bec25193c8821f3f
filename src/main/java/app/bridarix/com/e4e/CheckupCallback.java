/*
 * Handles the reply to the checkup request that MedicalCareEditActivity.submitCheckup enqueues. On
 * a network failure it re-enables save, hides the loading overlay, logs the message and offers a
 * retry snackbar that resubmits the same request object. A successful HTTP response closes the
 * activity with a confirmation toast, while an error status only re-enables save and logs the
 * response.
 */
package app.bridarix.com.e4e;

import android.view.View;
import android.widget.Toast;

import app.bridarix.com.e4e.models.medicalCare.CheckupRequest;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.wonderland.R;
import com.google.gson.JsonObject;

import logging.core.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CheckupCallback implements Callback<JsonObject>{
    final MedicalCareEditActivity activity;
    final CheckupRequest request;

    CheckupCallback(MedicalCareEditActivity activity, CheckupRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.btn_save.setEnabled(true);
        activity.hideLoading();
        if (t != null && t.getMessage() != null)
            AppLogger.logWarning(activity.tag, t.getMessage());
        // The retry resends the request object kept by this callback, so the values are the same
        // as on the first attempt.
        SnackbarUtil.showSnackbarWithAction(activity.getString(R.string.error_network), activity, activity.getString(R.string.retry), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.submitCheckup(request);
            }
        });
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        activity.hideLoading();
        if (response.isSuccessful()) {
            activity.finish();
            Toast.makeText(activity, R.string.save_request_checkup, Toast.LENGTH_SHORT).show();
        } else {
            // An error status shows no snackbar; the user gets save back and may press it again.
            activity.btn_save.setEnabled(true);
            AppLogger.error(response.toString());
        }
    }
}
