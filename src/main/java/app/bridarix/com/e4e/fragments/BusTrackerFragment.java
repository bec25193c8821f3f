/*
 * Loads the school's bus configuration and then the selected student's bus information, one call
 * after the other, and switches between the loading, message and main views as each call returns.
 * The map arrives on its own through getMapAsync. showMarkers runs both when the map is ready and
 * when bus data arrives, and it does nothing until both exist. currentBus picks the bus to show by
 * time of day. The buttons reload the bus, move to home, or open BusTrackerActivity with the
 * loaded data and a view_id.
 */
package app.bridarix.com.e4e.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.BusTrackerActivity;
import app.bridarix.com.e4e.adapters.CustomInfoWindowAdapter;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.bustracker.AccountBusConfiguration;
import app.bridarix.com.e4e.models.bustracker.StudentBusInformation;
import app.bridarix.com.e4e.state.AppConfig;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The selected student's school bus on a map, with the student's home; from here the ride changes
 * are listed (BusTrackerActivity view_id 20) and requested (view_id 23). The map shows once it is
 * ready; the rest of the screen doesn't wait for it.
 */
public class BusTrackerFragment extends Fragment implements OnMapReadyCallback {
    FloatingActionButton btn_show_bus;
    FloatingActionButton btn_show_home;
    FrameLayout mainLayout;
    FrameLayout loadingLayout;
    ConstraintLayout otherLayout;
    TextView otherTextView;
    ImageView otherImageView;
    FrameLayout parentView;

    /**
     * This is null until onMapReady. Every map use checks it, because network replies can arrive
     * first.
     */
    private GoogleMap map;
    /**
     * The single bus marker is kept so a refresh can remove it before adding the new one.
     */
    private Marker busMarker;
    /**
     * It is set from each response body, so it can be null after a failed reply.
     */
    private StudentBusInformation busInformation;
    /**
     * It is only passed on to BusTrackerActivity.
     */
    private AccountBusConfiguration busConfiguration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_tracker, container, false);
        ButterKnife.bind(this, view);
        // Refreshing reruns the bus information call alone; the configuration is loaded once per
        // created view.
        btn_show_bus.setOnClickListener(v -> loadBusInformation());
        btn_show_home.setOnClickListener(v -> moveTo(home(), 15));
        view.findViewById(R.id.btn_request_change).setOnClickListener(v -> openRideChanges(23));
        view.findViewById(R.id.btn_ride_changes).setOnClickListener(v -> openRideChanges(20));
        // The map is a child fragment of this layout. If it is absent, onMapReady never runs and
        // map stays null, so the map helpers do nothing.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        // This starts without waiting for the map; whichever of the two finishes last draws the
        // markers.
        loadBusConfiguration();
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setInfoWindowAdapter(new CustomInfoWindowAdapter(getActivity()));
        // Draws the markers if the bus data came before the map.
        showMarkers();
    }

    /** The school's rules for ride changes, then the student's buses. */
    private void loadBusConfiguration() {
        showState(loadingLayout);
        App.getApiService().getAccountBusConfiguration(getString(R.string.accountID), AppConfig.accessToken)
                .enqueue(new Callback<AccountBusConfiguration>() {
                    @Override
                    public void onResponse(Call<AccountBusConfiguration> call, Response<AccountBusConfiguration> response) {
                        // A reply can land after the fragment is detached, where getString would
                        // throw, so the callback returns early.
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            busConfiguration = response.body();
                            // Only a usable configuration leads to the bus call, which keeps the
                            // two requests in order.
                            loadBusInformation();
                        } else {
                            showOther(getString(R.string.bus_tracker_unavailable));
                        }
                    }

                    @Override
                    public void onFailure(Call<AccountBusConfiguration> call, Throwable t) {
                        if (isAdded()) {
                            showOther(getString(R.string.bus_tracker_unavailable));
                        }
                    }
                });
    }

    /** The student's buses and where they are now; the map then moves to the bus. */
    private void loadBusInformation() {
        // Reads AppConfig.selectedStudent, which must be set before this runs.
        App.getApiService().getStudentBusInformation(String.valueOf(AppConfig.selectedStudent.getId()), AppConfig.accessToken)
                .enqueue(new Callback<StudentBusInformation>() {
                    @Override
                    public void onResponse(Call<StudentBusInformation> call, Response<StudentBusInformation> response) {
                        if (!isAdded()) {
                            return;
                        }
                        // The body is stored even on failure, so a failed refresh clears the
                        // earlier data.
                        busInformation = response.body();
                        if (!response.isSuccessful() || busInformation == null) {
                            showOther(getString(R.string.bus_tracker_unavailable));
                        } else if (busInformation.getPickupBus() == null && busInformation.getDropOffBus() == null) {
                            showOther(String.format(getString(R.string.no_school_bus), AppConfig.selectedStudent.getName()));
                        } else {
                            showState(mainLayout);
                            ((TextView) parentView.findViewById(R.id.bus_info)).setText(describeBus());
                            // Redraws after a refresh; moveTo then centres on the bus at zoom 15.
                            showMarkers();
                            moveTo(busPosition(), 15);
                        }
                    }

                    @Override
                    public void onFailure(Call<StudentBusInformation> call, Throwable t) {
                        if (isAdded()) {
                            showOther(getString(R.string.bus_tracker_unavailable));
                        }
                    }
                });
    }

    /** The bus on its way now: the one to school before noon, the one home after; else the one there is. */
    private StudentBusInformation.Bus currentBus() {
        // Morning means before 12 by the device clock, so 11:59 picks the pickup bus and 12:00 the
        // drop-off bus.
        boolean morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
        StudentBusInformation.Bus bus = morning ? busInformation.getPickupBus() : busInformation.getDropOffBus();
        // If the preferred bus is missing, the other one is used; for example, an afternoon with
        // no drop-off bus gives the pickup bus. loadBusInformation only reaches this when at least
        // one bus exists.
        return bus != null ? bus : morning ? busInformation.getDropOffBus() : busInformation.getPickupBus();
    }

    private String describeBus() {
        StudentBusInformation.Bus bus = currentBus();
        return String.format(getString(R.string.bus_position), bus.getBusNumber(), bus.getLatitude(), bus.getLongitude());
    }

    private LatLng busPosition() {
        StudentBusInformation.Bus bus = currentBus();
        // Only the latitude is tested. A bus with no reported position gives null, and then
        // nothing is drawn or moved to.
        return bus.getLatitude() == null ? null : new LatLng(bus.getLatitude(), bus.getLongitude());
    }

    private LatLng home() {
        return busInformation == null || busInformation.getHomeLatitude() == null ? null
                : new LatLng(busInformation.getHomeLatitude(), busInformation.getHomeLongitude());
    }

    private void showMarkers() {
        if (map == null || busInformation == null) {
            return;
        }
        // The home marker is added only while no bus marker exists. Once one does, each call just
        // swaps the bus marker.
        if (busMarker != null) {
            busMarker.remove();
        } else if (home() != null) {
            map.addMarker(new MarkerOptions().position(home()).title(getString(R.string.home)));
        }
        if (busPosition() != null) {
            busMarker = map.addMarker(new MarkerOptions().position(busPosition())
                    .title(String.format(getString(R.string.bus_number), currentBus().getBusNumber())));
        }
    }

    private void moveTo(LatLng position, float zoom) {
        // Skips quietly while the map is not ready or the position is unknown, such as no home or
        // no bus coordinates.
        if (map != null && position != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoom));
        }
    }

    /** BusTrackerActivity with the student's buses and the school's rules. */
    private void openRideChanges(int viewId) {
        Intent intent = new Intent(getActivity(), BusTrackerActivity.class);
        // busInformation must have loaded, because its buses decide canChangePickup and
        // canChangeDropoff below.
        intent.putExtra("studentBusInformation", busInformation);
        intent.putExtra("accountBusConfiguration", busConfiguration);
        intent.putExtra("canChangePickup", busInformation.getPickupBus() != null);
        intent.putExtra("canChangeDropoff", busInformation.getDropOffBus() != null);
        intent.putExtra("view_id", viewId);
        startActivity(intent);
    }

    private void showOther(String message) {
        otherTextView.setText(message);
        showState(otherLayout);
    }

    /** Shows one of the three states: the map, loading, or a message. */
    private void showState(View state) {
        // Leaves exactly one of the three views visible; for example, showState(loadingLayout)
        // hides mainLayout and otherLayout.
        for (View v : new View[] {mainLayout, loadingLayout, otherLayout}) {
            v.setVisibility(v == state ? View.VISIBLE : View.GONE);
        }
    }
}
