/*
 * Fetches one medical record by id through the shared API service and opens the details screen for
 * it. loadMedicalRecord shows the caller's loading indicator and enqueues the request with the
 * current access token. On success it builds one of two bundle layouts, chosen by where the record
 * was created, and starts MedicalCareDetailsActivity with it. On an unsuccessful response or a
 * failure it shows a snackbar whose retry action repeats the whole call with the same arguments.
 * The single shared instance keeps the last record object that loaded successfully.
 */
package app.bridarix.com.e4e.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.MedicalCareDetailsActivity;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.interfaces.TaskCallback;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecord;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.wonderland.R;

import logging.core.AppLogger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedicalRecordLoader {
    /**
     * Created lazily by getInstance on first use; the private constructor leaves getInstance as
     * the only way to obtain it.
     */
    private static MedicalRecordLoader instance;
    /**
     * Overwritten by each successful response. It is the object placed in the bundle, so the
     * second branch changes it before sending it.
     */
    private MedicalRecordObject medicalRecordObject = null;
    private String tag = MedicalRecordLoader.class.getSimpleName();

    private MedicalRecordLoader() {

    }

    public static MedicalRecordLoader getInstance() {
        if (instance == null) {
            instance = new MedicalRecordLoader();
        }

        return instance;
    }

    /**
     * The callback's showLoading fires before the request and hideLoading after
     * any response or failure. Extras may be null; only its "medication_more" list is forwarded.
     */
    public void loadMedicalRecord(final int recordId, final int detailsId, final AppCompatActivity activity, final TaskCallback callback, final boolean fromMedicalCareMoreFragment, final Bundle extras) {

        // Retry action for both error snackbars: it re-enters this method with identical
        // arguments, so loading is shown again and a fresh request is made.
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMedicalRecord(recordId, detailsId, activity, callback, fromMedicalCareMoreFragment, extras);
            }
        };

        callback.showLoading();

        App.getApiService().getMedicalRecord(AppConfig.accessToken, recordId).enqueue(new Callback<List<MedicalRecordObject>>() {
            @Override
            public void onResponse(Call<List<MedicalRecordObject>> call, Response<List<MedicalRecordObject>> response) {

                // Both checks can pass for one response when a cached entry is revalidated with
                // the server, so both lines may be logged.
                if (response.raw().cacheResponse() != null) {
                    AppLogger.debug("RESPONSE FROM CACHE: getMedicalRecord");
                }
                if (response.raw().networkResponse() != null) {
                    AppLogger.debug("RESPONSE FROM SERVER: getMedicalRecord");
                }

                if (response.isSuccessful()) {
                    callback.hideLoading();
                    // Only the first element of the returned list is used; the body is expected to
                    // hold at least one record.
                    medicalRecordObject = response.body().get(0);

                    MedicalRecord medicalRecord = response.body().get(0).getMedicalRecord();

                    // A createdFrom value of exactly "mob" selects the mobile layout. Null or any
                    // other value, including the same letters in a different case, falls into the
                    // else branch.
                    if (medicalRecord.getCreatedFrom() != null && medicalRecord.getCreatedFrom().equals("mob")) {
                        Bundle bundle = new Bundle();

                        bundle.putInt("view_id", 7);
                        bundle.putSerializable("medical_record_object", medicalRecordObject);
                        bundle.putBoolean("created_by_mob", true);
                        bundle.putBoolean("created_by_web", false);
                        bundle.putBoolean("fromMedicalCareMoreFragment", fromMedicalCareMoreFragment);

                        if (extras != null) {
                            bundle.putParcelableArrayList("medication_more", extras.getParcelableArrayList("medication_more"));
                        }

                        Intent intent = new Intent(activity, MedicalCareDetailsActivity.class);
                        intent = intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("view_id", 7);

                        // The question and answer lists arrive on the outer object. They are
                        // copied onto the checkup or incident record, when that record is present,
                        // so the details screen finds them on the nested objects.
                        if (medicalRecordObject.getMedicalRecord().getCheckup() != null) {
                            medicalRecordObject.getMedicalRecord().getCheckup().setCheckupQuestionAnswerList(medicalRecordObject.getCheckupQuestionAnswerList());
                        }
                        if (medicalRecordObject.getMedicalRecord().getIncident() != null) {
                            medicalRecordObject.getMedicalRecord().getIncident().setIncidentQuestionAnswerList(medicalRecordObject.getIncidentQuestionAnswerList());
                        }

                        bundle.putSerializable("medical_record_object", medicalRecordObject);

                        bundle.putBoolean("created_by_web", true);
                        bundle.putBoolean("created_by_mob", false);
                        bundle.putBoolean("fromMedicalCareMoreFragment", fromMedicalCareMoreFragment);
                        // Only this branch passes detailsId; the mobile branch forwards the
                        // medication list instead.
                        bundle.putInt("medical_record_details_id", detailsId);

                        Intent intent = new Intent(activity, MedicalCareDetailsActivity.class);
                        intent = intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                } else {
                    // Loading is hidden before the snackbar on every outcome, so the retry
                    // listener can show it again.
                    callback.hideLoading();
                    AppLogger.debug(response.toString());
                    SnackbarUtil.showSnackbarWithAction(activity.getString(R.string.error_network), activity, activity.getString(R.string.retry), listener);
                }
            }

            @Override
            public void onFailure(Call<List<MedicalRecordObject>> call, Throwable t) {
                if (t != null && t.getMessage() != null) {
                    AppLogger.log(tag, t.getMessage());
                }
                callback.hideLoading();
                SnackbarUtil.showSnackbarWithAction(activity.getString(R.string.error_network), activity, activity.getString(R.string.retry), listener);
            }
        });
    }
}
