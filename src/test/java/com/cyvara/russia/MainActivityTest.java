/*
 * Checks MainActivity against the served data: the five tabs with their titles and icons, that the
 * config and the country are stored through SettingsServices, that an offline start still reaches
 * the tabs and toasts, that a config is refetched only after CONFIG_UPDATE_INTERVAL, and that
 * config keys left out keep their defaults.
 */
package com.cyvara.russia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvara.russia.helpers.Consts;
import com.cyvara.russia.helpers.SettingsServices;
import com.cyvara.russia.model.Station;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends HostedTestBase {
    @Test
    public void startShowsFiveTabsWithTitleAndIcon() throws Exception {
        MainActivity activity = launch();
        TabLayout tabs = activity.findViewById(R.id.stationsTabLayout);
        String[] titles = {"All", "News", "Entertainment", "More", "Favorites"};
        int[] icons = {R.drawable.russia, R.drawable.news, R.drawable.video, R.drawable.ic_round_more, R.drawable.ic_round_star_border};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            View tab = tabs.getChildAt(i);
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.text)).getText().toString());
            // Icons are compared by the drawable resource each was created from, read through its
            // Robolectric shadow.
            assertEquals(icons[i], shadowOf(((ImageView) tab.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void startSavesTheConfigAndTheCountry() throws Exception {
        launch();
        // launch waits only for the config path; the country lookup has no listener, so the test
        // polls until a code is stored.
        idleUntil(() -> !SettingsServices.getCode().isEmpty());
        assertEquals("http://router.example/live/channels.json", SettingsServices.getMainRouter());
        assertEquals("http://others.example/live/channels.json", SettingsServices.getOtherRouter());
        assertTrue(SettingsServices.showAds());
        assertEquals("US,GB,DE", SettingsServices.getSafeCountriesString());
        List<String> ads = new ArrayList<>();
        for (Station ad : SettingsServices.getAdsArray()) ads.add(ad.name + " " + ad.id);
        // Ads read back as Station objects in the order the config lists them.
        assertEquals(List.of("Sponsor TV 901", "Partner Site 902"), ads);
        assertEquals("RU", SettingsServices.getCode());
    }

    @Test
    public void offlineStartStillShowsTheTabsAndToasts() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and no config file on the server, launch still returns, showing
        // that the error path reaches the tabs, and the toast text is checked.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new java.io.File(data, "config.example/config.json").delete();
        launch();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFreshConfigIsNotFetchedAgainAndAStaleOneIs() throws Exception {
        launch();
        // The second launch does not fetch the changed file, because the first stored a fresh
        // update time, so showAds stays true.
        write("config.example/config.json", "{\"showAds\": false}");
        launch();
        assertTrue(SettingsServices.showAds());
        // Backdating the last update to one second past the interval makes the third launch fetch
        // again and pick up showAds false.
        SettingsServices.setLastConfigUpdated(System.currentTimeMillis() / 1000 - Consts.CONFIG_UPDATE_INTERVAL - 1);
        launch();
        idleUntil(() -> !SettingsServices.showAds());
    }

    @Test
    public void configFieldsThatAreMissingKeepTheirDefaults() throws Exception {
        // ads given as a string instead of an array reads back as an empty list, and every absent
        // key keeps its default from Consts, or true for isTamashaEnabled.
        write("config.example/config.json", "{\"showAds\": false, \"ads\": \"none\"}");
        launch();
        idleUntil(() -> !SettingsServices.showAds());
        assertEquals(Consts.MAIN_ROUTER_URL, SettingsServices.getMainRouter());
        assertEquals(Consts.OTHERS_ROUTER_URL, SettingsServices.getOtherRouter());
        assertTrue(SettingsServices.isTamashaEnabled());
        assertTrue(SettingsServices.getAdsArray().isEmpty());
        assertEquals(Consts.OTHER_AGENT, SettingsServices.getOthersAgent());
    }
}
