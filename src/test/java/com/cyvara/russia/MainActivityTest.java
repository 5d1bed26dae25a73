package com.cyvara.russia;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsFiveTabsWithTitleAndIcon() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.findViewById(R.id.stationsTabLayout) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        TabLayout tabs = activity.findViewById(R.id.stationsTabLayout);
        String[] titles = {"All", "News", "Entertainment", "More", "Favorites"};
        int[] icons = {R.drawable.russia, R.drawable.news, R.drawable.video, R.drawable.ic_round_more, R.drawable.ic_round_star_border};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            View tab = tabs.getChildAt(i);
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.text)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) tab.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        }
    }
}
