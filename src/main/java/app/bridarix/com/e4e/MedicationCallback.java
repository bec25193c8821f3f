/*
 * Handles the reply to the add-medication call that MedicalCareEditActivity.submitMedication
 * enqueues. On a network failure it re-enables save, hides the loading overlay, logs the message
 * and offers a retry snackbar that submits the same medication again. A successful response
 * finishes the activity with a toast, while an error status re-enables save and only logs the
 * response.
 */
package app.bridarix.com.e4e;

import android.view.View;
import android.widget.Toast;

import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.wonderland.R;
import com.google.gson.JsonObject;

import logging.core.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MedicationCallback implements Callback<JsonObject>{
    final MedicalCareEditActivity activity;
    final Medication medication;

    MedicationCallback(MedicalCareEditActivity activity, Medication medication) {
        this.activity = activity;
        this.medication = medication;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.btn_save.setEnabled(true);
        activity.hideLoading();
        if (t != null && t.getMessage() != null)
            AppLogger.logWarning(activity.tag, t.getMessage());
        SnackbarUtil.showSnackbarWithAction(activity.getString(R.string.error_network), activity, activity.getString(R.string.retry), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The medication here already has its schedule list built and flat fields cleared,
                // so the retry sends the same body.
                activity.submitMedication(medication);
            }
        });
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        activity.hideLoading();
        if (response.isSuccessful()) {
            activity.finish();
            Toast.makeText(activity, R.string.save_new_medication, Toast.LENGTH_SHORT).show();
        } else {
            // No snackbar appears for an error status; save comes back so the user can try again.
            activity.btn_save.setEnabled(true);
            AppLogger.error(response.toString());
        }
    }
}
