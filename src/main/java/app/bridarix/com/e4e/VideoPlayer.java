/*
 * Plays one video, streamed from an "AttachmentUrl" extra when the network is up, or otherwise
 * read from a downloaded file named by an extra. onCreate chooses the source and sets videoUri.
 * prepareVideo wires the VideoView to start once prepared and to stop on error. onDestroy releases
 * the player. Each failure path shows a snackbar.
 */
package app.bridarix.com.e4e;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.bridarix.wonderland.R;

import java.io.File;

public class VideoPlayer extends AppCompatActivity {

    VideoView videoView;


    /**
     * Source set by onCreate before prepareVideo; while it is null, nothing is prepared.
     */
    private Uri videoUri;

    /**
     * Does nothing without a source. Playback begins only in the prepared callback, not directly
     * after setVideoURI.
     */
    private void prepareVideo() {
        if (videoUri !=null) {
            videoView = findViewById(R.id.video_view);
            videoView.setVideoURI(videoUri);

            videoView.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared() {
                    videoView.start();
                }
            });

            videoView.setOnErrorListener(new OnErrorListener() {
                @Override
                public boolean onError(Exception e) {
                    // After the error is reported the player is stopped via stopPlayback().
                    SnackbarUtil.showOkSnackbar("Cannot play video" , VideoPlayer.this);

                    videoView.stopPlayback();

                    return false;
                }
            });


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        String attachment = getIntent().getStringExtra("AttachmentUrl");

        // The URL is used only when the network is up. Offline, or with no URL, the code falls
        // through to the local file.
        if (attachment != null && NetworkUtils.isNetworkAvailable(this)) {


            try {
                videoUri = Uri.parse(attachment);
                prepareVideo();
            } catch (ActivityNotFoundException e) {
                SnackbarUtil.showOkSnackbar(getString(R.string.error_play_video), this);
            } catch (Exception e) {
                e.printStackTrace();
                SnackbarUtil.showOkSnackbar(getString(R.string.error_play_video), this);
            }

        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("NAME_TO_BE_SAVED")) || !TextUtils.isEmpty(getIntent().getStringExtra("NAME"))) {
            // NAME_TO_BE_SAVED wins over NAME, and all whitespace is removed. For example, "My
            // Clip.mp4" becomes downloadDirectory + "MyClip.mp4". The directory is joined without
            // a separator, so it must end with one.
            String name = getIntent().getStringExtra("NAME_TO_BE_SAVED");
            if (TextUtils.isEmpty(name))
                name = getIntent().getStringExtra("NAME");

            File file = new File(AppConfig.downloadDirectory  + name.replaceAll("\\s+",""));
            try {
                if (file.exists()) {
                    videoUri = Uri.fromFile(file);

                    prepareVideo();
                } else {
                    // A missing file shows a no-internet message when offline, and a generic
                    // playback error otherwise.
                    if (!NetworkUtils.isNetworkAvailable(this))
                        SnackbarUtil.showOkSnackbar(getString(R.string.no_internet), this);
                    else
                        SnackbarUtil.showOkSnackbar(getString(R.string.error_play_video), this);
                }
            } catch (ActivityNotFoundException e) {
                SnackbarUtil.showOkSnackbar(getString(R.string.error_play_video), this);
            } catch (Exception e) {
                SnackbarUtil.showOkSnackbar(getString(R.string.error_play_video), this);
                e.printStackTrace();
            }

        } else {
            // Reached when there is no usable URL and neither name extra is set.
            SnackbarUtil.showOkSnackbar(getString(R.string.error_play_video), this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // videoView is only found inside prepareVideo, so it stays null when nothing was prepared,
        // hence the guard.
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release();
            videoView = null;
        }


    }

}
