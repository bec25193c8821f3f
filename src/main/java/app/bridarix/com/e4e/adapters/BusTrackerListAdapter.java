/*
 * Shows the selected student's ride change requests as rows. Each row's text is built from which
 * legs the first commute history entry changed (pickup, dropoff or both), the request period, and
 * whether the list is upcoming, past, or past and cancelled. Active rows show a cancel button
 * wired to ConfirmCancelListener. cancelRequest checks the change windows that
 * updateChangeAllowance computes from the bus configuration and the current time of day. It then
 * either explains why the change cannot be cancelled or sends the cancel call, and on success
 * removes the row and passes the shortened list back to the fragment.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.fragments.BusTrackerListFragment;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.bustracker.AccountBusConfiguration;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.e4e.models.bustracker.StudentCommute;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.DialogUtil;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.ButtonFlat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.LocalTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Built on the raw ViewHolder type, so onBindViewHolder casts each holder to DataViewHolder; the
 * cast holds because onCreateViewHolder only ever creates DataViewHolder.
 */
public class BusTrackerListAdapter extends RecyclerView.Adapter {

    /**
     * Package-private so ConfirmCancelListener can read it to build its dialog and strings.
     */
    Activity activity;
    /**
     * Kept by reference, not copied, so removals in cancelRequest also change the list the caller
     * passed in.
     */
    private ArrayList<RideChangeRequest> requests;
    /**
     * True selects the future-tense wording; false selects the past wording, which also covers
     * cancelled requests.
     */
    private Boolean upcoming;
    private final String tag = BusTrackerListAdapter.class.getSimpleName();
    private BusTrackerListFragment fragment;
    /**
     * The passed-in defaults only last until the end of the constructor, because
     * updateChangeAllowance assigns both flags on every path.
     */
    private Boolean dropoffChangeAllowed, pickupChangeAllowed;
    /**
     * Window bounds as "HH:mm" text used to fill the cannot-change messages; each pair is set only
     * while its change-times option is on.
     */
    private String pickupStartTime, pickupEndTime, dropoffStartTime, dropoffEndTime;
    private AccountBusConfiguration busConfiguration;

    public BusTrackerListAdapter(AccountBusConfiguration busConfiguration, Boolean pickDefault, Boolean dropDefault, BusTrackerListFragment fragment, Activity activityReference, ArrayList<RideChangeRequest> requests, Boolean upcoming) {
        super();
        this.requests = requests;
        this.upcoming = upcoming;
        this.activity = activityReference;
        this.fragment = fragment;
        this.dropoffChangeAllowed = dropDefault;
        this.pickupChangeAllowed = pickDefault;
        this.busConfiguration = busConfiguration;

        // Computes the real allowance flags and window strings at construction, against the clock
        // at that moment.
        updateChangeAllowance();
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {

        DataViewHolder dataViewHolder = (DataViewHolder) holder;
        RideChangeRequest rideChangeRequest = requests.get(i);
        dataViewHolder.date.setText(rideChangeRequest.getCreationDate());

        // Inactive requests hide the cancel button and its divider. Active ones show both and get
        // a new listener holding this bind-time position.
        if (!rideChangeRequest.getActive()) {
            dataViewHolder.cancel.setVisibility(View.GONE);
            dataViewHolder.divider.setVisibility(View.GONE);
        } else {
            dataViewHolder.cancel.setVisibility(View.VISIBLE);
            dataViewHolder.divider.setVisibility(View.VISIBLE);
            dataViewHolder.cancel.setOnClickListener(new ConfirmCancelListener(this, i, rideChangeRequest));
        }


        // With no commute history the row only triggers an error snackbar, and no detail text is
        // set.
        if(rideChangeRequest.getStudentCommuteHistoryList().size() == 0){
            Log.d(tag, "No student commute history");
            SnackbarUtil.showOkSnackbar(activity.getString(R.string.error, "No student commute history"), activity);
        }
        else {
            // Only the first history entry decides which legs changed.
            StudentCommute studentCommute = rideChangeRequest.getStudentCommuteHistoryList().get(0);
            // The same name fills every row, taken from the globally selected student.
            String name = AppConfig.selectedStudent.getName();

            if (upcoming) {

                // Checks run as both legs, then pickup only; anything else, including neither flag
                // set, gets the dropoff wording.
                if (studentCommute.getChangedPickup() && studentCommute.getChangedDropoff()) {
                    // Pickup and dropoff ride changed
                    switch (rideChangeRequest.getPeriod()) {
                        // Recognised periods are "day", "week", "month" and "tomorrow"; any other
                        // value leaves the detail text unchanged.
                        case "day":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string.going_to_home_school_today), name));
                            break;
                        case "week":
                            // The "for the rest" templates take the name first and a localized
                            // period word second, here the week string.
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string.going_to_home_school_for_the_rest), name, activity.getString(R.string.week)));
                            break;
                        case "month":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string.going_to_home_school_for_the_rest), name, activity.getString(R.string.month)));

                            break;
                        case "tomorrow":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string.going_to_home_school_tomorrow), name));

                            break;
                    }

                } else if (studentCommute.getChangedPickup()) {
                    // pickup ride changed
                    switch (rideChangeRequest.getPeriod()) {
                        case "day":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string.going_to_school_today), name));
                            break;
                        case "week":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string.going_to_school_for_the_rest), name, activity.getString(R.string.week)));
                            break;
                        case "month":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string.going_to_school_for_the_rest), name, activity.getString(R.string.month)));
                            break;
                        case "tomorrow":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string.going_to_school_tomorrow), name));
                            break;
                    }
                } else {
                    // Only dropoff ride changed
                    switch (rideChangeRequest.getPeriod()) {
                        case "day":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string.going_home_today), name));
                            break;
                        case "week":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string.going_home_for_the_rest), name, activity.getString(R.string.week)));
                            break;
                        case "month":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string.going_home_for_the_rest), name, activity.getString(R.string.month)));

                            break;
                        case "tomorrow":
                            dataViewHolder.detail.setText(String.format(activity.getString(R.string.going_home_tomorrow), name));
                            break;
                    }
                }
            } else {

                // A null cancellation date means the past request ran as planned; this branch has
                // no "tomorrow" case.
                if (rideChangeRequest.getCancelledOn() == null) {
                    if (studentCommute.getChangedPickup() && studentCommute.getChangedDropoff()) {
                        // pickup and dropoff ride changed
                        switch (rideChangeRequest.getPeriod()) {
                            case "day":
                                dataViewHolder.detail.setText(String.format(activity.getString(R.string.went_to_home_school_on_this_day), name));
                                break;
                            case "week":
                                dataViewHolder.detail.setText(String.format(activity.getString(R.string.went_to_home_school_for_the_rest), name, activity.getString(R.string.week)));

                                break;
                            case "month":
                                dataViewHolder.detail.setText(String.format(activity.getString(R.string.went_to_home_school_for_the_rest), name, activity.getString(R.string.month)));

                                break;
                        }
                    } else if (studentCommute.getChangedPickup()) {
                        // pickup ride changed
                        switch (rideChangeRequest.getPeriod()) {
                            case "day":
                                dataViewHolder.detail.setText(String.format(activity.getString(R.string.went_to_school_on_this_day), name));
                                break;
                            case "week":
                                dataViewHolder.detail.setText(String.format(activity.getString(R.string.went_to_school_for_the_rest), name, activity.getString(R.string.week)));

                                break;
                            case "month":
                                dataViewHolder.detail.setText(String.format(activity.getString(R.string.went_to_school_for_the_rest), name, activity.getString(R.string.month)));

                                break;
                        }

                    } else {
                        // Dropoff ride changed
                        switch (rideChangeRequest.getPeriod()) {
                            case "day":
                                dataViewHolder.detail.setText(String.format(activity.getString(R.string.went_home_on_this_day), name));
                                break;
                            case "week":
                                dataViewHolder.detail.setText(String.format(activity.getString(R.string.went_home_for_the_rest), name, activity.getString(R.string.week)));

                                break;
                            case "month":
                                dataViewHolder.detail.setText(String.format(activity.getString(R.string.went_home_for_the_rest), name, activity.getString(R.string.month)));


                                break;
                        }
                    }
                } else {
                    // Cancelled rows handle only "week" and "month", passing the cancellation date
                    // as the third format argument; "day" or "tomorrow" leave the text unchanged.
                    String cancelledOn = rideChangeRequest.getCancelledOn();
                    // Ride change has been cancelled

                    if (studentCommute.getChangedPickup() && studentCommute.getChangedDropoff()) {
                        // Cancelled pickup and dropoff ride changed
                        switch (rideChangeRequest.getPeriod()) {
                            case "week":
                                dataViewHolder.detail.setText(String.format(activity.getString(R.string.went_to_home_school_for_the_rest_cancelled), name, activity.getString(R.string.week), cancelledOn));

                                break;
                            case "month":
                                dataViewHolder.detail.setText(String.format(activity.getString(R.string.went_to_home_school_for_the_rest_cancelled), name, activity.getString(R.string.month), cancelledOn));

                                break;
                        }
                    } else if (studentCommute.getChangedPickup()) {
                        // Cancelled pickup ride changed
                        switch (rideChangeRequest.getPeriod()) {
                            case "week":
                                dataViewHolder.detail.setText(String.format(activity.getString(R.string.went_to_school_for_the_rest_cancelled), name, activity.getString(R.string.week), cancelledOn));

                                break;
                            case "month":
                                dataViewHolder.detail.setText(String.format(activity.getString(R.string.went_to_school_for_the_rest_cancelled), name, activity.getString(R.string.month), cancelledOn));

                                break;
                        }

                    } else {
                        // Cancelled dropoff ride changed
                        switch (rideChangeRequest.getPeriod()) {
                            case "week":
                                dataViewHolder.detail.setText(String.format(activity.getString(R.string.went_home_for_the_rest_cancelled), name, activity.getString(R.string.week), cancelledOn));

                                break;
                            case "month":
                                dataViewHolder.detail.setText(String.format(activity.getString(R.string.went_home_for_the_rest_cancelled), name, activity.getString(R.string.month), cancelledOn));

                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new DataViewHolder(layoutInflater.inflate(R.layout.ride_change_item, parent, false));
    }

    /**
     * Its fields are filled by the generated binding class when ButterKnife.bind runs in the
     * constructor.
     */
    static class DataViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView detail;
        View divider;
        ButtonFlat cancel;

        DataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * i is the position captured when the row was bound; it is used to remove the row after a
     * successful cancel.
     */
    void cancelRequest(final int i, RideChangeRequest rideChangeRequest) {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The deactivation time is the device's local time, formatted as year-month-day then
        // 24-hour hours, minutes and seconds.
        String deactivationTime = sdf.format(date);

        // Order matters: both legs blocked is checked first, then pickup, then dropoff. For
        // example, with pickup and dropoff both changed, pickup not allowed and dropoff allowed,
        // the first test fails and the second shows the pickup message.
        if(rideChangeRequest.getStudentCommuteHistoryList().get(0).getChangedDropoff() && !dropoffChangeAllowed &&
                rideChangeRequest.getStudentCommuteHistoryList().get(0).getChangedPickup() && !pickupChangeAllowed){

            // Arguments go in the order pickup start, pickup end, dropoff start, dropoff end,
            // matching the template.
            DialogUtil.createMessageDialog(activity, null, String.format(activity.getString(R.string.cannot_change_tours), pickupStartTime, pickupEndTime, dropoffStartTime, dropoffEndTime), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();

        }
        else if(rideChangeRequest.getStudentCommuteHistoryList().get(0).getChangedPickup() && !pickupChangeAllowed){

            DialogUtil.createMessageDialog(activity, null, String.format(activity.getString(R.string.cannot_change_pickup), pickupStartTime, pickupEndTime), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();

        }
        else if(rideChangeRequest.getStudentCommuteHistoryList().get(0).getChangedDropoff() && !dropoffChangeAllowed){

            DialogUtil.createMessageDialog(activity, null, String.format(activity.getString(R.string.cannot_change_dropoff), dropoffStartTime, dropoffEndTime), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();

        }
        else {
            // Student id and request id are sent as strings, along with the deactivation time and
            // the stored access token.
            Call<Void> deactivateCall = App.getApiService().cancelRideChange(String.valueOf(AppConfig.selectedStudent.getId()), String.valueOf(rideChangeRequest.getId()), deactivationTime, AppConfig.accessToken);

            // fragment.showLoading is called before sending and hideLoading when the call ends, in
            // onResponse or onFailure.
            fragment.showLoading();

            // The call runs asynchronously; Retrofit on Android delivers these callbacks on the
            // main thread, so views can be touched here.
            deactivateCall.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Hiding the loading indicator first clears it on both success and error
                    // responses.
                    fragment.hideLoading();

                    if (response.isSuccessful()) {
                        // notifyDataSetChanged rebinds every row after the removal, so each cancel
                        // listener gets its shifted position.
                        requests.remove(i);
                        notifyDataSetChanged();
                        // The fragment receives the same list object, already without the
                        // cancelled request.
                        fragment.updateRides(requests);
                        SnackbarUtil.showSnackbar(activity.getString(R.string.request_cancelled), activity);
                    } else {
                        Log.e(tag, "Couldn't cancel ride change");
                        // The error template is filled with the HTTP status code.
                        SnackbarUtil.showOkSnackbar(activity.getString(R.string.error, response.code()), activity);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // The null check guards only the log line.
                    if (t != null) {
                        Log.e(tag, "Couldn't cancel ride change, error mssg: " + t.getMessage());
                    }
                    fragment.hideLoading();
                    SnackbarUtil.showOkSnackbar(activity.getString(R.string.error, t.getMessage()), activity);
                }
            });
        }

    }

    /**
     * Public so it can be called again to re-evaluate both flags against the current clock.
     */
    public void updateChangeAllowance(){


        // Only the time of day of the device clock is compared; the date is dropped.
        LocalTime now = LocalTime.fromDateFields(Calendar.getInstance().getTime());

        if(busConfiguration.getChangeDropoffTimes()) {
            // Each "HH:mm" value is split on the colon: part 0 is hours and part 1 minutes, so
            // "07:30" gives 7 and 30. Any later parts are ignored, and a value without a colon
            // fails.
            LocalTime startTime = new LocalTime(Integer.valueOf(busConfiguration.getDropoffBusChangeStartTime().split(":")[0]), Integer.valueOf(busConfiguration.getDropoffBusChangeStartTime().split(":")[1]));
            LocalTime endTime = new LocalTime(Integer.valueOf(busConfiguration.getDropoffBusChangeEndTime().split(":")[0]), Integer.valueOf(busConfiguration.getDropoffBusChangeEndTime().split(":")[1]));

            // LocalTime prints as HH:mm:ss.SSS, so the first five characters are "HH:mm"; 7:30
            // becomes "07:30".
            dropoffStartTime = startTime.toString().substring(0, 5);
            dropoffEndTime = endTime.toString().substring(0, 5);

            // A change is allowed only when start <= now < end. With a window of 07:30–09:00,
            // 07:30 is allowed and 09:00 is not. A window whose end is not after its start never
            // allows a change.
            if (!(now.isEqual(startTime) || now.isAfter(startTime)) || !now.isBefore(endTime)) {
                dropoffChangeAllowed = false;
            } else {
                dropoffChangeAllowed = true;
            }
        }
        else{
            // With the option off, dropoff changes are refused and the dropoff strings keep
            // whatever they held before.
            dropoffChangeAllowed = false;
        }

        if(busConfiguration.getChangePickupTimes()){
            LocalTime startTime = new LocalTime(Integer.valueOf(busConfiguration.getPickupBusChangeStartTime().split(":")[0]), Integer.valueOf(busConfiguration.getPickupBusChangeStartTime().split(":")[1]));
            LocalTime endTime = new LocalTime(Integer.valueOf(busConfiguration.getPickupBusChangeEndTime().split(":")[0]), Integer.valueOf(busConfiguration.getPickupBusChangeEndTime().split(":")[1]));

            pickupStartTime = startTime.toString().substring(0,5);
            pickupEndTime = endTime.toString().substring(0,5);

            if (!(now.isEqual(startTime) || now.isAfter(startTime)) || !now.isBefore(endTime)) {
                pickupChangeAllowed = false;
            } else {
                pickupChangeAllowed = true;
            }
        }

        else{
            // Same rule for pickup: with the option off, pickup changes are refused.
            pickupChangeAllowed = false;
        }
    }
}
