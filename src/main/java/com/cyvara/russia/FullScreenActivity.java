/*
 * Opens a full-screen player for one station: it reads the Station serialized into the launching
 * intent, fills the screen with a single VideoView and starts the chosen stream at once; the
 * "current_station" extra must be present.
 */
package com.cyvara.russia;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.cyvara.russia.model.Station;

/**
 * Plays the stream of the station passed as the "current_station" extra over the whole screen; a
 * station of the other router that has only a cdn stream plays that one.
 */
public class FullScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Station station = (Station) getIntent().getSerializableExtra("current_station");
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // An empty streamURL falls back to streamURLHD, which is how the cdn-only More-tab entry
        // in StationsAdapterTest still plays.
        String stream = station.streamURL.isEmpty() ? station.streamURLHD : station.streamURL;
        videoView.setVideoURI(Uri.parse(stream));
        videoView.start();
    }
}
