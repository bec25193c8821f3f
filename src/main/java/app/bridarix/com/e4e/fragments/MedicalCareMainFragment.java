/*
 * Shows a student's medical care screen as three cards: medications due today, incidents dated
 * today and checkups dated today, each with a More button that opens the older or inactive
 * entries. loadMedicalRecords fetches every record, then loadMedications, loadCheckups and
 * loadIncidents split it into card lists and history lists, give the card lists to the adapters
 * built in setupCards, and the incident count picks the happy or sad header. The bound view
 * fields, the three adapters and the record lists are shared by all these steps, so setupCards
 * must have run before any response is handled. A local broadcast, swipe-to-refresh and the retry
 * snackbar each trigger a reload, and openAddMedication chains three lookups before opening the
 * medication editor.
 */
package app.bridarix.com.e4e.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bridarix.com.e4e.MedicalCareDetailsActivity;
import app.bridarix.com.e4e.MedicalCareEditActivity;
import app.bridarix.com.e4e.adapters.MedicalCareAdapter;
import app.bridarix.com.e4e.helper.AccountFeatures;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;
import app.bridarix.com.e4e.interfaces.TaskCallback;
import app.bridarix.com.e4e.models.medicalCare.CheckupReport;
import app.bridarix.com.e4e.models.medicalCare.DosageType;
import app.bridarix.com.e4e.models.medicalCare.Incident;
import app.bridarix.com.e4e.models.medicalCare.Instruction;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecord;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.models.medicalCare.MedicationSchedule;
import app.bridarix.com.e4e.models.medicalCare.Medicine;
import app.bridarix.com.e4e.models.medicalCare.NeededMedication;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.view.MaxSizedRecyclerView;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.ButtonFlat;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.q42.android.scrollingimageview.ScrollingImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own swipe-refresh listener and is passed as the TaskCallback to each
 * MedicalCareAdapter in setupRecycler; showLoading and hideLoading toggle the loading overlay.
 */
public class MedicalCareMainFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, TaskCallback {

    private String logTag = MedicalCareMainFragment.class.getSimpleName();

    /**
     * Root views of the three cards; each has a card_title, a recyclerView and a btn_more child,
     * which the load methods look up again on every reload.
     */
    View neededMedicationsView, currentIncidentsView, doctorCheckupsView;

    SwipeRefreshLayout swipeRefreshLayout;

    ScrollingImageView sadScrollingImageView;

    ScrollingImageView happyScrollingImageView;

    /**
     * Dimming layer shown while the floating action menu is expanded; tapping it collapses the
     * menu.
     */
    View shadowView;

    View photoHeader;

    FrameLayout frameLayout;

    /**
     * Overlay shown while openAddMedication's lookups run.
     */
    FrameLayout loadingFrameLayout;

    FloatingActionsMenu floatingActionsMenu;

    /**
     * Every record from the last successful fetch; cleared and refilled on each success, then
     * split by the three load methods.
     */
    private ArrayList<MedicalRecordObject> medicalRecords = new ArrayList<>();

    /**
     * Each pair holds one card's list and its history list; the load methods replace both with new
     * list objects on every pass, so the adapters are updated through setItems and the More
     * buttons read the fields when tapped.
     */
    private ArrayList<Parcelable> neededMedications = new ArrayList<>();
    private ArrayList<Parcelable> inactiveMedications = new ArrayList<>();

    private ArrayList<Parcelable> currentIncidents = new ArrayList<>();
    private ArrayList<Parcelable> pastIncidents = new ArrayList<>();

    private ArrayList<Parcelable> todayCheckups = new ArrayList<>();
    private ArrayList<Parcelable> pastCheckups = new ArrayList<>();

    /**
     * Lookup lists filled by openAddMedication's chain and passed to the editor; being final, they
     * are cleared and refilled in place on each run.
     */
    final ArrayList<DosageType> dosageTypes = new ArrayList<>();
    final ArrayList<AutoCompleteSuggestion> instructions = new ArrayList<>();
    final ArrayList<AutoCompleteSuggestion> medicines = new ArrayList<>();

    /**
     * Null until setupRecycler runs for viewId 1, 2 and 3; the load methods and the refresh
     * runnable use them without a null check.
     */
    private MedicalCareAdapter medicationsAdapter = null;
    private MedicalCareAdapter incidentsAdapter = null;
    private MedicalCareAdapter checkupsAdapter = null;

    /**
     * Kept so onDestroy can cancel any request that is still pending.
     */
    private Call<List<MedicalRecordObject>> medicalRecordsCall;
    private Call<List<Medicine>> medicinesCall;
    private Call<List<Instruction>> instructionsCall;
    private Call<List<DosageType>> dosageTypesCall;

    /**
     * Built in onCreate, registered in onStart and unregistered in onPause.
     */
    private BroadcastReceiver medicalRecordReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any local broadcast with the MEDICAL_CARE action reloads the records with the refresh
        // spinner shown.
        medicalRecordReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                try {
                    loadMedicalRecords(true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    // Identify each card within the Medical Care Main Fragment
    static class CardViewHolder {

        TextView title;

        MaxSizedRecyclerView recyclerView;

        /**
         * setupCards makes one holder per card root and uses only its title and recyclerView.
         */
        private CardViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_medical_care_main, container, false);
        // Fills the fragment's view fields from rootView; every later method assumes they are set.
        ButterKnife.bind(this, rootView);

        //Get Shared Preference for Student Mood and setup Mood Image Accordingly
        if (PrefsUtils.getPreferences(getActivity()).getString("student_mood", "happy").equals("happy"))
            updateMoodImage("happy");
        else
            updateMoodImage("sad");

        // Queued before setupCards builds the adapters the response handler needs; this works
        // because the enqueued callback is delivered later, after onCreateView has returned.
        try {
            loadMedicalRecords(false);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        setupCards();

        return rootView;
    }


    // To cancel any ongoing service calls
    @Override
    public void onDestroy() {
        SnackbarUtil.dismissSnackbar();

        // isMedicalCareShown tracks whether this screen is visible: true in onStart and onResume,
        // false in onPause, onDetach and here.
        AppConfig.isMedicalCareShown = false;

        // Each pending request is cancelled and its reference cleared.
        if (medicalRecordsCall != null) {
            medicalRecordsCall.cancel();
            medicalRecordsCall = null;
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
    public void onDetach() {
        AppConfig.isMedicalCareShown = false;

        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

        AppConfig.isMedicalCareShown = false;

        // Broadcast-driven reloads stop once the screen is paused.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(medicalRecordReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        AppConfig.isMedicalCareShown = true;

        // Each resume reloads without the spinner when a network is available; offline, only the
        // no-connection snackbar is shown, and only while attached, since getString needs a
        // context.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            try {
                loadMedicalRecords(false);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            if(isAdded())
            SnackbarUtil.showSnackbar(getString(R.string.error_no_internet_connection), getActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        AppConfig.isMedicalCareShown = true;

        // Registers for the local MEDICAL_CARE action handled by the receiver built in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(medicalRecordReceiver, new IntentFilter("com.bridarix.app.MEDICAL_CARE"));
    }

    /**
     * Splits the checkups of all records into those dated today and older ones, sorts the older
     * ones newest first and gives today's list to the checkups adapter; loadMedicalRecords calls
     * it after each successful fetch.
     */
    private void loadCheckups() throws ParseException {
        pastCheckups = new ArrayList<>();
        todayCheckups = new ArrayList<>();

        Date currentDate = new Date();
        for (MedicalRecordObject medicalRecordObject : medicalRecords) {
            MedicalRecord medicalRecord = medicalRecordObject.getMedicalRecord();
            CheckupReport checkupReport = medicalRecord.getCheckup();

            if (checkupReport != null) {
                // Copies the owning record's id onto the checkup before it is listed.
                checkupReport.setMedicalRecordId(medicalRecord.getId());
                // Today in dd-MM-yyyy form; a checkup counts as today's only when the part of its
                // checkupDate before the first space equals this exact string, so the stored date
                // must use the same pattern and zero padding.
                String strDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(currentDate);

                if (checkupReport.getCheckupDate().split(" ")[0].equals(strDate))
                    todayCheckups.add(checkupReport);
                else
                    pastCheckups.add(checkupReport);
            }
        }

        // Caps the card's list height at 240 when at least one checkup is dated today.
        if(todayCheckups != null && todayCheckups.size() != 0){
            MaxSizedRecyclerView recyclerView = doctorCheckupsView.findViewById(R.id.recyclerView);
            recyclerView.setMaxHeight(240);
        }

        // The More button is usable only when there is history to show.
        if (pastCheckups.size() == 0)
            doctorCheckupsView.findViewById(R.id.btn_more).setEnabled(false);
        else
            doctorCheckupsView.findViewById(R.id.btn_more).setEnabled(true);


        // Sorts history newest first: the part before the first space is split on '-' into day,
        // month and year for CalendarDay.from, and returning -1 when the second day is before the
        // first puts the later checkup ahead. A part that is not a number makes Integer.valueOf
        // throw.
        Collections.sort(pastCheckups, new Comparator<Parcelable>() {
            @Override
            public int compare(Parcelable first, Parcelable second) {
                String dateStr1 = ((CheckupReport) first).getCheckupDate().split(" ")[0];
                CalendarDay day1 = CalendarDay.from(Integer.valueOf(dateStr1.split("-")[2]), Integer.valueOf(dateStr1.split("-")[1]), Integer.valueOf(dateStr1.split("-")[0]));

                String dateStr2 = ((CheckupReport) second).getCheckupDate().split(" ")[0];
                CalendarDay day2 = CalendarDay.from(Integer.valueOf(dateStr2.split("-")[2]), Integer.valueOf(dateStr2.split("-")[1]), Integer.valueOf(dateStr2.split("-")[0]));
                if (day2.isBefore(day1)) {
                    return -1;
                } else if (day2.isAfter(day1)) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });


        // setItems is needed because both lists were replaced above, so the adapter would
        // otherwise keep the list from setupRecycler; setLoading(false) ends the loading state set
        // by a manual refresh.
        checkupsAdapter.setItems(todayCheckups);
        checkupsAdapter.setLoading(false);
        checkupsAdapter.notifyDataSetChanged();
    }

    /**
     * Same split as loadCheckups, using incidentDate; the size of currentIncidents afterwards
     * decides the header mood in loadMedicalRecords.
     */
    private void loadIncidents() {
        pastIncidents = new ArrayList<>();
        currentIncidents = new ArrayList<>();

        Date currentDate = new Date();
        for (MedicalRecordObject medicalRecordObject : medicalRecords) {
            MedicalRecord medicalRecord = medicalRecordObject.getMedicalRecord();
            Incident incident = medicalRecord.getIncident();

            if (incident != null) {
                incident.setMedicalRecordId(medicalRecord.getId());
                String strDate = new SimpleDateFormat("dd-MM-yyyy").format(currentDate);

                if (incident.getIncidentDate().split(" ")[0].equals(strDate))
                    currentIncidents.add(incident);
                else
                    pastIncidents.add(incident);
            }
        }

        // Caps the list height at 240 when an incident is dated today.
        if(currentIncidents != null && currentIncidents.size() != 0){
            MaxSizedRecyclerView recyclerView = currentIncidentsView.findViewById(R.id.recyclerView);
            recyclerView.setMaxHeight(240);
        }

        if (pastIncidents.size() == 0)
            currentIncidentsView.findViewById(R.id.btn_more).setEnabled(false);
        else
            currentIncidentsView.findViewById(R.id.btn_more).setEnabled(true);

        // Same newest-first order and dd-MM-yyyy parsing as the checkup history.
        Collections.sort(pastIncidents, new Comparator<Parcelable>() {
            @Override
            public int compare(Parcelable first, Parcelable second) {
                String dateStr1 = ((Incident) first).getIncidentDate().split(" ")[0];
                CalendarDay day1 = CalendarDay.from(Integer.valueOf(dateStr1.split("-")[2]), Integer.valueOf(dateStr1.split("-")[1]), Integer.valueOf(dateStr1.split("-")[0]));

                String dateStr2 = ((Incident) second).getIncidentDate().split(" ")[0];
                CalendarDay day2 = CalendarDay.from(Integer.valueOf(dateStr2.split("-")[2]), Integer.valueOf(dateStr2.split("-")[1]), Integer.valueOf(dateStr2.split("-")[0]));
                if (day2.isBefore(day1)) {
                    return -1;
                } else if (day2.isAfter(day1)) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // Points the adapter at the new list built above and clears its loading state.
        incidentsAdapter.setItems(currentIncidents);
        incidentsAdapter.setLoading(false);
        incidentsAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts every non-null medication of every prescription into rows due today or the inactive
     * history, then orders today's rows by time and the history by creation date, newest first.
     */
    private void loadMedications() throws ParseException {
        inactiveMedications = new ArrayList<>();
        neededMedications = new ArrayList<>();

        // Device day of week, e.g. Calendar.TUESDAY, checked against the first schedule entry
        // below.
        Calendar c = Calendar.getInstance();
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);

        for (MedicalRecordObject medicalRecordObject : medicalRecords) {
            MedicalRecord medicalRecord = medicalRecordObject.getMedicalRecord();
            if (medicalRecord.getPrescription() != null) {
                for (Medication medication : medicalRecord.getPrescription().getMedications()) {
                    if (medication != null) {
                        // The record id is copied onto the medication before it goes into either
                        // list.
                        medication.setMedicalRecordId(medicalRecord.getId());
                        // Only the first schedule entry decides the weekday; a medication without
                        // one is never due today and goes to the history list.
                        MedicationSchedule currentMedicationSchedule = medication.getMedicationSchedule().isEmpty() ? null : medication.getMedicationSchedule().get(0);

                        // Only active medications are checked against today's schedule
                        if (medication.getStatus() != null && medication.getStatus() && currentMedicationSchedule != null) {

                            // Only Sunday to Thursday are scheduled days
                            boolean takeMedicationToday = false;
                            // Friday and Saturday match no case, so takeMedicationToday stays
                            // false and the medication goes to history on those days.
                            switch (dayOfWeek) {
                                case Calendar.SUNDAY:
                                    if (currentMedicationSchedule.getSunday())
                                        takeMedicationToday = true;
                                    break;
                                case Calendar.MONDAY:
                                    if (currentMedicationSchedule.getMonday())
                                        takeMedicationToday = true;
                                    break;
                                case Calendar.TUESDAY:
                                    if (currentMedicationSchedule.getTuesday())
                                        takeMedicationToday = true;
                                    break;
                                case Calendar.WEDNESDAY:
                                    if (currentMedicationSchedule.getWednesday())
                                        takeMedicationToday = true;
                                    break;
                                case Calendar.THURSDAY:
                                    if (currentMedicationSchedule.getThursday())
                                        takeMedicationToday = true;
                                    break;
                            }

                            // Example: on a Tuesday, an active medication whose first schedule has
                            // Tuesday set and two entries at 08:00:00 and 20:00:00 yields two
                            // NeededMedication rows; with Tuesday unset, the medication itself
                            // goes to history.
                            if (!takeMedicationToday)
                                inactiveMedications.add(medication);
                            else
                                for (MedicationSchedule medicationSchedule : medication.getMedicationSchedule()) {
                                    // Every schedule entry becomes its own row, although only the
                                    // first entry's weekdays were checked.
                                    neededMedications.add(new NeededMedication(medication, medicationSchedule, medicationSchedule.getMedicationNotification()));
                                }

                        } else
                            inactiveMedications.add(medication);
                    }
                }
            }
        }

        // Caps the list at 270, taller than the 240 used by the other two cards, when anything is
        // due today.
        if(neededMedications != null && neededMedications.size() != 0){
            MaxSizedRecyclerView recyclerView = neededMedicationsView.findViewById(R.id.recyclerView);
            recyclerView.setMaxHeight(270);
        }

        if (inactiveMedications.size() == 0)
            neededMedicationsView.findViewById(R.id.btn_more).setEnabled(false);
        else
            neededMedicationsView.findViewById(R.id.btn_more).setEnabled(true);

        // Orders today's rows by schedule time parsed as HH:mm:ss, so 08:30:00 sorts before
        // 14:00:00; a time in any other form makes DateTime.parse throw an
        // IllegalArgumentException.
        Collections.sort(neededMedications, new Comparator<Parcelable>() {
            @Override
            public int compare(Parcelable first, Parcelable second) {
                LocalTime time1 = DateTime.parse(((NeededMedication) first).getMedicationSchedule().getTime(), org.joda.time.format.DateTimeFormat.forPattern("HH:mm:ss")).toLocalTime();
                LocalTime time2 = DateTime.parse(((NeededMedication) second).getMedicationSchedule().getTime(), org.joda.time.format.DateTimeFormat.forPattern("HH:mm:ss")).toLocalTime();
                if (time1.isBefore(time2)) {
                    return -1;
                } else if (time1.isAfter(time2)) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // History is ordered by creation date, newest first, with the same dd-MM-yyyy parsing as
        // the other history lists.
        Collections.sort(inactiveMedications, new Comparator<Parcelable>() {
            @Override
            public int compare(Parcelable first, Parcelable second) {
                String dateStr1 = ((Medication) first).getCreationDate().split(" ")[0];
                CalendarDay day1 = CalendarDay.from(Integer.valueOf(dateStr1.split("-")[2]), Integer.valueOf(dateStr1.split("-")[1]), Integer.valueOf(dateStr1.split("-")[0]));

                String dateStr2 = ((Medication) second).getCreationDate().split(" ")[0];
                CalendarDay day2 = CalendarDay.from(Integer.valueOf(dateStr2.split("-")[2]), Integer.valueOf(dateStr2.split("-")[1]), Integer.valueOf(dateStr2.split("-")[0]));
                if (day2.isBefore(day1)) {
                    return -1;
                } else if (day2.isAfter(day1)) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // setItems points the adapter at the new list built above.
        medicationsAdapter.setItems(neededMedications);
        medicationsAdapter.setLoading(false);
        medicationsAdapter.notifyDataSetChanged();
    }


    /* Setup the cards in the Medical Care Main Fragment */
    private void setupCards() {

        // setTranslationZ exists only from Lollipop, hence the guard; it lifts the photo header by
        // 6 pixels of elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            photoHeader.setTranslationZ(6);
            photoHeader.invalidate();
        }

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.primaryColor);
        // Pull-to-refresh starts disabled and is enabled only after a successful load in
        // loadMedicalRecords.
        swipeRefreshLayout.setEnabled(false);

        // Medications Card
        CardViewHolder medicationsCard = new CardViewHolder(neededMedicationsView);
        medicationsCard.title.setText(getResources().getString(R.string.needed_medications));
        // viewId 1, 2 and 3 pick the medications, incidents and checkups adapter in setupRecycler.
        setupRecycler(medicationsCard.recyclerView, 1);

        // More Button for the Medications Card
        ButtonFlat neededMedicationMore = neededMedicationsView.findViewById(R.id.btn_more);
        // Ripple speed is 50 dp converted to pixels for this device.
        neededMedicationMore.setRippleSpeed(com.gc.materialdesign.utils.Utils.dpToPx(50, getResources()));

        // Reads inactiveMedications when tapped, so it sees the latest load; an empty history
        // disables the button and shows a toast instead of opening an empty screen.
        neededMedicationsView.findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inactiveMedications.size() == 0) {
                    v.setEnabled(false);
                    Toast.makeText(getContext(), R.string.no_history_medication, Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    // view_id 1 with the medication_more key carries the inactive medications to
                    // the details activity; the incident and checkup buttons send 2 and 3 with
                    // their own keys.
                    bundle.putInt("view_id", 1);
                    bundle.putString("view_title", getResources().getString(R.string.medications_more_title));
                    bundle.putParcelableArrayList("medication_more", inactiveMedications);
                    startActivity(new Intent(getActivity(), MedicalCareDetailsActivity.class).putExtras(bundle));
                }
            }
        });


        // Current Incidents Card
        CardViewHolder incidentsCard = new CardViewHolder(currentIncidentsView);
        incidentsCard.title.setText(getResources().getString(R.string.current_incidents));
        setupRecycler(incidentsCard.recyclerView, 2);

        // More Button for Incidents Card
        ButtonFlat currentIncidentsMore = currentIncidentsView.findViewById(R.id.btn_more);
        currentIncidentsMore.setRippleSpeed(com.gc.materialdesign.utils.Utils.dpToPx(50, getResources()));

        // Same behaviour as the medications More button, using pastIncidents.
        currentIncidentsView.findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pastIncidents.size() == 0) {
                    v.setEnabled(false);
                    Toast.makeText(getContext(), R.string.no_history_incidents, Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("view_id", 2);
                    bundle.putString("view_title", getResources().getString(R.string.incidents_more_title));
                    bundle.putParcelableArrayList("incident_more", pastIncidents);
                    startActivity(new Intent(getActivity(), MedicalCareDetailsActivity.class).putExtras(bundle));
                }
            }
        });


        // Checkup Reports Card
        CardViewHolder checkupsCard = new CardViewHolder(doctorCheckupsView);
        checkupsCard.title.setText(getResources().getString(R.string.doctor_checkups));
        setupRecycler(checkupsCard.recyclerView, 3);

        // More Button for Checkups Card
        ButtonFlat doctorCheckupMore = doctorCheckupsView.findViewById(R.id.btn_more);
        doctorCheckupMore.setRippleSpeed(com.gc.materialdesign.utils.Utils.dpToPx(50, getResources()));

        // Same behaviour again, using pastCheckups.
        doctorCheckupsView.findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pastCheckups.size() == 0) {
                    v.setEnabled(false);
                    Toast.makeText(getContext(), R.string.no_history_checkups, Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("view_id", 3);
                    bundle.putString("view_title", getResources().getString(R.string.checkups_more_title));
                    bundle.putParcelableArrayList("checkup_report_more", pastCheckups);
                    startActivity(new Intent(getActivity(), MedicalCareDetailsActivity.class).putExtras(bundle));
                }
            }
        });

        // Load the student's profile picture
        CircleImageView profilePicImageView = photoHeader.findViewById(R.id.profileImage);
        // Placeholder and error both use the default picture, so a slow or failed load still shows
        // one; selectedStudent must be set before this screen is built.
        RequestCreator requestCreator = Picasso.get().load(AppConfig.selectedStudent.getProfileImg());
        requestCreator.placeholder(R.drawable.default_profile_picture);
        requestCreator.error(R.drawable.default_profile_picture);
        requestCreator.into(profilePicImageView);

        // Toggle the shadow layer together with the action menu
        floatingActionsMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuCollapsed() {
                shadowView.setVisibility(View.GONE);
            }

            @Override
            public void onMenuExpanded() {
                shadowView.setVisibility(View.VISIBLE);
            }
        });

        // Add Medication action Button
        FloatingActionButton addMedicationButton = floatingActionsMenu.findViewById(R.id.btn_add_medication);
        addMedicationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The editor needs three lookups from the server, so without a network only a
                // snackbar is shown.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    openAddMedication();
                } else {
                    SnackbarUtil.showOkSnackbar(getString(R.string.error_network), getActivity());
                }
            }
        });

        // The request-checkup button is shown and wired only when the device is registered or the
        // account feature is on; otherwise it keeps its layout visibility.
        if (AppConfig.isDeviceRegistered || AccountFeatures.getInstance().getRequestCheckupActivated()) {
            FloatingActionButton requestCheckupButton = floatingActionsMenu.findViewById(R.id.btn_request_checkup);
            requestCheckupButton.setVisibility(View.VISIBLE);
            requestCheckupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // view_id 6 opens the editor with no lookup lists, unlike the 4 sent by
                    // openAddMedication.
                    bundle.putInt("view_id", 6);
                    bundle.putString("view_title", getString(R.string.request_checkup));
                    // Collapsing fires onMenuCollapsed, which hides the shadow layer.
                    floatingActionsMenu.collapse();
                    startActivity(new Intent(getActivity(), MedicalCareEditActivity.class).putExtras(bundle));
                }
            });
        }

        // Clicking on the shadow layout (shadowView) would close the FAB menu
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden directly as well as through the collapse callback.
                shadowView.setVisibility(View.GONE);
                floatingActionsMenu.collapse();
            }
        });
    }

    @Override
    public void hideLoading(){
        // openAddMedication calls showLoading first and hideLoading at the end.
        loadingFrameLayout.setVisibility(View.GONE);
        PrefsUtils.hideView(frameLayout);
    }

    @Override
    public void showLoading(){
        loadingFrameLayout.setVisibility(View.VISIBLE);
        PrefsUtils.showView(frameLayout);
    }

    /**
     * Called by the swipe gesture; reloads with the spinner and the adapters' loading state.
     */
    @Override
    public void onRefresh() {
        try {
            loadMedicalRecords(true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /** Ends the editor's lookups: hides the loading overlay and, while attached, says they failed. */
    private void lookupFailed() {
        hideLoading();
        // Skipped once detached, because getString and getActivity need an attached fragment.
        if(isAdded())
            SnackbarUtil.showOkSnackbar(getString(R.string.error_network), getActivity());
    }

    /**
     * Fetches medicines, then instructions, then dosage types, one after another, before opening
     * the editor. A failure or non-successful response at any step stops the chain, hides the
     * loading overlay and shows a snackbar.
     */
    public void openAddMedication() {
        showLoading();

        // Within one run, each step is queued only inside the previous step's success branch, so
        // at most one of the three calls is in flight, and a failure ends the chain with no later
        // request.
        medicinesCall = App.getApiService().getMedicines(AppConfig.accessToken);
        medicinesCall.enqueue(new Callback<List<Medicine>>() {
            @Override
            public void onResponse(Call<List<Medicine>> call, Response<List<Medicine>> response) {
                if (response.isSuccessful()){
                    List<Medicine> medicineList = response.body();
                    // Cleared before refilling, so repeated runs do not pile up duplicates.
                    medicines.clear();
                    medicines.addAll(medicineList);

                    instructionsCall = App.getApiService().getInstructions(AppConfig.accessToken);
                    instructionsCall.enqueue(new Callback<List<Instruction>>() {
                        @Override
                        public void onResponse(Call<List<Instruction>> call, Response<List<Instruction>> response) {
                            if (response.isSuccessful()){
                                List<Instruction> instructionList = response.body();
                                instructions.clear();
                                instructions.addAll(instructionList);

                                dosageTypesCall = App.getApiService().getDosageTypes(AppConfig.accessToken);
                                dosageTypesCall.enqueue(new Callback<List<DosageType>>() {
                                    @Override
                                    public void onResponse(Call<List<DosageType>> call, Response<List<DosageType>> response) {


                                        if (response.isSuccessful()) {
                                            List<DosageType> dosageTypeList = response.body();
                                            dosageTypes.clear();
                                            dosageTypes.addAll(dosageTypeList);

                                            Bundle bundle = new Bundle();
                                            bundle.putInt("view_id", 4);
                                            bundle.putString("view_title", getString(R.string.new_medication));

                                            // putParcelableArrayList accepts these lists because
                                            // AutoCompleteSuggestion and DosageType are Parcelable
                                            // subtypes.
                                            bundle.putParcelableArrayList("medicines", medicines);
                                            bundle.putParcelableArrayList("instructions", instructions);
                                            bundle.putParcelableArrayList("dosage_types", dosageTypes);

                                            floatingActionsMenu.collapse();
                                            startActivity(new Intent(getActivity(), MedicalCareEditActivity.class).putExtras(bundle));
                                            // The overlay stays up until the editor has been
                                            // started.
                                            hideLoading();
                                        } else {
                                            lookupFailed();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<List<DosageType>> call, Throwable e) {
                                        // Logs the message when there is one; the chain then ends
                                        // the same way as a non-successful response.
                                        if (e != null) {
                                            if (e.getMessage() != null)
                                                timber.log.Timber.e(logTag, e.getMessage());
                                        }
                                        lookupFailed();
                                    }
                                });
                            } else {
                                lookupFailed();
                            }
                        }

                        @Override
                        public void onFailure(Call<List<Instruction>> call, Throwable e) {
                            if (e != null) {
                                if (e.getMessage() != null)
                                    timber.log.Timber.e(logTag, e.getMessage());
                            }
                            lookupFailed();
                        }
                    });

                } else {
                    lookupFailed();
                }
            }

            @Override
            public void onFailure(Call<List<Medicine>> call, Throwable e) {
                if (e != null) {
                    if (e.getMessage() != null)
                        timber.log.Timber.e(logTag, e.getMessage());
                }
                lookupFailed();
            }
        });


    }

    // Set up the RecyclerView inside each card
    private void setupRecycler(MaxSizedRecyclerView recyclerView, int viewId) {
        // Gives the card's list a vertical linear layout, a divider and, for viewId 1 to 3, the
        // matching adapter stored in its field; any other viewId leaves the list with no adapter.
        android.content.Context context = recyclerView.getContext();

        // Set layout manager to position the items
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Divider between items, then the adapter for the requested card
        androidx.recyclerview.widget.DividerItemDecoration dividerItemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation());
        if (viewId == 1) {
            // Each adapter starts with the list the field holds now; later loads swap in new lists
            // through setItems.
            medicationsAdapter = new MedicalCareAdapter(getActivity(), this, 1, neededMedications);
            recyclerView.setAdapter(medicationsAdapter);
        } else if (viewId == 2) {
            incidentsAdapter = new MedicalCareAdapter(getActivity(), this, 2, currentIncidents);
            recyclerView.setAdapter(incidentsAdapter);
        } else if (viewId == 3) {
            checkupsAdapter = new MedicalCareAdapter(getActivity(), this, 3, todayCheckups);
            recyclerView.setAdapter(checkupsAdapter);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
    }


    /**
     * Fetches every record for the selected student and, on success, rebuilds the three cards and
     * the header mood. showRefreshing adds the spinner and the adapters' loading state, and picks
     * the refresh error text on failure.
     */
    private void loadMedicalRecords(final boolean showRefreshing) throws ParseException {
        // Show swipe to refresh progress bar if manually refreshing
        swipeRefreshLayout.setEnabled(false);
        if (showRefreshing) {
            // Posted so it runs after this method returns; it marks every adapter as loading, so
            // setupCards must have created them by then.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(true);
                    medicationsAdapter.setLoading(true);
                    medicationsAdapter.notifyDataSetChanged();
                    incidentsAdapter.setLoading(true);
                    incidentsAdapter.notifyDataSetChanged();
                    checkupsAdapter.setLoading(true);
                    checkupsAdapter.notifyDataSetChanged();
                }
            });
        }

        // The retry action of either error snackbar reloads with the spinner.
        final View.OnClickListener retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    loadMedicalRecords(true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        };

        // The last argument comes from the accountID string resource; a non-numeric value makes
        // Integer.parseInt throw before the request is made.
        medicalRecordsCall = App.getApiService().getMedicalRecords(AppConfig.accessToken, AppConfig.selectedStudent.getClasses().getId(), AppConfig.selectedStudent.getId(), AppConfig.selectedStudent.getBranchId(), Integer.parseInt(getResources().getString(R.string.accountID)));
        medicalRecordsCall.enqueue(new Callback<List<MedicalRecordObject>>() {
            @Override
            public void onResponse(Call<List<MedicalRecordObject>> call, Response<List<MedicalRecordObject>> response) {
                // Diagnostic only; with OkHttp both lines can log when a cached response was
                // revalidated with the server.
                if (response.raw().cacheResponse() != null) timber.log.Timber.d("RESPONSE FROM CACHE: getMedicalRecords");
                if (response.raw().networkResponse() != null) timber.log.Timber.d("RESPONSE FROM SERVER: getMedicalRecords");

                if (response.isSuccessful()) {
                    List<MedicalRecordObject> medicalRecordObjects = response.body();
                    // Replaced in place with the new records, which all three load methods then
                    // read.
                    medicalRecords.clear();
                    medicalRecords.addAll(medicalRecordObjects);

                    try {
                        loadMedications();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    try {
                        loadCheckups();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    loadIncidents();

                    // Any incident dated today switches the header to sad; none gives happy.
                    updateMoodImage(currentIncidents.size() == 0 ? "happy" : "sad");

                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    // Pull-to-refresh was disabled at the start of the load and stays off after a
                    // failure; only a success turns it back on.
                    swipeRefreshLayout.setEnabled(false);
                    timber.log.Timber.d(response.toString());
                    if(isAdded())
                        SnackbarUtil.showSnackbarWithAction(getString(R.string.error_network), getActivity(), getString(R.string.retry), retryListener);
                }
            }

            @Override
            public void onFailure(Call<List<MedicalRecordObject>> call, Throwable e) {
                if (e != null) {
                    if (e.getMessage() != null)
                        timber.log.Timber.e(logTag, e.getMessage());
                }
                swipeRefreshLayout.setEnabled(false);

                // Only the failure path separates a manual refresh from a first load in its
                // message; non-successful responses always use the network text.
                if (showRefreshing) {
                    if(isAdded())
                        SnackbarUtil.showSnackbarWithAction(getString(R.string.error_refresh), getActivity(), getString(R.string.retry), retryListener);
                } else {
                    if(isAdded())
                        SnackbarUtil.showSnackbarWithAction(getString(R.string.error_network), getActivity(), getString(R.string.retry), retryListener);
                }
            }
        });
        // Runs as soon as the request is queued, before any response; the runnable posted above
        // runs after this line and turns the spinner back on.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Sets the header icon and chooses which scrolling background runs, stopping and hiding the
     * other; a mood other than happy or sad changes nothing.
     */
    public void updateMoodImage(String mood) {

        if (mood.equals("happy")) {
            ((ImageButton) photoHeader.findViewById(R.id.fab_app_bar)).setImageResource(R.drawable.happy_face);

            sadScrollingImageView.stop();
            sadScrollingImageView.setVisibility(View.GONE);

            happyScrollingImageView.setVisibility(View.VISIBLE);
            happyScrollingImageView.start();
        } else if (mood.equals("sad")) {
            ((ImageButton) photoHeader.findViewById(R.id.fab_app_bar)).setImageResource(R.drawable.sad_face);

            happyScrollingImageView.stop();
            happyScrollingImageView.setVisibility(View.GONE);

            sadScrollingImageView.setVisibility(View.VISIBLE);
            sadScrollingImageView.start();
        }
    }
}
