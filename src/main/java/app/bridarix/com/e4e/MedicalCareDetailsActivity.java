/*
 * Hosts the medical-care detail screens and forwards record-opening requests from them. onCreate
 * picks one fragment from the intent extras and puts it in R.id.container. Any view_id other than
 * 7 gets MedicalCareMoreFragment. For 7, created_by_mob picks the medication details fragment;
 * otherwise created_by_web picks the record details fragment; with neither flag nothing is added.
 * Both openRecord overloads pass the request to the shared MedicalRecordLoader instance along with
 * this activity.
 */
package app.bridarix.com.e4e;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.bridarix.com.e4e.fragments.MedicalCareDetailsFragment;
import app.bridarix.com.e4e.fragments.MedicalCareMedicationDetailsFragment;
import app.bridarix.com.e4e.fragments.MedicalCareMoreFragment;
import app.bridarix.com.e4e.interfaces.MedicalCareListener;
import app.bridarix.com.e4e.interfaces.TaskCallback;
import app.bridarix.com.e4e.service.MedicalRecordLoader;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;

public class MedicalCareDetailsActivity extends AppCompatActivity
    implements MedicalCareListener {

    private MedicalRecordLoader service = MedicalRecordLoader.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_care_details);
        ButterKnife.bind(this);

        // The launching intent must carry extras; getExtras() returns null otherwise and the
        // getInt below would throw.
        Bundle extras = getIntent().getExtras();

        if (extras.getInt("view_id") != 7) {
             // On recreation the FragmentManager restores the fragment it already holds under this
             // tag, so the check keeps a second copy from being added.
             if (getSupportFragmentManager().findFragmentByTag("MedicalCareMoreFragment") == null) {
                    Fragment fragment = new MedicalCareMoreFragment();
                    fragment.setArguments(extras);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.container, fragment, "MedicalCareMoreFragment");
                    transaction.commit();
            }
        } else {
            if (extras.getBoolean("created_by_mob")) {

                Fragment fragment = new MedicalCareMedicationDetailsFragment();

                // A new bundle passes on only the keys this fragment reads and sets the creation
                // flags to mob true and web false whatever came in.
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromMedicalCareMoreFragment",
                        extras.getBoolean("fromMedicalCareMoreFragment"));
                bundle.putSerializable("medical_record_object",
                        extras.getSerializable("medical_record_object"));
                bundle.putBoolean("created_by_mob", true);
                bundle.putBoolean("created_by_web", false);
                bundle.putParcelableArrayList("medication_more",
                        extras.getParcelableArrayList("medication_more"));
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment, "MedicalCareMedicationDetailsFragment");
                transaction.commit();


            } else if (extras.getBoolean("created_by_web")) {

                // Bundle.getInt returns 0 for a missing key, so an absent or zero id becomes 1.
                int medicalRecordDetailsId = (extras.getInt("medical_record_details_id") != 0) ?
                        extras.getInt("medical_record_details_id") : 1 ;

                Fragment fragment = new MedicalCareDetailsFragment();

                Bundle bundle = new Bundle();
                bundle.putSerializable("medical_record_object",
                        extras.getSerializable("medical_record_object"));
                bundle.putBoolean("created_by_mob", false);
                bundle.putBoolean("created_by_web", true);
                bundle.putInt("medical_record_details_id", medicalRecordDetailsId);
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment, "MedicalCareDetailsFragment");
                transaction.commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's home button acts like the Back key.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Same as the overload below but with null extras; both pass true as the fifth argument.
     */
    @Override
	public void openRecord(int id, int operationId, TaskCallback callback) {
        service.loadMedicalRecord(id, operationId, this, callback, true,
                null);
	}


    @Override
    public void openRecord(int id, int operationId, TaskCallback callback, Bundle extras) {
        service.loadMedicalRecord(id, operationId, this, callback, true,
                extras);
    }
}
