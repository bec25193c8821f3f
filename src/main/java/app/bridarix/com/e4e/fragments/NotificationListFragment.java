/*
 * Shows a pull-to-refresh list of notifications and permission notes for the selected student,
 * optionally filtered by the tag ID that newInstance puts in the arguments. onCreateView builds
 * the list and calls loadNotifications. That method fetches a JSON array, turns each element into
 * a Receivable through a custom Gson factory, sets attachment labels, and switches between the
 * list and the hint/try-again views. While the user scrolls, the top visible item is reported:
 * notifications through postSeenBy, permission notes through a PUT sent with Ion. onResume stores
 * the CAN_SHARE and CAN_DOWNLOAD account settings in preferences, and onDestroyView cancels the
 * stored calls and drops the view references.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.helper.ReceiverTypeAdapterFactory;
import app.bridarix.com.e4e.interfaces.Receivable;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.adapters.NotificationsPermissionsAdapter;
import app.bridarix.com.e4e.models.account.AccountSetting;
import app.bridarix.com.e4e.models.notification.Notifications;
import app.bridarix.com.e4e.models.notification.NotificationsAttachmentsList;
import app.bridarix.com.e4e.models.permission.Permission;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.StringUtils;
import timber.log.Timber;

import com.bridarix.wonderland.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.FutureBuilder;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.koushikdutta.ion.builder.RequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    private View rootView;
    private Activity activity;
    private BroadcastReceiver receiver;
    private SwipeRefreshLayout swipeRefresh;
    private Button floatingButton;
    private List<Object> items;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Read from the "UserParentType" preference in onCreateView; updatePermissionStatus uses it to
     * pick the parent or student fields and status, so it must be set before any scroll event.
     */
    private Boolean isParent;
    /**
     * Each Retrofit call is kept in a field so onDestroyView can cancel it if it is still running.
     */
    private Call<JsonArray> notificationsCall;
    private Call<JsonObject> seenByCall;
    private Call<JsonArray> pendingNotificationsCall;
    private Call<AccountSetting> shareSettingCall;
    private Call<AccountSetting> downloadSettingCall;
    private TextView hintView;
    private Button tryAgainButton;
    /**
     * True from the start of loadNotifications until its callback runs; the try-again button
     * ignores taps while it is set.
     */
    private boolean loading;
    /**
     * Set only after a successful, non-empty load. A later failure then shows a snackbar and keeps
     * the list, instead of bringing back the hint and try-again button.
     */
    private boolean hasLoaded;
    /**
     * Cached in onActivityCreated; until then updateAttachmentStates leaves the "Download" label
     * unset.
     */
    private android.content.res.Resources resources;
    /**
     * The values -1 and -2 both select the unfiltered notifications endpoint in loadNotifications;
     * any other value is sent as a tag filter.
     */
    private int notificationTagId;
    /**
     * Stays -1 until the first scroll event, so the floating button cannot appear before the user
     * has scrolled down at least one item.
     */
    private int firstVisiblePosition = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The resources are kept so attachment labels can be resolved later, inside network
        // callbacks.
        resources = getActivity().getResources();
    }

    // Receives Tag ID to query corresponding notifications
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        activity = getActivity();
        // Reads the tag that newInstance stored; getArguments() is null unless the fragment was
        // created that way or given arguments some other way.
        notificationTagId = getArguments().getInt("notification_tag_id");
        setHasOptionsMenu(true);
        items = new ArrayList<>();
        getFragmentManager();
        // Runs in onCreate, which comes before onCreateView, so the locale step happens before any
        // of this fragment's views are inflated.
        LocaleUtils.applyLocale(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        super.onCreateView(inflater, container, savedInstance);

        rootView = inflater.inflate(R.layout.fragment_notification_main, container, false);

        hintView = rootView.findViewById(R.id.hint);
        tryAgainButton = rootView.findViewById(R.id.tryAgain);
        // Try again hides the hint and reloads with the spinner. The loading guard stops a tap
        // from cancelling and restarting a request that is already running.
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading) {
                    hintView.setVisibility(View.GONE);
                    tryAgainButton.setVisibility(View.GONE);
                    loadNotifications(true, false, notificationTagId);
                }
            }
        });

        SharedPreferences pref = PrefsUtils.getPreferences(getActivity());
        if (pref.getBoolean("UserParentType", false))
            isParent = true;
        else
            isParent = false;

        // Start Swipe Refresh
        swipeRefresh = rootView.findViewById(R.id.swipe);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.primaryColor);
        // The swipe gesture stays off until loadNotifications turns it on, so the user cannot pull
        // to refresh before the first request.
        swipeRefresh.setEnabled(false);

        // Start Recycler View
        recyclerView = rootView.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // This list is handed to the adapter. The load callback clears it and refills it in place,
        // so the adapter keeps seeing the same list object.
        items = new ArrayList<>();
        adapter = new NotificationsPermissionsAdapter(items, getActivity());
        recyclerView.setAdapter(adapter);

        PrefsUtils.getClassId(getActivity());

        floatingButton = rootView.findViewById(R.id.floating_button);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the first item. The scroll listener then hides this button once
                // position 0 is at the top.
                recyclerView.smoothScrollToPosition(0);
            }
        });
        // The first load shows the spinner but not the floating button.
        loadNotifications(true, false, notificationTagId);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancels the in-flight calls so they stop running once the view is gone; the view fields
        // are then set to null.
        if (notificationsCall != null) {
            notificationsCall.cancel();
            notificationsCall = null;
        }
        if (seenByCall != null) {
            seenByCall.cancel();
            seenByCall = null;
        }
        rootView = null;
        receiver = null;
        swipeRefresh = null;
        floatingButton = null;
        items = null;
        recyclerView = null;
        adapter = null;
        layoutManager = null;

        SnackbarUtil.dismissSnackbar();

        if (pendingNotificationsCall != null) {
            pendingNotificationsCall.cancel();
            pendingNotificationsCall = null;
        }
        if (shareSettingCall != null) {
            shareSettingCall.cancel();
            shareSettingCall = null;
        }
        if (downloadSettingCall != null) {
            downloadSettingCall.cancel();
            downloadSettingCall = null;
        }

        // Clears the shared flag so other code can tell that this list is no longer on screen.
        AppConfig.isNotificationListShown = false;
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the local broadcast receiver only when one was set, mirroring the null check
        // in onStart.
        if (receiver != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the token as valid before the settings requests below are sent.
        AppConfig.isTokenValid = true;

        // Boolean.parseBoolean gives true only for "true", in any letter case. So a setting value
        // of "TRUE" stores true, while "1" or "yes" stores false.
        shareSettingCall = App.getApiService().getAccountSettingBySettingKey(getString(R.string.accountID), null, null, "CAN_SHARE", AppConfig.accessToken);
        shareSettingCall.enqueue(new Callback<AccountSetting>() {
            @Override
            public void onResponse(Call<AccountSetting> call, Response<AccountSetting> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Timber.d("Notifications Share Settings received!");

                    AccountSetting setting = response.body();
                    PrefsUtils.getPreferences(activity).edit().putBoolean("CAN_SHARE", Boolean.parseBoolean(setting.getSettingValue())).apply();
                } else {
                    // A failed or empty response stores true, so sharing stays allowed whenever
                    // the setting cannot be read.
                    PrefsUtils.getPreferences(activity).edit().putBoolean("CAN_SHARE", true).apply();
                    Timber.e("Failed to get notifications share settings, error mssg:" + (response.errorBody() != null ? response.errorBody().toString() : ""));
                }
            }

            @Override
            public void onFailure(Call<AccountSetting> call, Throwable t) {
                PrefsUtils.getPreferences(activity).edit().putBoolean("CAN_SHARE", true).apply();
                Timber.e("Failed to get notifications share settings, error mssg:" + (t != null ? t.getMessage() : ""));
            }
        });

        // Uses the same pattern as CAN_SHARE: the parsed value on success, and true on an error or
        // network failure.
        downloadSettingCall = App.getApiService().getAccountSettingBySettingKey(getString(R.string.accountID), null, null, "CAN_DOWNLOAD", AppConfig.accessToken);
        downloadSettingCall.enqueue(new Callback<AccountSetting>() {
            @Override
            public void onResponse(Call<AccountSetting> call, Response<AccountSetting> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Timber.d("Notifications Download Settings received!");

                    AccountSetting setting = response.body();
                    PrefsUtils.getPreferences(activity).edit().putBoolean("CAN_DOWNLOAD", Boolean.parseBoolean(setting.getSettingValue())).apply();
                } else {
                    PrefsUtils.getPreferences(activity).edit().putBoolean("CAN_DOWNLOAD", true).apply();
                    Timber.e("Failed to get notifications download settings, error mssg:" + (response.errorBody() != null ? response.errorBody().toString() : ""));
                }
            }

            @Override
            public void onFailure(Call<AccountSetting> call, Throwable t) {
                PrefsUtils.getPreferences(activity).edit().putBoolean("CAN_DOWNLOAD", true).apply();
                Timber.e("Failed to get notifications download settings, error mssg:" + (t != null ? t.getMessage() : ""));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listens for the "com.bridarix.app.NEW_NOTIFICATION" local broadcast only when a receiver
        // has been set.
        if (receiver != null)
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("com.bridarix.app.NEW_NOTIFICATION"));
        // Add a ScrollListener to make note card seen and close the the floating button, if scrolls to top
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    firstVisiblePosition = layoutManager.getPosition(layoutManager.getChildAt(0));
                    if (firstVisiblePosition == 0 && floatingButton != null && floatingButton.getVisibility() == View.VISIBLE) {
                        floatingButton.setVisibility(View.GONE);
                    }
                    // The item's runtime type decides the action: a Notifications item is marked
                    // seen, a Permission item gets its status updated, and any other type is
                    // ignored.
                    if (items.get(firstVisiblePosition) instanceof Notifications)
                        markNotificationSeen(firstVisiblePosition);
                    else if (items.get(firstVisiblePosition) instanceof Permission)
                        updatePermissionStatus(firstVisiblePosition);

                } catch (Exception e) {
                    Timber.d("Exception", e.toString());
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stores the tag ID in the arguments Bundle, which onCreate reads back under the same
     * "notification_tag_id" key.
     */
    public static Fragment newInstance(int notificationTagId) {
        Bundle bundle = new Bundle();
        bundle.putInt("notification_tag_id", notificationTagId);
        Fragment notificationListFragment = new NotificationListFragment();
        notificationListFragment.setArguments(bundle);
        return notificationListFragment;
    }

    // Marks each attachment as "Download" or "Open" depending on whether its file exists locally
    private void updateAttachmentStates(){
        String attachmentDownloadState;
        String attachmentFileName;
        if (items != null && items.size() > 0) {
            for (Object item : items) {
                // Permission notes have no attachments; the notifications after them still need their states.
                if (!(item instanceof Notifications)) {
                    continue;
                }
                for (NotificationsAttachmentsList attachment : ((Notifications) item).getNotificationsAttachmentsList()) {
                    if (attachment.getType() == null || StringUtils.isBlank(attachment.getType()))
                        continue;

                    // setRealName is called before the name is derived. If the URL yields no name,
                    // the attachment's getName() value is used instead.
                    attachment.setRealName();
                    attachmentFileName = extractFileName(attachment);
                    if (attachmentFileName.length() == 0) {
                        attachmentFileName = attachment.getName();
                    }

                    // Whitespace is removed before the lookup. For example, "my report.pdf" is
                    // checked as downloadDirectory + "/myreport.pdf".
                    if (!new File(AppConfig.downloadDirectory + "/" + attachmentFileName.replaceAll("\\s+", "")).exists()) {
                        if (resources != null) {
                            attachmentDownloadState = resources.getString(R.string.download);
                            attachment.setAttachmentDownload(attachmentDownloadState);
                        }
                    }
                    else {
                        // The "Open" label is resolved through getActivity() instead of the cached
                        // resources, so it needs the fragment to still be attached.
                        attachmentDownloadState = getActivity().getResources().getString(R.string.open);
                        attachment.setAttachmentDownload(attachmentDownloadState);
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // For a pull-to-refresh, showAlert is false because the layout already shows its own
        // spinner, and the floating button stays hidden.
        loadNotifications(false, false, notificationTagId);
    }

    /**
     * Reports that the list was opened, after a non-empty load, using notification ID 0. For a
     * parent it posts only when UserParentID is stored (not -1); otherwise it posts only when a
     * student is selected.
     */
    public void sendDeviceInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("deviceType", android.os.Build.BRAND+ " " +android.os.Build.MODEL);
        jsonObject.addProperty("macAddress", AppConfig.macAddress);
        jsonObject.addProperty("openWhere", "list");
        SharedPreferences preferences = PrefsUtils.getPreferences(getActivity());
        if (preferences.getBoolean("UserParentType", false)) {
            int id = preferences.getInt("UserParentID", -1);
            String username = preferences.getString("UserParentName", "");
            if(id != -1) {
                jsonObject.addProperty("type", "Parent");
                jsonObject.addProperty("name", username);
                jsonObject.addProperty("id", Integer.toString(id));
                postSeenBy(0, jsonObject, "Parent");
            }
        }
        else {
            if(AppConfig.selectedStudent != null) {
                jsonObject.addProperty("type", "Student");
                jsonObject.addProperty("name", AppConfig.selectedStudent.getName());
                jsonObject.addProperty("id", Integer.toString(AppConfig.selectedStudent.getId()));
                postSeenBy(0, jsonObject, "Student");
            }
        }
    }

    /**
     * Builds the receiver body and sends one PUT to the permission-note receiver URL. It sends
     * only when the current parent or student status is "0". That status is set to "1" locally
     * first, so later scroll events over the same note do not send it again. The response is not
     * used.
     */
    public void updatePermissionStatus(int permissionPosition) {
        Permission permissionNote = (Permission) items.get(permissionPosition);
        JsonObject jsonObject = new JsonObject();

        if (isParent)
            jsonObject.addProperty("id", Integer.toString(PrefsUtils.getPreferences(getActivity()).getInt("UserParentID", -1)));
        else
            jsonObject.addProperty("id", Integer.toString(AppConfig.selectedStudent.getId()));

        jsonObject.addProperty("openWhere", "list");
        jsonObject.addProperty("macAddress", AppConfig.macAddress);
        jsonObject.addProperty("deviceType", android.os.Build.BRAND+ " " +android.os.Build.MODEL);
        jsonObject.addProperty("status", Integer.toString(1));
        if (isParent)
            jsonObject.addProperty("type", "Parent");
        else
            jsonObject.addProperty("type", "Student");
        jsonObject.addProperty("name", AppConfig.selectedStudent.getUsername());
        // Example: note ID 12 and student ID 7 give permissionNoteReceiverUrl +
        // "?permissionNoteId=12&studentId=7".
        String url = AppConfig.permissionNoteReceiverUrl + "?permissionNoteId=" + Integer.toString(permissionNote.getId()) + "&studentId=" + Integer.toString(AppConfig.selectedStudent.getId());
        if (isParent && permissionNote.getPermissionNoteReceiver() != null && permissionNote.getPermissionNoteReceiver().getStatusByParent().equals("0")) {
            permissionNote.getPermissionNoteReceiver().setStatusByParent("1");
            // The Ion builder is cast to Builders.Any.B to reach setHeader and setJsonObjectBody,
            // which set the token header and the JSON body.
            LoadBuilder<Builders.Any.B> builder = Ion.with(getActivity());
            RequestBuilder request = (Builders.Any.B) builder.load("PUT", url);
            ((Builders.Any.B) request).setHeader("Authorization", AppConfig.accessToken);
            ((Builders.Any.B) request).setHeader("Content-Type", "application/json");
            FutureBuilder requestBody = ((Builders.Any.B) request).setJsonObjectBody(jsonObject);
            requestBody.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject result) {
                    if (result != null)
                        result.toString();
                }
            });
        } else if (!isParent && permissionNote.getPermissionNoteReceiver() != null && permissionNote.getPermissionNoteReceiver().getStatusByStudent().equals("0")) {
            // The student branch works the same way as the parent branch, but it checks and
            // updates statusByStudent instead.
            permissionNote.getPermissionNoteReceiver().setStatusByStudent("1");
            LoadBuilder<Builders.Any.B> builder = Ion.with(getActivity());
            RequestBuilder request = (Builders.Any.B) builder.load("PUT", url);
            ((Builders.Any.B) request).setHeader("Authorization", AppConfig.accessToken);
            ((Builders.Any.B) request).setHeader("Content-Type", "application/json");
            FutureBuilder requestBody = ((Builders.Any.B) request).setJsonObjectBody(jsonObject);
            requestBody.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject result) {
                    if (result != null)
                        result.toString();
                }
            });
        }
    }

    /**
     * Marks the notification at this position as seen, both locally and on the server. The local
     * seen flag is set before posting, so each notification is posted once per loaded list even
     * though every scroll event calls this method. A parent with no stored UserParentID (-1) is
     * skipped, and so is a notification with no receiver record.
     */
    public void markNotificationSeen(int notificationPosition) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("deviceType", android.os.Build.BRAND+ " " +android.os.Build.MODEL);
        jsonObject.addProperty("macAddress", AppConfig.macAddress);
        jsonObject.addProperty("openWhere", "list");
        Notifications notification = (Notifications) items.get(notificationPosition);
        SharedPreferences preferences = PrefsUtils.getPreferences(getActivity());
        if (preferences.getBoolean("UserParentType", false)) {
            if (notification.getNotificationsReceiver() != null && !notification.getNotificationsReceiver().getSeenByParent()) {
                int id = preferences.getInt("UserParentID", -1);
                String username = preferences.getString("UserParentName", "");
                if(id != -1) {
                    notification.getNotificationsReceiver().setSeenByParent(true);
                    jsonObject.addProperty("type", "Parent");
                    jsonObject.addProperty("name", username);
                    jsonObject.addProperty("id", Integer.toString(id));
                    postSeenBy(notification.getId(), jsonObject, "Parent");
                }
            }
        }
        else {
            if (notification.getNotificationsReceiver() != null && !notification.getNotificationsReceiver().getSeenByStudent()) {
                notification.getNotificationsReceiver().setSeenByStudent(true);
                jsonObject.addProperty("type", "Student");
                jsonObject.addProperty("name", AppConfig.selectedStudent.getName());
                jsonObject.addProperty("id", Integer.toString(AppConfig.selectedStudent.getId()));
                postSeenBy(notification.getId(), jsonObject, "Student");
            }
        }
    }

    /**
     * Every call replaces seenByCall, so onDestroyView can cancel only the most recent post. The
     * callback logs whether the response came from the cache or the network, and it does not use
     * the response body.
     */
    public void postSeenBy(int notificationId, JsonObject jsonObject, final String type) {
        seenByCall = App.getApiService().getNotificationsSeenBy(Integer.toString(notificationId),
                Integer.toString(AppConfig.selectedStudent.getId()), "application/json",
                jsonObject, AppConfig.accessToken);
        seenByCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.raw().cacheResponse() != null)
                    Timber.d("RESPONSE FROM CACHE: seenByService");
                if (response.raw().networkResponse() != null)
                    Timber.d("RESPONSE FROM SERVER: seenByService");
                if (response.isSuccessful()) {
                    Timber.i("seenByService success!");
                    JsonObject succeesfullyInserted = response.body();
                } else {
                    Timber.e("ERROR: seenByService, error mssg: " + (response.errorBody() != null ? response.errorBody().toString() : ""));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Timber.e("ERROR: seenByService, error mssg: " + (t != null ? t.getMessage() : ""));
            }
        });
    }

    /**
     * Any earlier notifications request is cancelled before a new one starts, so only the newest
     * response fills the list. showAlert forces the spinner on. showButton lets the floating
     * button appear after loading if the list is already scrolled past the top.
     */
    public void loadNotifications(boolean showAlert, boolean showButton, int notificationTagId) {
        if(notificationsCall != null){
            notificationsCall.cancel();
        }

        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(true);
            if (showAlert)
                swipeRefresh.setRefreshing(true);
        }
        loading = true;

        // Retrieve token
        AppConfig.accessToken = PrefsUtils.getPreferences(getActivity()).getString("OAUTH", null);

        if (notificationTagId == -1 || notificationTagId == -2) {
            notificationsCall = App.getApiService().getNotifications(String.valueOf(AppConfig.selectedStudent.getId()), true, AppConfig.accessToken);
        } else {
            notificationsCall = App.getApiService().getNotificationsWithTag(String.valueOf(AppConfig.selectedStudent.getId()), String.valueOf(notificationTagId), true, AppConfig.accessToken);
        }
        notificationsCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.raw().cacheResponse() != null)
                    Timber.d("RESPONSE FROM CACHE: getNotifications");
                if (response.raw().networkResponse() != null)
                    Timber.d("RESPONSE FROM SERVER: getNotifications");
                loading = false;
                if (response.isSuccessful()) {
                    Timber.i("getNotifications success!");
                    JsonArray jArray = response.body();
                    if (jArray != null) {
                        if (items != null) {
                            items.clear();
                        } else
                            items = new ArrayList<>();
                        // Each array element is deserialized as Receivable through
                        // ReceiverTypeAdapterFactory. The concrete class it produces is what the
                        // scroll listener checks: Notifications or Permission.
                        for(int i=0; i<jArray.size(); i++){
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.registerTypeAdapterFactory(new ReceiverTypeAdapterFactory());
                            Gson customGson = gsonBuilder.create();
                            Receivable item = customGson.fromJson(jArray.get(i), Receivable.class);
                            items.add(item);
                        }

                        updateAttachmentStates();
                        adapter.notifyDataSetChanged();

                        // An empty result shows the hint and try-again button and leaves hasLoaded
                        // unchanged. A non-empty result sets hasLoaded and reports the device
                        // info.
                        if (items.size() == 0) {
                            hintView.setVisibility(View.VISIBLE);
                            tryAgainButton.setVisibility(View.VISIBLE);
                        } else {
                            hintView.setVisibility(View.GONE);
                            tryAgainButton.setVisibility(View.GONE);
                            hasLoaded = true;
                            sendDeviceInfo();
                        }

                        if (showButton && floatingButton != null && firstVisiblePosition > 0) {
                            floatingButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else if(response.errorBody()!= null) {
                    Timber.e("ERROR: getNotifications, error mssg: " + (response.errorBody() != null ? response.errorBody().toString() : ""));
                    if (swipeRefresh != null) {
                        swipeRefresh.setEnabled(false);
                    }
                    if (!response.errorBody().toString().equals("java.util.concurrent.CancellationException")) {
                        if (!hasLoaded) {
                            hintView.setVisibility(View.VISIBLE);
                            tryAgainButton.setVisibility(View.VISIBLE);
                        } else {
                            if(getActivity()!= null) {
                                SnackbarUtil.showSnackbar("Failed to load Notifications", getActivity());
                            }
                            if (swipeRefresh != null) {
                                swipeRefresh.setEnabled(true);
                            }
                        }
                    }
                }
                // The spinner is stopped after every response, whether it succeeded or failed.
                if (swipeRefresh != null)
                    swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                loading = false;
                Timber.e("ERROR: getNotifications, error mssg: " + (t != null ? t.getMessage() : ""));
                if (t != null) {
                    if (swipeRefresh != null) {
                        swipeRefresh.setEnabled(false);
                    }
                    if (t.getMessage() != null && !t.getMessage().equals("java.util.concurrent.CancellationException")) {
                        if (!hasLoaded) {
                            hintView.setVisibility(View.VISIBLE);
                            tryAgainButton.setVisibility(View.VISIBLE);
                            if (swipeRefresh != null)
                                swipeRefresh.setRefreshing(false);
                        } else {
                            if(getActivity()!= null) {
                                SnackbarUtil.showSnackbar("Failed to load Notifications", getActivity());
                            }
                            if (swipeRefresh != null) {
                                swipeRefresh.setEnabled(true);
                            }
                        }
                    }
                }
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Derives a file name from the URL, or returns "" when the URL is null or lacks "%2F" before
     * "?". For example, ".../files%2Freport*v2.pdf?alt=media" gives "report_v2.pdf", and a middle
     * part of "a/b.pdf" gives "b.pdf".
     */
    public String extractFileName(NotificationsAttachmentsList item) {
        String attachmentFileName = "";
        int startIndex, endIndex;
        // Takes the part of the url between the encoded '/' (%2F) and the query string, with '*' replaced by '_';
        // if it still contains a '/', only the segment after the first one is used
        if (item.getUrl() != null) {
            startIndex = item.getUrl().indexOf("%2F");
            endIndex = item.getUrl().indexOf("?");
            if (endIndex != -1 && startIndex != -1 && startIndex < endIndex && endIndex < item.getUrl().length())
                attachmentFileName = item.getUrl().substring(startIndex + 3, endIndex).replace('*', '_');
            if (attachmentFileName.contains("/")) {
                // Only the second segment is kept, whatever comes after it. For example,
                // "x/y/z.pdf" gives "y".
                String[] words = attachmentFileName.split("/");
                attachmentFileName = words[1];
            }
        }
        return attachmentFileName;
    }
}
