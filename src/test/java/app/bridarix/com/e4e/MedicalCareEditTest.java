/*
 * Robolectric tests of the medical care edit screen in its three forms, selected by view_id: a new
 * medication (4), a medication opened from its details (5) and a checkup request (6). open fetches
 * the medicine, instruction and dosage-type lists synchronously and passes them in the intent, so
 * a signIn must come first to set AppConfig.accessToken. Each form is then driven through touches,
 * picker dialogs and typed text. Results are checked on screen and against the records the server
 * returns afterwards. Direct API calls also cover which account may change a medication and when.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.aigestudio.wheelpicker.WheelPicker;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.state.AppConfig;

import com.bridarix.wonderland.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class MedicalCareEditTest extends AppTesting {
    /**
     * Formatted once, when the class loads, with the default locale and time zone, so it matches
     * the dd-MM-yyyy dates the form and server give for the current day.
     */
    private static final String TODAY = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

    /** The edit screen as the overview (view_id 4, 6) or a medication's details (5) open it, with the school's lists. */
    private static MedicalCareEditActivity open(int viewId, Medication medication) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("view_id", viewId);
        bundle.putString("view_title", "Form " + viewId);
        bundle.putSerializable("medication", medication);
        // Each list call runs synchronously with execute() and must return a body. The lists are
        // copied into ArrayLists because putParcelableArrayList accepts only that type.
        bundle.putParcelableArrayList("medicines", new ArrayList<>(App.getApiService().getMedicines(AppConfig.accessToken).execute().body()));
        bundle.putParcelableArrayList("instructions", new ArrayList<>(App.getApiService().getInstructions(AppConfig.accessToken).execute().body()));
        bundle.putParcelableArrayList("dosage_types", new ArrayList<>(App.getApiService().getDosageTypes(AppConfig.accessToken).execute().body()));
        Intent intent = new Intent(App.getAppContext(), MedicalCareEditActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(MedicalCareEditActivity.class, intent).setup().get();
    }

    private static void touch(Activity activity, int id) {
        // A single ACTION_DOWN at 0,0 is enough to set off the field's touch handling, which is
        // what opens its picker dialog in these tests.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Omar's medical records on the school's server. */
    private static List<MedicalRecordObject> records() throws Exception {
        return App.getApiService().getMedicalRecords(AppConfig.accessToken, AppConfig.selectedStudent.getClasses().getId(),
                AppConfig.selectedStudent.getId(), AppConfig.selectedStudent.getBranchId(), 1).execute().body();
    }

    /** Fills the medication form but its medicine: 1 Tablet, from today on, Sunday and Tuesday at 08:00 and 13:30. */
    private static void fillAllButMedicine(MedicalCareEditActivity form) {
        // Pressing Done without moving a wheel keeps the picker's defaults, which the first test
        // reads back as "1 Tablet".
        touch(form, R.id.dosage);
        click(form, "btn_done");
        touch(form, R.id.dateRange);
        // Calendar day cells are found by their text, so clicking today's day-of-month number
        // picks today as the start. The switch then makes the period continuous, with no end.
        click(form, String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        ShadowDialog.getLatestDialog().findViewById(R.id.switch_btn).performClick();
        click(form, "btn_done");
        form.findViewById(R.id.sun).performClick();
        form.findViewById(R.id.tues).performClick();
        // Times go into one comma-separated field, and each becomes a schedule entry. The trailing
        // ", " in the instructions is the separator the form itself leaves after a picked
        // instruction.
        type(form, R.id.times, "08:00, 13:30");
        type(form, R.id.instructions, "After meals, ");
    }

    @Test
    public void aNewMedicationIsSentAndListedWithTheRecords() throws Exception {
        signIn("mona", "mona1234");
        MedicalCareEditActivity form = open(4, null);
        assertEquals("Form 4", text(form, R.id.title));
        fillAllButMedicine(form);
        assertEquals("1 Tablet", text(form, R.id.dosage));
        assertEquals("Starts on " + TODAY + " and is continuous", text(form, R.id.dateRange));
        type(form, R.id.medication_name, "Ibuprofen");
        click(form, "btn_save");
        // Saving waits on the server, so the test waits for the activity to finish instead of
        // checking at once.
        waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.save_new_medication), ShadowToast.getTextOfLatestToast());

        Medication saved = null;
        // The new medication is found by the medicine name of the first medication in each
        // record's prescription. Records without a prescription, such as checkups, are skipped.
        for (MedicalRecordObject o : records()) {
            if (o.getMedicalRecord().getPrescription() != null
                    && o.getMedicalRecord().getPrescription().getMedications().get(0).getMedicine().getName().equals("Ibuprofen")) {
                saved = o.getMedicalRecord().getPrescription().getMedications().get(0);
                assertEquals("mob", o.getMedicalRecord().getCreatedFrom());
            }
        }
        assertEquals("Tablet", saved.getDosageType().getType());
        // A continuous medication starting today is stored from 00:01 of that day, with no end
        // date, and is active at once.
        assertEquals(TODAY + " 00:01", saved.getStartDate());
        assertNull(saved.getEndDate());
        assertTrue(saved.getStatus());
        assertEquals("After meals", saved.getInstructions().get(0).getName());
        assertEquals(2, saved.getMedicationSchedule().size());
        // The typed "13:30" comes back with seconds. Of the days checked, the second schedule
        // entry is on for Tuesday but not Monday.
        assertEquals("13:30:00", saved.getMedicationSchedule().get(1).getTime());
        assertTrue(saved.getMedicationSchedule().get(1).getTuesday());
        assertFalse(saved.getMedicationSchedule().get(1).getMonday());
    }

    @Test
    public void anEmptyMedicineIsShownAndNothingIsSentAndLeavingAsksFirst() throws Exception {
        signIn("mona", "mona1234");
        // Counted first so the refused save can be shown to add no record.
        int before = records().size();
        MedicalCareEditActivity form = open(4, null);
        fillAllButMedicine(form);
        click(form, "btn_save");
        // The blank medicine name is flagged on the field itself and the activity stays open.
        assertEquals(form.getString(R.string.error_blank), ((TextView) form.findViewById(R.id.medication_name)).getError().toString());
        assertFalse(form.isFinishing());
        assertEquals(before, records().size());

        click(form, "btn_close");
        // Closing a filled form asks first. The negative button keeps the form open, and the
        // positive one finishes it.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(form.getString(R.string.are_you_sure_quit_dialog_mssg), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !confirm.isShowing());
        assertFalse(form.isFinishing());
        click(form, "btn_close");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(form::isFinishing);
    }

    @Test
    public void aMedicationIsEditedBeforeItEndsAndDeletedBeforeItStarts() throws Exception {
        signIn("lina@wonderland.edu", "lina1234");
        // Paracetamol (record 502) is Omar's: his sister's account may not touch it.
        assertEquals(403, App.getApiService().deleteMedication(AppConfig.accessToken, 602, 502).execute().code());

        signIn("mona", "mona1234");
        Medication ended = records().stream().filter(o -> o.getMedicalRecord().getId() == 502).findFirst().get()
                .getMedicalRecord().getPrescription().getMedications().get(0);
        // Record 502's medication has ended, and the server answers a change to it with 409.
        assertEquals(409, App.getApiService().updateMedication(AppConfig.accessToken, ended, 502).execute().code());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Start and end are both tomorrow at 00:01, so the medication has not begun yet. The
        // server stores it as inactive, which getStatus() false shows.
        String start = new SimpleDateFormat("dd-MM-yyyy").format(tomorrow.getTime()) + " 00:01";
        Medication later = new Gson().fromJson("{\"medicine\":{\"name\":\"Cetirizine\"},\"dosageNumber\":2,\"dosageType\":{\"id\":4},"
                + "\"startDate\":\"" + start + "\",\"endDate\":\"" + start + "\","
                + "\"medicationSchedule\":[{\"time\":\"9:00\",\"monday\":true}]}", Medication.class);
        JsonObject added = App.getApiService().addMedication(AppConfig.accessToken, later, 2).execute().body();
        // The new record id is read from the raw JSON reply and used to fetch the stored copy
        // back.
        int recordId = added.getAsJsonObject("medicalRecord").get("id").getAsInt();
        Medication stored = App.getApiService().getMedicalRecord(AppConfig.accessToken, recordId).execute().body().get(0)
                .getMedicalRecord().getPrescription().getMedications().get(0);
        assertFalse(stored.getStatus());

        // Edited as its details screen opens it: the form shows it, a new time is saved and handed back.
        stored.setMedicalRecordId(recordId);
        // The record id set on the medication just before is what the activity hands back in its
        // result intent, as checked below.
        MedicalCareEditActivity form = open(5, stored);
        assertEquals("Cetirizine", text(form, R.id.medication_name));
        // dosageNumber 2 with dosage type id 4 is shown as "2 Drop", using the type name the
        // server attached.
        assertEquals("2 Drop", text(form, R.id.dosage));
        // The trailing ", " adds no entry, so two schedule entries are saved, 09:00 and 11:30. The
        // second comes back as "11:30:00".
        type(form, R.id.times, "09:00, 11:30, ");
        click(form, "btn_save");
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Medication returned = (Medication) shadowOf(form).getResultIntent().getSerializableExtra("medication");
        assertEquals(recordId, returned.getMedicalRecordId().intValue());
        Medication edited = App.getApiService().getMedicalRecord(AppConfig.accessToken, recordId).execute().body().get(0)
                .getMedicalRecord().getPrescription().getMedications().get(0);
        assertEquals("11:30:00", edited.getMedicationSchedule().get(1).getTime());

        // Deleting succeeds while the medication has not begun, and afterwards the whole record is
        // gone: fetching it gives 404.
        assertEquals(200, App.getApiService().deleteMedication(AppConfig.accessToken, edited.getId(), recordId).execute().code());
        assertEquals(404, App.getApiService().getMedicalRecord(AppConfig.accessToken, recordId).execute().code());
        // The same from today on has started: it stays.
        JsonObject today = App.getApiService().addMedication(AppConfig.accessToken, new Gson().fromJson(new Gson().toJson(later)
                .replace(start.substring(0, 10), TODAY), Medication.class), 2).execute().body().getAsJsonObject("medicalRecord");
        // The copy is made by a JSON round trip in which replace swaps every occurrence of
        // tomorrow's dd-MM-yyyy for today's, moving both start and end. The server answers its
        // deletion with 409.
        assertEquals(409, App.getApiService().deleteMedication(AppConfig.accessToken,
                today.getAsJsonObject("prescription").getAsJsonArray("medications").get(0).getAsJsonObject().get("id").getAsInt(),
                today.get("id").getAsInt()).execute().code());
    }

    @Test
    public void aCheckupRequestIsCheckedThenSent() throws Exception {
        signIn("mona", "mona1234");
        // Saving the empty checkup form flags both required fields.
        MedicalCareEditActivity form = open(6, null);
        click(form, "btn_save");
        assertEquals(form.getString(R.string.error_blank), ((TextView) form.findViewById(R.id.requestComplaintEditText)).getError().toString());
        assertEquals(form.getString(R.string.error_blank), ((TextView) form.findViewById(R.id.sinceWhenEditText)).getError().toString());

        type(form, R.id.requestComplaintEditText, "Cough and a sore throat");
        // Touching the field opens a date picker. Today's day number and then Done write the date
        // into it as dd-MM-yyyy.
        touch(form, R.id.sinceWhenEditText);
        click(form, String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        click(form, "btn_done");
        assertEquals(TODAY, text(form, R.id.sinceWhenEditText));
        form.findViewById(R.id.rbtn_fever_yes).performClick();
        touch(form, R.id.dateRangeEditText);
        click(form, String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        ShadowDialog.getLatestDialog().findViewById(R.id.switch_btn).performClick();
        click(form, "btn_done");
        assertEquals("Started on " + TODAY + " and still has a fever", text(form, R.id.dateRangeEditText));
        type(form, R.id.temperatureEditText, "36.5");
        click(form, "btn_save");
        // 36.5 is rejected as the temperature of a fever while 38.2 below passes, and the activity
        // stays open on the rejection.
        assertEquals(form.getString(R.string.request_checkup_error_temperature),
                ((TextView) form.findViewById(R.id.temperatureEditText)).getError().toString());
        assertFalse(form.isFinishing());

        type(form, R.id.temperatureEditText, "38.2");
        click(form, "btn_save");
        waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.save_request_checkup), ShadowToast.getTextOfLatestToast());
        // The saved checkup's title is the complaint prefixed with "Checkup requested: ", and its
        // date starts with today.
        assertTrue(records().stream().anyMatch(o -> o.getMedicalRecord().getCheckup() != null
                && o.getMedicalRecord().getCheckup().getTitle().equals("Checkup requested: Cough and a sore throat")
                && o.getMedicalRecord().getCheckup().getCheckupDate().startsWith(TODAY)));
    }

    /** Types at the end of the suggesting field, as a user does, until it suggests one entry, and picks that. */
    private static void pick(MedicalCareEditActivity form, int id, String typed) {
        // Focus and a caret at the end make the appended text act like typing, so the field's
        // filter runs on its whole text.
        AutoCompleteTextView field = form.findViewById(id);
        field.requestFocus();
        field.setSelection(field.length());
        field.getText().append(typed);
        // Suggestions are filtered asynchronously, so the test waits until exactly one remains
        // before it shows the list.
        waitFor(() -> field.getAdapter().getCount() == 1);
        if (!field.isPopupShowing()) {
            field.showDropDown();
        }
        // A short idle lets the popup lay out its rows before the first one is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The popup is read by reflection from AutoCompleteTextView's mPopup field.
        // performItemClick(0) returns true only if a row at that position was clicked.
        assertTrue(((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).performItemClick(0));
    }

    @Test
    public void aPickedSuggestionIsTheOneShownAfterTyping() throws Exception {
        signIn("mona", "mona1234");
        MedicalCareEditActivity form = open(4, null);
        // "Sa" leaves one suggestion. Its medicine id, 5, is stored in the form data along with
        // the name shown.
        pick(form, R.id.medication_name, "Sa");
        assertEquals("Salbutamol inhaler", text(form, R.id.medication_name));
        assertEquals(5, ((Medication) form.contentFragment.getFormData()).getMedicine().getId().intValue());

        // Each picked instruction is appended followed by ", ", so two picks give both names and a
        // trailing separator.
        pick(form, R.id.instructions, "A");
        pick(form, R.id.instructions, "W");
        assertEquals("After meals, With a glass of water, ", text(form, R.id.instructions));
    }

    @Test
    public void aMedicationWithoutStatusOpensForEditingAndAChangedDosageAsksBeforeLeaving() throws Exception {
        signIn("mona", "mona1234");
        String json = "{\"medicine\":{\"id\":4,\"name\":\"Cetirizine\"},\"dosageNumber\":2,\"dosageType\":{\"id\":4,\"type\":\"Drop\"},"
                + "\"startDate\":\"" + TODAY + " 00:01\",\"instructions\":[],"
                + "\"medicationSchedule\":[{\"time\":\"09:00:00\",\"monday\":true}]}";
        // Unchanged, it closes at once.
        MedicalCareEditActivity form = open(5, new Gson().fromJson(json, Medication.class));
        // The JSON has no status field, yet the details form still opens with the medicine filled
        // in.
        assertEquals("Cetirizine", text(form, R.id.medication_name));
        click(form, "btn_close");
        // With nothing changed, close finishes at once without a confirmation.
        assertTrue(form.isFinishing());

        form = open(5, new Gson().fromJson(json, Medication.class));
        touch(form, R.id.dosage);
        ((WheelPicker) ShadowDialog.getLatestDialog().findViewById(R.id.main_wheel_left)).setSelectedItemPosition(4);
        // Wheel positions count from 0, so position 4 on the left wheel is the number 5, shown as
        // "5 Drop".
        click(form, "btn_done");
        assertEquals("5 Drop", text(form, R.id.dosage));
        click(form, "btn_close");
        // The changed dosage keeps the form open and brings up the quit confirmation instead.
        assertFalse(form.isFinishing());
        assertEquals(form.getString(R.string.are_you_sure_quit_dialog_mssg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void thePeriodPickerReopensAfterContinuousWasTurnedOnWithoutADayAndClosedWithoutDone() throws Exception {
        signIn("mona", "mona1234");
        MedicalCareEditActivity form = open(4, null);
        touch(form, R.id.dateRange);
        // The switch is turned on before any day is picked, and the dialog is cancelled rather
        // than confirmed with Done.
        ShadowDialog.getLatestDialog().findViewById(R.id.switch_btn).performClick();
        ShadowDialog.getLatestDialog().cancel();
        touch(form, R.id.dateRange);
        // On reopening the switch is still on, and Done with no day picked starts the period
        // today.
        assertTrue(((android.widget.Checkable) ShadowDialog.getLatestDialog().findViewById(R.id.switch_btn)).isChecked());
        click(form, "btn_done");
        assertEquals("Starts on " + TODAY + " and is continuous", text(form, R.id.dateRange));
    }

    @Test
    public void aClearedComplaintOrTemperatureAndALonePointAreBlank() throws Exception {
        signIn("mona", "mona1234");
        MedicalCareEditActivity form = open(6, null);
        type(form, R.id.requestComplaintEditText, "Cough");
        // Typing and then clearing leaves an empty field, which must be flagged just like one
        // never filled.
        type(form, R.id.requestComplaintEditText, "");
        form.findViewById(R.id.rbtn_fever_yes).performClick();
        type(form, R.id.temperatureEditText, "38.2");
        type(form, R.id.temperatureEditText, "");
        click(form, "btn_save");
        assertEquals(form.getString(R.string.error_blank), ((TextView) form.findViewById(R.id.requestComplaintEditText)).getError().toString());
        assertEquals(form.getString(R.string.error_blank), ((TextView) form.findViewById(R.id.temperatureEditText)).getError().toString());

        // A lone decimal point holds no number and is treated as blank, not as an out-of-range
        // temperature.
        type(form, R.id.temperatureEditText, ".");
        click(form, "btn_save");
        assertEquals(form.getString(R.string.error_blank), ((TextView) form.findViewById(R.id.temperatureEditText)).getError().toString());
        assertFalse(form.isFinishing());
    }
}
