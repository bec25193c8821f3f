/*
 * Shows one medical record's pages in a tabbed pager under the host activity's toolbar. The
 * fragment's arguments go unchanged to MedicalCarePagerAdapter. The tabs are filled from the pager
 * first and then given their titles. The start page comes from the type of list the record was
 * tapped in.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.adapters.MedicalCarePagerAdapter;

import com.bridarix.wonderland.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A web-created medical record ("medical_record_object"): its medication, checkup and incident pages under tabs,
 * opening on the page of "medical_record_details_id" (1 medication, 2 incident, 3 checkup: the list it was tapped in).
 */
public class MedicalCareDetailsFragment extends Fragment {

    /**
     * Order must match the pager's pages, since each title goes to the tab at the same index; the
     * adapter must supply at least three pages or getTabAt returns null.
     */
    private static final int[] TITLES = {R.string.medication_title, R.string.checkup_title, R.string.incident_title};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_medical_care_details, container, false);
        // The cast only holds when the host is an AppCompatActivity; the toolbar must be installed
        // before getSupportActionBar is called, or that call returns no bar.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(rootView.findViewById(R.id.toolbar));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(R.string.medical_record);

        ViewPager pager = rootView.findViewById(R.id.pager);
        pager.setAdapter(new MedicalCarePagerAdapter(getChildFragmentManager(), getArguments()));
        TabLayout tabs = rootView.findViewById(R.id.tabs);
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set only after
        // it, or they would be replaced.
        tabs.setupWithViewPager(pager);
        for (int i = 0; i < TITLES.length; i++) {
            tabs.getTabAt(i).setText(TITLES[i]);
        }
        // the pager's pages are medication, checkup, incident
        int detailsId = getArguments().getInt("medical_record_details_id", 1);
        // Maps the record type to a page index: 1 goes to 0, 3 goes to 1, and 2 or any other value
        // goes to 2. A missing argument defaults to 1, so the medication page opens; a record
        // tapped in the checkup list (3) opens page 1.
        pager.setCurrentItem(detailsId == 1 ? 0 : detailsId == 3 ? 1 : 2);
        return rootView;
    }
}
