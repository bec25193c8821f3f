/*
 * Lets the user ask for a change to a student's bus ride over a chosen period and sends that
 * request to the server. onCreateView reads the bus information, the account configuration and two
 * permission flags from the arguments. setupViews then fills the texts, hides the options those
 * values forbid, wires the buttons and starts fetchRideChangeRequests. The fetch keeps the active
 * existing requests in rideChangeRequests. submitRideChange compares the new choice with them
 * before sendRideChangeRequest posts it, and the screen closes on any server response.
 */
package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.interfaces.TaskCallback;
import app.bridarix.com.e4e.models.bustracker.AccountBusConfiguration;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.e4e.models.bustracker.StudentBusInformation;
import app.bridarix.com.e4e.models.bustracker.StudentCommute;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.DialogUtil;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.ButtonIcon;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RideChangeRequestFragment extends Fragment implements TaskCallback {

    private final String TAG = RideChangeRequestFragment.class.getSimpleName();

    /**
     * Gates for each ride: changePickupTimes and changeDropoffTimes come from the account
     * configuration, and canChangePickup and canChangeDropoff come from the arguments. A checkbox
     * stays visible only when both values of its pair are true.
     */
    private Boolean changePickupTimes, changeDropoffTimes, canChangePickup, canChangeDropoff;

    /**
     * Set to false by a rejected or declined overlap; each submit starts again from true.
     */
    private Boolean canSubmit = true;

    private AccountBusConfiguration accountBusConfiguration;

    private StudentBusInformation studentBusInformation;

    /**
     * Active requests from the last successful fetch; while it is empty, submitRideChange sends
     * without any overlap check.
     */
    private ArrayList<RideChangeRequest> rideChangeRequests = new ArrayList<>();

    TextView textViewZero;

    TextView textViewOne;

    CheckBox go_home;

    CheckBox go_to_school;

    RadioGroup radioGroup;

    RadioButton radioBtn_today;

    RadioButton radioBtn_tomorrow;

    RadioButton radioBtn_week;

    RadioButton radioBtn_month;

    ButtonIcon btn_close;

    ButtonIcon btn_save;

    Toolbar actionBarToolBar;

    /**
     * Overlay toggled by showLoading and hideLoading, while mainLayout is the content disabled
     * during a call.
     */
    FrameLayout loadingFrameLayout;

    ConstraintLayout mainLayout;

    /**
     * hideLoading hides the loading overlay and re-enables input when a call ends; showLoading does
     * the reverse before a call starts.
     */
    @Override
    public void hideLoading() {
        loadingFrameLayout.setVisibility(View.GONE);
        PrefsUtils.enableViews(mainLayout);
    }

    @Override
    public void showLoading() {
        loadingFrameLayout.setVisibility(View.VISIBLE);
        PrefsUtils.disableViews(mainLayout);
    }

    public void confirmExit() {
        // getCheckedRadioButtonId returns -1 when nothing in the group is selected, so with no
        // checkbox ticked and no period chosen the screen closes without asking.
        if (!go_home.isChecked() && !go_to_school.isChecked() && radioGroup.getCheckedRadioButtonId() == -1) {
            getActivity().onBackPressed();
        } else {
            // Otherwise a confirm dialog asks first: the first listener passed only dismisses it
            // and the second leaves the screen.
            DialogUtil.createConfirmDialog(getActivity(),
                    getString(R.string.are_you_sure) + " " + getString(R.string.quit).toLowerCase() + "?",
                    getString(R.string.are_you_sure_quit_dialog_mssg),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().onBackPressed();
                        }
                    })
                    .show();
        }
    }

    public void fetchRideChangeRequests() {
        // The student id and access token are read from the global AppConfig, so a student must be
        // selected before this runs.
        Call<List<RideChangeRequest>> call = App.getApiService().getChangeRideRequests(String.valueOf(AppConfig.selectedStudent.getId()), AppConfig.accessToken);
        showLoading();
        call.enqueue(new Callback<List<RideChangeRequest>>() {
            @Override
            public void onResponse(Call<List<RideChangeRequest>> call, Response<List<RideChangeRequest>> response) {
                if (response.isSuccessful()) {
                    List<RideChangeRequest> requests = response.body();
                    // Cleared before refilling, so a repeated fetch does not duplicate entries;
                    // inactive requests are dropped in the loop.
                    rideChangeRequests.clear();
                    for (RideChangeRequest rideChangeRequest : requests) {
                        Log.d(TAG, "rideChangeRequest" + rideChangeRequest.getCreationDate());
                        if (rideChangeRequest.getActive()) {
                            rideChangeRequests.add(rideChangeRequest);
                        }
                    }
                    // Orders the kept requests by the part of getCreationDate before the first
                    // space, split on "-" with field 0 read as year, 1 as month and 2 as day. Each
                    // side goes into a fresh Calendar, and before/after give -1, 1 or 0. A part
                    // that is not a number makes Integer.valueOf throw NumberFormatException.
                    Collections.sort(rideChangeRequests, new Comparator<Parcelable>() {
                        @Override
                        public int compare(Parcelable o1, Parcelable o2) {
                            String creationDay = ((RideChangeRequest) o1).getCreationDate().split(" ")[0];
                            int day = Integer.valueOf(creationDay.split("-")[2]);
                            int month = Integer.valueOf(creationDay.split("-")[1]);
                            int year = Integer.valueOf(creationDay.split("-")[0]);
                            Calendar createdAtCal = Calendar.getInstance();
                            createdAtCal.set(day, month, year);
                            String creationDay2 = ((RideChangeRequest) o2).getCreationDate().split(" ")[0];
                            int day2 = Integer.valueOf(creationDay2.split("-")[2]);
                            int month2 = Integer.valueOf(creationDay2.split("-")[1]);
                            int year2 = Integer.valueOf(creationDay2.split("-")[0]);
                            Calendar createdAtCal2 = Calendar.getInstance();
                            createdAtCal2.set(day2, month2, year2);
                            if (createdAtCal.before(createdAtCal2)) {
                                return -1;
                            } else if (createdAtCal.after(createdAtCal2)) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    hideLoading();
                } else {
                    Log.e(TAG, "Couldn't get ride changes.");
                    hideLoading();
                    // On an error response the screen is closed and a toast is shown, unless the
                    // user has left it already.
                    if (isAdded()) {
                        getActivity().onBackPressed();
                        Toast.makeText(getContext(), getString(R.string.error, response.code()), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<RideChangeRequest>> call, Throwable t) {
                if (t != null) {
                    Log.e(TAG, "Couldn't get ride changes, error mssg: " + t.getMessage());
                }
                hideLoading();
                // The snackbar needs an attached activity; once the user has left, only the
                // overlay is hidden.
                if (isAdded()) {
                    SnackbarUtil.showSnackbar(getString(R.string.error, t.getMessage()),
                            getActivity());
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_ride_request, container, false);

        Bundle bundle = getArguments();
        // getArguments must be non-null and carry both serializable models, because
        // accountBusConfiguration is read at once for the two configuration flags.
        studentBusInformation = (StudentBusInformation) bundle.getSerializable("studentBusInformation");
        accountBusConfiguration = (AccountBusConfiguration) bundle.getSerializable("accountBusConfiguration");
        // Bundle.getBoolean returns false for a missing key, which hides the matching checkbox in
        // setupViews.
        canChangePickup = bundle.getBoolean("canChangePickup");
        canChangeDropoff = bundle.getBoolean("canChangeDropoff");
        changePickupTimes = accountBusConfiguration.getChangePickupTimes();
        changeDropoffTimes = accountBusConfiguration.getChangeDropoffTimes();

        // Binding must come before setupViews, which uses every bound field.
        ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    public void setupViews() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(actionBarToolBar);
        ((TextView) actionBarToolBar.findViewById(R.id.title)).setText(R.string.req_ride_change);

        // The intro text names the student and the bus: with both buses it uses the two-bus
        // string, and with one bus it uses the pickup string with whichever bus exists. With
        // neither, textViewZero keeps its layout text.
        if (studentBusInformation.getPickupBus() != null && studentBusInformation.getDropOffBus() != null) {
            textViewZero.setText(String.format(getString(R.string.req_txt_0_both),
                    AppConfig.selectedStudent.getName(),
                    studentBusInformation.getPickupBus().getBusNumber(),
                    studentBusInformation.getDropOffBus().getBusNumber())
            );
        } else if (studentBusInformation.getPickupBus() != null) {
            textViewZero.setText(String.format(getString(R.string.req_txt_0_pickup),
                    AppConfig.selectedStudent.getName(),
                    studentBusInformation.getPickupBus().getBusNumber())
            );
        } else if (studentBusInformation.getDropOffBus() != null) {
            textViewZero.setText(String.format(getString(R.string.req_txt_0_pickup),
                    AppConfig.selectedStudent.getName(),
                    studentBusInformation.getDropOffBus().getBusNumber())
            );
        }

        textViewOne.setText(String.format(getString(R.string.req_txt_1),
                AppConfig.selectedStudent.getName())
        );

        // go_home stands for the drop-off ride and go_to_school for the pickup ride, the same
        // mapping submitRideChange uses to build busTour.
        if (!changeDropoffTimes || !canChangeDropoff) {
            go_home.setVisibility(View.GONE);
        }

        if (!changePickupTimes || !canChangePickup) {
            go_to_school.setVisibility(View.GONE);
        }

        // Tomorrow is today plus one day in the default time zone. Both labels are formatted as
        // dd/MM/yyyy in the device locale and inserted into the today and tomorrow strings.
        DateTime today = new DateTime(new Date());
        DateTime tomorrow = today.plusDays(1);

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String todayFormatted = sdf.format(today.toDate());
        String tomorrowFormatted = sdf.format(tomorrow.toDate());

        radioBtn_today.setText(String.format(getString(R.string.today), todayFormatted));
        radioBtn_tomorrow.setText(String.format(getString(R.string.tomorrow), tomorrowFormatted));

        // Each period option stays visible only when the account configuration allows it.
        if (!accountBusConfiguration.getPeriodDay()) {
            radioBtn_today.setVisibility(View.GONE);
        }

        // && binds tighter than ||, so the day-of-week test on tomorrow (Friday or Saturday) hides the
        // button regardless of the period flag.
        if (!accountBusConfiguration.getPeriodTomorrow() ||
                (accountBusConfiguration.getPeriodTomorrow() && tomorrow.dayOfWeek().get() == DateTimeConstants.FRIDAY || tomorrow.dayOfWeek().get() == DateTimeConstants.SATURDAY)) {
            radioBtn_tomorrow.setVisibility(View.GONE);
        }

        if (!accountBusConfiguration.getPeriodWeek()) {
            radioBtn_week.setVisibility(View.GONE);
        }

        if (!accountBusConfiguration.getPeriodMonth()) {
            radioBtn_month.setVisibility(View.GONE);
        }

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRideChange();
            }
        });

        // Loading the existing requests here gives submitRideChange something to compare the new
        // choice against.
        fetchRideChangeRequests();

    }

    public void submitRideChange() {
        // Builds busTour from the checkboxes ("all", "pickup" or "dropoff") and period from the
        // selected radio button ("day", "tomorrow", "week" or "month"). If either is missing, a
        // snackbar is shown and nothing is sent.
        Boolean changedPickup = go_to_school.isChecked();
        Boolean changedDropoff = go_home.isChecked();

        String busTour = null;

        if (changedPickup && changedDropoff) {
            busTour = "all";
        } else if (changedPickup) {
            busTour = "pickup";
        } else if (changedDropoff) {
            busTour = "dropoff";
        }

        String period = null;

        if (radioGroup.getCheckedRadioButtonId() == R.id.radioBtn_today) {
            period = "day";
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.radioBtn_tomorrow) {
            period = "tomorrow";
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.radioBtn_week) {
            period = "week";
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.radioBtn_month) {
            period = "month";
        }

        if (busTour == null) {
            SnackbarUtil.showSnackbar(getString(R.string.error_bustour_empty), getActivity());
            return;
        }

        if (period == null) {
            SnackbarUtil.showSnackbar(getString(R.string.error_period_empty), getActivity());
            return;
        }

        if (rideChangeRequests.size() != 0) {
            // canSubmit starts at true on every submit. The loop stops at the first request that
            // either overlaps, which shows a dialog and breaks, or asks the user; every other
            // request is passed over with continue.
            canSubmit = true;
            for (RideChangeRequest change : rideChangeRequests) {
                // Only the first commute-history entry is used to tell which rides the existing
                // request already changed.
                StudentCommute commute = change.getStudentCommuteHistoryList().get(0);
                // Same period: a pickup or dropoff request overlaps when that ride is already
                // changed, and "all" overlaps only when both rides are. For example, an existing
                // week pickup request does not block a new week dropoff request, so the loop
                // continues.
                if (change.getPeriod().equals(period)) {
                    if ((busTour.equals("dropoff") && commute.getChangedDropoff())
                            || (busTour.equals("pickup") && commute.getChangedPickup())
                            || busTour.equals("all") && commute.getChangedDropoff() && commute.getChangedPickup()) {
                        DialogUtil.createMessageDialog(getContext(),
                                null,
                                getString(R.string.same_req),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        canSubmit = false;
                    } else {
                        continue;
                    }
                }
                else if (change.getPeriod().equals("week") && period.equals("day") ||
                        change.getPeriod().equals("week") && period.equals("tomorrow") ||
                        change.getPeriod().equals("month") && period.equals("week") ||
                        change.getPeriod().equals("month") && period.equals("tomorrow") ||
                        change.getPeriod().equals("month") && period.equals("day")) {
                    if ((busTour.equals("dropoff") && commute.getChangedDropoff())
                            || (busTour.equals("pickup") && commute.getChangedPickup())
                            || (busTour.equals("all") && commute.getChangedDropoff() && commute.getChangedPickup())) {
                        DialogUtil.createMessageDialog(getContext(),
                                null,
                                String.format(getString(R.string.smaller_req), change.getPeriod()),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        canSubmit = false;
                    } else {
                        continue;
                    }
                }
                else if (
                        change.getPeriod().equals("day") && period.equals("week") ||
                                change.getPeriod().equals("day") && period.equals("month") ||
                                change.getPeriod().equals("tomorrow") && period.equals("week") ||
                                change.getPeriod().equals("tomorrow") && period.equals("month") ||
                                change.getPeriod().equals("week") && period.equals("month")
                ) {
                    // Copied into finals so the anonymous dialog listener can capture them.
                    final String finalPeriod = period;
                    final String finalBusTour = busTour;
                    DialogUtil.createChoiceDialog(getContext(),
                            null,
                            String.format(getString(R.string.larger_req), change.getPeriod(), period),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendRideChangeRequest(finalBusTour, finalPeriod);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    canSubmit = false;
                                    dialog.dismiss();
                                }
                            },
                            getString(R.string.yes),
                            getString(R.string.no))
                            .show();
                    // "yes" sends it; nothing is sent before the user answers.
                    canSubmit = false;
                } else {
                    // Period pairs not listed, such as day against tomorrow, are treated as
                    // unrelated and skipped.
                    continue;
                }
                // Reached only after one of the three branches showed a dialog, so each submit
                // shows at most one dialog.
                break;
            }
            // Sent here only when no existing request blocked it or asked the user first.
            if (canSubmit) {
                sendRideChangeRequest(busTour, period);
            }
        } else {
            // No active requests were loaded, so there is nothing to compare against.
            sendRideChangeRequest(busTour, period);
        }
    }

    /**
     * On success the screen closes; hideLoading is not called because the view is going away.
     */
    public void sendRideChangeRequest(String busTour, String period) {
        // The account id comes from a string resource and the student id and token come from
        // AppConfig. busTour and period are the strings built in submitRideChange.
        Call<Void> call = App.getApiService().requestRideChange(String.valueOf(AppConfig.selectedStudent.getId()), getString(R.string.accountID), busTour, period, AppConfig.accessToken);
        showLoading();
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!isAdded()) {
                    return; // the user has left the screen already
                }
                if (response.isSuccessful()) {
                    getActivity().onBackPressed();
                    Toast.makeText(getContext(), getString(R.string.req_ride_change_success), Toast.LENGTH_SHORT).show();

                } else {
                    // On an error status the overlay is hidden and the screen still closes, with
                    // the status code shown in the toast.
                    hideLoading();
                    getActivity().onBackPressed();
                    Log.e(TAG, "Couldn't send ride change request.");
                    Toast.makeText(getContext(), getString(R.string.error, response.code()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (t != null) {
                    Log.e(TAG, "Couldn't send ride change request, error mssg: " + t.getMessage());
                }
                // A network failure keeps the screen open with its choices once the overlay hides.
                hideLoading();
                if (isAdded()) {
                    Toast.makeText(getContext(), getString(R.string.error, t.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
