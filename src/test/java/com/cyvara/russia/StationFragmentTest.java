/*
 * Covers the channel page opened from the All tab when the country is not safe. The config written
 * before each test turns off the Tamasha and safe-new-logs flags and lists safe countries that
 * leave out the served country. The tests check the page's name, logo and guide lines, that back
 * returns to intact tabs, that a guide answer arriving after back does no harm, and that guide
 * lookups reuse Volley's worker threads.
 */
package com.cyvara.russia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StationFragmentTest extends HostedTestBase {
    @Before
    public void notASafeCountry() throws Exception {
        // This config has no ads, so the All tab holds only the eight channels and row 0 is News
        // 24.
        write("config.example/config.json", "{\"mainRouter\": \"http://router.example/live/channels.json\","
                + " \"tamashaEnabled\": false, \"isSafeNewLogs\": false, \"safeCountriesString\": \"US,GB,DE\"}");
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aFirstInstallOutsideTheSafeCountriesOpensTheChannelPageWithItsGuide() throws Exception {
        // A one-entry guide, so the current line and the next line both name the same programme.
        write("tvguide.example/news24.txt", "00:00 All Day News\n");
        MainActivity activity = launchWithRows(0);
        rows(activity, 0).getChildAt(0).performClick();
        assertEquals("News 24 Channel", text(activity, R.id.textView2));
        // The channel page takes over the container, so the tab layout is gone from the view tree.
        assertNull(activity.findViewById(R.id.stationsTabLayout));
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView)).getDrawable());
        idleUntil(() -> text(activity, R.id.currentProgramTitleTextView).startsWith("Right now"));
        assertEquals("Right now: All Day News", text(activity, R.id.currentProgramTitleTextView));
        // The minutes depend on the clock, so only the shape of the line is matched.
        assertTrue(text(activity, R.id.currentProgramTextView).matches("Next in \\d+ mins: All Day News"));

        activity.findViewById(R.id.back_button).performClick();
        assertNull(activity.findViewById(R.id.textView2));
        assertEquals(View.VISIBLE, page(activity, 0).getVisibility());
        // Back brings the All page back, visible, with its eight channel rows.
        assertEquals(8, names(activity, 0).size());
    }

    private static long volleyWorkers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void backBeforeTheGuideAnswersKeepsTheTabsAndGuideLookupsShareTheirWorkers() throws Exception {
        write("tvguide.example/news24.txt", "00:00 All Day News\n");
        MainActivity activity = launchWithRows(0);
        rows(activity, 0).getChildAt(0).performClick();
        long workers = volleyWorkers();
        TextView title = activity.findViewById(R.id.currentProgramTitleTextView);
        activity.findViewById(R.id.back_button).performClick();
        // The title view was captured before back, so this waits for the late guide answer to land
        // in the left page while the tabs stay intact.
        idleUntil(() -> title.getText().toString().startsWith("Right now"));
        assertEquals(8, names(activity, 0).size());

        rows(activity, 0).getChildAt(0).performClick();
        // Opening the page again starts no further dispatcher threads.
        assertEquals(workers, volleyWorkers());
    }

    @Test
    public void aChannelTheGuideDoesNotKnowShowsTheFixedLabel() throws Exception {
        MainActivity activity = launchWithRows(0);
        rows(activity, 0).getChildAt(6).performClick();
        assertEquals("Sport Arena Channel", text(activity, R.id.textView2));
        idleUntil(() -> text(activity, R.id.currentProgramTitleTextView).equals("Current Program"));
        // Row 6 has no guide file, so the title keeps the fixed label and the line below shows the
        // fixed text.
        assertEquals("Новости", text(activity, R.id.currentProgramTextView));
    }
}
