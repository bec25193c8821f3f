/*
 * Drives the student profile screen under Robolectric against a local school server on port 8089,
 * held in the inherited server field. Each test opens the profile as a user would: through the
 * splash screen, the sign-in and the main screen's drawer. It then edits a field through that
 * field's dialog or the change-password dialog, and saves through the floating button and its
 * confirmation. Results are checked in three places: the text on screen, the record the server
 * returns through the API, and the app's own state in AppConfig and PrefsUtils. The failure tests
 * point the API at a port with no listener, or put a plain file where the pictures' folder goes.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.PrefsUtils;

import com.bridarix.wonderland.R;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class UserProfileActivityTest extends AppTesting {

    /** These tests change the school's data: each next test gets a fresh copy of the seed. */
    @After
    public void freshServer() throws Exception {
        server.stop();
        server = SchoolServer.start(8089);
    }

    /** Starts the app, signs in and opens the profile from the main screen's drawer. */
    private static UserProfileActivity openProfile(String username, String password) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // This waits only for the splash to set the list, so a non-null list left by an earlier
        // test lets it pass at once.
        waitFor(() -> AppConfig.branchList != null);
        MainActivity main = signIn(username, password);
        click(main, main.getString(R.string.profile));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checked before building, so a drawer entry that opens another screen fails here with
        // both class names.
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
    }

    /** Signs in on the login screen: the intent it starts (the main screen), or null when the sign-in fails. */
    private static Intent tryToSignIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText(username);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // A one-element array is used because the lambda can capture only effectively final
        // locals; the lambda stores the started intent there as it polls.
        Intent[] next = new Intent[1];
        // The wait ends on either outcome. When the error text comes first, next[0] stays null,
        // and the caller reads that as a failed sign-in.
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                || screenText(login).contains("invalid login credentials"));
        return next[0];
    }

    private static JsonObject serverUser(String username, String password) throws Exception {
        // Asks the server directly rather than going through the screen. The tests sign in here
        // with the email address, while the screen signs in with the username.
        return App.getApiService().getUserData("0", username, password, AppConfig.accessToken).execute().body();
    }

    private static void editField(Activity profile, String button, String text) {
        click(profile, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText(text);
        dialog.findViewById(R.id.btnChange).performClick();
    }

    private static void save(Activity profile) {
        // The floating save button asks for confirmation first, and its ok button sends the edits.
        click(profile, "fab_cards2");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    @Test
    public void showsTheSelectedStudentAndSavesAnEditedFieldOnTheServer() throws Exception {
        UserProfileActivity profile = openProfile("lina", "lina1234");
        String text = screenText(profile);
        // Each string doubles as the assertion message, so a failure names the value that was
        // missing.
        for (String shown : new String[] {"lina", "12 Cedar Street, Beirut", "+961 70 100 101", "lina.haddad@mail.test"}) {
            assertTrue(shown, text.contains(shown));
        }
        assertEquals("Lina Haddad", profile.collapsingToolbar.getTitle().toString());

        editField(profile, "btnEditMobile", "+961 71 222 333");
        assertTrue(screenText(profile).contains("+961 71 222 333"));
        save(profile);
        waitFor(() -> screenText(profile).contains(profile.getString(R.string.successfully_updated)));
        // The server's record, fetched with the email sign-in, carries the new number, and so does
        // the in-memory selected student checked next.
        assertEquals("+961 71 222 333", serverUser("lina@wonderland.edu", "lina1234").get("telephone").getAsString());
        assertEquals("+961 71 222 333", AppConfig.selectedStudent.getTelephone());
    }

    @Test
    public void aTakenUsernameIsRefusedWithTheServersMessage() throws Exception {
        UserProfileActivity profile = openProfile("lina", "lina1234");
        // mona is another account's username (that account signs in in the last test), so the
        // server refuses it; the check after shows the stored username is still the email.
        editField(profile, "btnEditUsername", "mona");
        save(profile);
        waitFor(() -> screenText(profile).contains("Username already taken"));
        assertEquals("lina@wonderland.edu", serverUser("lina@wonderland.edu", "lina1234").get("username").getAsString());
    }

    @Test
    public void aChangedPasswordIsTheOneTheNextSignInTakes() {
        UserProfileActivity profile = openProfile("lina", "lina1234");
        shadowOf(profile).clickMenuItem(R.id.action_change_password);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etCurrentPass)).setText("wrong");
        ((EditText) dialog.findViewById(R.id.etPasswordNew)).setText("tulip2025");
        ((EditText) dialog.findViewById(R.id.etPasswordConfirm)).setText("tulip2025");
        // A wrong current password is refused in the dialog's hint text, and the same dialog is
        // then filled again with the right one.
        dialog.findViewById(R.id.btnChange).performClick();
        assertEquals("Wrong password!", profile.passwordHintTextView.getText().toString());

        ((EditText) dialog.findViewById(R.id.etCurrentPass)).setText("lina1234");
        dialog.findViewById(R.id.btnChange).performClick();
        waitFor(() -> screenText(profile).contains(profile.getString(R.string.password_changed)));
        // The old password now starts no screen, while the new one opens the main screen.
        assertEquals(null, tryToSignIn("lina", "lina1234"));
        assertEquals(MainActivity.class.getName(), tryToSignIn("lina", "tulip2025").getComponent().getClassName());
    }

    @Test
    public void aCroppedPhotoIsUploadedAndServedAsTheStudentsProfileImage() throws Exception {
        // Both permissions are granted so that clicking the upload button can start the camera,
        // whose intent is read next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserProfileActivity profile = openProfile("lina", "lina1234");
        click(profile, "btnUploadPhoto");
        Intent capture = shadowOf(profile).getNextStartedActivity();
        // The camera's answer is faked as OK with no data, and the profile replies by starting the
        // crop intent read next.
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile).getNextStartedActivity();
        // The test PNG is written to the file named by the crop's input URI, so the cropper has an
        // image to open.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("files/snack.png");
             OutputStream out = new FileOutputStream(crop.<Uri>getParcelableExtra(UCrop.EXTRA_INPUT_URI).getPath())) {
            in.transferTo(out);
        }
        // uCrop's own activity runs on that intent, and its result intent is handed back to the
        // profile as the answer to the crop request.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        click(cropper, "Crop");
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        waitFor(() -> screenText(profile).contains("Image updated successfully !"));

        String url = serverUser("lina@wonderland.edu", "lina1234").get("profileImg").getAsString();
        // The server keeps the picture under its files path with a name beginning student-1-, and
        // the app keeps that same URL for the selected student.
        assertTrue(url, url.startsWith("http://127.0.0.1:8089/files/student-1-"));
        assertEquals(url, AppConfig.selectedStudent.getProfileImg());
        // The URL is fetched to show that the server serves it back as a PNG.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertEquals("image/png", connection.getContentType());
    }

    @Test
    public void aPhotoOrAnEditThatCannotReachTheServerLeavesTheScreenUsableAndSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserProfileActivity profile = openProfile("lina", "lina1234");
        editField(profile, "btnEditMobile", "+961 71 222 333");
        // nothing listens there; a stopped server could leave a kept-alive connection hanging instead
        AppConfig.mobileAppUrl = "http://127.0.0.1:1/api/mobileapp/";
        // Both bases point at the dead port: one for the save just below, one for the upload
        // further down.
        AppConfig.uploadDownloadMobileAppUrl = "http://127.0.0.1:1/api/mobileapp/upload";
        save(profile);
        waitFor(() -> screenText(profile).contains(profile.getString(R.string.cannot_connect)));
        // the cropped picture comes back
        File photo = File.createTempFile("photo", ".png");
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("files/snack.png");
             OutputStream out = new FileOutputStream(photo)) {
            in.transferTo(out);
        }
        // Calls the result handler directly with a crop result whose output URI is the copied PNG,
        // skipping the camera and the cropper.
        profile.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo)));
        // The progress dialog is up at once and goes away when the upload fails, leaving the error
        // message on screen.
        assertTrue(profile.progressDialog.isShowing());
        waitFor(() -> !profile.progressDialog.isShowing());
        assertTrue(screenText(profile).contains("Error while uploading the image !"));
    }

    @Test
    public void noCameraStartsWhenItsFileCannotBeMade() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserProfileActivity profile = openProfile("lina", "lina1234");
        // a file where the pictures' folder should be
        File folder = profile.getExternalFilesDir(null);
        // The directory has to be emptied first, because File.delete cannot remove a directory
        // that still holds files.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        folder.delete();
        // An empty regular file now sits at the folder's path, so the camera's picture file cannot
        // be made there.
        new FileOutputStream(folder).close();
        try {
            click(profile, "btnUploadPhoto");
            assertNull(shadowOf(profile).getNextStartedActivity());
        } finally {
            // In finally, so the blocking file is removed even when the assertion fails.
            folder.delete();
        }
    }

    @Test
    public void anEditedUsernameChangesTheStudentsUsernameNotItsName() {
        UserProfileActivity profile = openProfile("lina", "lina1234");
        editField(profile, "btnEditUsername", "lina2");
        save(profile);
        waitFor(() -> screenText(profile).contains(profile.getString(R.string.successfully_updated)));
        // The first saved student keeps its name, and only its username changes.
        assertEquals("Lina Haddad", PrefsUtils.loadStudentsList().get(0).getName());
        assertEquals("lina2", PrefsUtils.loadStudentsList().get(0).getUsername());
    }

    @Test
    public void aParentChangingAStudentsPasswordKeepsNoPasswordAndIsStillSignedInAtTheNextStart() {
        UserProfileActivity profile = openProfile("mona", "mona1234");
        // Lina, who has an account of her own
        PrefsUtils.saveSelectedStudent(AppConfig.studentsList.get(0));
        shadowOf(profile).clickMenuItem(R.id.action_change_password);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etPasswordNew)).setText("tulip2025");
        ((EditText) dialog.findViewById(R.id.etPasswordConfirm)).setText("tulip2025");
        dialog.findViewById(R.id.btnChange).performClick();
        waitFor(() -> screenText(profile).contains(profile.getString(R.string.password_changed)));
        // No password is left in the preferences, yet a fresh splash still goes straight to the
        // main screen.
        assertNull(PrefsUtils.getPreferences(profile).getString("password", null));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
