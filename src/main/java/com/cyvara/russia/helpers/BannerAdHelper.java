/*
 * Single shared instance that records the activity and container of the latest banner request and
 * sends the request to a loader chosen by the ad type setting. loadBannerAd stores that pair
 * before checking SettingsServices.showAds(), so onBannerAdScreenDismissed reuses the last
 * container even when ads are off.
 */
package com.cyvara.russia.helpers;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.cyvara.russia.model.AdType;

public class BannerAdHelper   {
    private int fbBannerAtempts = 0;
    private int ironsourceBannerAtempts = 0;
    private Activity activity;
    private LinearLayout adContainerView;
    private static final BannerAdHelper bannerAdHelper = new BannerAdHelper();
    String TAG="BannerAdHelper";

    private BannerAdHelper() {
    }

    public static BannerAdHelper getInstance() {
        return bannerAdHelper;
    }

    private void loadFBBanner(Activity activity, LinearLayout adContainerView) {
    }


    private void loadISBanner(Activity activity, LinearLayout adContainerView) {
    }

    public void loadBannerAd(final Activity activity, LinearLayout adContainerView) {
        Log.i(TAG, "loadBannerAd");
        this.activity = activity;
        this.adContainerView = adContainerView;

        if (!SettingsServices.showAds()) return;
        AdType adType = SettingsServices.getAdType();
        // IRONSRC and any other ad type go to loadISBanner; only FACEBOOK uses loadFBBanner.
        switch (adType) {
            case IRONSRC:
                loadISBanner(activity, adContainerView);
                break;
            case FACEBOOK:
                loadFBBanner(activity, adContainerView);
                break;
            default:
                loadISBanner(activity, adContainerView);
                break;
        }
    }

    public void onBannerAdLoaded() {
        Log.i("loadISBanner", "onBannerAdLoaded: ");
        // A successful load resets the counter to 0.
        ironsourceBannerAtempts = 0;
    }

    public void onBannerAdScreenPresented() {
    }

    public void onBannerAdScreenDismissed() {
        // Uses the stored activity and container, which are null if loadBannerAd has not run yet.
        loadISBanner(activity, adContainerView);
    }

    public void onBannerAdLeftApplication() {
    }

    public void onBannerAdClicked() {
    }
}
