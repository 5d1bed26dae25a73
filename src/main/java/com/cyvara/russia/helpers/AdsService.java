/*
 * Keeps three ad network identifiers in the app's default shared preferences. Each getter falls
 * back to its matching constant when that preference is unset, and each setter stores only a
 * non-null, non-empty value. The preferences object is fetched once, from the application context,
 * when the class loads.
 */
package com.cyvara.russia.helpers;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.cyvara.russia.MyApplication;

public class AdsService {
    private static SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());

    public static final int AD_FAIL_ATTEMPTS = 15;

    public static final String KEY_IS_APP_KEY = "isAppKey";
    public static final String KEY_FB_BANNER_KEY = "fbBannerKey";
    public static final String KEY_FB_INTERSTITIAL_KEY = "fbInterstitialKey";

    public static final String IS_APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    public static final String FB_BANNER = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static final String FB_INTERSTITIAL = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    public static String getISAppKey() {
        return sharedPreferences.getString(KEY_IS_APP_KEY, IS_APP_KEY);
    }

    public static String getFBBannerKey() {
        return sharedPreferences.getString(KEY_FB_BANNER_KEY, FB_BANNER);
    }

    public static String getFBInterstitialKey() {
        return sharedPreferences.getString(KEY_FB_INTERSTITIAL_KEY, FB_INTERSTITIAL);
    }

    public static void setISAppKey(String newValue) {
        // commit writes synchronously, so the value is saved when the setter returns; null or
        // empty input leaves the stored value unchanged, so a key cannot be cleared through these
        // setters.
        if (newValue != null && !newValue.isEmpty())
            sharedPreferences.edit().putString(KEY_IS_APP_KEY, newValue).commit();
    }

    public static void setFBBannerKey(String newValue) {
        if (newValue != null && !newValue.isEmpty())
            sharedPreferences.edit().putString(KEY_FB_BANNER_KEY, newValue).commit();
    }

    public static void setFBInterstitialKey(String newValue) {
        if (newValue != null && !newValue.isEmpty())
            sharedPreferences.edit().putString(KEY_FB_INTERSTITIAL_KEY, newValue).commit();
    }
}
