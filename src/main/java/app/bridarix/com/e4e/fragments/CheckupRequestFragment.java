/*
 * Collects a medical checkup request through several inputs: a complaint text, a complaint start
 * date, a yes/no fever choice and, when the answer is yes, a fever date range and a temperature.
 * setupListeners runs from onCreateView and wires each input. Edits, radio changes and the
 * date-picker dialogs all write straight into the one CheckupRequest the fragment owns, and the
 * same object is handed to the data binding. The form's owner reads that object through
 * getFormData, calls validate to flag missing or bad fields on their inputs, and calls isEmpty to
 * tell whether anything was entered. Dates are stored as dd-MM-yyyy text with a fixed 00:01 time
 * appended.
 */
package app.bridarix.com.e4e.fragments;

import android.animation.Animator;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.checkup.FragmentCheckupBinding;
import app.bridarix.com.e4e.interfaces.CheckupForm;
import app.bridarix.com.e4e.models.medicalCare.CheckupRequest;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.view.SelectionDecorator;
import app.bridarix.com.e4e.view.TodayDecorator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.ButtonFlat;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class CheckupRequestFragment extends Fragment implements CheckupForm {

    /**
     * One request lives for the fragment's whole lifetime and is what getFormData() returns to the
     * form's owner.
     */
    private CheckupRequest request = new CheckupRequest();
    /**
     * Null until onCreateView inflates the layout. validate, both pickers and setupListeners
     * dereference it, so they may run only after the view exists.
     */
    private FragmentCheckupBinding binding;
    /**
     * Pattern shared by the displayed dates and the date part of stored values. Parsing stops
     * after the year, so a stored value ending in " 00:01" still parses to midnight of that day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

    @Override
    public Object getFormData() {
        return request;
    }

    @Override
    public Boolean validate() {
        // Every check runs even after one fails, so all bad fields show their error at once.
        // Because each failing check calls requestFocus, focus ends on the last failing field in
        // check order, and the complaint text is checked last.
        Boolean isValid = true;
        // Fever date and temperature are checked only while the fever answer is yes.
        if (request.isHasFever()) {

            // Fever start date
            if (request.getFeverStartDate() == null) {
                binding.feverDateInput.requestFocus();
                binding.feverDateInput.setError(getString(R.string.error_date_range));
                binding.feverDateInput.requestFocus();
                isValid = false;
            } else if (binding.feverDateInput.getError() != null) {
                // Clears an error left by an earlier call once the value is present. The getError
                // test skips the call when no error is shown.
                binding.feverDateInput.setError(null);
            }

            // Temperature
            if (request.getTemperature() == 0) {
                // A temperature of 0 means nothing usable was entered, because the text watcher
                // stores 0 for text that does not parse. Any other value under 37, such as 36.6,
                // gets the temperature error, while 37 or above passes.
                binding.temperatureInput.setError(getString(R.string.error_blank));
                binding.temperatureInput.requestFocus();
                isValid = false;
            } else if (request.getTemperature() < 37) {
                binding.temperatureInput.setError(getString(R.string.request_checkup_error_temperature));
                binding.temperatureInput.requestFocus();
                isValid = false;
            } else if (binding.temperatureInput.getError() != null) {
                binding.temperatureInput.setError(null);
            }
        }

        // Start date of complaints
        if (request.getComplaintStartDate() == null) {
            // In this class only the complaint date picker sets this value, so null means no day
            // has been picked yet.
            binding.complaintDateInput.requestFocus();
            binding.complaintDateInput.setError(getString(R.string.error_blank));
            binding.complaintDateInput.requestFocus();
            isValid = false;
        } else if (binding.complaintDateInput.getError() != null) {
            binding.complaintDateInput.setError(null);
        }

        // Both null, before any typing, and an empty string, after the field is cleared, count as
        // blank.
        if (request.getComplaint() == null || request.getComplaint().length() == 0) {
            binding.complaintInput.setError(getString(R.string.error_blank));
            binding.complaintInput.requestFocus();
            isValid = false;
        } else if (binding.complaintInput.getError() != null)
            binding.complaintInput.setError(null);
        return isValid;
    }

    /**
     * Opens a single-date calendar dialog for the complaint start. Tapping a day writes it at once
     * to the field and to the request; Done only closes the dialog.
     */
    public void showComplaintDatePicker() {
        ArrayList<CalendarDay> calendarDays = new ArrayList<>();
        // Preselects the day shown in the input text rather than the stored value. Text that fails
        // to parse just leaves nothing preselected.
        if (request.getComplaintStartDate() != null && request.getComplaintStartDate().length() != 0) {
            try {
                Date date = dateFormat.parse(binding.complaintDateInput.getText().toString());
                calendarDays.clear();
                calendarDays.add(new CalendarDay(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        Date date = null;
        try {
            // The latest day allowed is the fever start, or today when there is none. A fever
            // start that fails to parse leaves date null, and the calendar then gets no upper
            // limit.
            if (request.getFeverStartDate() != null && request.getFeverStartDate().length() != 0)
                date = dateFormat.parse(request.getFeverStartDate());
            else date = new Date();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A new dialog is built on each touch, so each opening starts from the request's current
        // values.
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_datepicker);
        final MaterialCalendarView calendarView = dialog.findViewById(R.id.calendarView);
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        if (date != null) {
            // Complaints cannot start after the fever start date (or today)
            MaterialCalendarView.StateBuilder stateBuilder = calendarView.state().edit();
            stateBuilder.setMaximumDate(date);
            stateBuilder.commit();
        }

        TodayDecorator todayDecorator = new TodayDecorator(getContext());
        calendarView.addDecorator(todayDecorator);
        calendarView.addDecorator(new SelectionDecorator(getContext()));
        calendarView.setShowOtherDates(4);

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                String selectedDate = format.format(date.getDate());
                binding.complaintDateInput.setText(selectedDate);
                // The input shows dd-MM-yyyy, while the request gets the same day with 00:01
                // appended. That stored form is what the fever picker parses back as its minimum
                // date.
                request.setComplaintStartDate(selectedDate + " 00:01");
            }
        });
        calendarView.setAllowClickDaysOutsideCurrentMonth(false);

        if (calendarDays.size() != 0)
            for (CalendarDay calendarDay : calendarDays)
                calendarView.setDateSelected(calendarDay, true);

        ButtonFlat doneButton = dialog.findViewById(R.id.btn_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        if (!dialog.isShowing())
            dialog.show();
    }

    @Override
    public Boolean isEmpty() {
        // True only when every listed field is null and the fever answer is no. Temperature is not
        // checked, so a typed temperature alone still counts as empty. A complaint cleared back to
        // an empty string is non-null and counts as filled.
        return !(request.getComplaint() != null || request.getComplaintStartDate() != null
                || request.isHasFever() || request.getFeverStartDate() != null
                || request.getFeverEndDate() != null || request.getAdministeredMedications() != null
                || request.getComments() != null || request.getDoctorComments() != null);
    }

    /**
     * Opens a range calendar with a still-has-fever switch. feverDates holds the dialog's current
     * selection and is copied into the request only when Done is pressed.
     */
    public void showFeverDatePicker() {
        ArrayList<Date> feverDates = new ArrayList<>();
        boolean startDateOnly = false;
        // Rebuilds the selection from the request. A start with no end means the fever is ongoing,
        // so only that day is selected and the switch starts checked.
        if (request.getFeverStartDate() != null) {
            try {
                Date date = dateFormat.parse(request.getFeverStartDate());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                if (request.getFeverEndDate() == null) {
                    startDateOnly = true;
                    feverDates.clear();
                    feverDates.add(calendar.getTime());
                } else {
                    Date endingDate = dateFormat.parse(request.getFeverEndDate());
                    Calendar endingCalendar = Calendar.getInstance();
                    endingCalendar.setTime(endingDate);

                    feverDates.clear();
                    // Expands a stored range into every day it covers, one selected day each. With
                    // start on day d and end on d+2, the loop adds d and d+1 and stops on reaching
                    // the end, which is then added after the loop, giving three days. Equal start
                    // and end give one day.
                    while (calendar.before(endingCalendar)) {
                        Date dateInMiddle = calendar.getTime();
                        feverDates.add(dateInMiddle);
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    feverDates.add(endingCalendar.getTime());
                }
            } catch (ParseException parse) {
                parse.printStackTrace();
            }
        }

        Date complaintDate = null;
        try {
            if (request.getComplaintStartDate() != null)
                complaintDate = dateFormat.parse(request.getComplaintStartDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_datepicker_switch);
        final MaterialCalendarView calendarView = dialog.findViewById(R.id.calendarView);
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
        MaterialCalendarView.StateBuilder stateBuilder = calendarView.state().edit();
        // No day after today can be picked.
        stateBuilder.setMaximumDate(new Date());
        stateBuilder.commit();

        if (complaintDate != null) {
            // The fever cannot start before the complaints did
            MaterialCalendarView.StateBuilder complaintStateBuilder = calendarView.state().edit();
            complaintStateBuilder.setMinimumDate(complaintDate);
            complaintStateBuilder.commit();
        }

        TodayDecorator todayDecorator = new TodayDecorator(getContext());
        calendarView.addDecorator(todayDecorator);
        calendarView.addDecorator(new SelectionDecorator(getContext()));
        calendarView.setShowOtherDates(4);
        calendarView.setAllowClickDaysOutsideCurrentMonth(false);

        if (feverDates.size() != 0)
            for (Date date : feverDates)
                calendarView.setDateSelected(date, true);

        final SwitchCompat switchCompat = dialog.findViewById(R.id.switch_btn);
        switchCompat.setText(getString(R.string.request_checkup_still_has_fever));
        // Set before the switch's listener is attached, so this initial state does not trim the
        // preselected days.
        if (startDateOnly) switchCompat.setChecked(true);

        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on keeps only the first day selected on screen. feverDates
                // still holds all its days, but with the switch on Done reads only the first
                // entry. Turning it off changes nothing.
                if (isChecked) {
                    if (feverDates.size() != 0) {
                        calendarView.setDateSelected(feverDates.get(0), true);

                        for (int i = 1; i < feverDates.size(); i++)
                            calendarView.setDateSelected(feverDates.get(i), false);
                    }
                }
            }
        });

        calendarView.setOnRangeSelectedListener(new OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates) {
                // A chosen range has an end, so the switch is turned off, and the range's days
                // replace the selection.
                switchCompat.setChecked(false);
                feverDates.clear();
                for (CalendarDay calendarDay : dates)
                    feverDates.add(calendarDay.getDate());
            }
        });

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // A single tapped day replaces the whole selection.
                feverDates.clear();
                feverDates.add(date.getDate());
            }
        });

        ButtonFlat doneButton = dialog.findViewById(R.id.btn_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // With no day selected, the field is set to empty text and the request's fever
                // dates keep their previous values.
                String feverDateText = "";
                // Three outcomes are possible. With the switch on, the first day becomes the start
                // and the end is cleared. With the switch off and one day, that day is both start
                // and end. Otherwise the list's first and last entries become start and end.
                if (switchCompat.isChecked() && feverDates.size() != 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    String startDate = sdf.format(feverDates.get(0));
                    feverDateText = "Started on " + startDate + " and still has a fever";

                    request.setFeverStartDate(startDate + " 00:01");
                    request.setFeverEndDate(null);
                } else if (!switchCompat.isChecked() && feverDates.size() != 0) {
                    if (feverDates.size() == 1) {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        String startDate = sdf.format(feverDates.get(0));
                        feverDateText = "Started and ended on " + startDate;

                        request.setFeverStartDate(startDate + " 00:01");
                        request.setFeverEndDate(startDate + " 00:01");
                    } else {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        String startDate = sdf.format(feverDates.get(0));
                        String endDate = sdf.format(feverDates.get(feverDates.size() - 1));
                        feverDateText = "Started on " + startDate + " till " + endDate;

                        request.setFeverStartDate(startDate + " 00:01");
                        request.setFeverEndDate(endDate + " 00:01");
                    }
                }
                binding.feverDateInput.setText(feverDateText);
            }
        });

        if (!dialog.isShowing()) dialog.show();
    }


    /**
     * Each listener writes into the request as the user acts, so the request is always current
     * without reading the views back later.
     */
    public void setupListeners() {
        binding.complaintInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is written back too, so clearing the field leaves validate() an
                // empty complaint to flag.
                if (editable != null)
                    request.setComplaint(editable.toString());
            }
        });


        // Shows the date picker layout
        binding.complaintDateInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN opens a dialog, so one touch opens one dialog and not another
                // for each move or up event. Returning true consumes the whole touch, so the
                // field's own touch handling does not run.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    showComplaintDatePicker();
                }
                return true;
            }
        });


        binding.feverDateInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    showFeverDatePicker();
                return true;
            }
        });

        // Radio button for fever
        binding.feverRadioGroup.check(R.id.rbtn_fever_no);
        // The default "no" is checked before this listener is attached. So no fade-out runs at
        // start, and the request's fever flag is not written until the user changes the answer.
        binding.feverRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_fever_yes:
                        // The layout is made visible first so the fade-in has something to show.
                        binding.feverLayout.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.FadeInDown).duration(700).playOn(binding.feverLayout);
                        binding.feverDateInput.requestFocus();
                        request.setHasFever(true);
                        break;
                    case R.id.rbtn_fever_no:
                        // The layout is hidden only when the fade-out ends, so the animation plays
                        // before its space collapses.
                        YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                binding.feverLayout.setVisibility(View.GONE);
                            }
                        };
                        YoYo.with(Techniques.FadeOutUp).duration(700).onEnd(
                                callback).playOn(binding.feverLayout);
                        request.setHasFever(false);
                        break;
                }
            }
        });

        // Temperature input
        binding.temperatureInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text that is not a number yet, such as an empty field or a lone decimal point,
                // counts as no temperature (0), which validate() flags as blank.
                if (editable != null) {
                    try {
                        request.setTemperature(Double.valueOf(editable.toString()));
                    } catch (NumberFormatException e) {
                        request.setTemperature(0d);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_medical_request_checkup, container, false);
        View rootView = binding.getRoot();
        // The binding gets the same request instance that the listeners fill in, so bound views
        // and getFormData() see one shared object.
        binding.setRequest(request);
        // Runs only after the binding exists, because every listener it adds goes through the
        // bound views.
        setupListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        SnackbarUtil.dismissSnackbar();
        super.onDestroy();
    }
}
