/*
 * Shows one student's chat thread, keeps a local database copy in step with a remote message list,
 * and sends text and file attachments. On startup, stored rows are shown first. They are then
 * refreshed through a Retrofit call, whose results are parsed, trimmed to the current page window,
 * saved, and appended to the list the adapter shows. Text is posted by a background task and shown
 * before the reply arrives, and a first-in, first-out queue matches each reply to its message.
 * Files go through a picker, a size check and a service queue. Local broadcasts trigger reloads,
 * lifecycle callbacks register and release receivers, views and requests, and AppConfig holds the
 * selected student, the page number and a visible flag.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bridarix.com.e4e.adapters.MessageAdapter;
import app.bridarix.com.e4e.database.MessageDbAdapter;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.login.BaseTask;
import app.bridarix.com.e4e.models.Message;
import app.bridarix.com.e4e.service.ChatAttachmentService;
import app.bridarix.com.e4e.service.ChatHeadService;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.DialogUtil;
import app.bridarix.com.e4e.utils.FileOpenUtils;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.StringUtils;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Mixes state that lives as long as the fragment (lists, receivers) with view-bound state that
 * onDestroyView clears, so the view fields are usable only between onCreateView and onDestroyView.
 */
public class ChattingFragment extends Fragment {

    /**
     * Holds the message request in flight. Every loadMessages call replaces it, and it is kept so
     * onDestroyView and onDetach can cancel it.
     */
    Call<JsonArray> messagesCall;

    /**
     * Backing list shared with the adapter. loadLocalMessages swaps in a new list and a new
     * adapter, while the send, attach and network paths add to whichever list is current and then
     * notify the adapter.
     */
    private List<Message> messages        = new ArrayList<>();
    /**
     * Texts already on screen whose send reply has not come back, oldest first. SendMessageTask
     * removes the head on each reply and stores it in the database only when the send worked.
     */
    private List<Message> pendingMessages = new ArrayList<>();

    private ImageButton        attachButton;
    private ImageButton        sendButton;
    private EditText           messageInput;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Created at the end of onCreateView, after the bundled database file is in place. Each read
     * or write opens and closes it.
     */
    private MessageDbAdapter  database;
    private Activity          activity;
    private MessageAdapter    adapter;
    /**
     * The most recently started send. Only this task is canceled when the view or the fragment
     * goes away.
     */
    private SendMessageTask   sendTask;
    /**
     * Session token from the last send reply, passed back in to the next extraction. A null value
     * after a reply is treated as a failed send.
     */
    private String            sessionToken;
    private View              rootView;
    private BroadcastReceiver newMessageReceiver;
    private BroadcastReceiver uploadReceiver;
    private ListView          listView;
    private Button            retryButton;
    private TextView          errorText;
    private TextView          noResultsText;

    /**
     * Runs after onCreateView, so the database, views and adapter exist. Online with stored rows,
     * it shows them and then fetches with type 2, which appends. Online with no stored rows, it
     * fetches with type 4, which clears the list and shows the spinner. Offline, it shows stored
     * rows only, and the error views stay visible if there are none.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (loadLocalMessages()) { //load persisted messages
                //hide error views
                hideErrorViews();
                loadMessages(2);
            } else {
                loadMessages(4);
            }
        } else { //offline
            loadLocalMessages();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one the attach button passes to startActivityForResult. The data
        // intent carries the URI of the picked file.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            try {
                Uri uri = data.getData();
                String type = FileOpenUtils.getFileType(activity, uri);
                String path = FileOpenUtils.getFilePath(getContext(), uri);

                File file = new File(path);
                // Integer division truncates. A 100.9 MB file gives 100 and passes the check,
                // while a 101 MB file gives 101 and is refused with a dialog.
                long fileSizeInMB = file.length() / 1024 / 1024;
                if (fileSizeInMB > 100) {
                    DialogUtil.createMessageDialog(getContext(), null, getString(R.string.chat_error_too_large),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    // The message is shown and stored with status "uploading" before the upload
                    // starts, so the user sees it at once.
                    Message message = new Message("Jordan", path, file.getName(), type, "uploading", true);
                    message.setSenderID(AppConfig.selectedStudent.getId());
                    message.setDateTimeSent(Long.toString(System.currentTimeMillis()));

                    messages.add(message);
                    // The row id must exist before the service is queued, because the service
                    // receives it as mRowId. loadLocalMessages later marks an "uploading" row as
                    // failed unless a notification with that same id is active.
                    int rowId = (int) saveMessage(message);
                    message.setRowID(rowId);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(messages.size() - 1);

                    Intent intent = new Intent(activity, ChatAttachmentService.class);
                    intent.putExtra("mFilePath", path);
                    intent.putExtra("mFileType", type);
                    intent.putExtra("mStudentId", Integer.toString(AppConfig.selectedStudent.getId()));
                    intent.putExtra("mRowId", rowId);

                    // The upload runs in the attachment service. This fragment's receiver reloads
                    // from the database when an "e4e.ACTION_UPLOADED" broadcast arrives.
                    ChatAttachmentService.enqueue(activity, intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, activity.getString(R.string.message_file_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Each new-message broadcast triggers an appending fetch (type 2) when online. Offline,
        // the broadcast has no effect.
        newMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshMessages();
            }
        };

        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("ChattingFragment", "upload success");
                // Both actions reload from the database, which rebuilds the list and adapter and
                // checks each upload's status again.
                switch (Objects.requireNonNull(intent.getAction())) {
                    case "e4e.ACTION_UPLOADED":
                        loadLocalMessages();
                        break;
                    case "e4e.ACTION_CLEAR_NOTIFICATION":
                        loadLocalMessages();
                        break;
                }
            }
        };

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Cached for callbacks that need a context while the view exists. onDestroyView clears it
        // again.
        activity = getActivity();

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The floating chat head service is stopped while this full chat screen is open.
        getActivity().stopService(new Intent(getActivity(), ChatHeadService.class));

        try {
            rootView = inflater.inflate(R.layout.fragment_chat_main, container, false);

            ButterKnife.bind(this, rootView);

            swipeRefresh = rootView.findViewById(R.id.swipe);
            swipeRefresh.setEnabled(true);
            swipeRefresh.setColorSchemeResources(R.color.primaryColor);
            // Each pull widens the window by one page of ten and refetches with type 4, which
            // clears the list and the local table first. For example, page 1 becomes page 2, and
            // up to the last 20 messages of the reply are shown.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    AppConfig.currentPage++;
                    loadMessages(4);

                    if (AppConfig.currentPage > 1) {
                        listView.setSelectionAfterHeaderView();
                    }
                }
            });

            sendButton = rootView.findViewById(R.id.imgBtnSendMsg);
            attachButton = rootView.findViewById(R.id.imageBtnAttachMedia);
            messageInput = rootView.findViewById(R.id.inputMsg);
            listView = rootView.findViewById(R.id.list_view_messages);
            retryButton = rootView.findViewById(R.id.btnRetryloading);
            errorText = rootView.findViewById(R.id.tvErrorLoading);
            noResultsText = rootView.findViewById(R.id.tvNoResults);

            adapter = new MessageAdapter(messages, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        listView.setAdapter(adapter);
        // Sets the button's starting state from any text already in the field, before the watcher
        // begins tracking edits.
        updateSendButtonState(messageInput.getText().toString());

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButtonState(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The task is started with the current text, and the field is read again below
                // before it is cleared, so both reads see the same string.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    sendTask = new SendMessageTask(getActivity(), messageInput.getText().toString());
                    sendTask.execute();

                    Message message = new Message("Jordan", messageInput.getText().toString(), true);
                    message.setSenderID(AppConfig.selectedStudent.getId());
                    message.setDateTimeSent(Long.toString(System.currentTimeMillis()));

                    messages.add(message);
                    // Added to both lists: the adapter shows it now, and the queue lets the send
                    // reply find it later.
                    pendingMessages.add(message);

                    adapter.notifyDataSetChanged();
                    messageInput.setText("");
                    listView.setSelection(messages.size() - 1);
                } else {
                    SnackbarUtil.showSnackbarWithAction(activity.getResources().getString(R.string
                            .chat_error_mssg), activity, null, null);
                }
            }
        });

        attachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    String[] mimeTypes = {"application/pdf", // .pdf
                            "application/msword", // .doc
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .docx
                            "application/mspowerpoint", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation", // .pptx
                            "text/plain", // .txt
                            "application/x-excel", "application/vnd.ms-excel", // .xls
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xlsx
                            "audio/*",
                            "video/*", "image/*"};

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                        if (mimeTypes.length > 0) {
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                        }
                    } else {
                        String mimeTypesStr = "";
                        for (String mimeType : mimeTypes) {
                            mimeTypesStr += mimeType + "|";
                        }
                        intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
                    }
                    // Request code 1 routes the picked file back to onActivityResult.
                    startActivityForResult(intent, 1);
                } else {
                    SnackbarUtil.showSnackbarWithAction(activity.getResources().getString(R.string
                            .chat_error_mssg), activity, null, null);
                }
            }
        });

        try {
            // On first run, the database file named e4e_education is copied from the app's assets
            // before MessageDbAdapter is created. An existing file is left as it is.
            String dbPath = getActivity().getDatabasePath("e4e_education").getPath();

            if (!getActivity().getDatabasePath("e4e_education").exists()) {
                InputStream is = getActivity().getBaseContext().getAssets().open("e4e_education");
                OutputStream os = new FileOutputStream(dbPath);
                PrefsUtils.copyStream(is, os);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        database = new MessageDbAdapter(getActivity());

        return rootView;
    }

    @Override
    public void onDestroy() {
        // The shared visible flag is cleared here as well as in onPause.
        AppConfig.isChatShown = false;
        // The lists and the receiver live as long as the fragment, as its view can be created again.
        if (messages != null) messages = null;
        if (pendingMessages != null) pendingMessages = null;
        if (newMessageReceiver != null) newMessageReceiver = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Drops each view-bound reference and stops background work that would touch those views.
        // The lists and receivers stay, because a new view can be created later.
        if (sendButton != null) sendButton = null;
        if (messageInput != null) messageInput = null;

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(false);
            swipeRefresh = null;
        }
        if (adapter != null) adapter = null;
        if (listView != null) listView = null;
        if (sessionToken != null) sessionToken = null;
        if (rootView != null) rootView = null;
        if (retryButton != null) retryButton = null;
        if (errorText != null) errorText = null;
        if (noResultsText != null) noResultsText = null;
        if (database != null) database = null;
        if (sendTask != null) {
            sendTask.cancel(true);
            sendTask = null;
        }
        if (messagesCall != null) {
            messagesCall.cancel();
            messagesCall = null;
        }
        cancelMessagesRequest();

        if (activity != null) activity = null;

        //dismissSnackbar
        SnackbarUtil.dismissSnackbar();
        // Unregistering removes the upload receiver from both action filters that onStart added
        // for it.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(uploadReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Cancels any send task or message call still held, in case onDestroyView has not already
        // cleared them.
        if (sendTask != null) {
            sendTask.cancel(true);
            sendTask = null;
        }

        if (messagesCall != null) {
            messagesCall.cancel();
            messagesCall = null;
        }

        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.isChatShown = false;
        // Only the new-message receiver is paired with onPause. The upload receiver stays
        // registered until onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newMessageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Global flag that is true while this fragment is resumed. onPause and onDestroy clear it.
        AppConfig.isChatShown = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens on every start. It pairs with the unregister in onPause for new
        // messages and the one in onDestroyView for uploads.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(newMessageReceiver, new IntentFilter("com" +
                ".bridarix" + ".app" +
                ".NEW_MESSAGE"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(uploadReceiver, new IntentFilter
                ("e4e.ACTION_UPLOADED"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(uploadReceiver, new IntentFilter("e4e.ACTION_CLEAR_NOTIFICATION"));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void cancelMessagesRequest() {
        if (messagesCall != null) {
            messagesCall.cancel();
            messagesCall = null;
        }
    }

    /**
     * Fetches with type 2, which appends without clearing. Offline it does nothing.
     */
    private void refreshMessages() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadMessages(2);
        }
    }


    private void showNoMessages() {
        // The snackbar needs an attached activity, so the notice is skipped after detach.
        if (getActivity() != null) SnackbarUtil.showOkSnackbar("No Available Messages!", getActivity());
    }

    /**
     * Rebuilds the list from the database. With at least one row, it returns true with a new list
     * and adapter. With none, it returns false after showing the error text and retry button. The
     * views and the selected student must be set before this runs.
     */
    private boolean loadLocalMessages() {
        Message message;

        database.open();

        Cursor cursor = database.getAllMessages();
        boolean hasData = true;

        if (cursor.getCount() > 0) {
            messages = new ArrayList<>();

            if (cursor.moveToFirst()) {
                do {
                    // Columns 1 to 6 build a text message. A non-null column 7 marks a media row,
                    // which is rebuilt from the media, file name, type and status columns and
                    // takes its row id from column 0.
                    message = new Message(cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6));
                    cursor.getString(7);

                    if (cursor.getString(7) != null) {
                        message = new Message(cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(7), cursor.getString(9), cursor.getString(8), cursor.getString(10), cursor.getInt(6));
                        message.setRowID(cursor.getInt(0));
                        // An "uploading" row with no active notification of the same id counts as
                        // an interrupted upload and is marked failed. Below API 23,
                        // isNotificationActive returns false, so there every such row becomes
                        // failed. A missing status becomes "sent". Both changes are written back
                        // to the database.
                        if (message.getStatus() != null && message.getStatus().contains("uploading") &&
                                !isNotificationActive(cursor.getInt(0))) {
                            message.setStatus("failed");
                            database.updateMessageStatus(cursor.getInt(0), "failed");
                        } else if (message.getStatus() == null) {
                            message.setStatus("sent");
                            database.updateMessageStatus(cursor.getInt(0), "sent");
                        }
                        // The downloaded flag depends on whether a matching file exists in the
                        // download directory, checked for each media row on every reload.
                        if (isFileDownloaded(message.getMedia(), message.getFileName())) {
                            message.setDownloaded(true);
                        } else {
                            message.setDownloaded(false);
                        }
                    }
                    // Column 6 holds the sender id. A row counts as the user's own when it matches
                    // the selected student.
                    if (cursor.getInt(6) == AppConfig.selectedStudent.getId()) {//is sender
                        message.setSelf(true);
                    } else {
                        message.setSelf(false);
                    }

                    messages.add(message);
                } while (cursor.moveToNext());
            }

            // A new adapter is needed because the list object itself was replaced above.
            adapter = new MessageAdapter(messages, getActivity());
            listView.setAdapter(adapter);
        } else {
            hasData = false;
            errorText.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
        }

        database.close();

        return hasData;
    }

    private void hideErrorViews() {
        noResultsText.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
    }

    /**
     * Clears the whole local message table and returns the adapter's result. Type 4 refreshes call
     * it before saving the new window.
     */
    boolean deleteAllMessages() {
        database.open();
        boolean deleted = database.deleteAllMessages();
        database.close();

        return deleted;
    }

    /**
     * Posts the add to the UI thread so the list and adapter change there. It reads the messages
     * field when the runnable runs, not when it is posted.
     */
    private void appendMessage(final Message message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messages.add(message);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /*
       Parses the json response into a list of messages
   */
    private List<Message> parseMessages(String json) {
        // The list is created before parsing starts. Invalid JSON therefore returns an empty list,
        // and a bad entry partway through keeps the entries parsed before it. Each key must be
        // present, because a missing one throws and ends the loop.
        List<Message> response = null;
        try {
            response = new ArrayList<>();

            JSONArray messagesArray = new JSONArray(json);
            for (int i = 0; i < messagesArray.length(); i++) {
                JSONObject message = messagesArray.getJSONObject(i);
                int id, senderId;
                String text, dateTimeSent, dateTimeRecieved, dateTimeRead, media, type, fileName;

                id = message.getInt("id");
                senderId = message.getInt("senderId");

                text = message.getString("message");
                dateTimeSent = message.getString("dateTimeSent");
                dateTimeRecieved = message.getString("dateTimeRecieved");
                dateTimeRead = message.getString("dateTimeRead");

                media = message.getString("media");
                type = message.getString("type");
                fileName = message.getString("fileName");

                Message tempMessage = new Message();

                tempMessage.setId(id);
                tempMessage.setMessage(text);
                tempMessage.setSenderID(senderId);
                tempMessage.setDateTimeSent(dateTimeSent);
                tempMessage.setDateTimeRecieved(dateTimeRecieved);
                tempMessage.setDateTimeRead(dateTimeRead);

                // org.json's getString turns a JSON null into the text "null", so that text leaves
                // the media, type and file name unset.
                if (!media.equals("null")) {
                    tempMessage.setMedia(media);
                }

                if (!type.equals("null")) {
                    tempMessage.setType(type);
                }

                if (!fileName.equals("null")) {
                    tempMessage.setFileName(fileName);
                }

                // Marks the message as the user's own when its sender is the selected student,
                // which the adapter can use for layout.
                if (senderId == AppConfig.selectedStudent.getId()) {
                    tempMessage.setSelf(true);
                } else {
                    tempMessage.setSelf(false);
                }

                response.add(tempMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    private void updateSendButtonState(String message) {
        // The button is disabled, with the disabled background, when StringUtils reports the text
        // blank or empty. Otherwise it is enabled.
        if (StringUtils.isBlank(message) || StringUtils.isEmpty(message)) {
            sendButton.setEnabled(false);
            sendButton.setBackground(getResources().getDrawable(R.drawable
                    .fab_disabled_background));
        } else {
            sendButton.setEnabled(true);
            sendButton.setBackground(getResources().getDrawable(R.drawable.fab_background));
        }
    }

    /**
     * Messages with media go through insertMediaMessage with the file name, type and status.
     * Others store the text. It returns the id from the insert, which the attach path casts to int
     * and also uses as the service's row id.
     */
    long saveMessage(Message message) {
        long rowId;
        database.open();
        if (message.getMedia() != null) {
            rowId = database.insertMediaMessage(message.getId(),
                    message.getDateTimeSent(),
                    message.getDateTimeRecieved(),
                    message.getDateTimeRead(),
                    message.getMedia(),
                    message.getFileName(),
                    message.getType(),
                    message.getStatus(),
                    message.getSenderID());
        } else {
            rowId = database.insertMessage(message.getId(),
                    message.getDateTimeSent(),
                    message.getDateTimeRecieved(),
                    message.getDateTimeRead(),
                    message.getMessage(),
                    message.getSenderID());
        }
        database.close();

        return rowId;
    }

    /**
     * Looks for an active notification of this app whose id equals the given row id.
     * getActiveNotifications exists from API 23, so older versions return false.
     */
    private boolean isNotificationActive(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager mNotifyMgr = (NotificationManager) activity.getSystemService(Context
                    .NOTIFICATION_SERVICE);
            StatusBarNotification[] sbn = mNotifyMgr.getActiveNotifications();
            for (StatusBarNotification notification : sbn) {
                if (notification.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    // loadType 4 clears the current list and shows the refresh indicator
    private void loadMessages(final int loadType) {
        // The type, the selected student's id and branch id, and the access token are passed to
        // getMessages. The call is stored so lifecycle callbacks can cancel it.
        messagesCall = App.getApiService().getMessages(loadType, AppConfig.selectedStudent.getId(), AppConfig
                .selectedStudent.getBranchId(), AppConfig.accessToken);

        if (loadType == 4) {
            swipeRefresh.setEnabled(true);
            // show the refresh indicator
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    Objects.requireNonNull(swipeRefresh).setRefreshing(true);
                }
            });
        }

        // Error views are hidden before each fetch. They come back only through loadLocalMessages
        // when no local rows exist.
        hideErrorViews();

        messagesCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onFailure(@NonNull Call<JsonArray> call, Throwable t) {
                // Network failures stop the spinner and show a notice only when a throwable is
                // given and the view is still bound.
                Timber.e("ERROR: getMessagesService, error mssg: " + (t != null ? t.getMessage() : ""));
                if (t != null) {
                    Timber.d(t);

                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                        SnackbarUtil.showOkSnackbar("No Internet Connection", activity);
                    }
                }
            }

            @Override
            public void onResponse(@NonNull Call<JsonArray> call, Response<JsonArray> response) {
                // Only the success path parses the body. The error path logs and stops the refresh
                // indicator, and the error views stay hidden.
                if (response.isSuccessful()) {
                    Timber.i("getMessagesService success!");
                    swipeRefresh.setRefreshing(false);
                    String json = response.body().toString();
                    List<Message> messages = new ArrayList<>();

                    // This local list shadows the field, so the shown list is reached through
                    // ChattingFragment.this.
                    messages = parseMessages(json);

                    if (messages.size() > 0) {
                        // Type 4 clears both the on-screen list and the database table before
                        // re-adding, so the page window replaces the old content instead of
                        // extending it.
                        if (loadType == 4) {
                            ChattingFragment.this.messages.clear();
                            deleteAllMessages();
                        }

                        List<Message> messagesTmp;
                        // Keeps the last currentPage × 10 entries of the reply. With 35 entries on
                        // page 2, the window is subList(15, 35), which is 20 messages. On page 4,
                        // 35 is not above 40, so all 35 are kept.
                        if (messages.size() > AppConfig.currentPage * 10) {
                            messagesTmp = messages.subList(
                                    messages.size() - (AppConfig.currentPage * 10),
                                    messages.size());
                        } else {
                            messagesTmp = messages;
                        }

                        errorText.setVisibility(View.GONE);
                        retryButton.setVisibility(View.GONE);

                        // Each message in the window is stored in the database and then posted to
                        // the shown list in reply order.
                        for (Message message : messagesTmp) {
                            saveMessage(message);
                            appendMessage(message);
                        }

                        // After a refresh that widened the window, the list jumps to the first row
                        // once layout has settled.
                        if (AppConfig.currentPage > 1 && loadType == 4) {
                            listView.post(new Runnable() {
                                @Override
                                public void run() {
                                    listView.setSelection(0);
                                }
                            });
                        }

                        // Pulling stays enabled only while the window cut some entries off. In the
                        // 35-entry example, page 2 leaves it enabled, and page 4 disables it.
                        swipeRefresh.setEnabled(messagesTmp.size() != messages.size());

                        if (loadType == 4) {
                            swipeRefresh.setRefreshing(false);
                        }
                    } else if (ChattingFragment.this.messages.size() == 0) {
                        swipeRefresh.setRefreshing(false);
                        showNoMessages();
                    }
                } else {
                    Timber.e("ERROR: getMessagesService, error mssg: " + (response.errorBody() != null ?
                            response.errorBody().toString() : ""));
                    swipeRefresh.setRefreshing(false);

                    // The server answers 404 for a deleted or inactive account.
                    if (response.code() == HttpStatus.SC_NOT_FOUND) {
                        SnackbarUtil.showOkSnackbar(activity.getResources().getString(R.string
                                .inactive_deleted_account_error_mssg), activity);
                    }
                }
            }
        });
    }

    /**
     * Checks for a file in the download directory named after the media string, or after fileName
     * when no name can be extracted, with whitespace removed. If the directory is missing, it
     * creates it and asks the media scanner to index it.
     */
    public boolean isFileDownloaded(String media, String fileName) {

        File file = new File(AppConfig.downloadDirectory);
        if (!file.exists()) {
            file.mkdirs();
            MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, new MediaScannerConnection
                    .OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Timber.i("ExternalStorage", "Scanned " + path + ":");
                    Timber.i("ExternalStorage", "-> uri=" + uri);
                }
            });
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        String name = extractFileName(media);
        if (name.length() == 0) {
            name = fileName;
        }
        // The name is appended directly to downloadDirectory, so that string must end with a
        // separator. A name such as "My File.pdf" is looked up as "MyFile.pdf".
        String path = AppConfig.downloadDirectory + (name.replaceAll("\\s+", ""));

        File downloadedFile = new File(path);

        if (downloadedFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This returns the text between the first "%2F" and the first "?", with '*' replaced by '_'.
     * If either marker is missing, "%2F" comes only after the "?", or the input is null, it returns
     * an empty string. When the extracted part still contains "/", only the second segment is
     * returned.
     */
    public String extractFileName(String str) {
        if (str != null) {
            int i1 = str.indexOf("%2F");
            int i2 = str.indexOf("?");
            if ((i2 == -1) || (i1 == -1) || (i1 > i2) || (i2 >= str.length())) {
                return "";
            } else {
                // For example, "x%2Fa/b?y" gives "a/b", and the "/" branch returns "b". For
                // "x%2Fa%2Fb?y", the part is "a%2Fb", which has no "/" and is returned whole.
                str = str.substring(i1 + 3, i2).replace('*', '_');
                if (str.contains("/")) {
                    return str.split("/")[1];
                } else {
                    return str;
                }
            }
        }
        return "";
    }

    /**
     * Posts one text off the UI thread and settles the oldest pending message when the reply
     * arrives. It reads and writes the fragment's sessionToken, pendingMessages and activity
     * fields.
     */
    class SendMessageTask extends BaseTask {

        String message;

        public SendMessageTask(Context context, String message) {
            super(context);
            this.message = message;
        }

        @Override
        protected Object doInBackground(Void... params) {
            super.doInBackground(params);
            // Posts the text to the chat URL with operationId=2, off the UI thread.
            HttpResponse httpResponse = NetworkUtils.postRequest(AppConfig.chatUrl + "?operationId=2", message);

            // The extraction gets the previous token along with the response. The result decides
            // in onPostExecute whether the send counts as successful.
            sessionToken = NetworkUtils.extractSessionToken(httpResponse, sessionToken);

            return httpResponse;
        }

        @Override
        protected void onPostExecute(Object responseMessage) {
            super.onPostExecute(responseMessage);
            // Each reply answers the oldest unsent message, whether it was sent or not.
            Message sent = pendingMessages.isEmpty() ? null : pendingMessages.remove(0);
            // A null response is reported as a connection error, and the removed pending message
            // is not saved.
            if (responseMessage != null) {
                HttpResponse response = (HttpResponse) responseMessage;
                // A 401 reply shows the wrong-credentials notice, and the message is left unsaved.
                if (HttpStatus.SC_UNAUTHORIZED == response.getStatusLine().getStatusCode()) {
                    SnackbarUtil.showOkSnackbar(activity.getResources().getString(R.string
                            .wrong_user_pass), activity);
                } else {
                    // A reply without a session token counts as failed, and the text of its ERR
                    // header is shown.
                    if (sessionToken == null) {
                        Map<String, String> m = NetworkUtils.headersToMap(response.getAllHeaders());
                        String error = m.get("ERR");
                        SnackbarUtil.showOkSnackbar(error, activity);
                    } else {
                        //message sent
                        if (sent != null) {
                            saveMessage(sent);
                        }
                    }
                }
            } else {
                SnackbarUtil.showSnackbarWithAction(activity.getResources().getString(R.string.chat_error_mssg),
                        activity, null, null);
            }
        }
    }
}
