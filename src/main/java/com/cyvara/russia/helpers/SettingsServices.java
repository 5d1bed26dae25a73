/*
 * Static access to the app's default SharedPreferences, holding remote configuration (router URLs,
 * user agents, ad settings, welcome dialog text), UI state and checks derived from them. Setters
 * write with commit, which is synchronous, so each value is on disk before the call returns;
 * getters pass their own default for an absent key. Some setters are guarded: a few ignore empty
 * strings, two latch a flag once it is true, and the ad-type and ad-init setters can call initAds.
 * The class also parses a stored JSON ad list into Station objects, encodes favourites as a
 * delimited string and asks PackageManager about installed apps to lengthen the interstitial
 * interval.
 */
package com.cyvara.russia.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import androidx.preference.PreferenceManager;

import com.cyvara.russia.MyApplication;
import com.cyvara.russia.model.AdType;
import com.cyvara.russia.model.Station;
import com.cyvara.russia.model.TabCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsServices {

    public static boolean PRODUCTION_MODE = true;

    //region keys
    private static final String CATAGORY_AGENT = "agent";
    /**
     * These are preference key names; renaming one leaves values already stored under the old name
     * unreachable.
     */
    private static final String KEY_TAMASHA_ENABLED = "tamashaEnabled";
    private static final String KEY_GET_GL_KEYS = "getGLKeys";
    private static final String KEY_GL_ROUTER = "glRouter";
    private static final String KEY_TELE_ROUTER = "teleRouter";
    private static final String KEY_Main_ROUTER = "mainRouter";
    private static final String KEY_Main_IR_ROUTER = "mainIrRouter";
    private static final String KEY_IR_ROUTER = "irRouter";
    private static final String KEY_OTHER_ROUTER = "otherRouter";

    private static final String KEY_GL_API_KEY = "glAPIKey";
    private static final String KEY_GL_API_PASS = "glAPIPass";
    private static final String KEY_GL_KEYS_ROUTER = "glKeysRouter";
    private static final String KEY_TAB_INDEX = "tabIndex";
    private static final String KEY_HOME_AD_INDEX = "homeAdIndex";
    private static final String KEY_GLOBAL_AD_INDEX = "globalAdIndex";
    private static final String KEY_US_AD_INDEX = "usAdIndex";
    private static final String KEY_SHOW_ADS = "keyShowAds";
    private static final String KEY_SHOW_Irs = "showIrChannels";
    private static final String KEY_SHOW_Ir_CURRENT = "showIrCurrent";
    private static final String KEY_CODE = "countryCode";
    private static final String KEY_ADS_JSON_ARRAY = "adsJSONArray";
    private static final String KEY_FAVORITES = "favorites";
    private static final String key_defaultAgent = "defaultAgent";
    private static final String key_othersAgent = "othersAgent";
    private static final String KEY_FA_SUPPORT_ONLY = "faSupportOnly";
    private static final String KEY_LAST_GEO_UPDATED = "lastGeoUpdated";

    private static final String KEY_INIT_FB_ADS = "KEY_INIT_FB_ADS";
    private static final String KEY_INIT_IS_ADS = "KEY_INIT_FB_ADFS";
    private static final String KEY_IS_SAFE = "KEY_IS_SAFE";
    private static final String KEY_INIT_APPODEAL_ADS = "KEY_INIT_FB_ADS";
    private static final String KEY_SAFE_COUNTRIES_STRING = "safeCountriesString";

    private static final String KEY_IS_SAFE_COUNTRY = "isSafeCountry";
    private static final String KEY_IS_GEO_CONFIG_SUCCESS = "isGeoConfigSuccess";

    private static final String KEY_LAST_CONFIG_UPDATED = "lastConfigUpdated";
    private static final String KEY_AD_TYPE = "keyAdType";
    private static final String KEY_AD_Interstitial_Interval = "KEY_AD_Interstitial_Interval";
    private static final String KEY_AD_BONES_Interstitial_Interval = "adBonesInterstitialInterval";
    private static final String KEY_OUR_APPS_PACK = "ourAppsPacks";
    private static final String KEY_WELCOME_TITLE = "welcomeTitle";
    private static final String KEY_WELCOME_BUTTON_LINK = "welcomeButtonLink";
    private static final String KEY_WELCOME_BUTTON = "welcomeButton";
    private static final String KEY_WELCOME_CANCEL_BUTTON = "welcomeCancelButton";
    private static final String KEY_WELCOME_TEXT = "welcomeText";
    private static final String KEY_WELCOME_ENABLED = "welcomeEnabled";
    private static final String KEY_IS_FIRST_INSTALL = "isFirstInstall";
    private static final String KEY_PIP_ENABLED = "isPIPEnabled";
    private static final String KEY_PRIVACY_URL = "KEY_PRIVACY_URL";

    /**
     * Built during class initialisation from MyApplication.getAppContext(), so the application
     * context must exist before any member of this class is first used.
     */
    private static SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());

//endregion

    public static boolean showAds() {

        // The Consts.SHOW_ADS constant overrides the stored flag; when it allows ads, the stored
        // flag decides and defaults to true.
        if(!Consts.SHOW_ADS)return false;
        return prefs.getBoolean(KEY_SHOW_ADS, true);
    }

    public static Boolean showIrCurrent() {
        return prefs.getBoolean(KEY_SHOW_Ir_CURRENT, false);
    }


    public static void setGlAPIKey(String value) {
        prefs.edit().putString(KEY_GL_API_KEY, value).commit();
    }

    public static void set3rdCatagoryAgent(String value) {
        prefs.edit().putString(CATAGORY_AGENT, value).commit();
    }

    public static String get3rdCatagoryAgent() {
        return prefs.getString(CATAGORY_AGENT, "");
    }

    public static void setGlAPIPassword(String value) {
        prefs.edit().putString(KEY_GL_API_PASS, value).commit();
    }

    public static void setGlKeysRouter(String value) {
        prefs.edit().putString(KEY_GL_KEYS_ROUTER, value).commit();
    }

    public static void setOurAdPackages(String value) {
        prefs.edit().putString(KEY_OUR_APPS_PACK, value).commit();
    }

    public static void setOtherRouter(String value) {
        // An empty value is ignored so a blank remote field keeps the previous router; value must
        // be non-null, since isEmpty is called on it.
        if (value.isEmpty()) return;
        prefs.edit().putString(KEY_OTHER_ROUTER, value).commit();
    }

    public static void setMainRouter(String value) {
        if (value.isEmpty()) return;
        prefs.edit().putString(KEY_Main_ROUTER, value).commit();
    }

    public static void setTeleRouter(String value) {
        prefs.edit().putString(KEY_TELE_ROUTER, value).commit();
    }

    public static void setTamashaEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_TAMASHA_ENABLED, value).commit();
    }

    public static void setPIPEnabled(boolean value) {
        Log.i("setPIPEnabled", "enabled: " + value);
        prefs.edit().putBoolean(KEY_PIP_ENABLED, value).commit();
    }

    public static void setPrivacyURL(String value) {
        prefs.edit().putString(KEY_PRIVACY_URL, value).commit();
    }

    public static boolean isTamashaEnabled() {
        return prefs.getBoolean(KEY_TAMASHA_ENABLED, true);
    }

    public static void setHomeAdIndex(int value) {
        prefs.edit().putInt(KEY_HOME_AD_INDEX, value).commit();
    }

    public static void setUSAdIndex(int value) {
        prefs.edit().putInt(KEY_US_AD_INDEX, value).commit();
    }

    public static void setGlobalAdIndex(int value) {
        prefs.edit().putInt(KEY_GLOBAL_AD_INDEX, value).commit();
    }


    public static void setCode(String value) {
        // As with the routers, an empty code leaves the stored one in place, and a null value
        // fails at isEmpty.
        if (value.isEmpty()) return;
        prefs.edit().putString(KEY_CODE, value).commit();
    }

    public static String getSafeCountriesString() {
        return prefs.getString(KEY_SAFE_COUNTRIES_STRING, "");
    }

    public static void setSafeCountriesString(String value) {
        prefs.edit().putString(KEY_SAFE_COUNTRIES_STRING, value).commit();
    }

    public static void setStringAds(String value) {
        prefs.edit().putString(KEY_ADS_JSON_ARRAY, value).commit();
    }

    public static void setFavorites(ArrayList<String> array) {
        // Each entry is followed by ",,": ["a","b"] becomes "a,,b,," and an empty list becomes "".
        // getFavorites splits on ",,", and split drops the trailing empty piece, so the list
        // round-trips unless an entry is empty or contains ",,".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < array.size(); i++) {
            stringBuilder.append(array.get(i)).append(",,");
        }
        // convert list to string
        prefs.edit().putString(KEY_FAVORITES, stringBuilder.toString()).commit();
    }

    public static void setWelcomeTitle(String value) {
        prefs.edit().putString(KEY_WELCOME_TITLE, value).commit();
    }

    public static void setWelcomeEnabled(Boolean value) {
        prefs.edit().putBoolean(KEY_WELCOME_ENABLED, value).commit();
    }

    public static void setIsFirstInstalled(Boolean value) {
        prefs.edit().putBoolean(KEY_IS_FIRST_INSTALL, value).commit();
    }

    public static void setFaSupportOnly(Boolean value) {
        prefs.edit().putBoolean(KEY_FA_SUPPORT_ONLY, value).commit();
    }

    public static void setWelcomeText(String value) {
        prefs.edit().putString(KEY_WELCOME_TEXT, value).commit();
    }

    public static void setWelcomeButton(String value) {
        prefs.edit().putString(KEY_WELCOME_BUTTON, value).commit();
    }

    public static void setWelcomeButtonLink(String value) {
        prefs.edit().putString(KEY_WELCOME_BUTTON_LINK, value).commit();
    }

    public static void setWelcomeCancelButton(String value) {
        prefs.edit().putString(KEY_WELCOME_CANCEL_BUTTON, value).commit();
    }


    public static void setShowAds(boolean value) {
        prefs.edit().putBoolean(KEY_SHOW_ADS, value).commit();
    }

    public static void setShowIrCurrent(boolean value) {
        prefs.edit().putBoolean(KEY_SHOW_Ir_CURRENT, value).commit();
    }

    public static void setIrShowingEnabled(boolean value) {
        // Latches: once the stored flag is true, further calls return early, so this method can
        // never turn it off. While the flag is false, any value is written.
        if (isIrShowingEnabled()) return;
        prefs.edit().putBoolean(KEY_SHOW_Irs, value).commit();
    }

    public static void setGeoConfigSuccess(Boolean value) {
        // Same latch as setIrShowingEnabled: after true is stored, later calls, including ones
        // passing false, change nothing.
        if (isGeoConfigSuccess()) return;
        prefs.edit().putBoolean(KEY_IS_GEO_CONFIG_SUCCESS, value).commit();
    }


    public static void setIsSafeCountry(boolean value) {
        prefs.edit().putBoolean(KEY_IS_SAFE_COUNTRY, value).commit();
    }

    public static void setTabIndex(int value) {
        prefs.edit().putInt(KEY_TAB_INDEX, value).commit();
    }

    public static void setLastConfigUpdated(long value) {
        prefs.edit().putLong(KEY_LAST_CONFIG_UPDATED, value).commit();
    }

    public static void setLastGeoUpdated(long value) {
        prefs.edit().putLong(KEY_LAST_GEO_UPDATED, value).commit();
    }

    public static void setAdType(int value, Activity activity) {
        // Values of 3 or more are rejected. On a real change the new type is committed before
        // initAds runs, so initAds sees the new value; otherwise the same value is simply
        // rewritten.
        if (value >= 3) return;
        if (value != getAdTypeInt()) {
            prefs.edit().putInt(KEY_AD_TYPE, value).commit();
            initAds(activity);
        } else {
            prefs.edit().putInt(KEY_AD_TYPE, value).commit();
        }

    }

    public static void setInterstitialTimeInterval(int value) {

        prefs.edit().putInt(KEY_AD_Interstitial_Interval, value).commit();

    }

    public static void setBonesInterstitialTimeInterval(int value) {

        prefs.edit().putInt(KEY_AD_BONES_Interstitial_Interval, value).commit();

    }


    public static void setLaunchCount(Long value) {
        // The literal key here must match the one in getLaunchCount.
        prefs.edit().putLong("app_launch_count", value).commit();
    }

    public static void initAds(Activity activity) {
    }


    public static boolean initFBAds() {
        return prefs.getBoolean(SettingsServices.KEY_INIT_FB_ADS, true);
    }

    public static boolean initISAds() {
        return prefs.getBoolean(SettingsServices.KEY_INIT_IS_ADS, true);
    }

    public static boolean isTestAds() {
        return false;
    }

    public static void setInitFBAds(boolean value, Activity activity) {
        // initAds is called only on a false-to-true change, and before the new flag is written.
        if (!initFBAds() && value) {
            SettingsServices.initAds(activity);
        }
        prefs.edit().putBoolean(SettingsServices.KEY_INIT_FB_ADS, value).commit();
    }

    public static void setInitISAds(boolean value, Activity activity) {
        // Same rule as setInitFBAds, applied to the flag read by initISAds.
        if (!initISAds() && value) {
            SettingsServices.initAds(activity);
        }
        prefs.edit().putBoolean(SettingsServices.KEY_INIT_IS_ADS, value).commit();
    }

    public static void setDefaultAgent(String agent) {
        prefs.edit().putString(key_defaultAgent, agent).commit();
    }

    public static void setOthersAgent(String agent) {
        prefs.edit().putString(key_othersAgent, agent).commit();
    }





    public static String getGlAPIKey() {
        return prefs.getString(KEY_GL_API_KEY, "YOUR_GL_API_KEY");
    }

    public static String getGlAPIPassword() {
        return prefs.getString(KEY_GL_API_PASS, "YOUR_GL_API_PASSWORD");
    }

    public static String getGlKeysRouter() {
        return prefs.getString(KEY_GL_KEYS_ROUTER, "https://www.glchin.com/getparams.aspx");
    }

    public static String getPrivacyURL() {
        return prefs.getString(KEY_PRIVACY_URL, "");
    }



    public static String getTeleRouter() {
        return prefs.getString(KEY_TELE_ROUTER, "https://router.televebion.net/v2/route");
    }

    public static String getMainRouter() {

        return prefs.getString(KEY_Main_ROUTER, Consts.MAIN_ROUTER_URL);
    }

    public static String getOtherRouter() {
        return prefs.getString(KEY_OTHER_ROUTER, Consts.OTHERS_ROUTER_URL);
    }


    public static int getTabIndex() {
        return prefs.getInt(KEY_TAB_INDEX, 0);
    }

    public static int getHomeAdIndex() {
        return prefs.getInt(KEY_HOME_AD_INDEX, 0);
    }

    public static int getUSAdIndex() {
        return prefs.getInt(KEY_US_AD_INDEX, 0);
    }

    public static int getGlobalAdIndex() {
        return prefs.getInt(KEY_GLOBAL_AD_INDEX, 0);
    }

    /**
     * Returns seconds (InterstitialHelper multiplies by 1000). The stored base defaults to 0, and
     * test-ad mode forces 0. If every package in getOurAdPackages is installed and enabled, the
     * bones interval (default 500) is added: a base of 60 becomes 560. An empty package list adds
     * nothing.
     */
    public static int getInterstitialTimeInterval(Activity activity) {
        int res = prefs.getInt(KEY_AD_Interstitial_Interval, 0);
        if (Consts.SHOW_TEST_ADS) return 0;
        try {
            if (SettingsServices.isAllPackagesInstalled(getOurAdPackages(), activity.getPackageManager()))
                res += getBonesInterstitialTimeInterval();
        } catch (Exception e) {

        }
        return res;
    }

    public static int getAdNetworkCode() {
        return 0;
    }

    public static int getBonesInterstitialTimeInterval() {
        return prefs.getInt(KEY_AD_BONES_Interstitial_Interval, 500);
    }

    public static Long getLaunchCount() {
        return prefs.getLong("app_launch_count", 0);
    }

    public static int getAdTypeInt() {
        return prefs.getInt(KEY_AD_TYPE, 0);
    }

    public static AdType getAdType() {
        int index = prefs.getInt(KEY_AD_TYPE, 0);
        // A stored index past the last constant falls back to the first: with three constants, a
        // stored 5 returns values()[0].
        if (AdType.values().length > index) {
            return AdType.values()[index];
        } else {
            return AdType.values()[0];
        }
    }

    public static String getCode() {
        return prefs.getString(KEY_CODE, "");
    }

    public static Boolean getIsFirstInstalled() {
        return prefs.getBoolean(KEY_IS_FIRST_INSTALL, true);
    }


    /**
     * Reads the stored JSON array of ad entries and turns each one into a Station in the ADS tab
     * category. A missing or empty string returns an empty list.
     */
    public static ArrayList<Station> getAdsArray() {
        String json = prefs.getString(KEY_ADS_JSON_ARRAY, "");
        ArrayList<Station> stations = new ArrayList<>();
        Log.i("getAdsArray", "getAdsArray: " + json);
        if (json == null || json.isEmpty()) return stations;
        JSONArray array;
        try {
            array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);


                String name = "";
                // Each field is read in its own try, so a missing or mistyped field keeps its
                // default ("" in general, "logo" for the logo, false for isLink) and the entry is
                // still added.
                try {
                    name = obj.getString("name");
                } catch (JSONException e) {
                }
                String id = "";
                try {
                    // The id must be readable as an int. Otherwise it stays "", and a numeric id
                    // ends up as its decimal text.
                    id = String.valueOf(obj.getInt("id"));
                } catch (JSONException e) {

                }
                String logo = "logo";
                try {
                    logo = obj.getString("logoURL");
                } catch (JSONException e) {
                }
                String url = "";
                try {
                    url = obj.getString("streamURL");
                } catch (JSONException e) {
                }
                String desc = "";
                try {
                    desc = obj.getString("desc");
                } catch (JSONException e) {

                }
                Boolean isLink = false;
                try {
                    isLink = obj.getBoolean("isLink");
                } catch (JSONException e) {
                }
                Station station = new Station(name, url, "", null, id, logo, desc, isLink, TabCategory.ADS);
                stations.add(station);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("getAdsArray", "getAdsArray: " + e.toString());
        }
        return stations;
    }

    public static long getLastGeoUpdated() {
        return prefs.getLong(KEY_LAST_GEO_UPDATED, 0);
    }

    public static long getLastConfigUpdated() {
        return prefs.getLong(KEY_LAST_CONFIG_UPDATED, 0);
    }

    public static boolean isIrShowingEnabled() {
        return prefs.getBoolean(KEY_SHOW_Irs, false);
    }

    public static boolean isGeoConfigSuccess() {
        return prefs.getBoolean(KEY_IS_GEO_CONFIG_SUCCESS, false);
    }

    public static boolean isFaSupportOnly() {
        return prefs.getBoolean(KEY_FA_SUPPORT_ONLY, false);
    }

    public static boolean isPIPEnabled() {
        return prefs.getBoolean(KEY_PIP_ENABLED, true);
    }

    public static Boolean isWelcomeEnabled() {
        return prefs.getBoolean(KEY_WELCOME_ENABLED, false);
    }

    public static boolean isSafeNewLogs() {
        return prefs.getBoolean(KEY_IS_SAFE, false);
    }

    public static void setSafeNewLogs(boolean value) {
        // Once the flag is stored true, or while tamasha is enabled, true is written whatever
        // value is passed, so it can't be cleared while either holds.
        if (isSafeNewLogs() || isTamashaEnabled())
            prefs.edit().putBoolean(KEY_IS_SAFE, true).commit();
        else prefs.edit().putBoolean(KEY_IS_SAFE, value).commit();
    }

    public static boolean isSafeCountry() {
        // isTamashaEnabled defaults to true, so with nothing stored this returns true without
        // looking at the country.
        if (isTamashaEnabled() || isSafeNewLogs()) return true;
        if (!getSafeCountriesString().isEmpty() && !getCode().isEmpty())
            if (getSafeCountriesString().contains(getCode())) {
                setTamashaEnabled(true);
                setSafeNewLogs(true);
                return true;
            } else return false;
        else return false;
    }

    public static ArrayList<String> getOurAdPackages() {
        String packages = prefs.getString(KEY_OUR_APPS_PACK, "");
        if (packages != null && !packages.isEmpty())
            return new ArrayList<>(Arrays.asList(packages.split(",")));
        else return new ArrayList<>();
    }

    public static String getWelcomeTitle() {
        return prefs.getString(KEY_WELCOME_TITLE, "No Title");
    }

    public static String getWelcomeText() {
        return prefs.getString(KEY_WELCOME_TEXT, "No Text");
    }

    public static String getWelcomeButton() {
        return prefs.getString(KEY_WELCOME_BUTTON, "OK!");
    }

    public static String getWelcomeButtonLink() {
        return prefs.getString(KEY_WELCOME_BUTTON_LINK, "");
    }

    public static String getWelcomeCancelButton() {
        return prefs.getString(KEY_WELCOME_CANCEL_BUTTON, "");
    }

    public static void printAllSettings() {
        if (Consts.DEBUG_MODE) return;
        Log.i("printAllSettings", "isTamashaEnabled: " + SettingsServices.isTamashaEnabled());
        Log.i("printAllSettings", "getMainRouter: " + SettingsServices.getMainRouter());
        Log.i("printAllSettings", "isSafeNewLogs: " + SettingsServices.isSafeNewLogs());
        Log.i("printAllSettings", "getAdType Int: " + getAdTypeInt());
        Log.i("printAllSettings", "showAds: " + SettingsServices.showAds());
        Log.i("printAllSettings", "agent getDefaultAgent: " + SettingsServices.getDefaultAgent());
        Log.i("printAllSettings", "agent getOthersAgent: " + SettingsServices.getOthersAgent());
        Log.i("printAllSettings", "showAds: " + SettingsServices.showAds());
    }

    public static boolean isFirstInstall(Activity activity) {
        // The result is true when the time between first install and last update is at most six
        // days (518,400,000 ms, which fits in an int). A fresh install with no update has a gap of
        // 0 and counts as first install, as does a package that can't be found.
        long gap = 0;
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);

            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            gap = lastUpdateTime - firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return true;
        }
        return gap <= 6 * 24 * 60 * 60 * 1000;
    }

    public static boolean isAllPackagesInstalled(ArrayList<String> packages, PackageManager pm) {
        // An empty list returns false, so no bones interval is added when no packages are
        // configured. Otherwise the loop stops at the first package that is missing or disabled.
        if (packages.isEmpty()) return false;
        for (int i = 0; i < packages.size(); i++) {
            if (!isPackageInstalled(packages.get(i), pm)) {
                return false;
            }
        }

        return true;
    }


    /**
     * Check if the package is installed and enabled
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            // A package that is installed but disabled returns false, the same as one that is
            // absent.
            return packageManager.getApplicationInfo(packagename, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void printInputLanguages(Context context) {
        // Logs the count of enabled input methods, the count of enabled subtypes for each, and the
        // locale of each subtype whose mode is "keyboard".
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> infoList = imm.getEnabledInputMethodList();
        Log.i("Availablexsx", "Available input method locale: " + infoList.size());
        for (InputMethodInfo info : infoList) {
            List<InputMethodSubtype> subtypes = imm.getEnabledInputMethodSubtypeList(info, true);
            Log.i("Availablexsx", "Available input method locale: " + subtypes.size());
            for (InputMethodSubtype subtype : subtypes) {
                if (subtype.getMode().equals("keyboard")) {
                    Log.i("Availablexsx", "Available input method locale: " + subtype.getLocale());
                }
            }
        }
    }
    public static String getOthersAgent()
    {
        // When no agent has been stored, the Consts default is returned.
        return prefs.getString(key_othersAgent, Consts.OTHER_AGENT);
    }
    public static String getDefaultAgent()
    {
        return prefs.getString(key_defaultAgent, Consts.DEFAULT_AGENT);
    }
    public static ArrayList<String> getFavorites()
    {
        ArrayList<String> favs=new ArrayList<>();
        String favString=prefs.getString(KEY_FAVORITES, "");
        // Both "" and the lone separator ",," give an empty list. "a,,b,," gives ["a","b"],
        // because split drops trailing empty strings.
        if (!favString.equals("") && !favString.equals(",,")) {
            favs=new ArrayList<>(Arrays.asList(favString.split(",,")));
        }
        return favs;
    }
}
