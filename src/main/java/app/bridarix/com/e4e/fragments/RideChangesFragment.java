/*
 * Fetches the selected student's ride change requests once the view is built. It splits them by
 * their active flag into upcoming and past lists. It then gives both lists to a
 * BusTrackerPagerAdapter, together with the bus configuration and the pickup/dropoff permissions
 * from the fragment arguments. The pager has no adapter until the response arrives, and stays
 * without one if the call fails. AppConfig.selectedStudent and AppConfig.accessToken must be set
 * before the view is created.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.adapters.BusTrackerPagerAdapter;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.bustracker.AccountBusConfiguration;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.wonderland.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The selected student's ride change requests, in two pages: the upcoming (active) ones, which may
 * be cancelled, and the past ones.
 */
public class RideChangesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ride_changes, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.title)).setText(R.string.ride_changes);
        ViewPager pager = view.findViewById(R.id.viewPager);
        TabLayout tabs = view.findViewById(R.id.tabs);
        // Tabs and pager are linked by two listeners instead of setupWithViewPager, so the tabs
        // keep their own entries. This line moves the selected tab when the user swipes.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        // The opposite direction: tapping a tab moves the pager. Without both listeners the two
        // would drift apart.
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
        fetchRideChanges(view, pager);
        return view;
    }

    /**
     * The arguments are read now, while the fragment is attached, so the callback has them when it
     * runs later; view and pager are final so the callback can use them.
     */
    private void fetchRideChanges(final View view, final ViewPager pager) {
        final Bundle arguments = getArguments();
        // The student id is sent as a string and the access token goes with the call; a null
        // selectedStudent would throw here.
        App.getApiService().getChangeRideRequests(String.valueOf(AppConfig.selectedStudent.getId()), AppConfig.accessToken)
                .enqueue(new Callback<List<RideChangeRequest>>() {
                    @Override
                    public void onResponse(Call<List<RideChangeRequest>> call, Response<List<RideChangeRequest>> response) {
                        // The response can arrive after the fragment has left its activity, when
                        // getString and getChildFragmentManager would throw, so the result is
                        // dropped.
                        if (!isAdded()) {
                            return;
                        }
                        // The loading layout is hidden before the success check, so an error does
                        // not leave it showing.
                        view.findViewById(R.id.loadingLayout).setVisibility(View.GONE);
                        if (!response.isSuccessful() || response.body() == null) {
                            // An HTTP error shows its status code, for example 401 in the error
                            // string; an empty body is reported the same way.
                            SnackbarUtil.showSnackbar(getString(R.string.error, response.code()), getActivity());
                            return;
                        }
                        // Each request goes into exactly one list and keeps the server's order; an
                        // empty response gives two empty pages.
                        ArrayList<RideChangeRequest> upcoming = new ArrayList<>(), past = new ArrayList<>();
                        for (RideChangeRequest request : response.body()) {
                            (request.getActive() ? upcoming : past).add(request);
                        }
                        // If the arguments lack the configuration, it is null; missing permission
                        // flags read as false.
                        pager.setAdapter(new BusTrackerPagerAdapter(
                                (AccountBusConfiguration) arguments.getSerializable("accountBusConfiguration"),
                                arguments.getBoolean("canChangePickup"), arguments.getBoolean("canChangeDropoff"),
                                getChildFragmentManager(), upcoming, past));
                    }

                    @Override
                    public void onFailure(Call<List<RideChangeRequest>> call, Throwable t) {
                        if (isAdded()) {
                            view.findViewById(R.id.loadingLayout).setVisibility(View.GONE);
                            // A network failure shows the exception's message instead of a status
                            // code.
                            SnackbarUtil.showSnackbar(getString(R.string.error, t.getMessage()), getActivity());
                        }
                    }
                });
    }
}
