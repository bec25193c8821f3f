/*
 * Builds three fixed pages for one medical record: medication details, then the checkup report,
 * then the incident. All three draw on the Bundle given at construction. For the last two pages
 * that bundle must hold a MedicalRecordObject under medical_record_object. As a
 * FragmentPagerAdapter it calls getItem only for positions whose fragment is not yet in the
 * fragment manager.
 */
package app.bridarix.com.e4e.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bridarix.com.e4e.fragments.MedicalCareCheckupIncidentDetailsFragment;
import app.bridarix.com.e4e.fragments.MedicalCareMedicationDetailsFragment;
import app.bridarix.com.e4e.models.medicalCare.CheckupReport;
import app.bridarix.com.e4e.models.medicalCare.Incident;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;

/**
 * Fragment pager adapter used to contain multiple pages of data for medical care details
 */

public class MedicalCarePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    /**
     * Fixed at 3 to match the cases in getItem; any other position returns null.
     */
    private int pageCount = 3;
    private Bundle arguments;

    public MedicalCarePagerAdapter(FragmentManager fm, Bundle args) {
        super(fm);
        arguments = args;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                MedicalCareMedicationDetailsFragment medicationDetailsFragment =
                        new MedicalCareMedicationDetailsFragment();
                // The medication page gets the whole incoming bundle unchanged.
                medicationDetailsFragment.setArguments(arguments);

                return medicationDetailsFragment;

            case 1:
                MedicalCareCheckupIncidentDetailsFragment checkupDetailsFragment =
                        new MedicalCareCheckupIncidentDetailsFragment();

                // Extract the checkup from the serialized object
                MedicalRecordObject medicalRecordObject =
                        (MedicalRecordObject) arguments.getSerializable("medical_record_object");
                CheckupReport checkupReport = medicalRecordObject.getMedicalRecord().getCheckup();

                // The checkup page gets a fresh bundle instead. Its view_id of checkup_report
                // tells the shared details fragment which report it holds, and the report sits
                // under a key of the same name.
                Bundle currentArguments = new Bundle();
                currentArguments.putString("view_id", "checkup_report");
                currentArguments.putSerializable("checkup_report", checkupReport);

                checkupDetailsFragment.setArguments(currentArguments);

                return checkupDetailsFragment;

            case 2:
                MedicalCareCheckupIncidentDetailsFragment incidentDetailsFragment =
                        new MedicalCareCheckupIncidentDetailsFragment();

                // Extract the incident from the serialized object
                MedicalRecordObject medicalObject =
                    (MedicalRecordObject) arguments.getSerializable("medical_record_object");
                Incident incidentReport = medicalObject.getMedicalRecord().getIncident();

                Bundle incidentArguments = new Bundle();
                // This is the same details fragment as page 1, told by a view_id of incident to
                // show the report stored under the incident key.
                incidentArguments.putString("view_id", "incident");
                incidentArguments.putSerializable("incident", incidentReport);

                incidentDetailsFragment.setArguments(incidentArguments);

                return incidentDetailsFragment;

            default:
                return null;
        }
    }
}
