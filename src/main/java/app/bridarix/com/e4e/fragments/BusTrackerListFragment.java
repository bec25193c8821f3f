/*
 * Shows a list of ride change requests passed in through fragment arguments, with an empty-state
 * layout when there are none. It also acts as the TaskCallback that the list adapter uses to show
 * and hide a loading overlay. The arguments must be set before the view is created, because
 * onCreateView reads all of them once. updateRides can later switch the screen to the empty state.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.adapters.BusTrackerListAdapter;
import app.bridarix.com.e4e.interfaces.TaskCallback;
import app.bridarix.com.e4e.models.bustracker.AccountBusConfiguration;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.e4e.utils.PrefsUtils;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;

import java.util.ArrayList;

public class BusTrackerListFragment extends Fragment implements TaskCallback {
    private ArrayList<RideChangeRequest> rideChanges;
    RecyclerView recyclerView;
    LinearLayout otherLayout;
    FrameLayout loadingLayout;

    /**
     * Only the null or empty case is handled, by hiding the list and showing the empty layout. A
     * non-empty list changes neither the visibility nor the adapter data.
     */
    public void updateRides(ArrayList<RideChangeRequest> rides) {
        if (rides == null || rides.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            otherLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hideLoading hides the loading overlay and enables the list, and showLoading shows the overlay
     * and disables it.
     */
    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        PrefsUtils.enableView(recyclerView);
    }

    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        PrefsUtils.disableView(recyclerView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_tracker_list, container, false);
        ButterKnife.bind(this, view);

        // getArguments() must be non-null here. Missing boolean keys read as false, and a missing
        // configuration reads as null.
        rideChanges = getArguments().getParcelableArrayList("data");
        Boolean canChangePickup = getArguments().getBoolean("canChangePickup");
        Boolean canChangeDropoff = getArguments().getBoolean("canChangeDropoff");
        AccountBusConfiguration accountBusConfiguration = (AccountBusConfiguration) getArguments().getSerializable("accountBusConfiguration");


        if (rideChanges == null || rideChanges.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            otherLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            otherLayout.setVisibility(View.GONE);

            // A missing view_id reads as 0, which matches neither case below.
            int view_id = getArguments().getInt("view_id");

            BusTrackerListAdapter adapter = null;

            // 22 and 21 build the same adapter except for its last argument, which is false for 22
            // and true for 21. Any other value leaves adapter null.
            switch (view_id) {
                case 22:
                    // this is passed as the TaskCallback, so the adapter drives showLoading and
                    // hideLoading.
                    adapter = new BusTrackerListAdapter(accountBusConfiguration,canChangePickup, canChangeDropoff, this, getActivity(), rideChanges, false);
                    break;
                case 21:
                    adapter = new BusTrackerListAdapter(accountBusConfiguration,canChangePickup, canChangeDropoff, this, getActivity(), rideChanges, true);
                    break;
                default:
                    break;
            }

            // The fall-down animation is attached before the adapter is set.
            // scheduleLayoutAnimation starts it after the data is set, so the items animate on
            // their first layout.
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down);
            recyclerView.setLayoutAnimation(animation);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.getAdapter().notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();

        }

        return view;
    }
}
