/*
 * Hosts the form for adding a medication, editing one or requesting a checkup, chosen by the
 * view_id extra: 6 loads CheckupRequestFragment and any other value loads
 * MedicalCareEditMedicationFragment, both reached through the CheckupForm field. On save the form
 * is validated, its data gets account, class, branch and student values, and one of three submit
 * methods enqueues a Retrofit call. Each submit shows the loading overlay and hands the call to a
 * callback class that hides it, finishes on success, or re-enables save and offers a retry.
 * Pending calls are held in fields so back, close and destroy can cancel them.
 */
package app.bridarix.com.e4e;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.bridarix.com.e4e.fragments.CheckupRequestFragment;
import app.bridarix.com.e4e.fragments.MedicalCareEditMedicationFragment;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.interfaces.CheckupForm;
import app.bridarix.com.e4e.interfaces.TaskCallback;
import app.bridarix.com.e4e.models.medicalCare.CheckupRequest;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.models.medicalCare.MedicationSchedule;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.DialogUtil;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.ButtonIcon;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;

public class MedicalCareEditActivity extends AppCompatActivity implements TaskCallback {
    Toolbar toolbar;
    ButtonIcon btn_close;
    ButtonIcon btn_save;
    FrameLayout loadingFrameLayout;
    FrameLayout frameLayout;

    /**
     * One call per request kind; each submit overwrites its field, and back, close and onDestroy
     * cancel whichever are still set and null them.
     */
    private Call<JsonObject> addCall;
    private Call<JsonObject> updateCall;
    private Call<JsonObject> checkupCall;
    /**
     * Assigned in onCreate; onBackPressed and the save listener call it without a null check, so
     * it must stay assigned.
     */
    CheckupForm contentFragment = null;

    private Bundle extras = null;
    /**
     * Read by the callback classes as the log tag for network warnings.
     */
    String tag = MedicalCareEditActivity.class.getSimpleName();

    @Override
    public void onBackPressed() {
        // An empty form closes at once after cancelling pending calls; a form with input first
        // asks for confirmation.
        if (contentFragment.isEmpty()) {
            if (addCall != null) {
                addCall.cancel();
                addCall = null;
            }
            if (updateCall != null) {
                updateCall.cancel();
                updateCall = null;
            }
            if (checkupCall != null) {
                checkupCall.cancel();
                checkupCall = null;
            }
            SnackbarUtil.dismissSnackbar();
            finish();
        } else {
            DialogUtil.createCancelQuitDialog(this, getString(R.string.are_you_sure), getString(R.string.are_you_sure_quit_dialog_mssg), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The first listener only closes the dialog, leaving the form and any pending
                    // call as they are.
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (addCall != null) {
                        addCall.cancel();
                        addCall = null;
                    }
                    if (updateCall != null) {
                        updateCall.cancel();
                        updateCall = null;
                    }
                    if (checkupCall != null) {
                        checkupCall.cancel();
                        checkupCall = null;
                    }
                    SnackbarUtil.dismissSnackbar();
                    finish();
                    // view_id 5 is the edit mode, so only leaving an edit shows this toast.
                    if (extras != null && extras.getInt("view_id") == 5) {
                        Toast.makeText(getApplicationContext(), R.string.cancel_edit_medication, Toast.LENGTH_SHORT).show();
                    }
                }
            }).show();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_care_edit);
        // Fills the toolbar, button and frame fields through MedicalCareEditActivity_ViewBinding;
        // it has to run after setContentView and before any of them is used.
        ButterKnife.bind(this);
        extras = getIntent().getExtras();

        // The toolbar title comes from the view_title extra when given; otherwise the layout's own
        // text stays.
        if (extras != null && extras.getString("view_title") != null)
            ((TextView) toolbar.findViewById(R.id.title)).setText(extras.getString("view_title"));

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless the fragment validates; save is disabled before the
                // request so a second tap cannot send it twice, and the callbacks re-enable it on
                // failure.
                if (contentFragment.validate()) {
                    btn_save.setEnabled(false);
                    // view_id 4 adds a new medication.
                    if (extras.getInt("view_id") == 4) {
                        Medication medication = (Medication) contentFragment.getFormData();
                        // The account id is kept as a string resource and parsed here; a
                        // non-numeric value would throw NumberFormatException.
                        medication.setAccountId(Integer.parseInt(getString(R.string.accountID)));
                        medication.setClassId(AppConfig.selectedStudent.getClasses().getId());
                        medication.setBranchId(AppConfig.selectedStudent.getBranchId());
                        // Only the first five entries of the selected-days array are passed on, so
                        // it must hold at least five.
                        boolean[] selected_week_days = medication.getSelected_week_days();
                        ArrayList<MedicationSchedule> listMS = new ArrayList<>();
                        // One schedule entry is built per chosen time with the same day flags; for
                        // times 08:00 and 20:00 the list gets two entries that differ only in
                        // time.
                        for (String time : medication.getTimes()) {
                            MedicationSchedule medicationSchedule = new MedicationSchedule(null, false, Integer.parseInt(getString(R.string.accountID)),
                                    AppConfig.selectedStudent.getBranchId(), AppConfig.selectedStudent.getClasses().getId(), AppConfig.selectedStudent.getId(), false,
                                    selected_week_days[0], selected_week_days[1], selected_week_days[2], selected_week_days[3], selected_week_days[4],
                                    false, time, null);
                            listMS.add(medicationSchedule);
                        }
                        medication.setMedicationSchedule(listMS);
                        // Times and days now live in the schedule list, so the flat fields are
                        // cleared before the object is sent as the body.
                        medication.setTimes(null);
                        medication.setSelected_week_days(null);
                        // Only the add path stamps a creation date, as day-month-year plus 24-hour
                        // time.
                        medication.setCreationDate(new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()));
                        submitMedication(medication);

                    } else if (extras.getInt("view_id") == 5) {
                        // view_id 5 edits an existing record and builds the schedule the same way
                        // as the add path.
                        final Medication medication = (Medication) contentFragment.getFormData();
                        medication.setAccountId(Integer.parseInt(getString(R.string.accountID)));
                        medication.setClassId(AppConfig.selectedStudent.getClasses().getId());
                        medication.setBranchId(AppConfig.selectedStudent.getBranchId());
                        boolean[] selected_week_days = medication.getSelected_week_days();
                        ArrayList<MedicationSchedule> listMS = new ArrayList<>();
                        for (String time : medication.getTimes()) {
                            MedicationSchedule medicationSchedule = new MedicationSchedule(null, false, Integer.parseInt(getString(R.string.accountID)),
                                    AppConfig.selectedStudent.getBranchId(), AppConfig.selectedStudent.getClasses().getId(), AppConfig.selectedStudent.getId(), false,
                                    selected_week_days[0], selected_week_days[1], selected_week_days[2], selected_week_days[3], selected_week_days[4],
                                    false, time, null);
                            listMS.add(medicationSchedule);
                        }
                        medication.setMedicationSchedule(listMS);
                        medication.setTimes(null);
                        medication.setSelected_week_days(null);
                        // keep the record id for the request and send the body without it
                        int recordId = medication.getMedicalRecordId();
                        medication.setMedicalRecordId(null);
                        // MedicationEditCallback puts the id back on the object after either a
                        // response or a failure.
                        submitMedicationEdit(medication, recordId);

                    } else if (extras.getInt("view_id") == 6) {
                        // view_id 6 sends a checkup request for the selected student.
                        CheckupRequest request = (CheckupRequest) contentFragment.getFormData();
                        request.setAccountId(Integer.parseInt(getString(R.string.accountID)));
                        request.setClassId(AppConfig.selectedStudent.getClasses().getId());
                        request.setBranchId(AppConfig.selectedStudent.getBranchId());
                        // The student is sent as a nested object that holds only its id.
                        JsonObject studentJson = new JsonObject();
                        studentJson.addProperty("id", AppConfig.selectedStudent.getId());
                        request.setStudentObject(studentJson);
                        request.setCreationDate(new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()));
                        submitCheckup(request);
                    }
                }
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button goes through the same empty check and confirmation as the
                // system back button.
                onBackPressed();
            }
        });
        // Only the medication fragment receives the extras as arguments; the checkup fragment gets
        // none.
        if (extras.getInt("view_id") != 6) {
            MedicalCareEditMedicationFragment fragment = new MedicalCareEditMedicationFragment();
            contentFragment = fragment;
            fragment.setArguments(extras);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        } else {
            CheckupRequestFragment checkupRequestFragment = new CheckupRequestFragment();
            contentFragment = checkupRequestFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, checkupRequestFragment);
            transaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses any retry snackbar, then cancels each call still pending and drops its
        // reference before the superclass runs.
        SnackbarUtil.dismissSnackbar();
        if (addCall != null) {
            addCall.cancel();
            addCall = null;
        }
        if (updateCall != null) {
            updateCall.cancel();
            updateCall = null;
        }
        if (checkupCall != null) {
            checkupCall.cancel();
            checkupCall = null;
        }
        super.onDestroy();
    }

    // hides the loading overlay
    @Override
    public void hideLoading() {
        // Callbacks call hideLoading when a response arrives.
        loadingFrameLayout.setVisibility(View.GONE);
        // Re-enables the views inside the form container that showLoading disabled.
        PrefsUtils.enableViews(frameLayout);
    }

    // shows the loading overlay
    @Override
    public void showLoading() {
        loadingFrameLayout.setVisibility(View.VISIBLE);
        // Disables the form views so the input cannot be edited while a request runs.
        PrefsUtils.disableViews(frameLayout);
    }


    /**
     * Called from the save button and from the retry snackbar; the callback keeps the same request
     * object, so a retry resends it unchanged.
     */
    public void submitCheckup(final CheckupRequest request) {
        showLoading();
        checkupCall = App.getApiService().requestCheckup(AppConfig.accessToken, request);
        checkupCall.enqueue(new CheckupCallback(this, request));
    }

    public void submitMedication(final Medication medication) {
        showLoading();
        // The selected student's id goes alongside the body as a separate argument.
        addCall = App.getApiService().addMedication(AppConfig.accessToken, medication, AppConfig.selectedStudent.getId());
        addCall.enqueue(new MedicationCallback(this, medication));
    }

    public void submitMedicationEdit(final Medication medication, final int recordId) {
        showLoading();
        // The record id travels as a separate argument, while the body on the first attempt
        // carries none.
        updateCall = App.getApiService().updateMedication(AppConfig.accessToken, medication, recordId);
        updateCall.enqueue(new MedicationEditCallback(this, medication, recordId));
    }


}
