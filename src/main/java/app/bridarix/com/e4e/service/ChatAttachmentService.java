package app.bridarix.com.e4e.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.bridarix.com.e4e.MainActivity;
import app.bridarix.com.e4e.database.MessageDbAdapter;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.helper.NotificationHelper;
import app.bridarix.com.e4e.models.CountingRequestBody;
import app.bridarix.com.e4e.models.Message;
import app.bridarix.com.e4e.receivers.RetryUploadReceiver;
import app.bridarix.com.e4e.receivers.UploadProgressReceiver;
import app.bridarix.com.e4e.restfulServices.E4EService;
import app.bridarix.com.e4e.state.AppConfig;

import com.bridarix.wonderland.R;
import com.google.gson.JsonObject;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads one chat attachment per queued intent, reports progress through broadcasts, and records
 * the message row as sent or failed.
 */
public class ChatAttachmentService extends JobIntentService {

    E4EService api;
    NotificationHelper notificationHelper;
    String filePath, fileType, studentId;
    int rowId;
    JsonObject response;
    private MessageDbAdapter database;
    private LocalBroadcastManager broadcastManager;


    @Override
    public void onCreate() {
        super.onCreate();
        notificationHelper = new NotificationHelper(this);
        database = new MessageDbAdapter(this);
        broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    public static void enqueue(Context context, Intent intent) {
        // All uploads share job id 102, so they run one after another in the same queue.
        enqueueWork(context, ChatAttachmentService.class, 102, intent);
    }


    @Override
    protected void onHandleWork(Intent intent) {

        Log.d("ChatAttachmentService", "onHandleWork: ");

        filePath = intent.getStringExtra("mFilePath");
        fileType = intent.getStringExtra("mFileType");
        studentId = intent.getStringExtra("mStudentId");
        // Row id 1000 is the fallback when the caller gives none; it also serves as the
        // notification id.
        rowId = intent.getIntExtra("mRowId", 1000);

        // Without a path there is nothing to upload, so the work ends here with no status change.
        if (filePath == null) {
            Log.e("ChatAttachmentService", "onHandleWork: Invalid file data");
            return;
        }
        if (studentId == null) {
            Log.e("ChatAttachmentService", "onHandleWork: Invalid student id");
            // A missing student id falls back to the currently selected student.
            studentId = Integer.toString(AppConfig.selectedStudent.getId());
        }
        if (fileType == null) {
            Log.e("ChatAttachmentService", "onHandleWork: Invalid file type");
            String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
            if (extension != null) {
                fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
        }
        api = App.getApiService();
        // The request runs inside the flowable so the counting body can emit progress while bytes
        // are written; LATEST drops intermediate values when the consumer lags.
        Flowable<Double> upload = Flowable.create(emitter -> {
            String type = fileType == null ? "*/*" : fileType;
            // The response is kept in a field because the completion callback takes no argument.
            response = api.attachChatFile(studentId, createFilePart(filePath, type, emitter), AppConfig.accessToken)
                    .blockingGet();
            emitter.onComplete();
        }, BackpressureStrategy.LATEST);

        // The work waits until the callbacks have run on the main thread, so the next queued file
        // cannot overwrite the fields above while they still need them; errors reach showError there.
        upload.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::sendProgress)
                .doOnError(this::showError)
                .doOnComplete(() -> sendUploaded(response))
                .blockingSubscribe(progress -> { }, error -> { });


    }

    private void showError(Throwable throwable) {
        updateStatus(rowId, "failed");

        // This broadcast has no component, so it reaches only receivers registered for the action;
        // the one below goes through the local manager for in-app listeners.
        Intent intent = new Intent("e4e.ACTION_CLEAR_NOTIFICATION");
        intent.putExtra("notificationId", rowId);
        sendBroadcast(intent);

        PendingIntent notificationIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        broadcastManager.sendBroadcast(new Intent("e4e.ACTION_CLEAR_NOTIFICATION"));


        NotificationCompat.Builder notificationBuilder = notificationHelper.buildNotification(getString(R.string.error_upload_failed),
                getString(R.string.message_upload_failed), notificationIntent);
        // The receiver's two actions; the row id as request code keeps each failed file's extras apart.
        Intent retry = new Intent(this, RetryUploadReceiver.class).setAction("e4e.ACTION_RETRY").putExtra("notificationId", rowId)
                .putExtra("mFilePath", filePath).putExtra("mFileType", fileType).putExtra("mStudentId", studentId).putExtra("mRowId", rowId);
        notificationBuilder.addAction(0, getString(R.string.retry), PendingIntent.getBroadcast(this, rowId, retry,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        notificationBuilder.addAction(0, getString(R.string.clear), PendingIntent.getBroadcast(this, rowId,
                new Intent(retry).setAction("e4e.ACTION_CLEAR"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // Posting under the row id replaces the progress notification with the failure one.
        notificationHelper.showNotification(rowId, notificationBuilder);
    }

    private void sendProgress(Double progress) {
        Intent intent = new Intent(this, UploadProgressReceiver.class);
        intent.setAction("e4e.ACTION_PROGRESS_NOTIFICATION");
        intent.putExtra("notificationId", rowId);
        // Progress arrives as a fraction; 0.37 becomes 37 for the bar.
        intent.putExtra("progress", (int) (progress * 100));
        // Delivered at once, on this thread: a broadcast could still arrive after showError and
        // put the bar back over the failure notification and its Retry.
        new UploadProgressReceiver().onReceive(this, intent);
    }


    private void sendUploaded(JsonObject response) {
        Intent intent = new Intent(this, UploadProgressReceiver.class);
        intent.setAction("e4e.ACTION_UPLOADED");
        intent.putExtra("notificationId", rowId);
        intent.putExtra("progress", 100);
        sendBroadcast(intent);

        // A reply lacking one of the parsed keys still gives a message; only its status and row are stored.
        Message message = parseMessage(response.toString());
        message.setStatus("sent");
        message.setRowID(rowId);

        saveMessage(message);

        // The local broadcast lets open screens refresh the message list.
        broadcastManager.sendBroadcast(new Intent("e4e.ACTION_UPLOADED"));
    }

    private RequestBody createRequestBody(File file, String mimeType) {
        return RequestBody.create(MediaType.parse(mimeType), file);
    }

    private MultipartBody.Part createFilePart(String filePath, String mimeType, FlowableEmitter<Double> emitter) {
        File file = new File(filePath);
        return MultipartBody.Part.createFormData("file", file.getName(), createCountingRequestBody(file, mimeType, emitter));
    }

    private RequestBody createCountingRequestBody(File file, String mimeType, final FlowableEmitter<Double> emitter) {
        RequestBody requestBody = createRequestBody(file, mimeType);
        return new CountingRequestBody(requestBody, (bytesWritten, contentLength) -> {
            // Multiplying by 1.0 forces floating division; 512 of 2048 bytes gives 0.25. A length
            // of 0 yields NaN or infinity.
            double progress = 1.0 * bytesWritten / contentLength;
            emitter.onNext(progress);
        });
    }

    void saveMessage(Message message) {
        database.open();
        // Only the status of the existing row is updated; the other parsed fields are not stored.
        database.updateMessageStatus(message.getRowID(), message.getStatus());
        database.close();
    }

    void updateStatus(int rowID, String status) {
        database.open();
        database.updateMessageStatus(rowID, status);
        database.close();
    }

    private Message parseMessage(String json) {

        JSONObject messageObject;
        Message parsedMessage = new Message();
        try {
            messageObject = new JSONObject(json);

            int mId = messageObject.getInt("id");
            int mSenderID = messageObject.getInt("senderId");
            String mMessage = messageObject.getString("message");
            String mMessageSent = messageObject.getString("dateTimeSent");
            String mMessageReceived = messageObject.getString("dateTimeRecieved");
            String mMessageTimeRead = messageObject.getString("dateTimeRead");
            String mMsgMedia = messageObject.getString("media");
            String mMsgType = messageObject.getString("type");
            String mFileName = messageObject.getString("fileName");
            parsedMessage = new Message();
            parsedMessage.setId(mId);
            parsedMessage.setMessage(mMessage);
            parsedMessage.setSenderID(mSenderID);
            parsedMessage.setDateTimeSent(mMessageSent);
            parsedMessage.setDateTimeRecieved(mMessageReceived);
            parsedMessage.setDateTimeRead(mMessageTimeRead);
            // The server's JSON null reads back as the text "null" from getString, so those fields
            // are left unset.
            if (!mMsgMedia.equals("null")) {
                parsedMessage.setMedia(mMsgMedia);
            }
            if (!mMsgType.equals("null")) {
                parsedMessage.setType(mMsgType);
            }
            if (!mFileName.equals("null")) {
                parsedMessage.setFileName(mFileName);
            }

            // A message counts as the user's own when its sender is the selected student.
            if (mSenderID == AppConfig.selectedStudent.getId()) {
                parsedMessage.setSelf(true);
            } else {
                parsedMessage.setSelf(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parsedMessage;
    }

}
