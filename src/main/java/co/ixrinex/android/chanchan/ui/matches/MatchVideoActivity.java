/*
 * Plays one video URL passed in an intent extra. setupContent attaches a MediaController and hands
 * the parsed URI to the VideoView. Once the player is prepared it hides the loading indicator and
 * starts playback, and it closes the activity when playback completes.
 */
package co.ixrinex.android.chanchan.ui.matches;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.Bind;

import co.ixrinex.android.chanchan.ui.base.BaseActivity;

import com.varzesh3.chandchand.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MatchVideoActivity extends BaseActivity {
    private String videoUrl;


    /**
     * Public so the MatchVideoActivity$$ViewBinder can assign it.
     */
    @Bind(R.id.video_view)
    public VideoView mVideoView;
    @Bind(R.id.loading_indicator)
    public MaterialProgressBar loadingIndicator;

    public static Intent createIntent(Context context, String url) {
        Intent i = new Intent(context, MatchVideoActivity.class);
        i.putExtra("videoURL", url);
        return i;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_video;
    }

    @Override
    protected void cleanup() {

    }

    @Override
    protected void readIntentExtras(Bundle extras) {
        super.readIntentExtras(extras);
        // Without a URL there is nothing to play, so the activity closes.
        if (!extras.containsKey("videoURL")) {
            finish();
            return;
        } else {
            videoUrl = extras.getString("videoURL");
        }
    }

    @Override
    protected void setupContent() {
        MediaController mc = new MediaController(this);
        // Errors while setting the URI are only printed, and the listeners below are still
        // attached.
        try {
            mVideoView.setMediaController(mc);
            Uri uri = Uri.parse(videoUrl);
            mVideoView.setVideoURI(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }


        mVideoView.requestFocus();
        // Playback starts only from onPrepared, so the indicator stays visible until the video is
        // ready.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingIndicator.setVisibility(View.GONE);
                mVideoView.start();
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
    }
}
