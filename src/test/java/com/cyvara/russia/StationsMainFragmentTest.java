/*
 * Covers the main screen's buttons: search filtering the current tab's rows by name, the rate
 * dialog and where its yes button leads depending on which apps can handle the store intent, and
 * the view intent sent by the info button.
 */
package com.cyvara.russia;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StationsMainFragmentTest extends HostedTestBase {
    /**
     * The All tab's rows in order: two ads, then the eight main-router channels.
     */
    private static final List<String> ALL = List.of("Sponsor TV", "Partner Site", "News 24", "World Report", "City Talk",
            "Cinema Club", "Music Box", "Kids Land", "Sport Arena", "Nature Web");

    private static SearchView openSearch(MainActivity activity) {
        activity.findViewById(R.id.search_button).performClick();
        // The search container sits on the tab page and becomes visible once the button is tapped.
        assertEquals(View.VISIBLE, page(activity, 0).findViewById(R.id.searchViewContainer).getVisibility());
        return page(activity, 0).findViewById(R.id.searchView);
    }

    @Test
    public void searchFiltersTheCurrentTabByNameAndCancelRestoresIt() throws Exception {
        MainActivity activity = launchWithRows(0);
        SearchView search = openSearch(activity);
        search.setQuery("nE", false);
        // "nE" matches News 24 and Cinema Club without regard to case, and the ad rows stay even
        // when nothing matches.
        assertEquals(List.of("Sponsor TV", "Partner Site", "News 24", "Cinema Club"), names(activity, 0));
        page(activity, 0).findViewById(R.id.searchViewCancelButton).performClick();
        assertEquals(View.GONE, page(activity, 0).findViewById(R.id.searchViewContainer).getVisibility());
        // Cancel hides the box and brings back the full list.
        assertEquals(ALL, names(activity, 0));
    }

    @Test
    public void aBlankQueryShowsAllAndNoMatchShowsNoItems() throws Exception {
        MainActivity activity = launchWithRows(0);
        SearchView search = openSearch(activity);
        search.setQuery("zzz", false);
        Button noItems = page(activity, 0).findViewById(R.id.noItemsTextView);
        assertEquals(List.of("Sponsor TV", "Partner Site"), names(activity, 0));
        // With only the ads left, the no-items button appears with its text.
        assertEquals(View.VISIBLE, noItems.getVisibility());
        assertEquals("No items", noItems.getText().toString());
        // A query of only spaces counts as blank, shows every row again and sets the no-items
        // button back to INVISIBLE.
        search.setQuery("  ", false);
        assertEquals(ALL, names(activity, 0));
        assertEquals(View.INVISIBLE, noItems.getVisibility());
    }

    private static AlertDialog rateDialog(MainActivity activity) {
        activity.findViewById(R.id.rate_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles the main looper so the dialog's dismissal runs before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateAsksAndYesOpensTheStorePageWhileNoDismisses() throws Exception {
        MainActivity activity = launch();
        AlertDialog dialog = rateDialog(activity);
        assertEquals("Rate the app", shadowOf(dialog).getTitle().toString());
        assertEquals("Do you enjoy the app? Can you rate us?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // By default Robolectric does not check whether an intent resolves, so the market intent,
        // tried first, is the one started.
        assertEquals("market://details?id=com.cyvara.russia", shadowOf(activity).getNextStartedActivity().getDataString());
        press(rateDialog(activity), AlertDialog.BUTTON_NEGATIVE);
        // No closes the dialog without starting anything.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheWebPageWhereNoStoreTakesTheMarketLink() throws Exception {
        MainActivity activity = launch();
        // With resolution checked and only a browser registered for the web page, starting the
        // market intent fails and yes falls back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.cyvara.russia"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        press(rateDialog(activity), AlertDialog.BUTTON_POSITIVE);
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void infoOpensItsEncodedLink() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.infoButton).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The expected link is kept Base64-encoded and compared with the encoding of the intent's
        // data.
        assertEquals("aHR0cHM6Ly90Lm1lL2FsZXhzdHJhbm5pa2xpdGU=",
                Base64.encodeToString(intent.getDataString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }
}
