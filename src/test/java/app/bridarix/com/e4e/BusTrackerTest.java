/*
 * Drives the bus tracker screens end to end under Robolectric against a local school server on
 * port 8089. Each test signs a parent in and opens the tracker from the drawer. It then reads the
 * map, opens the ride-change list or the request form as a BusTrackerActivity, or posts, lists and
 * cancels requests straight through the API service with the signed-in token. Posted changes alter
 * the server's data, so the server is replaced after every test. Tests that stop it themselves
 * restart it in a finally block so there is always one to stop. AppConfig.accessToken is global
 * state that some tests swap out and put back.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.bridarix.com.e4e.fragments.BusTrackerFragment;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.e4e.state.AppConfig;

import com.bridarix.wonderland.R;
import com.google.android.material.tabs.TabLayout;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class BusTrackerTest extends AppTesting {

    /** These tests post ride changes: each next test gets a fresh copy of the seed. */
    @After
    public void freshServer() throws Exception {
        // The running instance is stopped first because the new one binds the same port.
        server.stop();
        server = SchoolServer.start(8089);
    }

    /** Signs in and opens the bus tracker from the main screen's drawer, once the buses are there. */
    private MainActivity openBusTracker(String username, String password) {
        MainActivity main = signIn(username, password);
        click(main, main.getString(R.string.bus_tracker));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof BusTrackerFragment);
        // The fragment is attached before its data arrives, so callers that read the map text need
        // this wait to pass first.
        waitFor(() -> main.findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE);
        return main;
    }

    /** The BusTrackerActivity that the map screen's button opens. */
    private BusTrackerActivity open(MainActivity main, int button) {
        click(main, main.getString(button));
        // The click only records the intent the main activity would start, and Robolectric does
        // not launch it, so the screen is built from that intent and taken through its lifecycle
        // with setup().
        return Robolectric.buildActivity(BusTrackerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTheSelectedStudentsBusAndTheirPastRideChanges() {
        MainActivity main = openBusTracker("mona", "mona1234");
        // Omar's bus on its way now: bus 12 to school in the morning, bus 7 home after noon.
        boolean morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
        // The expected text is chosen from the device clock when the test runs, so the same test
        // checks a different bus and position before and after 12:00.
        assertTrue(screenText(main).contains(morning ? "Bus 12 is at 33.8886, 35.4955" : "Bus 7 is at 33.8959, 35.4784"));
        // The map shows the bus and home as labelled dots; home's info window offers the edit button.
        assertTrue(screenText(main).contains(morning ? "Bus 12\n" : "Bus 7\n"));
        // The edit button is asserted only after the click on the home label, so this checks that
        // the click revealed it.
        click(main, main.getString(R.string.home));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_edit).getVisibility());

        BusTrackerActivity changes = open(main, R.string.ride_changes);
        // The page turns without its scroll animation, which needs drawing.
        ((ViewPager) changes.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Turning the pager must also move the tab strip, so the second tab, index 1, is expected
        // to be selected.
        assertEquals(1, ((TabLayout) changes.findViewById(R.id.tabs)).getSelectedTabPosition());
        // Past changes come from the server after the page is shown, so the list is waited on
        // rather than read once.
        waitFor(() -> screenText(changes).contains("Omar Haddad went to school and home without the bus on this day."));
        // A cancelled past change keeps its text in the past tense and has the cancellation time
        // appended after a semicolon.
        assertTrue(screenText(changes).contains(
                "Omar Haddad was to go to school without the bus for the rest of the week; cancelled on 2024-10-07 06:45:00"));
    }

    @Test
    public void aRequestIsPostedAndThenListedAsUpcoming() {
        MainActivity main = openBusTracker("mona", "mona1234");
        BusTrackerActivity request = open(main, R.string.req_ride_change);
        // container_loading is hidden once the student's current rides have loaded; the form is
        // only used after that.
        waitFor(() -> request.findViewById(R.id.container_loading).getVisibility() == View.GONE);
        assertTrue(screenText(request).contains("Omar Haddad takes bus 12 to school and bus 7 home."));
        // Together with the next click this asks for going to school without the bus for the rest
        // of the month.
        request.findViewById(R.id.go_to_school).performClick();
        request.findViewById(R.id.radioBtn_month).performClick();
        click(request, "btn_save");
        // The screen finishes itself after a successful post, so isFinishing is the signal that
        // the server accepted the request.
        waitFor(request::isFinishing);
        assertEquals(request.getString(R.string.req_ride_change_success), ShadowToast.getTextOfLatestToast());

        BusTrackerActivity changes = open(main, R.string.ride_changes);
        // The new request is listed as upcoming and worded in the present tense, unlike the past
        // changes above.
        waitFor(() -> screenText(changes).contains("Omar Haddad goes to school without the bus for the rest of the month."));
    }

    @Test
    public void anUpcomingChangeIsCancelledInsideTheChangeWindow() throws Exception {
        MainActivity main = openBusTracker("mona", "mona1234");
        // The request goes through the API rather than the form: student id 2, a drop-off, for one
        // day; 200 means it was stored.
        assertEquals(200, App.getApiService().requestRideChange("2", "1", "dropoff", "day", AppConfig.accessToken).execute().code());
        // last() takes the final element, so this relies on the server listing requests oldest
        // first, with the one just posted at the end.
        RideChangeRequest posted = last(App.getApiService().getChangeRideRequests("2", AppConfig.accessToken).execute().body());
        // The windows end at 23:59: a later cancel is refused.
        assertEquals(403, App.getApiService().cancelRideChange("2", String.valueOf(posted.getId()), "2026-01-05 23:59:30",
                AppConfig.accessToken).execute().code());

        BusTrackerActivity changes = open(main, R.string.ride_changes);
        String detail = "Omar Haddad goes home without the bus today.";
        waitFor(() -> screenText(changes).contains(detail));
        ((View) find(changes.getWindow().getDecorView(), detail).getParent()).findViewById(R.id.cancel).performClick();
        // The cancel button asks for confirmation first, and the latest dialog is that question.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to cancel the change", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming removes the row from the upcoming list once the server has answered.
        waitFor(() -> !screenText(changes).contains(detail));

        // The cancelled request stays on the server: the same id comes back inactive, stamped with
        // today's date as formatted in the device's default time zone.
        RideChangeRequest cancelled = last(App.getApiService().getChangeRideRequests("2", AppConfig.accessToken).execute().body());
        assertEquals(posted.getId(), cancelled.getId());
        assertFalse(cancelled.getActive());
        assertTrue(cancelled.getCancelledOn().startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
    }

    @Test
    public void aDuplicateRequestIsRefused() throws Exception {
        MainActivity main = openBusTracker("lina@wonderland.edu", "lina1234");
        // The same student, direction and period posted twice: the second gets 409, so the server
        // itself refuses the duplicate.
        assertEquals(200, App.getApiService().requestRideChange("1", "1", "dropoff", "week", AppConfig.accessToken).execute().code());
        assertEquals(409, App.getApiService().requestRideChange("1", "1", "dropoff", "week", AppConfig.accessToken).execute().code());

        BusTrackerActivity request = open(main, R.string.req_ride_change);
        waitFor(() -> request.findViewById(R.id.container_loading).getVisibility() == View.GONE);
        request.findViewById(R.id.go_home).performClick();
        request.findViewById(R.id.radioBtn_week).performClick();
        click(request, "btn_save");
        // The form shows the server's refusal as a dialog with the same_req text and stays open
        // instead of finishing.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(request.getString(R.string.same_req), ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        assertFalse(request.isFinishing());

        // changed to a request that doesn't overlap, it is sent
        refused.dismiss();
        // Clicking go_home a second time is expected to deselect it, leaving only go_to_school
        // picked for the week, which no longer overlaps the stored drop-off request.
        request.findViewById(R.id.go_home).performClick();
        request.findViewById(R.id.go_to_school).performClick();
        click(request, "btn_save");
        waitFor(request::isFinishing);
        assertEquals(request.getString(R.string.req_ride_change_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLargerRequestAsksFirstAndIsSentOnceOnYes() throws Exception {
        MainActivity main = openBusTracker("lina@wonderland.edu", "lina1234");
        // A one-day drop-off is stored first, so the month-long request that follows covers it.
        assertEquals(200, App.getApiService().requestRideChange("1", "1", "dropoff", "day", AppConfig.accessToken).execute().code());
        BusTrackerActivity request = open(main, R.string.req_ride_change);
        waitFor(() -> request.findViewById(R.id.container_loading).getVisibility() == View.GONE);
        request.findViewById(R.id.go_home).performClick();
        request.findViewById(R.id.radioBtn_month).performClick();
        click(request, "btn_save");
        // Instead of posting, the form asks whether to request the month too; only the end of the
        // message is checked.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().endsWith("Ask for the month too?"));
        // The pause and the drained looper give any request sent without waiting for the answer
        // time to reach the server and finish the screen, so the next two asserts show that
        // nothing has gone out yet.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(request.isFinishing());
        assertEquals(0, months());
        click(request, request.getString(R.string.yes));
        waitFor(request::isFinishing);
        assertEquals(request.getString(R.string.req_ride_change_success), ShadowToast.getTextOfLatestToast());
        // months() counts on the server, so 0 before yes and 1 after shows that exactly one month
        // request was posted.
        assertEquals(1, months());
    }

    @Test
    public void aCancelThatCannotReachTheServerGivesTheListBack() throws Exception {
        MainActivity main = openBusTracker("mona", "mona1234");
        assertEquals(200, App.getApiService().requestRideChange("2", "1", "dropoff", "day", AppConfig.accessToken).execute().code());
        BusTrackerActivity changes = open(main, R.string.ride_changes);
        String detail = "Omar Haddad goes home without the bus today.";
        waitFor(() -> screenText(changes).contains(detail));
        // find returns the view holding the detail text, and its parent is the row whose cancel
        // button belongs to this change.
        View list = (View) find(changes.getWindow().getDecorView(), detail).getParent();
        list.findViewById(R.id.cancel).performClick();
        // loadingLayout sits above the row in the hierarchy, so the loop climbs parents until one
        // contains it.
        while (list.findViewById(R.id.loadingLayout) == null) {
            list = (View) list.getParent();
        }
        View loading = list.findViewById(R.id.loadingLayout);
        // The server is stopped while the confirm dialog is open, so the cancel sent on yes fails
        // on the network.
        server.stop();
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // On that failure the screen shows an error, hides the loading overlay and keeps the
            // row it had.
            waitFor(() -> screenText(changes).contains("Something went wrong"));
            assertEquals(View.GONE, loading.getVisibility());
            assertTrue(screenText(changes).contains(detail));
        } finally {
            // Restarted in finally so that a failed assert still leaves a server for freshServer
            // to stop.
            server = SchoolServer.start(8089);
        }
    }

    @Test
    public void answersArrivingAfterTheRequestScreenIsLeftAreDropped() throws Exception {
        MainActivity main = openBusTracker("mona", "mona1234");
        click(main, main.getString(R.string.req_ride_change));
        // The intent is captured once and used to build two separate screens below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // the list of requests is refused after the screen has gone
        String token = AppConfig.accessToken;
        // A bad token makes the server refuse the list of requests that the form loads when it is
        // created.
        AppConfig.accessToken = "bearer not-a-token";
        // Only created and started; the screen is then left before the refusal is handled.
        ActivityController<BusTrackerActivity> refused = Robolectric.buildActivity(BusTrackerActivity.class, intent).create().start();
        leave(refused.get());
        Thread.sleep(300);
        // Draining the looper after the pause delivers the refused answer with no screen to show
        // it on; the test passes as long as that throws nothing.
        shadowOf(Looper.getMainLooper()).idle();

        // the request can't reach the server, and the screen has gone when that is known
        AppConfig.accessToken = token;
        // The real token is back, so this screen loads normally.
        BusTrackerActivity request = Robolectric.buildActivity(BusTrackerActivity.class, intent).setup().get();
        waitFor(() -> request.findViewById(R.id.container_loading).getVisibility() == View.GONE);
        request.findViewById(R.id.go_to_school).performClick();
        request.findViewById(R.id.radioBtn_month).performClick();
        server.stop();
        try {
            // With the server down the save fails on the network, and the screen is left before
            // that failure is handled.
            request.findViewById(R.id.btn_save).performClick();
            leave(request);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server = SchoolServer.start(8089);
        }
    }

    /**
     * commitNow removes the fragment at once, so any answer handled later finds it already gone.
     */
    private static void leave(BusTrackerActivity screen) {
        screen.getSupportFragmentManager().beginTransaction()
                .remove(screen.getSupportFragmentManager().findFragmentById(R.id.frameLayout)).commitNow();
    }

    @Test
    public void aRefusedListShowsTheErrorWithItsCode() {
        MainActivity main = openBusTracker("mona", "mona1234");
        AppConfig.accessToken = "bearer not-a-token";
        BusTrackerActivity changes = open(main, R.string.ride_changes);
        // The bad token makes the ride-change list fail with 401, and the screen puts that status
        // code in its error text.
        waitFor(() -> screenText(changes).contains("Something went wrong. Error: 401"));
    }

    /** Lina's requests for the rest of the month. */
    private static long months() throws Exception {
        // Uses the current AppConfig token, so the parent of student 1 must be the one signed in;
        // every month request counts, active or cancelled.
        return App.getApiService().getChangeRideRequests("1", AppConfig.accessToken).execute().body().stream()
                .filter(r -> r.getPeriod().equals("month")).count();
    }

    private static RideChangeRequest last(List<RideChangeRequest> requests) {
        // Throws IndexOutOfBoundsException on an empty list; callers use it only after posting a
        // request.
        return requests.get(requests.size() - 1);
    }

}
