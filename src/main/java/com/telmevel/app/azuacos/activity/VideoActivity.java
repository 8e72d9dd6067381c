/*
 * Plays a video bundled as a raw resource, named by an intent extra, in a VideoView with playback
 * controls, and keeps the screen on while it plays. Analytics events are sent when playback
 * starts, stops and ends. The screen is left when the video finishes or when setup throws. A
 * missing name only shows a short toast.
 */
package com.telmevel.app.azuacos.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.telmevel.app.azuacos.R;
import com.telmevel.app.azuacos.util.Constants;

/**
 * The activity implements both player listeners so it can register itself with the VideoView.
 */
public class VideoActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * Video Variables
     */
    protected String videoName;
    protected VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup Layout XML
        setContentView(R.layout.activity_video);
        // Keep Screen On
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Pull Video Name
        videoName = getIntent().getExtras().getString(Constants.KEY_MP4_VIDEO_ID);
        // Without the extra, only the toast appears and the activity stays open with no video.
        if (videoName != null) {
            try {
                // A name such as "intro" resolves to the raw resource of that name; getIdentifier
                // returns 0 if there is none.
                int vId = getResources().getIdentifier(videoName, "raw", getPackageName());
                prepMovieViewer(vId);
                playMovie();
            } catch (Exception e) {
                // Any exception during lookup, setup or start leaves the screen through back
                // navigation.
                onBackPressed();
            }
        } else {
            Toast.makeText(getApplicationContext(), "MISSING FILE ID", Toast.LENGTH_SHORT).show();
        }
    }

    protected void prepMovieViewer(int movieID) {
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + movieID));
        MediaController mediaController = new MediaController(this);
        // The anchor sets where the playback controls are positioned.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
    }

    protected void playMovie() {
        // Track GA Event
        EasyTracker easyTracker = EasyTracker.getInstance(this);
        easyTracker.send(MapBuilder.createEvent("video_action",
                "mp4_video_played",
                videoName,
                null).build());
        // VideoView holds a start request until the media is prepared, so calling start right
        // after setting the URI is allowed.
        videoView.start();
    }

    /**
     * Logs a stopped event, then leaves the screen the same way onCompletion does.
     */
    public void stopPlaying() {
        // Track GA Event
        EasyTracker easyTracker = EasyTracker.getInstance(this);
        easyTracker.send(MapBuilder.createEvent("video_action",
                "mp4_video_stopped",
                videoName,
                null).build());
        onBackPressed();
        finish();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Do Nothing Here
    }

    /**
     * Called when playback reaches the end; it logs an ended event and closes the screen.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Track GA Event
        EasyTracker easyTracker = EasyTracker.getInstance(this);
        easyTracker.send(MapBuilder.createEvent("video_action",
                "mp4_video_ended",
                videoName,
                null).build());
        onBackPressed();
        finish();
    }
}
