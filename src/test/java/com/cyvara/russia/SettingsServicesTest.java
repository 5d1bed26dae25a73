package com.cyvara.russia;

import com.cyvara.russia.helpers.SettingsServices;
import com.cyvara.russia.model.Station;
import com.cyvara.russia.model.TabCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsServicesTest extends HostedTestBase {
    @Test
    public void adsTakeDefaultsForMissingFieldsAndStopAtAMalformedEntry() {
        SettingsServices.setStringAds("[{\"name\":\"A\",\"id\":\"seven\"}, {\"id\":3,\"isLink\":true}, 5, {\"name\":\"never\"}]");
        ArrayList<Station> ads = SettingsServices.getAdsArray();
        assertEquals(2, ads.size());
        Station first = ads.get(0);
        assertEquals("A", first.name);
        assertEquals("", first.id);
        assertEquals("logo", first.logoURL);
        assertEquals("", first.streamURL);
        assertEquals("", first.desc);
        assertFalse(first.isLink);
        assertEquals(TabCategory.ADS, first.type);
        assertEquals("", ads.get(1).name);
        assertEquals("3", ads.get(1).id);
        assertTrue(ads.get(1).isLink);
    }
}
