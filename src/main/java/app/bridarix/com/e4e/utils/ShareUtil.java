/*
 * Shares a notification's text, an image or a downloaded attachment through an app picker built
 * here. shareAttachment and shareContent first build the static shareIntent with subject, text and
 * MIME type, and make sure the file exists in the download directory. They then call
 * showShareDialog, which lists the apps that can handle that intent and, when one is picked, adds
 * extras for that app and launches it. For attachments that are not images, the file arrives in
 * two asynchronous steps: downloadAttachment asks the server for a URL, and saveAttachmentFile
 * writes that URL's content to disk before showing the dialog. shareIntent is shared, so it must
 * be built before showShareDialog runs, and a later share replaces it.
 */
package app.bridarix.com.e4e.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.bridarix.com.e4e.adapters.IconArrayAdapter;
import app.bridarix.com.e4e.models.notification.Notifications;
import app.bridarix.com.e4e.models.notification.NotificationsAttachment;
import app.bridarix.com.e4e.state.AppConfig;

import com.bridarix.wonderland.R;
import com.koushikdutta.ion.builder.RequestBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareUtil {
    /**
     * Built by shareAttachment or shareContent, then read and changed by showShareDialog and its
     * click handler. A new share call replaces the intent that any pending download will later
     * use.
     */
    static Intent shareIntent;

    //Share drawable files
    public static boolean shareAttachment(Activity activity, Notifications notification, Drawable drawable, String fileName, String ignoredName) {
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        if (notification != null) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, notification.getTitle() + "\n");
            shareIntent.putExtra(Intent.EXTRA_TEXT, notification.getBody() + "\n" + AppConfig.shareMessage);
        } else {
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + AppConfig.shareMessage);
        }
        shareIntent.setType(AppConfig.imageMimeType);

        // An existing file with this name is reused as it is; only a missing file is written from
        // the drawable.
        String path = AppConfig.downloadDirectory + "/" + fileName;
        File f = new File(path);

        if (!f.exists()) {
            path = FileUtils.saveDrawable(drawable, fileName);
            // If the save fails, the share ends without showing the picker.
            if (path == null) {
                return false;
            }

            showShareDialog(activity, notification, path);
        } else {
            showShareDialog(activity, notification, path);
        }

        return false;
    }

    public static boolean shareContent(Activity activity, String mimeType, Notifications notifications, Bitmap bitmap, String fileName, int attachmentIndex) {
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        if (notifications != null) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, notifications.getTitle() + "\n");
            shareIntent.putExtra(Intent.EXTRA_TEXT, notifications.getBody() + "\n" + AppConfig.shareMessage);
        } else {
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + AppConfig.shareMessage);
        }

        shareIntent.setType(mimeType);

        // Text-only sharing takes the else branch below: the picker is shown with no path, so no
        // stream is attached.
        if (mimeType != AppConfig.textMimeType) { //If does not have text
            String path = AppConfig.downloadDirectory + "/" + fileName;
            File f = new File(path);
            if (!f.exists()) {
                // Images are written from the bitmap and shared at once. Other types are fetched
                // asynchronously, and the picker appears only after the download completes.
                if (mimeType.equals(AppConfig.imageMimeType)) {
                    path = FileUtils.saveBitmap(bitmap, fileName);
                    showShareDialog(activity, notifications, path);
                } else {
                    downloadAttachment(activity,notifications, attachmentIndex);
                }
                new File(path);
            } else { //If file already exists, do not overwrite it
                showShareDialog(activity, notifications, path);
            }
        } else {
            showShareDialog(activity, notifications, null);
        }
        return false;
    }

    /**
     * attachmentIndex indexes the notification's attachment list and must be in range. The request
     * carries the current access token.
     */
    public static void downloadAttachment(final Activity activity, final Notifications notifications, final int attachmentIndex) {
        com.koushikdutta.ion.builder.LoadBuilder loadBuilder = com.koushikdutta.ion.Ion.with(activity);
        // The request URL is the upload/download base followed by the attachment's stored name.
        // The string response is then treated as the URL of the actual file.
        loadBuilder.load(AppConfig.uploadDownloadUrl + notifications.getNotificationsAttachmentsList().get(attachmentIndex).getName());
        RequestBuilder requestBuilder = (com.koushikdutta.ion.builder.Builders.Any.B) loadBuilder;
        requestBuilder.addHeader("Authorization", AppConfig.accessToken);
        ((com.koushikdutta.ion.builder.Builders.Any.B) requestBuilder)
                .asString()
                .setCallback(new com.koushikdutta.async.future.FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String resultUrl) {
                        // A null result ends the share silently; the exception is not inspected.
                        if (resultUrl != null) {
                            saveAttachmentFile(activity, notifications, attachmentIndex, resultUrl);
                        }

                    }
                });
    }

    public static void saveAttachmentFile(final Activity activity, final Notifications notifications, final int attachmentIndex, String resultUrl) {
        File saveDirectory = new File(AppConfig.downloadDirectory);
        if (!saveDirectory.exists()){
            // The directory is created on first use so the write below has somewhere to go.
            saveDirectory.mkdirs();
        }

        // The file takes the attachment's real name from the server data, so the resolved path is
        // checked to lie inside the download directory before anything is written.
        File targetFile = new File(AppConfig.downloadDirectory + "/" + notifications.getNotificationsAttachmentsList().get(attachmentIndex).getRealName());
        if (!isInsideDirectory(saveDirectory, targetFile)) {
            Log.e("Share Util", "Attachment name resolves outside the download directory");
            return;
        }

        com.koushikdutta.ion.builder.LoadBuilder loadBuilder = com.koushikdutta.ion.Ion.with(activity);
        loadBuilder.load(resultUrl);
        ((com.koushikdutta.ion.builder.Builders.Any.B) loadBuilder)
                .write(targetFile)
                .setCallback(new com.koushikdutta.async.future.FutureCallback<File>() {
                    @Override
                    public void onCompleted(Exception e, File file) {
                        // The picker is shown only when the write produced a file.
                        if (file != null) {
                            showShareDialog(activity, notifications, file.getPath());
                        }
                    }
                });

    }

    public static void showShareDialog(final Activity activity, final Notifications notifications, final String path) {
        // Apps are matched against the current shareIntent, so its type and extras must already be
        // set.
        final List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(shareIntent, 0);
        final List<String> labels = new ArrayList<>();
        final List<Drawable> icons = new ArrayList<>();
        final List<ResolveInfo> applications = new ArrayList<>();
        for (final ResolveInfo app : apps) {
            String taskAffinity = app.activityInfo.taskAffinity;

            // The app whose task affinity equals the listed package is left out unless there is a
            // file path and the attachment is not a document, or there is no notification or
            // attachment. For example, a path with a PDF attachment makes the inner test false, so
            // that app is skipped; the same path with an image attachment keeps it.
            if(!(path != null && (notifications == null || notifications.getNotificationsAttachment() == null || !isDocumentAttachment(notifications.getNotificationsAttachment()))) //Remove Facebook from share list when sharing text only
                    && taskAffinity != null && taskAffinity.equals("com.facebook.katana")){
                Log.e("Share Util", "Cannot share text only on Facebook so don't show it as a share option");
            } else{
                applications.add(app);
                labels.add(app.loadLabel(activity.getPackageManager()).toString());
                icons.add(app.loadIcon(activity.getPackageManager()));
            }
        }
        // apps is refilled with only the kept entries, so the index the dialog passes to onClick
        // lines up with labels and icons.
        apps.clear();
        apps.addAll(applications);
        final IconArrayAdapter adapter = new IconArrayAdapter(activity, labels, icons);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Share Via")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Extras are added to the shared intent at click time; putting the same
                        // key again replaces the earlier value.
                        ResolveInfo app = apps.get(item);
                        if (app.activityInfo.packageName.equals("com.facebook.katana")) {
                            if (path != null) {
                                shareIntent.setType("image/*");
                                // getUriForFile turns the path into a content URI under the app's
                                // FileProvider authority; it throws IllegalArgumentException for a
                                // path outside the provider's configured roots.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), new File(path)));
                            }
                        } else if (app.activityInfo.packageName.equals("com.twitter.android")) {
                            if (notifications != null) {
                                // These packages get the title joined to the body in the text. The
                                // default branch below sends only the body and leaves the title in
                                // the subject set earlier.
                                shareIntent.putExtra(Intent.EXTRA_TEXT, notifications.getTitle() + "\n" + notifications.getBody() + "\n" + AppConfig.shareMessage);
                            }
                            if (path != null) {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), new File(path)));
                            }
                        } else if (app.activityInfo.packageName.equals("com.whatsapp")) {
                            if (notifications != null) {
                                shareIntent.putExtra(Intent.EXTRA_TEXT, notifications.getTitle() + "\n" + notifications.getBody() + "\n" + AppConfig.shareMessage);
                            }
                            if (path != null) {
                                shareIntent.setType("image/*");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), new File(path)));
                            }
                        } else if (app.activityInfo.packageName.equals("com.instagram.android")) {
                            if (notifications != null) {
                                shareIntent.putExtra(Intent.EXTRA_TEXT, notifications.getTitle() + "\n" + notifications.getBody() + "\n" + AppConfig.shareMessage);
                            }
                            if (path != null) {
                                shareIntent.setType("image/*");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), new File(path)));
                            }
                        } else {
                            if (notifications != null) {
                                shareIntent.putExtra(Intent.EXTRA_TEXT, notifications.getBody() + "\n" + AppConfig.shareMessage);
                            }
                            if (path != null) {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), new File(path)));
                            }
                        }
                        // Restricting the intent to the chosen package means the chooser, when it
                        // is used, offers only that app.
                        shareIntent.setPackage(app.activityInfo.packageName);
                        // A stored flag decides whether the app is started directly or the intent
                        // is wrapped in a system chooser.
                        if (PrefsUtils.ConfigFlags.shouldSkipChooser()) {
                            activity.startActivity(shareIntent);
                        } else {
                            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share)));
                        }
                    }
                });
        builder.create().show();
    }

    private static boolean isInsideDirectory(File directory, File file) {
        try {
            // Appending the separator stops a sibling such as base/dl2 from matching base/dl.
            // Canonical paths resolve ".." segments, so a name like ../x ends up outside base/dl/
            // and is rejected. Any IOException also counts as outside.
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isDocumentAttachment(NotificationsAttachment attachment) {
        // The type must equal one of the five upper-case values exactly. A null type gives false,
        // because equals is called on the literal.
        if ("PDF".equals(attachment.getType()) || "WORD".equals(attachment.getType()) || "EXCEL".equals(attachment.getType())
                || "POWERPOINT".equals(attachment.getType()) || "TXT".equals(attachment.getType())) {
            return true;
        } else {
            return false;
        }
    }
}
