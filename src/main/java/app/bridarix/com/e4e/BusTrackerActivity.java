/*
 * Hosts one bus-tracking fragment chosen by the launching Intent. The "view_id" extra selects the
 * fragment: 20 shows the ride changes list and 23 shows the ride change request form. The chosen
 * fragment receives all of the Intent's extras as arguments and replaces the content of
 * frameLayout. Back presses first pop the fragment manager's back stack, then fall through to the
 * default behaviour.
 */
package app.bridarix.com.e4e;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.bridarix.com.e4e.fragments.RideChangeRequestFragment;
import app.bridarix.com.e4e.fragments.RideChangesFragment;
import app.bridarix.com.e4e.models.bustracker.StudentBusInformation;

import com.bridarix.wonderland.R;

public class BusTrackerActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // With one or more back stack entries, back pops only the top entry and the activity stays
        // open.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_tracker);

        // Requires extras on the launching Intent; getExtras() returning null would throw here.
        StudentBusInformation studentBusInformation = (StudentBusInformation) getIntent().getExtras().getSerializable("studentBusInformation");

        // A missing view_id reads as 0, which matches neither case, so the frame stays empty, as
        // it does for -1 or any other value.
        if(getIntent().getExtras().getInt("view_id")!=-1){
            switch (getIntent().getExtras().getInt("view_id")){
                case 20:
                    RideChangesFragment rideChangesFragment = new RideChangesFragment();
                    rideChangesFragment.setArguments(getIntent().getExtras());
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // Using replace means any fragment already in frameLayout is removed rather
                    // than stacked under the new one.
                    transaction.replace(R.id.frameLayout, rideChangesFragment);
                    transaction.commit();
                    break;
                case 23:
                    RideChangeRequestFragment rideChangeRequestFragment = new RideChangeRequestFragment();
                    rideChangeRequestFragment.setArguments(getIntent().getExtras());
                    FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                    transaction1.replace(R.id.frameLayout, rideChangeRequestFragment);
                    transaction1.commit();
                    break;
            }
        }


    }


}
