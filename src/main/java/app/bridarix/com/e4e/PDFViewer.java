/*
 * Shows a PDF inside the app, from a direct URL extra or by first asking the server for a file URL
 * by name. loadPdf picks the source, downloadPdfByName fetches the URL with the access token, and
 * showPdfFile downloads the file with Ion into the download directory and hands it to PDFView. The
 * waiting dialog stays up until a download ends; cancelling it or pressing back cancels both
 * futures and closes the screen. A canonical-path check keeps the saved file inside the download
 * directory.
 */
package app.bridarix.com.e4e;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.dialogs.WaitingDialog;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.wonderland.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.ScrollBar;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import logging.core.AppLogger;

import java.io.File;
import java.io.IOException;

public class PDFViewer extends AppCompatActivity {
    /**
     * Kept so the anonymous callbacks can use the activity for snackbars and intent reads.
     */
    Activity activity;
    WaitingDialog progressDialog;
    PDFView pdfView;

    /**
     * Held so back and dialog cancel can stop them; each is set when its request starts.
     */
    private Future<String> urlFuture;
    private Future<File> fileFuture;

    @Override
    public void onBackPressed() {
        // Stops any download still running before closing.
        if (urlFuture != null)
            urlFuture.cancel(true);
        if (fileFuture != null)
            fileFuture.cancel(true);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        activity = this;
        // Shown in loadPdf and dismissed by whichever download step ends the flow.
        progressDialog = new WaitingDialog(this, "Loading...");
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (urlFuture != null)
                    urlFuture.cancel(true);
                if (fileFuture != null)
                    fileFuture.cancel(true);
                finish();
            }
        });
        pdfView = findViewById(R.id.pdfView);
        ScrollBar scrollBar = findViewById(R.id.scrollBar);
        pdfView.setScrollBar(scrollBar);
        // Loading starts as soon as the view and its scroll bar are wired.
        loadPdf();
    }

    public void loadPdf() {
        progressDialog.show();
        String attachmentUrl = getIntent().getStringExtra("AttachmentUrl");
        // A direct AttachmentUrl wins; the name lookup runs only when no URL was given and NAME is
        // non-empty.
        if (attachmentUrl != null)
            showPdfFile(attachmentUrl);
         else if (!TextUtils.isEmpty(getIntent().getStringExtra("NAME")))
            downloadPdfByName();
    }

    // the server answers with the URL of the file to download
    private void downloadPdfByName() {
        // Whitespace is stripped from the name before it is appended, so "Term Report.pdf" is
        // requested as "TermReport.pdf"; the request times out after 60 seconds.
        Builders.Any.B builder = Ion.with(this).load(AppConfig.uploadDownloadUrl + getIntent().getStringExtra("NAME").replaceAll("\\s+", "")).setTimeout(60000);
        builder.addHeader("Authorization", AppConfig.accessToken);
        (urlFuture = builder.asString()).setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String url) {
                if (url != null) {
                    Uri uri = Uri.parse(url);
                    showPdfFile(url);
                } else {
                    if (e != null)
                        AppLogger.error(e);
                    // A failed lookup has to close the dialog here, because showPdfFile is never
                    // reached.
                    progressDialog.dismiss();
                    SnackbarUtil.showOkSnackbar("Failed to load PDF", activity);
                }
            }
        });
    }


    public void showPdfFile(String url) {
        File downloadDirectory = new File(AppConfig.downloadDirectory);
        // A newly created directory is passed to the media scanner, whose callback only logs the
        // path and uri.
        if (!downloadDirectory.exists()) {
            downloadDirectory.mkdirs();
            MediaScannerConnection.scanFile(this, new String[]{downloadDirectory.toString()},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            AppLogger.info("ExternalStorage", "Scanned " + path + ":");
                            AppLogger.info("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        }
        if (!downloadDirectory.exists())
            downloadDirectory.mkdirs();
        // Defaults to keeping the file; when false the copy is deleted once the viewer reports the
        // load complete.
        final boolean saveFile = getIntent().getBooleanExtra("SAVE_FILE", true);
        String name;
        // file name to save under
        if (activity.getIntent().hasExtra("NAME_TO_BE_SAVED"))
            name = activity.getIntent().getStringExtra("NAME_TO_BE_SAVED");
        else
            name = activity.getIntent().getStringExtra("NAME");
        File targetFile = new File(AppConfig.downloadDirectory + "/" + name.replaceAll("\\s+", ""));
        boolean insideDirectory;
        // A name such as "../x.pdf" resolves outside the download directory and is refused; an
        // IOException during the check counts as outside.
        try {
            insideDirectory = isInsideDirectory(downloadDirectory, targetFile);
        } catch (IOException e) {
            AppLogger.error(e);
            insideDirectory = false;
        }
        if (!insideDirectory) {
            progressDialog.dismiss();
            SnackbarUtil.showOkSnackbar("Failed to load PDF", activity);
            return;
        }
        (fileFuture = Ion.with(this)
                .load(url).write(targetFile)).setCallback(
                        new FutureCallback<File>() {
                            @Override
                            public void onCompleted(Exception e, final File result) {
                                progressDialog.dismiss();
                                if (result != null) {
                                    final PDFView.Configurator configurator = pdfView.fromFile(result);
                                    // Swipe is horizontal, the minimap and annotation rendering
                                    // are off and no password is given; page change events are
                                    // ignored.
                                    configurator.enableSwipe(true)
                                            .enableDoubletap(true)
                                            .swipeVertical(false)
                                            .defaultPage(1)
                                            .showMinimap(false)
                                            .onLoad(new OnLoadCompleteListener() {
                                                @Override
                                                public void loadComplete(int nbPages) {
                                                    // Deletion waits for the load to complete rather
                                                    // than following right after the download.
                                                    if (!saveFile)
                                                        result.delete();
                                                }
                                            })
                                            .onPageChange(new OnPageChangeListener() {
                                                @Override
                                                public void onPageChanged(int page, int pageCount) {
                                                }
                                            })
                                            .onError(new OnErrorListener() {
                                                @Override
                                                public void onError(Throwable t) {
                                                    AppLogger.error(t);
                                                    SnackbarUtil.showOkSnackbar("Failed to load PDF", activity);
                                                }
                                            })
                                            .enableAnnotationRendering(false)
                                            .password(null)
                                            .showPageWithAnimation(true)
                                            .load();
                                } else {
                                    // The message appears only when Ion reported an exception.
                                    if (e != null)
                                        SnackbarUtil.showOkSnackbar("Failed to load PDF", activity);
                                }
                            }
                        });

    }

    /**
     * Both paths are canonicalised, resolving ".." and symbolic links, and the base gets a
     * trailing separator so a prefix match cannot reach a sibling: with base /dl/ the file
     * /dl/a.pdf passes while /dl2/a.pdf does not.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath();
        if (!base.endsWith(File.separator))
            base = base + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }


}
