/*
 * Handles the reply to the update call that MedicalCareEditActivity.submitMedicationEdit enqueues.
 * The activity clears the record id from the body before sending, so every outcome here puts
 * recordId back on the medication. A network failure re-enables save, hides the loading overlay
 * and offers a retry with the same object and id. Success returns the medication to the caller
 * with RESULT_OK and closes the screen; an error status re-enables save, logs the response and
 * shows a snackbar with only an OK action.
 */
package app.bridarix.com.e4e;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.wonderland.R;
import com.google.gson.JsonObject;

import logging.core.AppLogger;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MedicationEditCallback implements Callback<JsonObject>{
    final MedicalCareEditActivity activity;
    final Medication medication;
    final int recordId;

    MedicationEditCallback(MedicalCareEditActivity activity, Medication medication, int recordId) {
        this.activity = activity;
        this.medication = medication;
        this.recordId = recordId;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.btn_save.setEnabled(true);
        activity.hideLoading();
        // Restored before the snackbar so the object passed to a retry carries the id again.
        medication.setMedicalRecordId(recordId);
        if (t != null && t.getMessage() != null)
            AppLogger.logWarning(activity.tag, t.getMessage());
        SnackbarUtil.showSnackbarWithAction(activity.getString(R.string.error_network), activity, activity.getString(R.string.retry), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.submitMedicationEdit(medication, recordId);
            }
        });
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        activity.hideLoading();
        if (response.isSuccessful()) {
            medication.setMedicalRecordId(recordId);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("medication", (Serializable) medication);
            // The result is set before finish so the calling screen receives the updated
            // medication in the "medication" extra.
            activity.setResult(Activity.RESULT_OK, returnIntent);
            Toast.makeText(activity.getApplicationContext(), R.string.save_edit_medication, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            activity.btn_save.setEnabled(true);
            medication.setMedicalRecordId(recordId);
            AppLogger.error(response.toString());
            SnackbarUtil.showOkSnackbar(activity.getString(R.string.error_network), activity);
        }
    }
}
