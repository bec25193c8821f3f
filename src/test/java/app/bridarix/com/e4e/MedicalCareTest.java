package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecord;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.state.AppConfig;

import com.bridarix.wonderland.R;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class MedicalCareTest extends AppTesting {

    private void signIn() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> AppConfig.branchList != null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText("mona");
        ((EditText) login.findViewById(R.id.etPassword)).setText("mona1234");
        login.findViewById(R.id.btnLogin).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
    }

    /** The server answers only one's own student's records, with their dates counted from today. */
    @Test
    public void recordsOfOwnStudentsOnlyWithMedicationsActiveForTheirDays() throws Exception {
        signIn();
        Response<List<MedicalRecordObject>> omar = App.getApiService().getMedicalRecords(AppConfig.accessToken, 11, 2, 1, 1).execute();
        assertEquals(6, omar.body().size());
        Medication current = omar.body().get(0).getMedicalRecord().getPrescription().getMedications().get(0);
        Medication old = omar.body().get(1).getMedicalRecord().getPrescription().getMedications().get(0);
        assertTrue(current.getStatus());
        assertFalse(old.getStatus());
        MedicalRecord incident = App.getApiService().getMedicalRecord(AppConfig.accessToken, 503).execute().body().get(0).getMedicalRecord();
        assertEquals(new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date()) + " 10:15", incident.getIncident().getIncidentDate());

        assertEquals(403, App.getApiService().getMedicalRecords(AppConfig.accessToken, 21, 4, 2, 1).execute().code());
        assertEquals(404, App.getApiService().getMedicalRecord(AppConfig.accessToken, 9999).execute().code());
        assertEquals(401, App.getApiService().getMedicalRecords("bearer nope", 11, 2, 1, 1).execute().code());
    }
}
