/*
 * Taps rows in the All, More and Favorites tabs and checks where each one leads: a playable
 * channel starts FullScreenActivity with the station in the "current_station" extra, a link
 * channel or link ad sends a view intent, and the star toggles favourites with a toast and a new
 * icon. FullScreenActivity is then built from the captured intent to see which stream reaches its
 * VideoView.
 */
package com.cyvara.russia;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.cyvara.russia.helpers.SettingsServices;
import com.cyvara.russia.model.Station;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StationsAdapterTest extends HostedTestBase {
    private static Intent tap(MainActivity activity, int row) {
        rows(activity, 0).getChildAt(row).performClick();
        // Robolectric returns the next intent the activity started, or null if the tap started
        // none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tappingAChannelPlaysItsStreamFullScreen() throws Exception {
        MainActivity activity = launchWithRows(0);
        // Row 3 is World Report, because the two ad rows come first on the All tab.
        Intent intent = tap(activity, 3);
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("World Report", ((Station) intent.getSerializableExtra("current_station")).name);
        FullScreenActivity player = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        ViewGroup content = player.findViewById(android.R.id.content);
        ShadowVideoView video = shadowOf((VideoView) content.getChildAt(0));
        assertEquals("http://streams.example/world/index.m3u8", video.getVideoURIString());
        // The player starts on its own, with no user action.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        idleUntil(() -> rows(activity, 3).getChildCount() > 2);
        // Row 4 of the More tab is Детский мир, id 3OTHER, which has only a cdn stream.
        rows(activity, 3).getChildAt(4).performClick();
        Intent cdnOnly = shadowOf(activity).getNextStartedActivity();
        player = Robolectric.buildActivity(FullScreenActivity.class, cdnOnly).setup().get();
        content = player.findViewById(android.R.id.content);
        assertEquals("http://cdn.others.example/3.m3u8", shadowOf((VideoView) content.getChildAt(0)).getVideoURIString());
    }

    @Test
    public void aLinkChannelOpensItsStreamUrlInAView() throws Exception {
        MainActivity activity = launchWithRows(0);
        // Row 9 is Nature Web, a link channel, so its stream URL goes out as a plain view intent
        // instead of reaching the player.
        Intent intent = tap(activity, 9);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://nature.example/live", intent.getDataString());
    }

    @Test
    public void adRowsOpenTheirStreamOrLink() throws Exception {
        MainActivity activity = launchWithRows(0);
        assertEquals("Sponsor TV", ((Station) tap(activity, 0).getSerializableExtra("current_station")).name);
        // Row 0, the first ad, plays in the player, while row 1, a link ad, opens its URL.
        assertEquals("http://partner.example/", tap(activity, 1).getDataString());
    }

    private static void star(MainActivity activity, int tab, int row) {
        rows(activity, tab).getChildAt(row).findViewById(R.id.favoriteImageView).performClick();
    }

    private static int starImage(MainActivity activity, int tab, int row) {
        ImageView star = rows(activity, tab).getChildAt(row).findViewById(R.id.favoriteImageView);
        // The star is identified by the drawable resource it was created from.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theStarAddsAndRemovesAFavouriteAndTheFavoritesTabListsBothRoutersInStarredOrder() throws Exception {
        MainActivity activity = launchWithRows(0);
        // The More tab must have rows too, because its row 4 is starred below.
        idleUntil(() -> rows(activity, 3).getChildCount() > 2);
        star(activity, 0, 4);
        assertEquals("City Talk added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_round_star_filled, starImage(activity, 0, 4));
        star(activity, 3, 4);
        star(activity, 0, 2);
        star(activity, 0, 5);
        // The second tap on the same star removes Cinema Club, so it never stays in the stored
        // list.
        star(activity, 0, 5);
        assertEquals("Cinema Club removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_round_star_border, starImage(activity, 0, 5));
        // Stored in starring order: City Talk, then 3OTHER from the More tab, then News 24.
        assertEquals(List.of("city", "3OTHER", "news24"), SettingsServices.getFavorites());

        ((ViewGroup) activity.findViewById(R.id.stationsTabLayout)).getChildAt(4).performClick();
        assertEquals(View.VISIBLE, page(activity, 4).getVisibility());
        // The two ads come first, then the favourites in starring order across both routers, each
        // with a filled star.
        assertEquals(List.of("Sponsor TV", "Partner Site", "City Talk", "Детский мир", "News 24"), names(activity, 4));
        assertEquals(R.drawable.ic_round_star_filled, starImage(activity, 4, 3));
    }

    private static Drawable logo(MainActivity activity, int tab, int row) {
        return ((ImageView) rows(activity, tab).getChildAt(row).findViewById(R.id.stationImageView)).getDrawable();
    }

    @Test
    public void aRowsSpinnerStopsOnceItsLogoIsShown() throws Exception {
        MainActivity activity = launchWithRows(0);
        star(activity, 0, 2);
        ((ViewGroup) activity.findViewById(R.id.stationsTabLayout)).getChildAt(4).performClick();
        Drawable spinner = logo(activity, 4, 2);
        // Before the logo arrives, the row's image is an animated drawable that is running.
        assertTrue(((Animatable) spinner).isRunning());
        idleUntil(() -> logo(activity, 4, 2) != spinner);
        // Once the logo replaces it, the old drawable has been stopped.
        assertFalse(((Animatable) spinner).isRunning());
    }
}
