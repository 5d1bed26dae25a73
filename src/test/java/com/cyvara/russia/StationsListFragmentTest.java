/*
 * Checks what each station tab lists from the served routers: ad rows first, then All, News,
 * Entertainment and More in router order, with More dropping an entry that cannot play. It also
 * covers the update button, which reloads and toasts, and the try-again button shown when the main
 * router fails, which loads the list once the file is back.
 */
package com.cyvara.russia;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cyvara.russia.helpers.Downloader;
import com.cyvara.russia.model.Station;
import com.cyvara.russia.model.TabCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StationsListFragmentTest extends HostedTestBase {
    /**
     * The two ads from the served config, which head every tab.
     */
    private static final List<String> ADS = List.of("Sponsor TV", "Partner Site");

    private static List<String> withAds(String... names) {
        List<String> rows = new ArrayList<>(ADS);
        rows.addAll(List.of(names));
        return rows;
    }

    @Test
    public void allTabShowsTheAdsThenTheMainRouterChannels() throws Exception {
        MainActivity activity = launchWithRows(0);
        assertEquals(withAds("News 24", "World Report", "City Talk", "Cinema Club", "Music Box", "Kids Land",
                "Sport Arena", "Nature Web"), names(activity, 0));
        View ad = rows(activity, 0).getChildAt(0);
        View world = rows(activity, 0).getChildAt(3);
        // Ad rows hide the star.
        assertEquals(View.GONE, ad.findViewById(R.id.favoriteImageView).getVisibility());
        ImageView star = world.findViewById(R.id.favoriteImageView);
        assertEquals(R.drawable.ic_round_star_border, shadowOf(star.getDrawable()).getCreatedFromResId());
        ImageView logo = world.findViewById(R.id.stationImageView);
        // The logo is checked by resource id, here the news drawable.
        assertEquals(R.drawable.news, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newsAndEntertainmentTabsShowOnlyTheirIds() throws Exception {
        MainActivity activity = launchWithRows(1);
        idleUntil(() -> rows(activity, 2).getChildCount() > 2);
        // News and Entertainment list only the ids in MainActivity.NEWS and ENTER, in the same
        // order.
        assertEquals(withAds("News 24", "World Report", "City Talk"), names(activity, 1));
        assertEquals(withAds("Cinema Club", "Music Box", "Kids Land"), names(activity, 2));
    }

    @Test
    public void moreTabShowsTheOtherRouterWithoutTheEntryThatCannotPlay() throws Exception {
        MainActivity activity = launchWithRows(3);
        assertEquals(withAds("Первый региональный", "Культура и кино", "Детский мир"), names(activity, 3));
        List<String> ids = new ArrayList<>();
        for (Station station : Downloader.getInstance().getStationsByTabCategory(TabCategory.OTHERS)) ids.add(station.id);
        // The stored OTHERS list holds only these three ids, so the entry that cannot play is
        // dropped when loading, not merely hidden.
        assertEquals(List.of("1OTHER", "2OTHER", "3OTHER"), ids);
    }

    @Test
    public void updateButtonReloadsTheCurrentTabAndToasts() throws Exception {
        MainActivity activity = launchWithRows(0);
        File router = new File(data, "router.example/live/channels.json");
        // Edits the served router file in place, so the reload sees one changed name.
        write("router.example/live/channels.json", new String(Files.readAllBytes(router.toPath()), "UTF-8").replace("Sport Arena", "Sport Live"));
        activity.findViewById(R.id.update_button).performClick();
        idleUntil(() -> names(activity, 0).contains("Sport Live"));
        assertEquals("channels are updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailingRouterShowsTryAgainAndATapLoadsTheListOnceItAnswers() throws Exception {
        File router = new File(data, "router.example/live/channels.json");
        File away = new File(data, "channels.away");
        // Moving the main router file away makes its request fail on launch.
        router.renameTo(away);
        MainActivity activity = launch();
        Button retry = page(activity, 0).findViewById(R.id.noItemsTextView);
        idleUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("try again", retry.getText().toString());
        // Only the two ad rows remain while the router fails.
        assertEquals(ADS, names(activity, 0));
        away.renameTo(router);
        retry.performClick();
        // Ten rows are the two ads plus eight channels; the button is then INVISIBLE rather than
        // GONE.
        idleUntil(() -> names(activity, 0).size() == 10);
        assertEquals(View.INVISIBLE, retry.getVisibility());
    }
}
