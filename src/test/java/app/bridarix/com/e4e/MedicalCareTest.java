/*
 * Robolectric tests of the medical care overview reached from the drawer and of the
 * MedicalCareDetailsActivity screens that its cards and rows start. openMedicalCare signs in,
 * opens the section and waits for the records to arrive. opened builds whichever activity was
 * started last and drains the main looper so its content is loaded. The checks cover today's cards
 * against the history, a reload on a local broadcast, a refused request, deleting medications, a
 * record's images and download, and recreating the details screen.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.bridarix.com.e4e.fragments.ImageWithDescriptionFragment;
import app.bridarix.com.e4e.fragments.MedicalCareMoreFragment;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.state.AppConfig;

import com.bridarix.wonderland.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MedicalCareTest extends AppTesting {

    /** Mona opens medical care from the drawer; Omar's records arrive. */
    private MainActivity openMedicalCare() {
        MainActivity main = signIn("mona", "mona1234");
        click(main, main.getString(R.string.medical_care));
        waitFor(() -> screenText(main).contains("Eye test"));
        return main;
    }

    /** What the activity started for the card's "more" button or the tapped row, built and shown. */
    private static MedicalCareDetailsActivity opened(android.app.Activity from) {
        MedicalCareDetailsActivity details = Robolectric.buildActivity(MedicalCareDetailsActivity.class, nextStarted(from)).setup().get();
        // Idling the main looper runs work the new activity posted during setup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return details;
    }

    @Test
    public void todaysMedicationsIncidentsAndCheckupsApartFromTheHistoryAndTheBroadcastReloads() {
        MainActivity main = openMedicalCare();
        String text = screenText(main);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (day == Calendar.FRIDAY || day == Calendar.SATURDAY) {
            // only Sunday to Thursday are medication days
            assertTrue(text.contains(main.getString(R.string.no_needed_medications)));
        } else {
            // the active medication, one row per time, earliest first; the ended one is history
            assertTrue(text, text.matches("(?s).*Amoxicillin\n5 ml\n09:00\nAmoxicillin\n5 ml\n13:30\n.*"));
        }
        // Only today's entries are on the cards. The ended medication and the older incident and
        // checkup are left to the history screens.
        assertFalse(text.contains("Paracetamol"));
        assertTrue(text.contains("Scraped knee in the playground"));
        assertFalse(text.contains("Nosebleed in class"));
        assertFalse(text.contains("Dental checkup"));
        // an incident today: the sad face
        assertEquals(View.VISIBLE, main.findViewById(R.id.scrolling_background_sad).getVisibility());

        main.findViewById(R.id.current_incidents_card).findViewById(R.id.btn_more).performClick();
        // The incidents card's more button opens the history, where the older incident does
        // appear.
        assertTrue(screenText(opened(main)).contains("Nosebleed in class"));

        // The student with id 1 is taken from the account's student list and made current before
        // the broadcast.
        for (StudentsList student : AppConfig.studentsList) {
            if (student.getId() == 1) {
                AppConfig.selectedStudent = student;
            }
        }
        // The broadcast makes the open overview reload for the newly selected student. The other
        // student's records disappear, and with no incident today the happy face shows.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.bridarix.app.MEDICAL_CARE"));
        waitFor(() -> screenText(main).contains("Hearing test"));
        assertFalse(screenText(main).contains("Eye test"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.scrolling_background_happy).getVisibility());
    }

    @Test
    public void theMedicationHistoryStillShowsMedicationsOnceTheIncidentHistoryIsOpen() {
        MainActivity main = openMedicalCare();
        main.findViewById(R.id.needed_medications_card).findViewById(R.id.btn_more).performClick();
        MedicalCareDetailsActivity medications = opened(main);
        main.findViewById(R.id.current_incidents_card).findViewById(R.id.btn_more).performClick();
        assertTrue(screenText(opened(main)).contains("Nosebleed in class"));
        ((RecyclerView) medications.findViewById(R.id.history_list)).getAdapter().notifyDataSetChanged();
        // Rebinding the first history after a second one has opened must still produce its
        // medication rows. The idle lets the rebind and layout run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screenText(medications).contains("Paracetamol"));
    }

    @Test
    public void aRefusedListOfMedicinesIsReportedAndLeavesNoLoadingScreen() {
        MainActivity main = openMedicalCare();
        // A token the server does not accept makes the medicine-list request behind "add
        // medication" fail.
        AppConfig.accessToken = "expired";
        click(main, "btn_add_medication");
        // After the failure the loading overlay must be hidden again and the network error text
        // shown.
        waitFor(() -> main.findViewById(R.id.container_loading).getVisibility() == View.GONE);
        assertTrue(screenText(main).contains(main.getString(R.string.error_network)));
    }

    @Test
    public void aMedicationMadeInTheAppOpensItsDetailsFromTheHistoryAndIsDeletedOnlyBeforeItStarts() throws Exception {
        MainActivity main = openMedicalCare();
        main.findViewById(R.id.needed_medications_card).findViewById(R.id.btn_more).performClick();
        MedicalCareDetailsActivity history = opened(main);
        click(history, "Paracetamol");
        MedicalCareDetailsActivity details = opened(history);
        String text = screenText(details);
        assertTrue(text, text.contains("Paracetamol\n"));
        assertTrue(text.contains("1 Tablet"));
        assertTrue(text.contains("Sunday, Monday, Tuesday, Wednesday, Thursday\n10:00"));
        assertTrue(text.contains("After meals"));
        // it ended: no more editing
        assertFalse(((Toolbar) details.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_edit).isVisible());
        // Deleting an ended medication is refused with a message on the same screen.
        click(details, "action_delete");
        assertTrue(screenText(details).contains(details.getString(R.string.error_cant_delete_medication)));

        // Salbutamol starts in three days: deleted once confirmed, and the screen closes.
        click(history, "Salbutamol inhaler");
        MedicalCareDetailsActivity later = opened(history);
        click(later, "action_delete");
        // The confirmation's button carries the action_delete label. Confirming deletes the
        // medication, finishes the screen and shows a toast, and record 508 is then gone from the
        // server.
        click(later, later.getString(R.string.action_delete));
        waitFor(later::isFinishing);
        assertEquals(later.getString(R.string.delete_medication), ShadowToast.getTextOfLatestToast());
        assertEquals(404, App.getApiService().getMedicalRecord(AppConfig.accessToken, 508).execute().code());
    }

    @Test
    public void aSchoolRecordShowsItsPagesAnswersAndImages() {
        // Granting storage first lets the image download at the end write its file without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openMedicalCare();
        click(main, "Scraped knee in the playground");
        MedicalCareDetailsActivity details = opened(main);
        waitFor(() -> screenText(details).contains("The knee before cleaning"));
        String text = screenText(details);
        assertTrue(text, text.contains("What was done?\nCleaned and bandaged by the nurse\nPhotos\n"));
        assertTrue(text.contains(details.getString(R.string.incident_title)));

        ImageWithDescriptionFragment image = null;
        for (Fragment fragment : details.getSupportFragmentManager().getFragments()) {
            // The image == null check keeps the first ImageWithDescriptionFragment found and
            // ignores any later ones.
            image = fragment instanceof ImageWithDescriptionFragment && image == null ? (ImageWithDescriptionFragment) fragment : image;
        }
        image.getView().findViewById(R.id.ivCard).performClick();
        Intent gallery = nextStarted(details);
        assertEquals(FullScreenGalleryPagerActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery receives all of the record's image URLs in IMAGES, and the second entry is
        // the second photo.
        assertTrue(gallery.getStringArrayListExtra("IMAGES").get(1).endsWith("/files/gallery2.png"));

        image.getView().findViewById(R.id.button_attachment_download).performClick();
        File saved = new File(AppConfig.downloadDirectory, "gallery1.png");
        // The file is written in the background, so the test waits until it appears in
        // AppConfig.downloadDirectory.
        waitFor(saved::exists);
    }

    @Test
    public void theHistoryIsShownOnceAfterTheScreenIsRecreated() {
        MainActivity main = openMedicalCare();
        main.findViewById(R.id.needed_medications_card).findViewById(R.id.btn_more).performClick();
        ActivityController<MedicalCareDetailsActivity> controller =
                Robolectric.buildActivity(MedicalCareDetailsActivity.class, nextStarted(main)).setup();
        // recreate destroys and rebuilds the activity from its saved state. A restored history
        // fragment plus a newly added one would count two, so exactly one MedicalCareMoreFragment
        // is required.
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            shown += fragment instanceof MedicalCareMoreFragment ? 1 : 0;
        }
        assertEquals(1, shown);
    }
}
