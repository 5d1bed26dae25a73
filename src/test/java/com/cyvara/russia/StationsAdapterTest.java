package com.cyvara.russia;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.cyvara.russia.model.Station;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StationsAdapterTest extends HostedTestBase {
    private static Intent tap(MainActivity activity, int row) {
        rows(activity, 0).getChildAt(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tappingAChannelPlaysItsStreamFullScreen() throws Exception {
        MainActivity activity = launchWithRows(0);
        Intent intent = tap(activity, 3);
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("World Report", ((Station) intent.getSerializableExtra("current_station")).name);
        FullScreenActivity player = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        ViewGroup content = player.findViewById(android.R.id.content);
        ShadowVideoView video = shadowOf((VideoView) content.getChildAt(0));
        assertEquals("http://streams.example/world/index.m3u8", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void aLinkChannelOpensItsStreamUrlInAView() throws Exception {
        MainActivity activity = launchWithRows(0);
        Intent intent = tap(activity, 9);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://nature.example/live", intent.getDataString());
    }

    @Test
    public void adRowsOpenTheirStreamOrLink() throws Exception {
        MainActivity activity = launchWithRows(0);
        assertEquals("Sponsor TV", ((Station) tap(activity, 0).getSerializableExtra("current_station")).name);
        assertEquals("http://partner.example/", tap(activity, 1).getDataString());
    }
}
