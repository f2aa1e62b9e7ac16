/*
 * Reads a TagModel from the intent's JSON extra, and if its value is present, plays that value as
 * a URI in a full-screen VideoView with media controls.
 */
package ir.lansatec.android.slspush.views;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.gson.Gson;

import ir.lansatec.android.slspush.Utils.BaasLogger;
import ir.lansatec.android.slspush.tags.TagModel;

/**
 * Plays the video of a content row. ContentRenderer passes the row's TagModel as JSON under
 * "SLS_EXTRA_CONTENT"; its value is the video URL.
 */
public class VideoActivity extends Activity {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TagModel tag = null;
        // Bad JSON is only logged; tag stays null and the check below closes the activity.
        try {
            tag = new Gson().fromJson(getIntent().getStringExtra("SLS_EXTRA_CONTENT"), TagModel.class);
        } catch (Exception e) {
            BaasLogger.logVerbose(this, e.getMessage());
        }
        // Without a playable value, finish and return before any view is built, so the activity
        // never shows an empty player.
        if (tag == null || TextUtils.isEmpty(tag.getValue())) {
            finish();
            return;
        }
        videoView = new VideoView(this);
        setContentView(videoView);
        MediaController controller = new MediaController(this);
        // The controller is anchored to the video view so its play and seek bar appear over the
        // video.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(Uri.parse(tag.getValue()));
        videoView.start();
    }
}
