/*
 * Shows a single video on its own screen. onCreate binds the views, then reads the video address,
 * caption and date from the launching Intent and passes the parsed Uri to playVideoFromPos.
 * Playback shows a progress indicator until the VideoView reports it is prepared. On a playback
 * error it shows a dialog whose button closes the screen. The header bar is hidden in landscape
 * and shown again in portrait when the activity receives configuration changes.
 */
package com.fensatec.cp_connect.user_interface.video_play;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.partnerportat2.R;
import com.github.rtoshiro.view.video.FullscreenVideoLayout;

public class VideoPlayActivity extends AppCompatActivity {
    FullscreenVideoLayout videoLayout;
    ImageView img_back;
    TextView tv_product_name,tv_created_date;
    VideoView videoView;
    RelativeLayout layoutHeader;

    /**
     * Looks the header up again before changing it, then hides it for landscape and shows it for
     * portrait; any other orientation value leaves its visibility as it was.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        System.out.println("IN onConfigurationChanged()");
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // land
            layoutHeader = findViewById(R.id.layoutHeader);
            layoutHeader.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // port
            layoutHeader = findViewById(R.id.layoutHeader);
            layoutHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.video_play_activity);
        Utility.changeStatusBarColor(this);
        videoLayout = (FullscreenVideoLayout)findViewById(R.id.videoview);
        img_back = (ImageView)findViewById(R.id.img_back);
        tv_product_name = (TextView)findViewById(R.id.tv_product_name);
        tv_created_date = (TextView)findViewById(R.id.tv_created_date);
        videoView = findViewById(R.id.videoView1);
        layoutHeader = findViewById(R.id.layoutHeader);
        // Runs only after every view is bound, because it writes to the text views and configures
        // videoView.
        funGetIntentData();
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void funGetIntentData(){
        Intent intent = getIntent();
        if (intent != null){
            // key_video_url must be present: Uri.parse is called on it below and needs a non-null
            // string.
            String videoUrl = intent.getStringExtra("key_video_url");
            String productName = intent.getStringExtra("key_caption");
            tv_product_name.setText(productName);
            String createdDate = intent.getStringExtra("key_createdDate");
            tv_created_date.setText(createdDate);
            MediaController mediacontroller = new MediaController(this);
            // Anchoring to videoView places the playback controls over the video.
            mediacontroller.setAnchorView(videoView);
            videoView.setMediaController(mediacontroller);
            Uri video = Uri.parse(videoUrl);
            playVideoFromPos(video);
        }
    }


    private void playVideoFromPos(Uri video) {
        // The indicator started here is closed either by the prepared callback or by the error
        // dialog's button.
        Progress.startProgress(this);
        videoView.setVideoURI(video);
        videoView.requestFocus();
        videoView.start();
        videoView.setOnPreparedListener(mediaPlayer -> Progress.stopDialog());
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                Log.e("Video", "Error playing video");

                new AlertDialog.Builder(VideoPlayActivity.this, 5)
                        .setTitle(getString(R.string.video_player))
                        .setMessage(getString(R.string.sorry_can_not_play_the_video_at_this_moment_please_try_again_later))
                        .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Closing the progress here as well covers errors raised before
                                // the prepared callback ever ran.
                                Progress.stopDialog();
                                finish();
                            }
                        }).create().show();
                // Returning true marks the error as handled, so VideoView shows no default error
                // dialog of its own and does not go on to report completion.
                return true;
            }
        });
    }

}
