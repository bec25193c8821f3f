/*
 * Shows one medication, or all medications of a prescription, from the fragment arguments, in one
 * of three modes picked in onCreate and onCreateView: a record created on mobile, a medication
 * passed by the web flow, or a read-only record. The read-only mode shows an empty state, a list
 * or a single medication. Only the mobile mode turns on the options menu, so only it reaches
 * editing and deletion. Editing fetches three lookup lists in a chain and opens
 * MedicalCareEditActivity with request code 1, and onActivityResult redraws the detail views from
 * the medication that screen returns. Deletion is refused once the start time has passed;
 * otherwise it is confirmed and sent to the API, and onDestroy cancels any request still pending.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.MedicalCareEditActivity;
import app.bridarix.com.e4e.adapters.MedicalCareDetailsItemAdapter;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;
import app.bridarix.com.e4e.interfaces.TaskCallback;
import app.bridarix.com.e4e.models.medicalCare.DosageType;
import app.bridarix.com.e4e.models.medicalCare.Instruction;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecord;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.models.medicalCare.Medicine;
import app.bridarix.com.e4e.utils.DialogUtil;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logging.core.AppLogger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedicalCareMedicationDetailsFragment extends Fragment implements TaskCallback{

    /**
     * Cached in onCreate as an AppCompatActivity, because the toolbar setup needs
     * setSupportActionBar; it is also the host for snackbars, dialogs, finishing and going back.
     */
    private AppCompatActivity activity;
    /**
     * Set from the "medical_record_object" argument in the mobile and read-only modes; its id goes
     * into the delete request and is copied onto the mobile-mode medication.
     */
    private MedicalRecord medicalRecord;
    private MedicalRecordObject medicalRecordObject;
    /**
     * The medication on screen and the one that edit and delete act on. onActivityResult replaces
     * it with the edited copy; the list layout never sets it.
     */
    private Medication medication;
    private Bundle arguments;
    /**
     * Mode flags read from the arguments in onCreate; a missing key reads as false, which leads to
     * the read-only mode.
     */
    private boolean createdByMob = false;
    private boolean createdByWeb = false;
    private boolean fromMedicalCareMoreFragment = false;

    /**
     * Log tag used in the AppLogger.error calls of the network callbacks.
     */
    private String tag = MedicalCareMedicationDetailsFragment.class.getSimpleName();

    /**
     * Pending requests are kept so that onDestroy can cancel whichever of them is still in flight.
     */
    private Call<Void> deleteCall;
    private Call<List<Medicine>> medicinesCall;
    private Call<List<Instruction>> instructionsCall;
    private Call<List<DosageType>> dosageTypesCall;

    /**
     * Filled by ButterKnife.bind in the mobile mode and used only by showLoading and hideLoading.
     */
    FrameLayout loadingFrameLayout;
    FrameLayout frameLayout;

    /**
     * Lookup lists that the loadEditData chain fills and hands to the edit screen with
     * putParcelableArrayList; being final, they are filled in place and never reassigned.
     */
    final ArrayList<AutoCompleteSuggestion> medicines = new ArrayList<>();
    final ArrayList<AutoCompleteSuggestion> dosageTypes = new ArrayList<>();
    final ArrayList<AutoCompleteSuggestion> instructions = new ArrayList<>();

    /**
     * Empty public constructor, because the framework recreates fragments through it; all input
     * arrives through the arguments Bundle.
     */
    public MedicalCareMedicationDetailsFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the request code that loadEditData passes to startActivityForResult, so this
        // branch handles only the result of the edit screen.
        if (requestCode == 1)
        {
            if(resultCode == Activity.RESULT_OK) {
                // getView() is null once the view has been destroyed; the result is then dropped,
                // because there are no views to redraw.
                final View view = getView();
                if(view!=null){
                    // The edited medication replaces the field, so a later edit or delete works on
                    // the updated values rather than the ones first passed in.
                    medication = (Medication) data.getExtras().getSerializable("medication");
                    //set view
                    ((TextView) view.findViewById(R.id.title)).setText(medication.getMedicine().getName());

                    // Dosage text is the number, a space and the type name, e.g. 2 and "tablet"
                    // give "2 tablet". Dates are stored as "dd-MM-yyyy HH:mm", the same pattern
                    // the delete check parses, so split(" ")[0] keeps only the day part.
                    String dosage = String.valueOf(medication.getDosageNumber()) + " " +
                            medication.getDosageType().getType();
                    ((TextView) view.findViewById(R.id.details_dosage)).setText(dosage);
                    ((TextView) view.findViewById(R.id.start_date)).
                            setText(medication.getStartDate().split(" ")[0]);
                    // A null or empty end date means the course has no end, so the continuous
                    // label is shown instead of a date.
                    if(medication.getEndDate()!=null && medication.getEndDate().length()!=0) {
                        ((TextView) view.findViewById(R.id.end_date)).
                                setText(medication.getEndDate().split(" ")[0]);
                    }
                    else{
                        ((TextView) view.findViewById(R.id.end_date)).setText(getString(R.string.continuous));

                    }

                    ((TextView) view.findViewById(R.id.week_days)).setText(PrefsUtils
                            .formatList(medication.getMedicationSchedule(), ", ", 1));
                    ((TextView) view.findViewById(R.id.times)).setText(PrefsUtils
                            .formatList(medication.getMedicationSchedule(), ", ", 2));
                    // With no instructions the fallback text is shown; otherwise formatList joins
                    // the entries with newlines, one per line.
                    if(medication.getInstructions()!=null && medication.getInstructions().size()!=0) {
                        ((TextView) view.findViewById(R.id.details_instructions)).setText(PrefsUtils
                                .formatList(medication.getInstructions(), "\n", 3));
                    }
                    else {
                        ((TextView) view.findViewById(R.id.details_instructions)).
                                setText(getString(R.string.no_instructions));
                    }
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, since the flags are read from it without a check.
        activity = (AppCompatActivity) getActivity();
        arguments = getArguments();
        fromMedicalCareMoreFragment = arguments.getBoolean("fromMedicalCareMoreFragment");
        createdByMob = arguments.getBoolean("created_by_mob");
        // Only mobile records get a menu, so onCreateOptionsMenu, onPrepareOptionsMenu and
        // onOptionsItemSelected run only in that mode; web and read-only views offer no edit or
        // delete.
        if(createdByMob)
            setHasOptionsMenu(true);
        createdByWeb = arguments.getBoolean("created_by_web");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the edit and delete actions; onPrepareOptionsMenu may then hide edit for a
        // medication that has already ended.
        inflater.inflate(R.menu.medical_care_details, menu);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Used only by the read-only branch to pick its layout.
        int layoutId = 0;
        View rootView = null;
        // Mobile mode: the record object is required, and its prescription must hold at least one
        // medication, since the first one is taken.
        if(createdByMob){
            medicalRecordObject = (MedicalRecordObject)
                    arguments.getSerializable("medical_record_object");
            medicalRecord = medicalRecordObject.getMedicalRecord();

            rootView = inflater.inflate(R.layout.fragment_medical_care_details_medication_only,
                    container, false);
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Picks the back arrow for Arabic or English; any other language keeps the toolbar's
            // default up indicator.
            if(LocaleUtils.getLanguage(activity).equals("ar"))
            {
                activity.getSupportActionBar()
                        .setHomeAsUpIndicator(R.drawable.ic_arrow_back_arabic);
            }
            else if(LocaleUtils.getLanguage(activity).equals("en"))
            {
                activity.getSupportActionBar().
                        setHomeAsUpIndicator(R.drawable.ic_arrow_back_english);
            }

            // The first medication is the one shown. The record id is copied onto it, so the
            // medication that loadEditData passes to the edit screen carries its record.
            medication = medicalRecord.getPrescription().getMedications().get(0);
            medication.setMedicalRecordId(medicalRecord.getId());

            ((TextView) toolbar.findViewById(R.id.title)).setText(medication.getMedicine().getName());

            String dosage = String.valueOf(medication.getDosageNumber()) + " " +
                    medication.getDosageType().getType();
            ((TextView) rootView.findViewById(R.id.details_dosage)).setText(dosage);
            ((TextView) rootView.findViewById(R.id.start_date)).
                    setText(medication.getStartDate().split(" ")[0]);
            if(medication.getEndDate()!=null && medication.getEndDate().length()!=0) {
                ((TextView) rootView.findViewById(R.id.end_date)).
                        setText(medication.getEndDate().split(" ")[0]);
            }
            else{
                ((TextView) rootView.findViewById(R.id.end_date)).setText(getString(R.string.continuous));

            }
            ((TextView) rootView.findViewById(R.id.week_days)).setText(PrefsUtils
                    .formatList(medication.getMedicationSchedule(), ", ", 1));
            ((TextView) rootView.findViewById(R.id.times)).setText(PrefsUtils
                    .formatList(medication.getMedicationSchedule(), ", ", 2));
            if(medication.getInstructions()!=null && medication.getInstructions().size()!=0) {
                ((TextView) rootView.findViewById(R.id.details_instructions)).setText(PrefsUtils
                        .formatList(medication.getInstructions(), "\n", 3));
            }
            else {
                ((TextView) rootView.findViewById(R.id.details_instructions)).
                        setText(getString(R.string.no_instructions));
            }

            // Binding happens only in this branch, which is why loadingFrameLayout and frameLayout
            // are set only for mobile records, the one mode whose menu reaches hideLoading and
            // showLoading.
            ButterKnife.bind(this, rootView);
        }
        else if(createdByWeb && arguments.getSerializable("medication")!=null){
            // Web mode needs the "medication" argument; if createdByWeb is set but the argument is
            // missing, the read-only branch below runs instead. No binding happens here, so the
            // loading views stay unset.
            medication = (Medication) arguments.getSerializable("medication");

            rootView = inflater.inflate(R.layout.fragment_medical_care_details_medication_only,
                    container, false);
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if(LocaleUtils.getLanguage(activity).equals("ar"))
            {
                activity.getSupportActionBar()
                        .setHomeAsUpIndicator(R.drawable.ic_arrow_back_arabic);
            }
            else if(LocaleUtils.getLanguage(activity).equals("en"))
            {
                activity.getSupportActionBar().
                        setHomeAsUpIndicator(R.drawable.ic_arrow_back_english);
            }


            ((TextView) toolbar.findViewById(R.id.title)).setText(medication.getMedicine().getName());

            String dosage = String.valueOf(medication.getDosageNumber()) + " " +
                    medication.getDosageType().getType();
            ((TextView) rootView.findViewById(R.id.details_dosage)).setText(dosage);
            ((TextView) rootView.findViewById(R.id.start_date)).
                    setText(medication.getStartDate().split(" ")[0]);
            if(medication.getEndDate()!=null && medication.getEndDate().length()!=0) {
                ((TextView) rootView.findViewById(R.id.end_date)).
                        setText(medication.getEndDate().split(" ")[0]);
            }
            else{
                ((TextView) rootView.findViewById(R.id.end_date)).setText(getString(R.string.continuous));

            }
            ((TextView) rootView.findViewById(R.id.week_days)).setText(PrefsUtils
                    .formatList(medication.getMedicationSchedule(), ", ", 1));
            ((TextView) rootView.findViewById(R.id.times)).setText(PrefsUtils
                    .formatList(medication.getMedicationSchedule(), ", ", 2));
            if(medication.getInstructions()!=null && medication.getInstructions().size()!=0) {
                ((TextView) rootView.findViewById(R.id.details_instructions)).setText(PrefsUtils
                        .formatList(medication.getInstructions(), "\n", 3));
            }
            else {
                ((TextView) rootView.findViewById(R.id.details_instructions)).
                        setText(getString(R.string.no_instructions));
            }
        }
        else {
            // Read-only mode: the layout depends on whether the prescription exists and on how
            // many medications it holds.
            medicalRecordObject = (MedicalRecordObject)
                    arguments.getSerializable("medical_record_object");
            medicalRecord = medicalRecordObject.getMedicalRecord();
            // A record without a prescription gets the empty-state layout and its nothing-here
            // message.
            if (medicalRecord != null && medicalRecord.getPrescription() == null) {
                rootView = inflater.inflate(R.layout.fragment_medical_care_details_empty_state,
                        container, false);
                ((TextView) rootView.findViewById(R.id.textView))
                        .setText(R.string.empty_state_nothing_here);
            } else {
                // 10: list of medications, 11: a single medication
                layoutId = (medicalRecord.getPrescription().getMedications().size() > 1) ? 10 : 11;
                switch (layoutId) {
                    case 10:
                        // Inflate the layout
                        rootView = inflater.inflate(R.layout.medical_care_medication_list, container, false);

                        //recycler view to hold medications
                        ArrayList<Parcelable> medications = new ArrayList<>();
                        // Copied into an ArrayList<Parcelable> because that is the list type the
                        // adapter takes.
                        medications.addAll(medicalRecord.getPrescription().getMedications());

                        //recycler view
                        RecyclerView recyclerView = rootView.findViewById(R.id.medication_list);
                        MedicalCareDetailsItemAdapter adapter =
                                new MedicalCareDetailsItemAdapter(activity, medications);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(adapter);
                        // A divider follows the list's orientation, so one separator appears
                        // between rows.
                        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                                linearLayoutManager.getOrientation());
                        recyclerView.addItemDecoration(itemDecoration);
                        // The fall-down animation is attached and scheduled, so it runs on the
                        // list's first layout pass.
                        final LayoutAnimationController controller =
                                AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down);
                        recyclerView.setLayoutAnimation(controller);
                        recyclerView.scheduleLayoutAnimation();

                        break;
                    case 11:

                        // Inflate the layout
                        rootView = inflater.inflate(R.layout.fragment_medical_care_details_medication,
                                container, false);

                        // Exactly one medication is present here, or none if the list is empty;
                        // index 0 is the one shown.
                        medication = medicalRecord.getPrescription().getMedications().get(0);

                        ((TextView) rootView.findViewById(R.id.title)).setText(medication.getMedicine().getName());

                        String dosage = String.valueOf(medication.getDosageNumber()) + " " +
                                medication.getDosageType().getType();
                        ((TextView) rootView.findViewById(R.id.details_dosage)).setText(dosage);
                        ((TextView) rootView.findViewById(R.id.start_date)).
                                setText(medication.getStartDate().split(" ")[0]);
                        if(medication.getEndDate()!=null && medication.getEndDate().length()!=0) {
                            ((TextView) rootView.findViewById(R.id.end_date)).
                                    setText(medication.getEndDate().split(" ")[0]);
                        }
                        else{
                            ((TextView) rootView.findViewById(R.id.end_date)).setText(getString(R.string.continuous));

                        }
                        ((TextView) rootView.findViewById(R.id.week_days)).setText(PrefsUtils
                                .formatList(medication.getMedicationSchedule(), ", ", 1));
                        ((TextView) rootView.findViewById(R.id.times)).setText(PrefsUtils
                                .formatList(medication.getMedicationSchedule(), ", ", 2));
                        if(medication.getInstructions()!=null && medication.getInstructions().size()!=0) {
                            ((TextView) rootView.findViewById(R.id.details_instructions))
                                    .setText(PrefsUtils.formatList(medication

                                            .getInstructions(), "\n", 3));
                        }
                        else {
                            ((TextView) rootView.findViewById(R.id.details_instructions))
                                    .setText(getString(R.string.no_instructions));
                        }
                        break;
                }
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {

        // Clears any visible snackbar and resets the shared AppConfig flag before the fragment
        // goes away.
        SnackbarUtil.dismissSnackbar();
        AppConfig.isMedicalCareShown =false;
        // Cancelling stops the pending callbacks from working on a destroyed fragment; each field
        // is then nulled so a second onDestroy finds nothing to cancel.
        if (deleteCall != null) {
            deleteCall.cancel();
            deleteCall = null;
        }

        if (medicinesCall != null) {
            medicinesCall.cancel();
            medicinesCall = null;
        }

        if (instructionsCall != null) {
            instructionsCall.cancel();
            instructionsCall = null;
        }

        if (dosageTypesCall != null) {
            dosageTypesCall.cancel();
            dosageTypesCall = null;
        }

        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar's up arrow behaves like the system back button.
            case android.R.id.home:
                activity.onBackPressed();
                break;
            case R.id.action_edit:
                // The lookup chain needs the network, so without it only the network-error
                // snackbar appears.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                        loadEditData();
                } else
                    SnackbarUtil.showOkSnackbar(getString(R.string.error_network), activity);
                break;
            case R.id.action_delete:

                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // The start date is parsed with the same pattern that the display code splits,
                    // "dd-MM-yyyy HH:mm".
                    String startDate = medication.getStartDate();
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                    // Now is formatted and parsed back with the same pattern, which drops seconds.
                    // So a start of 08:00 and a current time of 08:00:45 compare equal, and that
                    // counts as already started.
                    String current=new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
                    Date dateObj;
                    Date currentDate;
                    try {
                        dateObj = format.parse(startDate);
                        currentDate = format.parse(current);
                        // A medication whose start time has come or passed cannot be deleted; only
                        // one still in the future reaches the confirmation dialog.
                        if (currentDate.after(dateObj) || currentDate.equals(dateObj)) {
                            DialogUtil.createMessageDialog(getContext(), getString(R.string.error_title),
                                    getString(R.string.error_cant_delete_medication),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }}).show();
                        } else {
                            DialogUtil.createDeleteDialog(activity,
                                    getString(R.string.are_you_sure),
                                    getString(R.string.are_you_sure_delete_dialog_mssg),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int which) {
                                            // The delete request sends the access token, the
                                            // medication id and the record id; the call is kept in
                                            // deleteCall so onDestroy can cancel it.
                                            deleteCall = App.getApiService().deleteMedication(
                                                    AppConfig.accessToken,
                                                    medication.getId(),
                                                    medicalRecord.getId());
                                            deleteCall.enqueue(new Callback<Void>() {
                                                @Override
                                                public void onFailure(Call<Void> call, Throwable t) {
                                                    dialog.dismiss();
                                                    if(t != null && t.getMessage() != null) {
                                                        AppLogger.error(tag, t.getMessage());
                                                    }
                                                    // getString needs an attached fragment, and this
                                                    // callback may arrive after the fragment has been
                                                    // detached.
                                                    if(isAdded()) {
                                                        SnackbarUtil.showOkSnackbar(getString(R.string.error_network), activity);
                                                    }
                                                }

                                                @Override
                                                public void onResponse(Call<Void> call, Response<Void> response) {
                                                    if (response.isSuccessful()) {
                                                        Toast.makeText(activity.getApplicationContext(),
                                                                R.string.delete_medication,
                                                                Toast.LENGTH_SHORT).show();
                                                        // Opened from the "more" screen, the whole activity
                                                        // is finished; otherwise going back returns to the
                                                        // previous screen.
                                                        if(fromMedicalCareMoreFragment){
                                                            MedicalCareMoreFragment prescriptionFragment =
                                                                    new MedicalCareMoreFragment();
                                                            Bundle bundle = new Bundle();
                                                            bundle.putInt("view_id", 1);
                                                            bundle.putString("view_title",
                                                                    getResources().
                                                                            getString(R.string.medications_more_title));
                                                            ArrayList<Parcelable> medications = getArguments().getParcelableArrayList("medication_more");
                                                            medications = new ArrayList<>();
                                                            activity.finish();
                                                        } else {
                                                            activity.onBackPressed();
                                                        }

                                                    } else {
                                                        // A non-success response is only logged, and the
                                                        // user sees no message.
                                                        AppLogger.debug(response.toString());
                                                    }
                                                }
                                            });
                                        }
                                    }).show();
                        }

                    } catch (ParseException e) {
                        // A start date that does not match the pattern, such as one without a time
                        // part, ends in a generic error dialog instead of a delete.
                        DialogUtil.createDeleteDialog(getContext(),
                                getString(R.string.error_title),
                                getString(R.string.error_something_wrong),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, null).show();
                    }
                } else {
                    SnackbarUtil.showOkSnackbar(getString(R.string.error_network), activity);
                }
                
                
                break;
        }
        // Every case falls through to the superclass result rather than returning true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Only a medication with an end date can lose the edit action; a continuous one always
        // stays editable.
        if(medication.getEndDate()!=null && medication.getEndDate().length()!=0) {
            // The end date's date part is split on "-" as day-month-year, e.g. "31-12-2024" gives
            // year 2024, month 11 (CalendarDay counts months from 0), day 31.
            String endDate = medication.getEndDate().split(" ")[0];
            CalendarDay endDay = CalendarDay.from(
                    Integer.valueOf(endDate.split("-")[2]),
                    Integer.valueOf(endDate.split("-")[1]) - 1,
                    Integer.valueOf(endDate.split("-")[0])
            );
            // A medication that has already ended can no longer be edited
            if (endDay.isBefore(CalendarDay.today())) {
                // The item is both disabled and hidden, so it can be neither seen nor triggered.
                menu.findItem(R.id.action_edit).setEnabled(false);
                menu.findItem(R.id.action_edit).setVisible(false);
            }
        }
    }

    /** Ends the editor's lookups: hides the loading overlay and, while attached, says they failed. */
    private void lookupFailed() {
        hideLoading();
        // A lookup reply can arrive after the fragment has been detached, when getString would
        // fail, so the snackbar is skipped then.
        if(isAdded()) {
            SnackbarUtil.showOkSnackbar(getString(R.string.error_network), activity);
        }
    }

    /**
     * Fetches medicines, then instructions, then dosage types, one after another, and opens the
     * edit screen only when all three succeed. On a failure or non-success response the chain
     * stops, hides the loading overlay and shows a snackbar.
     */
    public void loadEditData()
    {
        // The overlay is shown before the first request and stays up until the chain either opens
        // the edit screen or fails.
        showLoading();
        medicinesCall = App.getApiService().getMedicines(AppConfig.accessToken);
        medicinesCall.enqueue(new Callback<List<Medicine>>() {
            @Override
            public void onResponse(Call<List<Medicine>> call, Response<List<Medicine>> response) {
                if (response.isSuccessful()) {
                    List<Medicine> responseMedicines = response.body();
                    // Each step appends its response body to the matching field list and only then
                    // starts the next request, so the order is fixed: medicines, instructions,
                    // dosage types.
                    medicines.addAll(responseMedicines);
                    instructionsCall = App.getApiService().getInstructions(AppConfig.accessToken);
                    instructionsCall.enqueue(new Callback<List<Instruction>>() {
                        @Override
                        public void onResponse(Call<List<Instruction>> call, Response<List<Instruction>> response) {
                            if (response.isSuccessful()) {
                                List<Instruction> responseInstructions = response.body();
                                instructions.addAll(responseInstructions);
                                dosageTypesCall = App.getApiService().getDosageTypes(AppConfig.accessToken);
                                dosageTypesCall.enqueue(new Callback<List<DosageType>>() {
                                    @Override
                                    public void onResponse(Call<List<DosageType>> call, Response<List<DosageType>> response) {
                                        if (response.isSuccessful()) {
                                            List<DosageType> responseDosageTypes = response.body();
                                            dosageTypes.addAll(responseDosageTypes);
                                            // view_id 5 and the title go to the edit screen
                                            // together with the current medication and all three
                                            // lookup lists.
                                            Bundle b = new Bundle();
                                            b.putInt("view_id", 5);
                                            b.putSerializable("medication", medication);
                                            b.putString("view_title", getString(R.string.edit_medication));
                                            b.putParcelableArrayList("medicines", medicines);
                                            b.putParcelableArrayList("instructions", instructions);
                                            b.putParcelableArrayList("dosage_types", dosageTypes);
                                            Intent intent = new Intent(activity, MedicalCareEditActivity.class)
                                                    .putExtras(b);
                                            // Request code 1 makes onActivityResult take the
                                            // edited medication that comes back from this screen.
                                            startActivityForResult(intent, 1);
                                            // Hides the loading overlay once the edit screen is
                                            // launched.
                                            hideLoading();
                                        } else {
                                            lookupFailed();
                                        }
                                    }
                                    @Override
                                    public void onFailure(Call<List<DosageType>> call, Throwable t) {
                                        if(t != null && t.getMessage() != null) {
                                            AppLogger.error(tag, t.getMessage());
                                        }
                                        lookupFailed();
                                    }
                                });
                            } else {
                                lookupFailed();
                            }
                        }

                        @Override
                        public void onFailure(Call<List<Instruction>> call, Throwable t) {
                            if(t != null && t.getMessage() != null) {
                                AppLogger.error(tag, t.getMessage());
                            }
                            lookupFailed();
                        }
                    });

                } else {
                    lookupFailed();
                }
            }

            @Override
            public void onFailure(Call<List<Medicine>> call, Throwable t) {
                if(t != null && t.getMessage() != null) {
                    AppLogger.error(tag, t.getMessage());
                }
                lookupFailed();
            }
        });

    }

    @Override
    public void hideLoading() {
        // Hides the loading overlay and, through PrefsUtils, the content container;
        // loadingFrameLayout must already be bound.
        loadingFrameLayout.setVisibility(View.GONE);
        PrefsUtils.hideView(frameLayout);
    }

    @Override
    public void showLoading() {
        // Makes the loading overlay visible and shows the container through PrefsUtils; both views
        // come from the mobile-mode binding.
        loadingFrameLayout.setVisibility(View.VISIBLE);
        PrefsUtils.showView(frameLayout);
    }
}
