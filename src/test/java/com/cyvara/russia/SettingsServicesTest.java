/*
 * Calls SettingsServices setters and getters directly, with no launch: parsing of the stored ads
 * JSON, the latch of the safe-country flags, the bonus on the interstitial interval that depends
 * on installed packages, and favourites read back in order.
 */
package com.cyvara.russia;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.cyvara.russia.helpers.SettingsServices;
import com.cyvara.russia.model.Station;
import com.cyvara.russia.model.TabCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsServicesTest extends HostedTestBase {
    @Test
    public void adsTakeDefaultsForMissingFieldsAndStopAtAMalformedEntry() {
        // The third element, 5, is not an object, so parsing stops there and the fourth entry
        // never arrives; the non-numeric id "seven" reads as empty, while the numeric id 3 reads
        // as the text "3".
        SettingsServices.setStringAds("[{\"name\":\"A\",\"id\":\"seven\"}, {\"id\":3,\"isLink\":true}, 5, {\"name\":\"never\"}]");
        ArrayList<Station> ads = SettingsServices.getAdsArray();
        assertEquals(2, ads.size());
        Station first = ads.get(0);
        assertEquals("A", first.name);
        assertEquals("", first.id);
        // A missing logo takes "logo", other missing strings read as empty and isLink as false.
        assertEquals("logo", first.logoURL);
        assertEquals("", first.streamURL);
        assertEquals("", first.desc);
        assertFalse(first.isLink);
        assertEquals(TabCategory.ADS, first.type);
        assertEquals("", ads.get(1).name);
        assertEquals("3", ads.get(1).id);
        assertTrue(ads.get(1).isLink);
    }

    @Test
    public void aListedCountryLatchesTheSafeFlags() {
        SettingsServices.setTamashaEnabled(false);
        SettingsServices.setSafeNewLogs(false);
        SettingsServices.setSafeCountriesString("US,GB");
        // With both flags off and RU not in the list, the country is not safe.
        SettingsServices.setCode("RU");
        assertFalse(SettingsServices.isSafeCountry());
        SettingsServices.setCode("GB");
        assertTrue(SettingsServices.isSafeCountry());
        // After GB has matched once, RU with isSafeNewLogs cleared again still reads as safe, and
        // isSafeNewLogs reads true afterwards, so an earlier match latches.
        SettingsServices.setCode("RU");
        SettingsServices.setSafeNewLogs(false);
        assertTrue(SettingsServices.isSafeCountry());
        assertTrue(SettingsServices.isSafeNewLogs());
    }

    @Test
    public void theInterstitialIntervalGainsTheBonusOnlyWhenAllOurAppsAreInstalledAndEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SettingsServices.setInterstitialTimeInterval(60);
        // With no package list set, the interval comes back exactly as set.
        assertEquals(60, SettingsServices.getInterstitialTimeInterval(activity));
        SettingsServices.setOurAdPackages("com.example.one,com.example.two");
        install(activity, "com.example.one", true);
        assertEquals(60, SettingsServices.getInterstitialTimeInterval(activity));
        install(activity, "com.example.two", false);
        assertEquals(60, SettingsServices.getInterstitialTimeInterval(activity));
        install(activity, "com.example.two", true);
        // 500 is added only when every listed package is installed and enabled: 60 + 500 = 560,
        // while one missing or disabled package leaves 60.
        assertEquals(560, SettingsServices.getInterstitialTimeInterval(activity));
    }

    private static void install(Activity activity, String packageName, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = enabled;
        // Installing the same package name again replaces its enabled state, which the test relies
        // on to switch the second package on.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void favouritesReadBackInTheirOrderAndAnEmptyEntryReadsAsNone() {
        SettingsServices.setFavorites(new ArrayList<>(List.of("news24", "3OTHER", "city")));
        assertEquals(List.of("news24", "3OTHER", "city"), SettingsServices.getFavorites());
        // A list holding only an empty entry reads back as no favourites.
        SettingsServices.setFavorites(new ArrayList<>(List.of("")));
        assertTrue(SettingsServices.getFavorites().isEmpty());
    }
}
