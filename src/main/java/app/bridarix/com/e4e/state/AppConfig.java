package app.bridarix.com.e4e.state;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import app.bridarix.com.e4e.NewAboutUs.AboutUsInfo;
import app.bridarix.com.e4e.NewAboutUs.Branch;
import app.bridarix.com.e4e.models.customReport.CustomReport;
import app.bridarix.com.e4e.models.notification.Tag;
import app.bridarix.com.e4e.models.user.StudentsList;

import com.bridarix.wonderland.R;

/**
 * The app's shared state: the signed-in user, the tokens, the school's data and the server's URLs.
 */
public class AppConfig {
    /** The school's login domain, appended to a bare username. */
    public static final String schoolDomain = "wonderland.edu";
    public static final String atSchoolDomain = "@" + schoolDomain;
    /**
     * The key under which the refresh token is kept in preferences.
     */
    public static final String refreshTokenKey = "OAUTH_REFRESH";

    /** The branches' map locations, in branch order. */
    public static final double latitude1 = 33.8938, longitude1 = 35.5018;
    public static final double latitude2 = 33.8547, longitude2 = 35.5563;
    public static final double latitude3 = 34.1230, longitude3 = 35.6519;
    public static final double latitude4 = 33.5571, longitude4 = 35.3729;
    public static final double latitude5 = 34.4367, longitude5 = 35.8497;

    /**
     * These URLs stay null until init(context) has run; reading one earlier gives null or a URL
     * starting with "null".
     */
    public static String oauthTokenUrl;
    public static String authenticatorUrl;
    public static String uploadDownloadUrl;
    public static String cameraUrl;
    /** The profile's update URL (+ the operation, 1 = the student's info) and its photo upload URL. */
    public static String mobileAppUrl;
    public static String uploadDownloadMobileAppUrl;

    /**
     * All of these are plain static fields with no locking, shared by every screen and service.
     */
    public static SharedPreferences preferences;
    public static String accessToken;
    public static String refreshToken;
    /** Holds the device's MAC address, sent with "seen by" reports. */
    public static String macAddress;
    public static List<StudentsList> studentsList;
    public static StudentsList selectedStudent;
    /** True while the medical care overview is on screen. */
    public static boolean isMedicalCareShown;
    /** True when this device is registered with the school (it may then request checkups). */
    public static boolean isDeviceRegistered;

    public static AboutUsInfo aboutUsList;
    public static int pageCount;
    public static List<Branch> branchList = new ArrayList<>();
    public static List<CustomReport> customReports;
    public static List<Tag> tags;
    /** True while the channel book is on screen (a daily report notification then only broadcasts). */
    public static boolean isChannelBookShown;
    /** Daily report comments are shown when the school's notifications are on. */
    public static boolean isNotificationsEnabled = true;
    /** The school's account information and branches, as the settings screen last refreshed them. */
    public static AboutUsInfo accountInfo;
    public static List<Branch> branches;
    public static int branchesCount;
    /** The selected student's password, as the profile screen last read it. */
    public static String studentPassword;

    /** The notifications feed: permission-note answers go to this URL, attachments are saved in downloadDirectory. */
    public static String permissionNoteReceiverUrl;
    /** The chat: messages are posted to chatUrl; currentPage tens of messages are kept; isChatShown while the chat is shown. */
    public static String chatUrl;
    /**
     * Starts at 1, so ten messages are kept before any paging.
     */
    public static int currentPage = 1;
    public static boolean isChatShown;
    /** True while the main screen is open but not in the foreground: a chat message then goes to the chat head. */
    public static boolean isMainScreenPaused;
    /** True while the chat head (floating bubble) is shown. */
    public static boolean isChatHeadShown;
    public static String downloadDirectory;
    public static String shareMessage;
    public static final String imageMimeType = "image/*";
    public static final String textMimeType = "text/plain";
    public static final String attachmentShareType = "*/*";
    /** Set while the notifications list is shown; set when a token was found valid. */
    public static boolean isNotificationListShown;
    public static boolean isTokenValid;
    /** The user that answers permission notes: the selected student. */
    public static final CurrentUser currentUser = new CurrentUser();

    public static class CurrentUser {
        /**
         * Each call reads selectedStudent afresh, so switching the student switches this user
         * without a new object.
         */
        public int getId() {
            // Unboxing throws if no student is selected or the selected student's id is null.
            return selectedStudent.getId();
        }

        public String getUsername() {
            return selectedStudent.getUsername();
        }
    }

    /**
     * Builds the server's URLs from the server_url setting.
     */
    public static void init(Context context) {
        // The paths below are appended directly, so server_url must end in "/"; "<server>/" gives
        // "<server>/oauth/token", and without the slash the segments run together.
        String server = context.getString(R.string.server_url);
        preferences = app.bridarix.com.e4e.utils.PrefsUtils.getPreferences(context);
        oauthTokenUrl = server + "oauth/token";
        authenticatorUrl = server + "authenticator";
        // The trailing "/" lets a file name be appended; uploadDownloadMobileAppUrl below has
        // none.
        uploadDownloadUrl = server + "api/attachments/";
        permissionNoteReceiverUrl = server + "api/permission-notes/receiver";
        chatUrl = server + "api/chat";
        // getExternalFilesDir(null) returns null when external storage is unavailable; the path is
        // then the relative "Downloads/".
        downloadDirectory = new java.io.File(context.getExternalFilesDir(null), "Downloads").getPath() + "/";
        shareMessage = context.getString(R.string.share_message);
        // The student's id and the MAC address are appended to this before getClassViews is
        // called.
        cameraUrl = server + "api/cameras";
        // Ends in "/" so the operation number can be appended, e.g. "…/api/mobileapp/1" for the
        // student's info.
        mobileAppUrl = server + "api/mobileapp/";
        uploadDownloadMobileAppUrl = server + "api/mobileapp/upload";
    }
}
