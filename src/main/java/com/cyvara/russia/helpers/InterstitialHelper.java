/*
 * Decides whether an interstitial may be shown and sends the request to the path for the
 * configured ad network. Both loadAd and showAd read the network from SettingsServices.getAdType.
 * Whenever showAd declines to show an ad, it reports a close to the caller's listener, so the
 * caller's flow continues as if an ad had been dismissed. The singleton keeps the last listener
 * and activity passed in, so later network callbacks reach the most recent caller. The
 * onInterstitialAd* callbacks reset a consecutive-failure counter and, on close, notify the
 * listener and request the next load.
 */
package com.cyvara.russia.helpers;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.cyvara.russia.listeners.InterstitialHelperListener;
import com.cyvara.russia.model.AdType;

public class InterstitialHelper {
    private static InterstitialHelper interstitialHelper = new InterstitialHelper();
    String TAG = "InterstitialHelper";
    private Activity activity;

    private int fbInterstitialAtempts = 0;
    private int ironsourceInterstitialAtempts = 0;

    /**
     * Wall-clock time in milliseconds of the last show that passed the gates; 0 means none has
     * passed since the process started.
     */
    private long lastUpdatedMills = 0;
    /**
     * Replaced on every showAd call, so only the latest caller receives onAdClosed.
     */
    private InterstitialHelperListener interstitialHelperListener;

    private InterstitialHelper() {
    }

    public static InterstitialHelper getInstance() {
        if (interstitialHelper == null) {
            interstitialHelper = new InterstitialHelper();
        }
        return interstitialHelper;
    }


    private void loadISInterstitialAD() {
    }

    private void loadFBAds(Activity activity) {

    }

    private void showISInterstitialAD(Activity activity) {
            interstitialADClosed();
    }

    private void showFBAds() {
            interstitialADClosed();
    }

    public void loadAd(Activity activity) {
        this.activity = activity;
        AdType adType = SettingsServices.getAdType();
        switch (adType) {
            case IRONSRC:
                loadISInterstitialAD();
                break;
            case FACEBOOK:
                loadFBAds(activity);
                break;
        }
    }

    public void showAd(Activity activity, InterstitialHelperListener interstitialHelperListener) {
        this.interstitialHelperListener = interstitialHelperListener;
        this.activity = activity;
        int interstitialTimeInterval = SettingsServices.getInterstitialTimeInterval(activity);
        if (!SettingsServices.showAds()) {
            interstitialADClosed();
            return;
        }
        // The interval is in seconds. For example, with a 30 s interval and a last show at 100000
        // ms, calls are declined until 130000 ms. The != 0 test lets the first call through.
        if (lastUpdatedMills + interstitialTimeInterval * 1000 > System.currentTimeMillis()
                && lastUpdatedMills != 0) {
            interstitialADClosed();
            return;
        }
        // Stamped before dispatching, so an attempt that then fails still starts a new interval.
        lastUpdatedMills = System.currentTimeMillis();
        AdType adType = SettingsServices.getAdType();
        switch (adType) {
            case IRONSRC:
                showISInterstitialAD(activity);
                break;
            case FACEBOOK:
                showFBAds();
                break;
            // Any other ad type takes the IRONSRC path here, whereas loadAd has no default and
            // loads nothing for it.
            default:
                showISInterstitialAD(activity);
        }
    }

    private void interstitialADClosed() {
        // A null listener is skipped, so callbacks that arrive before any showAd call do nothing
        // here.
        if (interstitialHelperListener != null) {
            interstitialHelperListener.onAdClosed();
        }
    }

    public void onInterstitialAdReady() {
        ironsourceInterstitialAtempts = 0;
    }

    public void onInterstitialAdShowSucceeded() {
        ironsourceInterstitialAtempts = 0;
    }

    public void onInterstitialAdOpened() {
    }

    public void onInterstitialAdClicked() {

    }

    public void onInterstitialAdClosed() {
        ironsourceInterstitialAtempts = 0;
        // The listener is told first; only then is the next load requested.
        interstitialADClosed();
        loadISInterstitialAD();
    }

    /**
     * Retries loading after each failed show, but stops after more than AD_FAIL_ATTEMPTS failures
     * in a row.
     * Ready, shown and closed events reset the count.
     */
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        // Nothing resets the counter here, so once it passes the limit every further failure also
        // returns early until a ready, shown or closed event arrives.
        ironsourceInterstitialAtempts++;
        if (ironsourceInterstitialAtempts > AdsService.AD_FAIL_ATTEMPTS) return;
        loadISInterstitialAD();
    }
}
