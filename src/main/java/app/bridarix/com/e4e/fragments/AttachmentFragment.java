/*
 * Shows one notification attachment as a pager page and lets the user view, play or fetch it.
 * onCreateView picks a layout from the attachment type: an image card that opens a full-screen
 * gallery, an audio player whose MediaPlayer is prepared on a worker thread, or a file card whose
 * button starts a PDF or video viewer or opens a downloaded file. A download takes two Ion
 * requests: the first fetches a string using the access token, and the second writes from that
 * string into the download directory under a shared progress dialog. onDestroy cancels both
 * requests, stops seek updates and releases the player.
 */
package app.bridarix.com.e4e.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.FullScreenGalleryPagerActivity;
import app.bridarix.com.e4e.PDFViewer;
import app.bridarix.com.e4e.VideoPlayer;
import app.bridarix.com.e4e.models.notification.NotificationsAttachmentsList;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.FileOpenUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bridarix.wonderland.R;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;

import logging.core.AppLogger;

import permissions.runtime.check.PermissionCallback;
import permissions.runtime.check.PermissionHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance serves one attachment. The fields for all three layouts sit side by side, but
 * onCreateView fills only those of the chosen layout and leaves the others null, so each later
 * step may touch only its own layout's views.
 */
public class AttachmentFragment extends Fragment {

    private Activity activity;
    private ImageView thumbnailView;
    private TextView nameView;
    private Button downloadButton;
    private NotificationsAttachmentsList attachment;
    private ProgressDialog progressDialog;
    /**
     * The first download request, kept so onDestroy can cancel it if the page goes away
     * mid-request.
     */
    private Future<String> stringDownloadFuture;
    /**
     * The second request, which writes the file; it is also cancelled in onDestroy.
     */
    private Future<File> fileDownloadFuture;
    /**
     * Set only when the type is PDF, and later used to give the file button the "open" label.
     */
    boolean isPdf;
    private ImageView cardImageView;
    private MediaPlayer mediaPlayer;
    /**
     * Runs the once-a-second seek bar refresh; onDestroy clears every callback it still holds.
     */
    private final Handler handler = new Handler();
    /**
     * Length in milliseconds read from the prepared player; both the seek math and the progress
     * math divide by it.
     */
    private int mediaDuration;
    private SeekBar seekBar;
    private Button playButton;
    private Button stopButton;
    private ProgressBar progressBar;
    /**
     * All attachments of the notification, used only to collect image URLs for the gallery.
     */
    private List<NotificationsAttachmentsList> attachments;

    /**
     * Holds the page's attachment, the host activity and the full attachment list, which
     * openImageGallery scans to build the gallery; the lint check against fragments with argument
     * constructors is silenced here.
     */
    @SuppressLint("ValidFragment")
    public AttachmentFragment(NotificationsAttachmentsList attachment, Activity activity, List<NotificationsAttachmentsList> attachments) {
        this.attachment = attachment;
        this.activity = activity;
        this.attachments = attachments;
    }

    /**
     * Toggles playback; the first press also prepares the stream, and later presses pause or
     * resume it.
     */
    View.OnClickListener playClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            final int id = view.getId();
            if (view.getId() == R.id.button_attachment_play) {
                stopButton.setEnabled(false);
                // The stop button stays disabled and the spinner visible until the worker hands
                // back to the UI thread, so stop cannot reset the player in the middle of prepare.
                progressBar.setVisibility(View.VISIBLE);
                // prepare() blocks until the network stream is ready, so it runs off the UI
                // thread; the UI work is posted back through runOnUiThread.
                new Thread(new Runnable() {
                    public void run() {
                        boolean failed = false;
                        // While the player is playing, preparing is skipped and the UI step below
                        // only pauses it.
                        if (!mediaPlayer.isPlaying()) {
                            try {
                                mediaPlayer.setDataSource(attachment.getUrl());
                                mediaPlayer.prepare();
                            } catch (IllegalStateException e) {
                                // Not idle: the player was prepared before and is paused or has
                                // finished, so the UI step below starts it again.
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                                failed = true;
                            }
                        }
                        // The inner Runnable can capture only final locals, so the flag is copied
                        // once the try block is done.
                        final boolean prepareFailed = failed;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have left while the stream was prepared, and
                                // getResources needs an attached context.
                                if (getContext() == null) {
                                    return;
                                }
                                stopButton.setEnabled(true);
                                progressBar.setVisibility(View.INVISIBLE);
                                if (prepareFailed) {
                                    // Reset brings the player back to idle so the next press can
                                    // try again.
                                    mediaPlayer.reset();
                                    SnackbarUtil.showSnackbar("Cannot play audio", activity);
                                    return;
                                }
                                // Read again on each press so the seek math always uses the
                                // prepared stream's length.
                                mediaDuration = mediaPlayer.getDuration();
                                if (!mediaPlayer.isPlaying()) {
                                    mediaPlayer.start();
                                    playButton.setBackground(getResources().getDrawable(R.drawable.pausep));
                                } else {
                                    mediaPlayer.pause();
                                    playButton.setBackground(getResources().getDrawable(R.drawable.playp));
                                }
                                // Starts the refresh loop; after a pause it sets the bar once and
                                // posts nothing more.
                                updateSeekProgress();
                            }
                        });
                    }
                }).start();
            }
        }

    };

    /**
     * Stop followed by reset returns the player to idle, so the next play press sets the data
     * source again and prepares it from the start.
     */
    View.OnClickListener stopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.button_attachment_stop) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                playButton.setBackground(getResources().getDrawable(R.drawable.playp));
                seekBar.setProgress(0);
            }
        }
    };

    /**
     * Moves playback to the bar's position, but only while audio is playing.
     */
    View.OnTouchListener seekTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            final int id = view.getId();
            if (id == R.id.seekBar_attachment) {
                if (mediaPlayer.isPlaying()) {
                    SeekBar seekBar = (SeekBar) view;
                    // Maps progress 0 to 99 onto the duration. For a 250000 ms clip at progress
                    // 40: 250000 / 100 = 2500, times 40 = 100000 ms. The integer division drops
                    // any remainder before the multiply.
                    int playPosition = (mediaDuration / 100) * seekBar.getProgress();
                    mediaPlayer.seekTo(playPosition);
                }
            }
            // Returning false lets the SeekBar handle the touch itself, so its thumb still moves.
            return false;
        }
    };

    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // The context check keeps getResources from running after the fragment has detached,
            // since the player can finish later.
            if (mediaPlayer != null) {
                if (getContext() != null) {
                    playButton.setBackground(getResources().getDrawable(R.drawable.playp));
                    seekBar.setProgress(0);
                }
            }
        }

    };

    MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            // percent runs from 0 to 100 and is shown as the buffered part of the bar.
            seekBar.setSecondaryProgress(percent);

        }
    };


    /**
     * Turns the play position into a percentage. At 30000 ms of 120000 ms, 30000 / 120000 = 0.25,
     * times 100 gives progress 25. The float cast stops integer division from truncating every
     * value below the full length to 0. A zero duration gives NaN or infinity, which the int cast
     * turns into 0 or Integer.MAX_VALUE.
     */
    private void updateSeekProgress() {
        seekBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaDuration) * 100));
        if (mediaPlayer.isPlaying()) {
            Runnable seekUpdate = new Runnable() {
                public void run() {
                    updateSeekProgress();
                }
            };
            // Each pass posts a new pass only while the player is playing, so the loop ends by
            // itself on pause, stop or completion.
            handler.postDelayed(seekUpdate, 1000);
        }
    }

    /**
     * Метод скачивания аттачмента на устройство файла
     */
    public void downloadAttachment() {


        // The dialog stays up across both requests and is dismissed in saveToStorage or on error.
        progressDialog.show();
        LoadBuilder loadBuilder = Ion.with(getActivity());
        // The request URL is the configured base with the attachment's name appended.
        loadBuilder.load(AppConfig.uploadDownloadUrl + attachment.getName());
        Builders.Any.B builder;
        // The cast gives access to the timeout and header setters of Ion's request builder.
        builder = (Builders.Any.B) loadBuilder;
        // The timeout is in milliseconds, so 60000 is one minute.
        builder.setTimeout(60000);
        builder.addHeader("Authorization", AppConfig.accessToken);
        (stringDownloadFuture = builder.asString()).setCallback(new FutureCallback<String>() {

            @Override
            public void onCompleted(Exception e, String result) {
                // A result goes on to saveToStorage as the source of the second request; an error
                // only closes the dialog and shows no message.
                if (result != null) {
                    saveToStorage(result);
                } else if (e != null) {
                    progressDialog.dismiss();
                }
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One dialog per fragment is shared by both requests. It cannot be cancelled by the user,
        // and its horizontal, determinate style shows the percentage that saveToStorage sets.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Downloading ...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View view;
        // The type checks are exact and case-sensitive; a null attachment, a null type or any
        // other type falls through to the download layout.
        if(attachment !=null && attachment.getType()!=null && attachment.getType().equals("IMAGE")){
            view = inflater.inflate(R.layout.fragment_notification_pager, container, false);
            cardImageView = view.findViewById(R.id.ivCard);
        }
        else if(attachment !=null && attachment.getType()!=null && attachment.getType().equals("AUDIO")){
            view = inflater.inflate(R.layout.notification_pager_item_player, container, false);
            thumbnailView = view.findViewById(R.id.imageview_attachment_image);
            nameView = view.findViewById(R.id.textView_attachment_name);

            seekBar = view.findViewById(R.id.seekBar_attachment);
            playButton = view.findViewById(R.id.button_attachment_play);
            // The play and stop buttons start with their drawables here; the play click and
            // completion listeners later swap the play button's drawable.
            playButton.setBackground(getResources().getDrawable(R.drawable.playp));
            stopButton = view.findViewById(R.id.button_attachment_stop);
            stopButton.setBackground(getResources().getDrawable(R.drawable.stopp));
            progressBar = view.findViewById(R.id.progressbar_attachment);

        }
        else {
            view = inflater.inflate(R.layout.notification_pager_item_download, container, false);
            thumbnailView = view.findViewById(R.id.imageview_attachment_image);
            nameView = view.findViewById(R.id.textView_attachment_name);
            downloadButton = view.findViewById(R.id.button_attachment_download);

        }

        // One listener serves both the file button and the image card, and it tells them apart by
        // view id.
        View.OnClickListener attachmentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int id = view.getId();
                if (id == R.id.button_attachment_download) {
                    // Storage permission is asked for at runtime only from API 23 on. Older
                    // versions take the last branch without any check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            // PDF opens in PDFViewer and VIDEO in VideoPlayer, each with the
                            // URL-derived save name or, if that is empty, the attachment name. Any
                            // other type goes to openAttachment.
                            if(attachment.getType().equals("PDF")){
                                Intent intent = new Intent(activity, PDFViewer.class);
                                String fileNameToSave = getFileNameFromUrl();
                                if (fileNameToSave.length() == 0) {
                                    fileNameToSave = attachment.getName();
                                }
                                intent.putExtra("SAVE_FILE", false);
                                intent.putExtra("NAME", attachment.getName());
                                intent.putExtra("NAME_TO_BE_SAVED", fileNameToSave);
                                intent.putExtra("REAL_NAME", attachment.getRealName());
                                if (attachment.getUrl() != null) {
                                    intent.putExtra("AttachmentUrl", attachment.getUrl());
                                }
                                startActivity(intent);
                            }else if(attachment.getType().equals("VIDEO")){
                                Intent intent = new Intent(activity, VideoPlayer.class);
                                String fileNameToSave = getFileNameFromUrl();
                                if (fileNameToSave.length() == 0) {
                                    fileNameToSave = attachment.getName();
                                }
                                intent.putExtra("NAME", attachment.getName());
                                intent.putExtra("NAME_TO_BE_SAVED", fileNameToSave);
                                intent.putExtra("REAL_NAME", attachment.getRealName());
                                if (attachment.getUrl() != null) {
                                    intent.putExtra("AttachmentUrl", attachment.getUrl());
                                }
                                startActivity(intent);
                            }
                            else
                                openAttachment();

                        } else {
                            // Storage permission is missing, request it first.
                            PermissionHelper.request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                                @Override
                                public void onDenied() {
                                }

                                @Override
                                public void onGranted() {
                                    // Once permission is granted, the same type choice as the
                                    // granted branch runs; the PDF intent here carries SAVE_FILE,
                                    // NAME_TO_BE_SAVED, NAME and the URL.
                                    if(attachment.getType().equals("PDF")){
                                        Intent intent = new Intent(activity, PDFViewer.class);
                                        String fileNameToSave = getFileNameFromUrl();
                                        if (fileNameToSave.length() == 0) {
                                            fileNameToSave = attachment.getName();
                                        }
                                        intent.putExtra("SAVE_FILE", false);
                                        intent.putExtra("NAME_TO_BE_SAVED", fileNameToSave);
                                        intent.putExtra("NAME", attachment.getName());
                                        if (attachment.getUrl() != null) {
                                            intent.putExtra("AttachmentUrl", attachment.getUrl());
                                        }
                                        startActivity(intent);
                                    }else if(attachment.getType().equals("VIDEO")){
                                        Intent intent = new Intent(activity, VideoPlayer.class);
                                        String fileNameToSave = getFileNameFromUrl();
                                        if (fileNameToSave.length() == 0) {
                                            fileNameToSave = attachment.getName();
                                        }
                                        intent.putExtra("NAME", attachment.getName());
                                        intent.putExtra("NAME_TO_BE_SAVED", fileNameToSave);
                                        intent.putExtra("REAL_NAME", attachment.getRealName());
                                        if (attachment.getUrl() != null) {
                                            intent.putExtra("AttachmentUrl", attachment.getUrl());
                                        }
                                        startActivity(intent);
                                    }
                                    else
                                        openAttachment();

                                }
                            });

                        }
                    } else {
                        // The PDF intent on this path carries only SAVE_FILE, NAME_TO_BE_SAVED and
                        // NAME.
                        if(attachment.getType().equals("PDF")){
                            Intent intent = new Intent(activity, PDFViewer.class);
                            String fileNameToSave = getFileNameFromUrl();
                            if (fileNameToSave.length() == 0) {
                                fileNameToSave = attachment.getName();
                            }
                            intent.putExtra("SAVE_FILE", false);
                            intent.putExtra("NAME_TO_BE_SAVED", fileNameToSave);
                            intent.putExtra("NAME", attachment.getName());
                            startActivity(intent);
                        }else if(attachment.getType().equals("VIDEO")){
                            Intent intent = new Intent(activity, VideoPlayer.class);
                            String fileNameToSave = getFileNameFromUrl();
                            if (fileNameToSave.length() == 0) {
                                fileNameToSave = attachment.getName();
                            }
                            intent.putExtra("NAME", attachment.getName());
                            intent.putExtra("NAME_TO_BE_SAVED", fileNameToSave);
                            intent.putExtra("REAL_NAME", attachment.getRealName());
                            if (attachment.getUrl() != null) {
                                intent.putExtra("AttachmentUrl", attachment.getUrl());
                            }
                            startActivity(intent);
                        }
                        else
                            openAttachment();
                        // Pre-Marshmallow
                    }
                }else if (id == R.id.ivCard)
                {
                    // Only the image layout has ivCard, so this branch runs only for image pages.
                    openImageGallery();
                }
            }
        };

        if(attachment !=null && attachment.getType()!=null && attachment.getType().equals("IMAGE"))
        {

            // Glide fits the image inside the card and shows the loading drawable until the image
            // arrives.
            Glide.with(activity)
                    .load(attachment.getUrl())
                    .apply(RequestOptions.fitCenterTransform().placeholder(R.drawable.loading_page))
                    .into(cardImageView);
            cardImageView.setOnClickListener(attachmentClickListener);

            // Image pages return early because the type ladder below uses views that only the
            // other layouts have.
            return view;
        }
        if(attachment !=null)
        {

            // Each file type gets its own thumbnail. PDF, WORD, EXCEL, POWERPOINT and TXT get the
            // click listener here, VIDEO gets it below with its label, and other types get it in
            // the final else.
            if(("PDF").equals(attachment.getType())){
                isPdf = true;
                thumbnailView.setImageResource(R.drawable.pdf);
                downloadButton.setOnClickListener(attachmentClickListener);
            }
            else if(("WORD").equals(attachment.getType()))
            {
                thumbnailView.setImageResource(R.drawable.doc);
                downloadButton.setOnClickListener(attachmentClickListener);
            }
            else if(("EXCEL").equals(attachment.getType()))
            {
                thumbnailView.setImageResource(R.drawable.excel);
                downloadButton.setOnClickListener(attachmentClickListener);
            }
            else if(("POWERPOINT").equals(attachment.getType()))
            {
                thumbnailView.setImageResource(R.drawable.ppt);
                downloadButton.setOnClickListener(attachmentClickListener);
            }
            else if(("TXT").equals(attachment.getType()))
            {
                thumbnailView.setImageResource(R.drawable.txt);
                downloadButton.setOnClickListener(attachmentClickListener);
            }
            else if(("VIDEO").equals(attachment.getType()))
            {
                // VIDEO and AUDIO only set a thumbnail here; their controls are set up in the
                // second ladder.
                thumbnailView.setImageResource(R.drawable.vidoe);
            }
            else if(("AUDIO").equals(attachment.getType()))
            {

                thumbnailView.setImageResource(R.drawable.audio);
            }
            // The label shows the real name, not the stored name that is used for URLs and files.
            nameView.setText(attachment.getRealName());
            // WORD, EXCEL, POWERPOINT, TXT and unknown types fall to the final else, where the
            // label is the attachment's download-state text; openAttachment reads that same text
            // to decide between opening and downloading.
            if (isPdf) {
                downloadButton.setText(getActivity().getResources().getString(R.string.open));
            } else if (("VIDEO").equals((attachment.getType()))) {
                downloadButton.setText(getActivity().getResources().getString(R.string.play));
                downloadButton.setOnClickListener(attachmentClickListener);
            }else if (("AUDIO").equals(attachment.getType())){

                playButton.setOnClickListener(playClickListener);
                stopButton.setOnClickListener(stopClickListener);
                // A maximum of 99 gives 100 steps, 0 to 99, which both the seek math and the
                // progress math treat as percent.
                seekBar.setMax(99);
                seekBar.setOnTouchListener(seekTouchListener);
                // A new player starts idle; the play listener sets its data source on first use,
                // and both listeners are attached once here.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
                mediaPlayer.setOnCompletionListener(completionListener);

            }
            else {
                downloadButton.setText(attachment.getAttachmentDownload());
                downloadButton.setOnClickListener(attachmentClickListener);
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any snackbar this page showed is closed together with it.
        SnackbarUtil.dismissSnackbar();
        if (stringDownloadFuture != null) {
            // Cancelling stops callbacks that would otherwise reach views and an attachment that
            // are cleared below.
            stringDownloadFuture.cancel();
            stringDownloadFuture = null;
        }
        if (fileDownloadFuture != null) {
            fileDownloadFuture.cancel(true);
            fileDownloadFuture = null;
        }
        // The player and its seek bar updates end with the page, so the sound stops with it.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // These references are cleared so the destroyed page no longer holds its views or
        // attachment.
        thumbnailView = null;
        nameView = null;
        downloadButton = null;
        attachment = null;
    }

    /**
     * Forwards permission results to PermissionHelper, the helper the click listener used to
     * request storage access.
     */
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Если аттачмент существует на устройстве то открыть его иначе вызвать метод скачивания вложения
     */
    public void openAttachment() {
        attachment.getAttachmentDownload();
        // The file counts as already on the device when the download-state text is null or
        // anything other than the "download" string. saveToStorage sets it to "open" after a
        // successful write.
        if(attachment.getAttachmentDownload()==null || !attachment.getAttachmentDownload().equals(getActivity().getResources().getString(R.string.download)))
        {
            String fileNameToSave = getFileNameFromUrl();
            if (fileNameToSave.length() == 0) {
                fileNameToSave = attachment.getName();
            }
            // Whitespace is stripped exactly as in saveToStorage, so this finds the file written
            // there; "My Report.pdf" becomes "MyReport.pdf".
            File file = new File(AppConfig.downloadDirectory + fileNameToSave.replaceAll("\\s+",""));
            // A name whose ".." parts would resolve outside the download directory is refused
            // rather than opened.
            if (!isInsideDirectory(new File(AppConfig.downloadDirectory), file)) {
                SnackbarUtil.showSnackbar("Cannot open file", activity);
                return;
            }
            try {
                // A missing app to handle the file shows a message, while any other failure is
                // only printed.
                FileOpenUtils.openFile(activity, file);
            } catch (ActivityNotFoundException e) {
                SnackbarUtil.showSnackbar("Cannot open file", activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            downloadAttachment();
        }
    }

    public void openImageGallery() {
        // Nothing opens when this image has a blank URL.
        if (StringUtils.isNotBlank(attachment.getUrl())) {

            ArrayList<String> images = new ArrayList<String>();
            int position = 0;
            // Collects the image URLs in list order, and the position is this page's index in that
            // filtered list. For [PDF, image a, image b] on page b, the images are [a, b] and the
            // position is 1. With duplicate URLs the last match wins, and with no match the
            // position stays 0.
            for(NotificationsAttachmentsList attachment: attachments)
            {
                if(attachment.getType().equals("IMAGE"))
                {
                    images.add(attachment.getUrl());
                    if(attachment.getUrl().equals(this.attachment.getUrl()))
                    {
                        position = images.size()-1;
                    }
                }
            }
            Intent intent = new Intent(getActivity(),FullScreenGalleryPagerActivity.class );
            intent.putStringArrayListExtra("IMAGES", images);
            intent.putExtra("POSITION",position);
            getActivity().startActivity(intent);

        }
    }

    /**
     * Получение имени файла из url
     */
    public String getFileNameFromUrl() {
        // The name is the text between the first "%2F" and the first "?", with '*' replaced by
        // '_'. For ".../o/files%2Freport.pdf?token=x" that is "report.pdf". A name still holding
        // "/" returns only its second segment, so "a/b/c" gives "b". The result is empty when
        // there is no URL, no "?" or no "%2F", and callers then use the attachment name.
        if (attachment.getUrl() != null) {
            int i = attachment.getUrl().indexOf("%2F");
            int j = attachment.getUrl().indexOf("?");
            // A "%2F" only after the "?" belongs to the query, so the name is not taken from it.
            if (j != -1 && i != -1 && i < j && j < attachment.getUrl().length()) {
                String name = attachment.getUrl().substring(i + 3, j).replace('*', '_');
                if (name.contains("/")) {
                    return name.split("/")[1];
                } else {
                    return name;
                }
            }
        }
        return "";
    }

    /**
     * Метод сохранения файла во внешнюю память
     */
    public void saveToStorage(String result) {
        File folder = new File(AppConfig.downloadDirectory);
        if (!folder.exists()) {
            // The directory is created, then handed to the media scanner, whose callback only logs
            // the scanned path and its uri.
            folder.mkdirs();
            MediaScannerConnection.scanFile(getActivity(), new String[]{folder.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            AppLogger.log("ExternalStorage", "Scanned " + path + ":");
                            AppLogger.log("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        }

        if (!folder.exists()) {
            folder.mkdirs();
        }

        String fileNameToSave = getFileNameFromUrl();
        if (fileNameToSave.length() == 0) {
            fileNameToSave = attachment.getName();
        }


        // The path is built the same way as in openAttachment, so a later open finds this file.
        String filePath = AppConfig.downloadDirectory + fileNameToSave.replaceAll("\\s+","");
        // A name that resolves outside the download folder ends the download with a message and
        // closes the dialog.
        if (!isInsideDirectory(folder, new File(filePath))) {
            SnackbarUtil.showSnackbar("Download failed", getActivity());
            progressDialog.dismiss();
            return;
        }
        LoadBuilder<Builders.Any.B> loadBuilder = Ion.with(getActivity());
        // The string returned by the first request is the source that the second request
        // downloads.
        loadBuilder.load(result);
        Builders.Any.B builder;
        builder = (Builders.Any.B) loadBuilder;
        builder.progressDialog(progressDialog);
        builder.progress(new ProgressCallback() {
            @Override
            public void onProgress(long downloaded, long total) {
                // Doubles keep the ratio from truncating. 512000 of 2048000 bytes gives 0.25 times
                // 100, so progress is 25.
                progressDialog.setProgress((int) ((double) downloaded / (double) total * 100.0));
            }
        });
        (fileDownloadFuture = builder.write(new File(filePath)))
                .setCallback(new FutureCallback<File>() {
                    @Override
                    public void onCompleted(Exception e, File file) {
                        // download done...
                        // do stuff with the File or error
                        if (file != null) {
                            // Setting the download-state text to "open" makes openAttachment open
                            // the local file next time instead of downloading again, and the
                            // button label changes to match.
                            SnackbarUtil.showSnackbar("File downloaded", getActivity());
                            attachment.setAttachmentDownload(getActivity().getResources().getString(R.string.open));
                            downloadButton.setText(getActivity().getResources().getString(R.string.open));
                        } else if (e != null) {
                            SnackbarUtil.showSnackbar("Download failed", getActivity());
                        }
                        // The dialog closes after both success and failure.
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The added separator stops
     * "/x/dl" from matching a sibling like "/x/dl2/f". If a path cannot be resolved, the result is
     * false, so the caller refuses the file.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

}
