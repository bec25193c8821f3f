/*
 * Drives a two-page pager of BusTrackerListFragment instances: page 0 gets the ride requests and
 * page 1 the change requests. Both pages receive the same pickup and dropoff permissions and the
 * same bus configuration. They differ only in the view_id and the data list placed in the fragment
 * arguments. FragmentStatePagerAdapter calls getItem whenever a page must be built, so each call
 * creates a new fragment from the values stored at construction.
 */
package app.bridarix.com.e4e.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bridarix.com.e4e.fragments.BusTrackerListFragment;
import app.bridarix.com.e4e.models.bustracker.AccountBusConfiguration;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;

import java.util.ArrayList;

public class BusTrackerPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    /**
     * The initial empty lists are replaced by the constructor's arguments.
     */
    private ArrayList<RideChangeRequest> rideRequests = new ArrayList<>();
    private ArrayList<RideChangeRequest> changeRequests = new ArrayList<>();
    /**
     * Boxed values; putBoolean unboxes them, so a null here throws when either page is built.
     */
    private Boolean canChangeDropoff, canChangePickup;
    private AccountBusConfiguration accountBusConfiguration;

    public BusTrackerPagerAdapter(AccountBusConfiguration accountBusConfiguration,
                                  Boolean canChangePickup, Boolean canChangeDropoff,
                                  FragmentManager fm,
                                  ArrayList<RideChangeRequest> rideRequests,
                                  ArrayList<RideChangeRequest> changeRequests) {
        super(fm);
        this.rideRequests = rideRequests;
        this.changeRequests = changeRequests;
        this.canChangeDropoff = canChangeDropoff;
        this.canChangePickup = canChangePickup;
        this.accountBusConfiguration = accountBusConfiguration;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                Bundle bundle = new Bundle();
                // The view_id is the only argument besides the data list that differs between the
                // two pages.
                bundle.putInt("view_id", 21);
                bundle.putParcelableArrayList("data", rideRequests);
                bundle.putBoolean("canChangeDropoff", canChangeDropoff);
                bundle.putBoolean("canChangePickup", canChangePickup);
                bundle.putSerializable("accountBusConfiguration", accountBusConfiguration);
                Fragment fragment = new BusTrackerListFragment();
                fragment.setArguments(bundle);
                return fragment;
            case 1:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("view_id", 22);
                bundle2.putParcelableArrayList("data", changeRequests);
                bundle2.putBoolean("canChangeDropoff", canChangeDropoff);
                bundle2.putBoolean("canChangePickup", canChangePickup);
                bundle2.putSerializable("accountBusConfiguration", accountBusConfiguration);
                Fragment changeRequestsFragment = new BusTrackerListFragment();
                changeRequestsFragment.setArguments(bundle2);
                return changeRequestsFragment;
        }
        // Reached only for positions outside 0 and 1, which the pager does not request while
        // getCount returns 2.
        return null;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem; raising it without adding a case makes getItem return
        // null for the new page.
        return 2;
    }
}
