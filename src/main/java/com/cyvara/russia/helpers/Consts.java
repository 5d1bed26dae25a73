/*
 * Holds compile-time constants only; nothing here changes at run time. The router URLs and the
 * other agent are the values MainActivityTest expects SettingsServices to return when the config
 * leaves those keys out.
 */
package com.cyvara.russia.helpers;

/**
 * Build-time settings: the servers, the refresh intervals (in seconds) and the defaults of the
 * remote config.
 */
public class Consts {
    /**
     * The tests serve this file from their copied data folder, under a folder named after the
     * host.
     */
    public static final String CONFIG_URL = "http://config.example/config.json";
    public static final String MAIN_ROUTER_URL = "http://router.example/channels.json";
    public static final String OTHERS_ROUTER_URL = "http://others.example/channels.json";

    /**
     * 6 * 60 * 60 = 21600 seconds, six hours; MainActivityTest backdates the last config update to
     * one second past this to force a refetch.
     */
    public static final long CONFIG_UPDATE_INTERVAL = 6 * 60 * 60;
    /**
     * 24 * 60 * 60 = 86400 seconds, one day, in the same seconds unit as the config interval.
     */
    public static final long GEO_UPDATE_INTERVAL = 24 * 60 * 60;

    public static final boolean SHOW_ADS = true;
    public static final boolean SHOW_TEST_ADS = false;
    public static final boolean DEBUG_MODE = false;

    public static final String DEFAULT_AGENT = "Mozilla/5.0 (Linux; Android 14) Mobile";
    /**
     * Returned as the others agent when the config omits it, as MainActivityTest checks.
     */
    public static final String OTHER_AGENT = "Mozilla/5.0 (Linux; Android 14) Mobile";

    public static final String APPNAME = "TV";
    public static final String ENDPOINT_URL = "";
    public static final String ENDPOINT_SECOND_URL = "";
    public static final String TELMAINROUTER = "";
    public static final String APPODEALAPPKEY = "";
    public static final String IRONSOURCEAPPKEY = "";
    public static final String ADMOBBANNERADUNIT = "";
    public static final String ADMOBINTERSTITIALADUNIT = "";
    public static final String APPSTOREREVIEWLINK = "";
    public static final String APPSTORELINK = "";
    public static final String PRIVACYPOLICYLINK = "";
    public static final String TERMSCONDITIONSLINK = "";
    public static final String OTHERAPPSLINK = "";
    public static final String SUPPORTEMAIL = "";
    public static final String VPMESSAGE = "";
    public static final String ALTERMESSAGE = "";
    public static final boolean IS_SAFE_NEW_LOGS = false;
    public static final boolean SHOW_AGREE = false;
    public static final boolean SHOW_REFRESH_CONTROL = true;
    public static final boolean INIT_APPDEAL = false;
    public static final boolean INIT_IRON = false;
    public static final boolean INIT_ADMOB = false;
    public static final int INTERSTITIAL_TIME_INTERVAL = 60;
    public static final int INTERVAL = 0;
}
