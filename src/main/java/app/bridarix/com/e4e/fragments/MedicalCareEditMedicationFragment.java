/*
 * Holds a form for creating or editing one medication: a medicine name, a dosage picked on two
 * wheels, a single day, a date range or a continuous start picked in a calendar dialog,
 * Sunday-to-Thursday toggles, and comma-separated times and instructions with autocomplete.
 * onCreateView binds the views, may start the health policy download, reads the arguments (view_id
 * 5 carries the Medication to edit), calls setupViews and then loads the suggestion lists from the
 * same bundle, so the adapters exist before their data arrives. Pickers and listeners write into
 * the shared medication object as the user works, while fields such as selectedDays, startDay,
 * isContinuous, dosageNumber and dosageTypeName keep dialog state between openings. The
 * CheckupForm methods read the same object: validate checks the fields and parses the times,
 * isEmpty compares with a snapshot, and getFormData completes the object from the text fields and
 * returns it.
 */
package app.bridarix.com.e4e.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.adapters.AutoCompleteSuggestionAdapter;
import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;
import app.bridarix.com.e4e.interfaces.CheckupForm;
import app.bridarix.com.e4e.models.medicalCare.DosageType;
import app.bridarix.com.e4e.models.medicalCare.HealthPolicy;
import app.bridarix.com.e4e.models.medicalCare.Instruction;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.models.medicalCare.MedicationSchedule;
import app.bridarix.com.e4e.models.medicalCare.Medicine;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.FileOpenUtils;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.view.SelectedDayDecorator;
import app.bridarix.com.e4e.view.SelectionDecorator;
import app.bridarix.com.e4e.view.TodayDecorator;

import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.ButtonFlat;
import com.google.gson.Gson;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.koushikdutta.ion.builder.Builders;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;
import com.nex3z.togglebuttongroup.button.CircularToggle;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.MaterialMultiAutoCompleteTextView;

import permissions.runtime.check.PermissionCallback;
import permissions.runtime.check.PermissionHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * A simple {@link Fragment} subclass.
 */
public class MedicalCareEditMedicationFragment extends Fragment implements CheckupForm {
    /**
     * Shown or hidden by onCreateView and loadHealthPolicy; its click handler opens the stored
     * health policy file.
     */
    ButtonFlat btn_read_health_policy;
    /**
     * The medication being built; taken from the arguments when view_id is 5, otherwise created at
     * the end of setupViews, and returned by getFormData.
     */
    private Medication medication;
    /**
     * Set in setupViews to a copy of the fields isEmpty compares, taken before any edit, so isEmpty
     * compares the edited medication with what it was.
     */
    private Medication originalMedication;

    /**
     * Feeds the right-hand dosage wheel; onCreateView replaces it with the "dosage_types" list
     * after setupViews, and the dosage dialog reads the field each time it opens, so it sees the
     * replacement.
     */
    ArrayList<DosageType> dosageTypes = new ArrayList<>();

    MaterialAutoCompleteTextView medicine_name;
    /**
     * Created in setupViews with the empty medicineSuggestions, then given the real list by
     * onCreateView through setSuggestions.
     */
    AutoCompleteSuggestionAdapter medicineAdapter;
    MaterialEditText dosage;
    MaterialMultiAutoCompleteTextView instructionsAutoComplete;
    CircularToggle toggle_sunday;
    CircularToggle toggle_monday;
    CircularToggle toggle_tuesday;
    CircularToggle toggle_wednesday;
    CircularToggle toggle_thursday;
    MultiSelectToggleGroup week_days;
    MaterialEditText dateRange;

    MaterialMultiAutoCompleteTextView timesAutoComplete;
    TextView week_days_error;
    AutoCompleteSuggestionAdapter instructionAdapter;
    /**
     * Raw ArrayAdapter over the R.array.times strings; its items are turned to text with
     * String.valueOf when checking repeats.
     */
    ArrayAdapter timesAdapter;
    /**
     * Replaced in onCreateView by the "instructions" list from the arguments; getFormData searches
     * this field to reuse known Instruction objects.
     */
    ArrayList<AutoCompleteSuggestion> instructionSuggestions = new ArrayList<>();
    ArrayList<AutoCompleteSuggestion> medicineSuggestions = new ArrayList<>();
    /**
     * Text of the instructions field before the latest pick, used to undo a pick of an instruction
     * already on the medication.
     */
    private String previousInstructions;
    /**
     * Text of the times field before the latest pick; a pick whose value already appears in it is
     * undone by restoring this text.
     */
    private String previousTimes;
    /**
     * True when the date dialog's switch is on, or when an edited medication has no end date;
     * decides whether all weekday toggles are enabled or only those for days in the range.
     */
    private boolean isContinuous = false;
    /**
     * Days chosen in the calendar; the listeners and the edit branch build ranges in ascending
     * order, so the done handler treats the first entry as the start and the last as the end.
     */
    private final ArrayList<CalendarDay> selectedDays = new ArrayList<>();
    /**
     * Set only when an active medication is edited; the calendar listeners then pin the start of
     * any selection to this day.
     */
    private CalendarDay startDay = null;
    /**
     * -1 means no number chosen yet; otherwise a value from 1 to 30, shown at wheel position
     * dosageNumber - 1.
     */
    private int dosageNumber = -1;
    /**
     * Name of the chosen DosageType, used to put the type wheel back on it when the dialog
     * reopens.
     */
    private String dosageTypeName = null;

    /**
     * Set when setupViews receives an existing medication; selects which comparison isEmpty uses.
     */
    private boolean isEditing = false;

    /**
     * Wires every field's listeners and, when a medication was passed in, snapshots it into
     * originalMedication and fills the views; otherwise it creates an empty Medication. It must
     * run after medication is read from the arguments and before the adapters receive their
     * suggestion lists.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {

        /*Setting up autocomplete text for medicine's name*/
        medicineAdapter = new AutoCompleteSuggestionAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, medicineSuggestions);
        // The adapter starts with the current (empty) list; onCreateView supplies the real
        // suggestions afterwards.
        medicine_name.setAdapter(medicineAdapter);

        // An active medication (status TRUE) keeps its name: the field is disabled and shows an
        // error text. A null status counts as not active.
        if (medication != null && medication.getStatus() != null && medication.getStatus())
        {
            medicine_name.setClickable(false);
            medicine_name.setEnabled(false);
            medicine_name.setFocusable(false);
            medicine_name.setError(getString(R.string.error_date_range_active_med_name));
        } else {
            medicine_name.setClickable(true);
        }
        medicine_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Suggestions are assumed to be Medicine objects; the chosen one replaces the
                // medication's medicine directly. The position counts in the filtered list shown.
                medication.setMedicine((Medicine) parent.getItemAtPosition(position));
            }
        });

        /*Setting up autocomplete text for instructions*/
        instructionAdapter = new AutoCompleteSuggestionAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, instructionSuggestions);
        // Threshold 1 shows suggestions after one typed character; the CommaTokenizer completes
        // each comma-separated token separately, so several instructions fit in one field.
        instructionsAutoComplete.setAdapter(instructionAdapter);
        instructionsAutoComplete.setThreshold(1);
        instructionsAutoComplete.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        previousInstructions = instructionsAutoComplete.getText().toString();

        // A click refreshes the snapshot so a later undo returns to what was there at that moment.
        instructionsAutoComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousInstructions = instructionsAutoComplete.getText().toString();
            }
        });


        // A pick is checked with List.contains, so Instruction equality decides what counts as a
        // repeat. A repeat puts back the snapshot text, removing the token just completed along
        // with anything typed since the snapshot; a new pick is added to the medication and
        // becomes the new snapshot.
        instructionsAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is created on first use so contains and addInstruction do not meet
                // null.
                if (medication.getInstructions() == null)
                    medication.setInstructions(new ArrayList<Instruction>());

                if (medication.getInstructions().contains(parent.getItemAtPosition(position))) {
                    Log.e("Tag", String.valueOf(parent.getItemAtPosition(position)));
                    instructionsAutoComplete.setText(previousInstructions);
                } else {
                    medication.addInstruction((Instruction) parent.getItemAtPosition(position));
                    previousInstructions = instructionsAutoComplete.getText().toString();
                }
            }
        });

        // Time suggestions come from a fixed string array resource; the user may also type times
        // freely, and validate checks them.
        timesAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, Arrays.asList(getResources().getStringArray(R.array.times)));

        timesAutoComplete.setThreshold(1);
        timesAutoComplete.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        timesAutoComplete.setAdapter(timesAdapter);
        previousTimes = timesAutoComplete.getText().toString();

        // The snapshot is refreshed both when the field gains and when it loses focus.
        timesAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                                       @Override
                                                       public void onFocusChange(View v, boolean hasFocus) {
                                                           previousTimes = timesAutoComplete.getText().toString();
                                                       }
                                                   }
        );
        // The repeat test is a substring search in the earlier text: with "08:00, " already
        // present, picking "08:00" restores that text. Times are not stored on the medication
        // here; validate parses them from the field.
        timesAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (previousTimes.contains(String.valueOf(parent.getItemAtPosition(position)))) {
                    Log.e("Tag", "Reapeted");
                    timesAutoComplete.setText(previousTimes);
                } else {
                    previousTimes = timesAutoComplete.getText().toString();
                }
            }
        });

        /*Set onTouchListeners for MaterialEditTexts*/
        dosage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final Dialog dialog;
                WheelPicker wheel_dosage_type, wheel_dosage_number;
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    dialog = new Dialog(getContext());
                    dialog.setContentView(R.layout.dialog_dosage_picker);
                    // Index i - 1 holds the string for i, for values 1 to 30, which is why a
                    // stored number n is shown at position n - 1.
                    final ArrayList dosageNumbers = new ArrayList();
                    for (int i = 1; i < 31; i++) {
                        dosageNumbers.add(String.valueOf(i));
                    }
                    wheel_dosage_number = dialog.findViewById(R.id.main_wheel_left);
                    wheel_dosage_number.setData(dosageNumbers);

                    // Names are added in dosageTypes order, so a wheel position maps straight back
                    // to a name in that list.
                    final List typeNames = new ArrayList();
                    for (DosageType type : dosageTypes) {
                        typeNames.add(type.getType());
                    }
                    wheel_dosage_type = dialog.findViewById(R.id.main_wheel_right);
                    wheel_dosage_type.setData(typeNames);
                    // Restores the previous choice; for example a stored dosageNumber of 3 selects
                    // position 2, the item "3".
                    if (dosageNumber != -1)
                        wheel_dosage_number.setSelectedItemPosition(dosageNumber - 1);
                    // Finds the stored type by name; if no name matches, the wheel keeps its
                    // default position.
                    if (dosageTypeName != null) {
                        for (int i = 0; i < typeNames.size(); i++) {
                            if (typeNames.get(i).equals(dosageTypeName)) {
                                wheel_dosage_type.setSelectedItemPosition(i);
                                break;
                            }
                        }
                    }
                    dialog.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The chosen string is parsed back to an int and written both to the
                            // field and to the medication.
                            dosageNumber = Integer.valueOf((String) dosageNumbers.get(wheel_dosage_number.getCurrentItemPosition()));
                            medication.setDosageNumber(Integer.valueOf((String) dosageNumbers.get(wheel_dosage_number.getCurrentItemPosition())));
                            // The first DosageType whose name equals the selected wheel item is
                            // set on the medication; dosageTypeName changes only when a match is
                            // found.
                            for (DosageType type : dosageTypes) {
                                if (type.getType().equals(typeNames.get(wheel_dosage_type.getCurrentItemPosition()))) {
                                    medication.setDosageType(type);
                                    dosageTypeName = (String) typeNames.get(wheel_dosage_type.getCurrentItemPosition());
                                    break;
                                }
                            }

                            // Shown as number, space, type name; for example 2 with a type named
                            // "X" gives "2 X".
                            String dosageValue = medication.getDosageNumber() + " " + medication.getDosageType().getType();
                            dosage.setText(dosageValue);

                            dialog.dismiss();
                        }
                    });
                    if (!dialog.isShowing())
                        dialog.show();
                }
                return true;
            }
        });

        // On ACTION_DOWN builds the calendar dialog in range mode with the continuous switch,
        // restores the earlier selection, keeps selectedDays up to date through the listeners, and
        // on Done writes the dates to the medication and sets which weekday toggles can be used.
        dateRange.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final Dialog dialog;
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    dialog = new Dialog(getContext());
                    dialog.setContentView(R.layout.dialog_datepicker_switch);
                    // performClick is called because this listener consumes the touch, which the
                    // ClickableViewAccessibility suppression on setupViews relates to.
                    v.performClick();
                    final MaterialCalendarView calendarView = dialog.findViewById(R.id.calendarView);
                    calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
                    // The minimum date is now, so days before today cannot be picked.
                    final MaterialCalendarView.StateBuilder calendarBuilder = calendarView.state().edit();
                    calendarBuilder.setMinimumDate(new Date());
                    calendarBuilder.commit();
                    final SwitchCompat continuousSwitch = dialog.findViewById(R.id.switch_btn);
                    TodayDecorator decorator = new TodayDecorator(getContext());
                    calendarView.addDecorator(decorator);
                    SelectionDecorator selectionDecorator = new SelectionDecorator(getContext());
                    calendarView.addDecorator(selectionDecorator);
                    continuousSwitch.setText(getString(R.string.continuous));
                    // Turning the switch on with a selection keeps the first day selected and
                    // clears the others, since a continuous course needs only a start day.
                    // selectedDays itself is left unchanged.
                    continuousSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked)
                                isContinuous = true;
                            else
                                isContinuous = false;
                            if (isChecked && selectedDays.size() != 0) {
                                calendarView.setDateSelected(selectedDays.get(0), true);
                                for (int i = 1; i < selectedDays.size(); i++) {
                                    calendarView.setDateSelected(selectedDays.get(i), false);
                                }
                            }
                        }
                    });

                    /*Get previous selection info*/
                    if (isContinuous) {
                        continuousSwitch.setChecked(true);
                        if (selectedDays.size() != 0)
                            calendarView.setDateSelected(selectedDays.get(0), true);
                    } else if (selectedDays.size() != 0) {
                        for (CalendarDay d :
                                selectedDays) {
                            calendarView.setDateSelected(d, true);
                        }
                    }

                    // Any range pick turns continuous off and rebuilds selectedDays. With a pinned
                    // startDay, a range ending before it is cleared and selectedDays stays empty;
                    // otherwise every day from startDay to the range end is filled in. For
                    // example, startDay on the 10th and a range of the 12th to 14th gives the 10th
                    // through the 14th. Without startDay the range is copied as given.
                    calendarView.setOnRangeSelectedListener(new OnRangeSelectedListener() {
                        @Override
                        public void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates) {
                            continuousSwitch.setChecked(false);
                            selectedDays.clear();
                            if (startDay != null) {
                                if (startDay.isAfter(dates.get(dates.size() - 1))) {
                                    for (CalendarDay date : dates) {
                                        calendarView.setDateSelected(date, false);
                                    }
                                } else {
                                    selectedDays.clear();
                                    CalendarDay endDay = dates.get(dates.size() - 1);
                                    Calendar firstCal = Calendar.getInstance();
                                    firstCal.setTime(startDay.getDate());
                                    Calendar endCal = Calendar.getInstance();
                                    endCal.setTime(endDay.getDate());
                                    // Each day is added before the calendar steps forward, and the
                                    // newly reached day is marked selected; the end day is added
                                    // after the loop, so both ends are included.
                                    while (firstCal.before(endCal)) {
                                        selectedDays.add(CalendarDay.from(firstCal));
                                        firstCal.add(Calendar.DATE, 1);
                                        calendarView.setDateSelected(firstCal, true);
                                    }
                                    selectedDays.add(CalendarDay.from(endCal));
                                    calendarView.setDateSelected(endCal, true);
                                }
                            } else {
                                selectedDays.clear();
                                for (CalendarDay date : dates) {
                                    selectedDays.add(date);
                                }
                            }
                        }
                    });
                    // A single tap also rebuilds selectedDays; the selected flag is not read. With
                    // a pinned startDay, a tap before it resets the list to startDay alone, and a
                    // tap on or after it fills startDay through the tapped day. Without startDay
                    // the tapped day becomes the only entry.
                    calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                            if (startDay != null) {
                                if (startDay.isAfter(date)) {
                                    selectedDays.clear();
                                    selectedDays.add(startDay);
                                } else {
                                    selectedDays.clear();
                                    CalendarDay endDay = date;
                                    Calendar firstCal = Calendar.getInstance();
                                    firstCal.setTime(startDay.getDate());
                                    Calendar endCal = Calendar.getInstance();
                                    endCal.setTime(endDay.getDate());
                                    while (firstCal.before(endCal)) {
                                        selectedDays.add(CalendarDay.from(firstCal));
                                        firstCal.add(Calendar.DATE, 1);
                                        calendarView.setDateSelected(firstCal, true);
                                    }
                                    selectedDays.add(CalendarDay.from(endCal));
                                    calendarView.setDateSelected(endCal, true);
                                }
                            } else {
                                selectedDays.clear();
                                selectedDays.add(date);
                            }
                        }
                    });
                    // The pinned start is shown selected and marked with its own decorator.
                    if (startDay != null) {
                        calendarView.setDateSelected(startDay, true);
                        calendarView.addDecorator(new SelectedDayDecorator(getContext(), startDay));
                    }

                    // Dates are written as dd-MM-yyyy followed by " 00:01", the format setupViews
                    // later splits. With the switch off and no day chosen, neither the text nor
                    // the medication's dates change, and the field text becomes empty.
                    dialog.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            String text = "";
                            // Continuous with a chosen day: the start is the first selected day
                            // and the end date is cleared.
                            if (continuousSwitch.isChecked() && selectedDays.size() != 0) {
                                String startDate = new SimpleDateFormat("dd-MM-yyyy").format(selectedDays.get(0).getDate());
                                text = "Starts on " + startDate + " and is continuous";
                                medication.setStartDate(startDate + " 00:01");
                                medication.setEndDate(null);
                            } else if (continuousSwitch.isChecked() && selectedDays.size() == 0) {
                                String startDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                                text = "Starts on " + startDate + " and is continuous";
                                medication.setStartDate(startDate + " 00:01");
                                medication.setEndDate(null);
                                selectedDays.add(CalendarDay.today());
                            } else if (!continuousSwitch.isChecked() && selectedDays.size() != 0) {
                                // A single day gets the same start and end string, which is how
                                // setupViews recognises the single-day case.
                                if (selectedDays.size() == 1) {
                                    String startDate = new SimpleDateFormat("dd-MM-yyyy").format(selectedDays.get(0).getDate());
                                    text = "On " + startDate;
                                    medication.setStartDate(startDate + " 00:01");
                                    medication.setEndDate(startDate + " 00:01");
                                } else {
                                    // The first and last entries become start and end, which
                                    // relies on selectedDays being in ascending order.
                                    String startDate = new SimpleDateFormat("dd-MM-yyyy").format(selectedDays.get(0).getDate());
                                    String endDate = new SimpleDateFormat("dd-MM-yyyy").format(selectedDays.get(selectedDays.size() - 1).getDate());
                                    text = "Starts on " + startDate + " till " + endDate;
                                    medication.setStartDate(startDate + " 00:01");
                                    medication.setEndDate(endDate + " 00:01");
                                }
                            }

                            dateRange.setText(text);
                            // Every confirm clears all five day toggles, so days must be chosen
                            // again after the range changes.
                            toggle_sunday.setChecked(false);
                            toggle_monday.setChecked(false);
                            toggle_tuesday.setChecked(false);
                            toggle_wednesday.setChecked(false);
                            toggle_thursday.setChecked(false);
                            // For a fixed range only weekdays that occur in it stay usable; for
                            // example, a Monday-to-Wednesday range enables Monday, Tuesday and
                            // Wednesday. Friday and Saturday match no case, since there are no
                            // toggles for them.
                            if (!isContinuous) {
                                toggle_sunday.setEnabled(false);
                                toggle_monday.setEnabled(false);
                                toggle_tuesday.setEnabled(false);
                                toggle_wednesday.setEnabled(false);
                                toggle_thursday.setEnabled(false);
                                for (CalendarDay day : selectedDays) {
                                    int dayOfWeek = day.getCalendar().get(Calendar.DAY_OF_WEEK);
                                    switch (dayOfWeek) {
                                        case Calendar.SUNDAY:
                                            toggle_sunday.setEnabled(true);
                                            break;
                                        case Calendar.MONDAY:
                                            toggle_monday.setEnabled(true);
                                            break;
                                        case Calendar.TUESDAY:
                                            toggle_tuesday.setEnabled(true);
                                            break;
                                        case Calendar.WEDNESDAY:
                                            toggle_wednesday.setEnabled(true);
                                            break;
                                        case Calendar.THURSDAY:
                                            toggle_thursday.setEnabled(true);
                                            break;
                                    }
                                }
                            } else {
                                toggle_sunday.setEnabled(true);
                                toggle_monday.setEnabled(true);
                                toggle_tuesday.setEnabled(true);
                                toggle_wednesday.setEnabled(true);
                                toggle_thursday.setEnabled(true);
                            }
                        }
                    });

                    if (!dialog.isShowing())
                        dialog.show();
                }
                return true;
            }
        });

        /*Setting up data if called for editing*/
        if (medication != null) {

            // Snapshot for isEmpty. Medicine, dosage type and schedule are shared references, so a
            // later setMedicine with another object is seen by the == test in isEmpty; the
            // instructions list is a new list, so additions made while picking do not reach the
            // snapshot.
            isEditing = true;
            originalMedication = new Medication();
            originalMedication.setMedicine(medication.getMedicine());
            originalMedication.setDosageType(medication.getDosageType());
            originalMedication.setDosageNumber(medication.getDosageNumber());
            originalMedication.setStartDate(medication.getStartDate());
            originalMedication.setEndDate(medication.getEndDate());
            originalMedication.setInstructions(medication.getInstructions() == null ? null : new ArrayList<>(medication.getInstructions()));
            originalMedication.setMedicationSchedule(medication.getMedicationSchedule());

            /*Populate views with appropriate data*/
            medicine_name.setText(medication.getMedicine().getName());
            final String dosageValue = medication.getDosageNumber() + " " + medication.getDosageType().getType();
            // The picker state is restored so the dosage dialog reopens on the saved values.
            this.dosageNumber = medication.getDosageNumber();
            dosageTypeName = medication.getDosageType().getType();
            dosage.setText(dosageValue);
            selectedDays.clear();
            String rangeText = "";
            // Stored dates look like "dd-MM-yyyy HH:mm": a split on the space keeps the date, then
            // a split on '-' gives day at index 0, month at 1 and year at 2. One is subtracted
            // from the month, matching the zero-based months CalendarDay.from takes here.
            if (medication.getEndDate() != null) {
                // Equal start and end strings mean a single day, as written by the date dialog's
                // Done handler.
                if (medication.getStartDate().equals(medication.getEndDate())) {
                    rangeText = "On " + medication.getStartDate();
                    String temp = medication.getStartDate().split(" ")[0];
                    int year = Integer.valueOf(temp.split("-")[2]);
                    int month = Integer.valueOf(temp.split("-")[1]);
                    int day = Integer.valueOf(temp.split("-")[0]);
                    selectedDays.add(CalendarDay.from(year, month - 1, day));
                } else {
                    // Every day from start to end, both included, is added so the calendar can
                    // show the full range again.
                    String temp = medication.getStartDate().split(" ")[0];
                    CalendarDay startDate = CalendarDay.from(Integer.valueOf(temp.split("-")[2]), Integer.valueOf(temp.split("-")[1]) - 1, Integer.valueOf(temp.split("-")[0]));
                    temp = medication.getEndDate().split(" ")[0];
                    CalendarDay endDate = CalendarDay.from(Integer.valueOf(temp.split("-")[2]), Integer.valueOf(temp.split("-")[1]) - 1, Integer.valueOf(temp.split("-")[0]));
                    Calendar firstCal = Calendar.getInstance();
                    firstCal.setTime(startDate.getDate());
                    Calendar endCal = Calendar.getInstance();
                    endCal.setTime(endDate.getDate());
                    while (firstCal.before(endCal)) {
                        selectedDays.add(CalendarDay.from(firstCal));
                        firstCal.add(Calendar.DATE, 1);
                    }
                    selectedDays.add(CalendarDay.from(endCal));
                    rangeText = medication.getStartDate().split(" ")[0] + " to " + medication.getEndDate().split(" ")[0];
                }
                // The same rule as the date dialog's Done handler: with a fixed range, only
                // weekdays found in selectedDays are enabled.
                if (!isContinuous) {
                    toggle_sunday.setEnabled(false);
                    toggle_monday.setEnabled(false);
                    toggle_tuesday.setEnabled(false);
                    toggle_wednesday.setEnabled(false);
                    toggle_thursday.setEnabled(false);
                    for (CalendarDay day : selectedDays) {
                        int dayOfWeek = day.getCalendar().get(Calendar.DAY_OF_WEEK);
                        switch (dayOfWeek) {
                            case Calendar.SUNDAY:
                                toggle_sunday.setEnabled(true);
                                break;
                            case Calendar.MONDAY:
                                toggle_monday.setEnabled(true);
                                break;
                            case Calendar.TUESDAY:
                                toggle_tuesday.setEnabled(true);
                                break;
                            case Calendar.WEDNESDAY:
                                toggle_wednesday.setEnabled(true);
                                break;
                            case Calendar.THURSDAY:
                                toggle_thursday.setEnabled(true);
                                break;
                        }
                    }
                } else {
                    toggle_sunday.setEnabled(true);
                    toggle_monday.setEnabled(true);
                    toggle_tuesday.setEnabled(true);
                    toggle_wednesday.setEnabled(true);
                    toggle_thursday.setEnabled(true);
                }
            } else {
                // A missing end date means a continuous course: only the start day is kept and
                // isContinuous is set so the dialog reopens with the switch on.
                rangeText = medication.getStartDate().split(" ")[0] + " and is continuous";
                String temp = medication.getStartDate().split(" ")[0];
                int year = Integer.valueOf(temp.split("-")[2]);
                int month = Integer.valueOf(temp.split("-")[1]);
                int day = Integer.valueOf(temp.split("-")[0]);
                selectedDays.add(CalendarDay.from(year, month - 1, day));
                isContinuous = true;
            }
            this.dateRange.setText(rangeText);

            // Day toggles come from the first schedule entry, so the schedule must be non-empty.
            week_days.check(R.id.sun, medication.getMedicationSchedule().get(0).getSunday());
            week_days.check(R.id.mon, medication.getMedicationSchedule().get(0).getMonday());
            week_days.check(R.id.tues, medication.getMedicationSchedule().get(0).getTuesday());
            week_days.check(R.id.wed, medication.getMedicationSchedule().get(0).getWednesday());
            week_days.check(R.id.thurs, medication.getMedicationSchedule().get(0).getThursday());
            String time = "";
            // Times are rebuilt from each schedule entry's first five characters with ", " after
            // each; for example "08:00:00" becomes "08:00, ". The trailing piece is skipped again
            // when validate splits the text.
            for (MedicationSchedule schedule : medication.getMedicationSchedule()) {
                time = time.concat(schedule.getTime().substring(0, 5) + ", ");
            }
            timesAutoComplete.setText(time);
            String instructions = "";
            // Instruction names are joined the same way, leaving an empty field when there are
            // none.
            if (medication.getInstructions() != null && medication.getInstructions().size() > 0) {
                for (Instruction instruction : medication.getInstructions()) {
                    instructions = instructions.concat(instruction.getName() + ", ");
                }
            }
            instructionsAutoComplete.setText(instructions);

            // For an active medication the start day is pinned, so the calendar listeners keep
            // every new selection starting there, and the date field shows an error text.
            if (medication.getStatus() != null && medication.getStatus())
            {
                String temp = medication.getStartDate().split(" ")[0];
                startDay = CalendarDay.from(Integer.valueOf(temp.split("-")[2]), Integer.valueOf(temp.split("-")[1]) - 1, Integer.valueOf(temp.split("-")[0]));
                this.dateRange.setError(getString(R.string.error_date_range_active_med_start_date));
            }
        } else
            medication = new Medication();
    }

    /**
     * Shows the read button when a file named by R.string.health_policy exists in the download
     * directory; otherwise downloads the URL found in the "health_policy" JSON preference and
     * shows or hides the button depending on the result.
     */
    public void loadHealthPolicy()
    {
        if (new File(AppConfig.downloadDirectory + '/' + getResources().getString(R.string.health_policy)).exists()) {
            btn_read_health_policy.setVisibility(View.VISIBLE);
        } else {
            // Without stored JSON the button is hidden; without a URL the method returns and
            // leaves the button as it was.
            String json = AppConfig.preferences.getString("health_policy", null);
            if (json != null) {
                Gson gson = new Gson();
                HealthPolicy healthPolicy = gson.fromJson(json, HealthPolicy.class);
                if (healthPolicy.getHealthPolicyURL() == null)
                    return;

                String url = healthPolicy.getHealthPolicyURL();
                // The file name is the last path segment, and the extension is accepted only when
                // the name splits on '.' into exactly two parts: "policy.pdf" gives "pdf", while
                // "policy" or "a.b.pdf" only logs an error.
                String[] split = url.split("/");
                String fileName = split[split.length - 1];
                String[] fileSplit = fileName.split("\\.");
                if (fileSplit.length == 2) {
                    String ext = fileSplit[1];

                    File directory = new File(AppConfig.downloadDirectory);
                    // A newly created directory is passed to the media scanner, whose callback
                    // only logs the path and URI.
                    if (!directory.exists()) {
                        directory.mkdirs();
                        MediaScannerConnection.scanFile(getActivity(), new String[]{directory.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                timber.log.Timber.i("ExternalStorage", "Scanned " + path + ":");
                                timber.log.Timber.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
                    }
                    if (!directory.exists())
                        directory.mkdirs();

                    // The LoadBuilder is cast to Builders.Any.B to reach write(), which saves the
                    // response under the health policy name plus the extension.
                    LoadBuilder loadBuilder = Ion.with(getContext());
                    loadBuilder.load(healthPolicy.getHealthPolicyURL());
                    Builders.Any.B builder = (Builders.Any.B) loadBuilder;
                    builder.write(new File(AppConfig.downloadDirectory + '/' + getResources().getString(R.string.health_policy) + "." + ext))
                            .setCallback(new FutureCallback<File>() {
                        @Override
                        public void onCompleted(Exception e, File result) {
                            // A non-null result means the file was written; its name is stored
                            // under "health_policy_file_name", the key the button's click handler
                            // reads.
                            if (result != null) {
                                PrefsUtils.getPreferences(getContext()).edit().putString("health_policy_file_name", getResources().getString(R.string.health_policy) + "." + ext).apply();
                                timber.log.Timber.d("Health policy downloaded!");
                                btn_read_health_policy.setVisibility(View.VISIBLE);
                            } else {
                                timber.log.Timber.e("Health policy NOT downloaded!");
                                btn_read_health_policy.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    timber.log.Timber.e("Health policy file extension error!");
                }

            }
            else
            {
                btn_read_health_policy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true when there is nothing to save. When editing, every field must match the
     * snapshot: medicine by reference, dosage type by name, instructions and schedule by
     * List.equals; a null current end date passes whatever the original was. For a new medication,
     * every field must still be null, or 0 for the dosage number.
     */
    @Override
    public Boolean isEmpty()
    {
        if (isEditing)
        {
            if (medication.getMedicine()==originalMedication.getMedicine() &&
                    medication.getDosageType().getType().equals(originalMedication.getDosageType().getType()) &&
                    medication.getDosageNumber()==originalMedication.getDosageNumber() &&
                    medication.getStartDate().equals(originalMedication.getStartDate()) &&
                    (medication.getEndDate()==null || medication.getEndDate().equals(originalMedication.getEndDate())) &&
                    medication.getInstructions().equals(originalMedication.getInstructions()) &&
                    medication.getMedicationSchedule().equals(originalMedication.getMedicationSchedule()))
                return true;
            else
                return false;
        }
        else
        {
            if (medication.getMedicine()==null &&
                    medication.getDosageType()==null &&
                    medication.getDosageNumber()==0 &&
                    medication.getStartDate()==null &&
                    medication.getEndDate()==null &&
                    medication.getInstructions()==null &&
                    medication.getMedicationSchedule()==null)
                return true;
            else
                return false;
        }
    }

    /**
     * Order matters: bind views, set up the health policy, read the medication from the arguments,
     * call setupViews, then hand the suggestion lists to the adapters that setupViews created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_medical_edit_medication, container, false);
        ButterKnife.bind(this, v);

        // Opens the file named in preferences; an IOException or a missing viewer activity shows a
        // "Cannot open file" snackbar.
        btn_read_health_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    FileOpenUtils.openFile(getActivity(), new File(AppConfig.downloadDirectory + '/' + PrefsUtils.getPreferences(getContext()).getString("health_policy_file_name", "")));
                } catch (IOException e) {
                    e.printStackTrace();
                    SnackbarUtil.showSnackbar("Cannot open file", getActivity());
                } catch (ActivityNotFoundException e) {
                    SnackbarUtil.showSnackbar("Cannot open file", getActivity());
                }
            }
        });
        // The health policy is handled only when the "has_health_policy" preference is set; from
        // Android M, loading waits for the WRITE_EXTERNAL_STORAGE permission, and a denial does
        // nothing.
        if (PrefsUtils.getPreferences(getContext()).getBoolean("has_health_policy", false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    loadHealthPolicy();
                } else {
                    PermissionHelper.request(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            new PermissionCallback() {
                                @Override
                                public void onDenied() {

                                }

                                @Override
                                public void onGranted() {
                                    loadHealthPolicy();
                                }
                            });
                }
            } else {
                loadHealthPolicy();
            }
        } else {
            btn_read_health_policy.setVisibility(View.GONE);
        }

        // view_id 5 means editing the serialized medication; 4 or any other value leaves
        // medication null, so setupViews creates a new one.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.get("view_id") != null) {
                int view_id = bundle.getInt("view_id");
                switch (view_id) {
                    case 4:
                        break;
                    case 5:
                        medication = (Medication) bundle.getSerializable("medication");
                        break;
                }
            }
        }

        setupViews();

        // The arguments bundle is required here: unlike above, it is dereferenced without a null
        // check.
        medicineSuggestions = bundle.getParcelableArrayList("medicines");
        instructionSuggestions = bundle.getParcelableArrayList("instructions");
        dosageTypes = bundle.getParcelableArrayList("dosage_types");
        medicineAdapter.setSuggestions(medicineSuggestions);
        medicineAdapter.notifyDataSetChanged();
        instructionAdapter.setSuggestions(instructionSuggestions);
        instructionAdapter.notifyDataSetChanged();

        return v;
    }

    @Override
    public void onDestroy() {
        // Dismisses any snackbar before the fragment is destroyed.
        SnackbarUtil.dismissSnackbar();
        super.onDestroy();
    }

    /**
     * Checks times, weekdays, date, dosage and name in that order. Each failure sets an error and
     * clears the result, but checking continues so every error shows at once. As a side effect the
     * valid times are parsed into the medication.
     */
    @Override
    public Boolean validate() {
        Boolean result = true;
        if (timesAutoComplete.getText() == null || timesAutoComplete.getText().length() == 0) {
            timesAutoComplete.requestFocus();
            timesAutoComplete.setError(getString(R.string.error_blank));
            result = false;
        } else {
            if (timesAutoComplete.getText() != null && timesAutoComplete.getText().length() > 0) {
                // A fresh list on each call keeps repeated validation from adding the same times
                // twice.
                medication.setTimes(new ArrayList<String>());
                ArrayList<String> times = new ArrayList<String>();
                // For example "08:00, 8:30, " splits into "08:00", " 8:30" and " "; the lone space
                // left by the trailing ", " is skipped, and the others are trimmed before
                // matching.
                times.addAll(Arrays.asList(timesAutoComplete.getText().toString().split(",")));
                // Hours from 0 to 23, with or without a leading zero, then a colon, a character
                // from the class [0|3] and a final 0, so "8:30" and "08:00" match. Checking stops
                // at the first time that fails, and the times already added stay on the
                // medication.
                Pattern pattern = Pattern.compile("^([0-9]|0[0-9]|1[0-9]|2[0-3]):[0|3]0$");
                Boolean isValidAll = true;
                for (String time : times) {
                    if (time.equals(" "))
                        continue;
                    time = time.trim();
                    if (!pattern.matcher(time).matches()) {
                        isValidAll = false;
                        break;
                    } else {
                        medication.getTimes().add(time);
                    }
                }
                if (!isValidAll) {
                    timesAutoComplete.setError(getString(R.string.error_blank_time));
                    result = false;
                }
            } else if (timesAutoComplete.getError() != null || timesAutoComplete.getError().length() > 0) {
                timesAutoComplete.setError("");
            }

        }
        // At least one day toggle must be checked; the error goes to a separate TextView because
        // the toggle group has no error text of its own.
        if (week_days.getCheckedIds() == null || week_days.getCheckedIds().size() == 0) {
            week_days_error.setText(getString(R.string.error_week_days));
            result = false;
        } else if (week_days_error.getText() != null || week_days_error.getText() != "") {
            week_days_error.setText("");
        }
        // The start date is taken from the medication, where only the date dialog or an edited
        // medication sets it, not from the field text.
        if (medication.getStartDate() == null) {
            this.dateRange.setError(getString(R.string.error_blank));
            result = false;
        } else if (this.dateRange.getError() != null)
            this.dateRange.setError(null);
        if (dosage.getText() == null || dosage.getText().length() == 0) {
            dosage.setError(getString(R.string.error_blank));
            result = false;
        } else if (dosage.getError() != null)
            dosage.setError(null);
        if (medicine_name.getText() == null || medicine_name.getText().length() == 0) {
            medicine_name.setError(getString(R.string.error_blank));
            result = false;
        }
        return result;
    }

    /**
     * Brings the medication in line with the text fields and returns the same object, not a copy.
     */
    @Override
    public Object getFormData() {
        // A picked Medicine is kept only while the typed name still equals its name; otherwise a
        // new Medicine is built from the typed text.
        if (medication.getMedicine() == null || !medication.getMedicine().getName().equals(medicine_name.getText().toString()))
            medication.setMedicine(new Medicine(null, medicine_name.getText().toString(), null, false));
        // With no instruction list yet, each non-blank comma-separated token becomes a new
        // Instruction.
        if (medication.getInstructions() == null &&
                (instructionsAutoComplete.getText() != null ||
                        instructionsAutoComplete.getText().toString().length() > 0)) {
            medication.setInstructions(new ArrayList<Instruction>());
            for (String inst : instructionsAutoComplete.getText().toString().split(",")) {
                if (!inst.equals(" ")) {
                    inst = inst.trim();
                    if (inst.length() > 0)
                        medication.getInstructions().add(new Instruction(null, inst, null, false));
                }

            }
        } else {
            // Otherwise the list is rebuilt from the text: each token that matches a suggestion's
            // value reuses that Instruction object, and any other token becomes a new one.
            medication.setInstructions(new ArrayList<Instruction>());
            ArrayList<String> instructions = new ArrayList<>();
            instructions.addAll(Arrays.asList(instructionsAutoComplete.getText().toString().split(",")));
            for (String s : instructions) {
                if (!s.equals(" ")) {
                    s = s.trim();
                    boolean found = false;
                    for (AutoCompleteSuggestion suggestion : instructionSuggestions) {
                        if (suggestion.getValue().equals(s)) {
                            medication.getInstructions().add((Instruction) suggestion);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        medication.getInstructions().add(new Instruction(null, s, null, false));
                    }
                }
            }

        }
        // The five flags follow a fixed Sunday-to-Thursday order, with each one true when its
        // toggle is checked.
        Set<Integer> selectedList = week_days.getCheckedIds();
        boolean[] schedule = {
                selectedList.contains(R.id.sun),
                selectedList.contains(R.id.mon),
                selectedList.contains(R.id.tues),
                selectedList.contains(R.id.wed),
                selectedList.contains(R.id.thurs)
        };
        medication.setSelected_week_days(schedule);
        return medication;
    }

}
