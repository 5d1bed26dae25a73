/*
 * Hosts every screen in one fragment container. On create it asks Downloader for the user's
 * country and for the remote config, and once the config call ends, whether it succeeded or
 * failed, it puts StationsMainFragment in the container. Back presses first unwind any fragment
 * back stack before the activity closes.
 */
package com.cyvara.russia;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.cyvara.russia.fragments.StationsMainFragment;
import com.cyvara.russia.helpers.Downloader;
import com.cyvara.russia.helpers.MenuHelper;
import com.cyvara.russia.listeners.NetworkListener;

/**
 * Loads the country and the remote config, then shows the station tabs whether or not the config
 * answered.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Main-router channel ids listed in the News tab.
     */
    public static final String[] NEWS = {"news24", "world", "city"};
    /**
     * Main-router channel ids listed in the Entertainment tab.
     */
    public static final String[] ENTER = {"cinema", "music", "kids"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Nothing waits on the country lookup; the tabs depend only on the config call below.
        Downloader.getInstance().getUserGeoData(this, null);
        Downloader.getInstance().getGlobalSettings(this, new NetworkListener() {
            @Override
            public void onSuccess() {
                showStations();
            }

            @Override
            public void onError(String errorMessage) {
                // A failed config still shows the tabs, so an offline start reaches the main
                // screen, as MainActivityTest checks.
                showStations();
            }
        });
    }

    private void showStations() {
        // Not added to the back stack, so this screen is the root that onBackPressed falls through
        // to.
        MenuHelper.replaceFragment(this, new StationsMainFragment(), "StationsMainFragment", false);
    }

    @Override
    public void onBackPressed() {
        // Stacked fragments are popped one per press before back leaves the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
