/*
 * Holds the app's settings in public mutable fields: endpoint URLs, the ad provider choice and
 * keys, store and policy links, timing intervals and feature flags. Constructing a Config copies
 * every argument into its field and then publishes the new object through the static
 * currentConfig, so other code can read the settings without the instance being passed around.
 * Being Serializable lets an instance be passed or stored as a whole.
 */
package com.cyvara.russia.model;

import java.io.Serializable;

public class Config implements Serializable {
    public String appName;
    public String endpoint_url;
    public String endpoint_second_url;
    public boolean showAds;
    public String telMainRouter;
    public Boolean isSafeNewLogs;
    public AdType adType;
    public String appodealAppKey;
    public String ironsourceAppKey;
    public String admobBannerAdUnit;
    public String admobInterstitialAdUnit;
    public int interstitialTimeInterval;
    public String appStoreReviewLink;
    public String appStoreLink;
    public String privacyPolicyLink;
    public String termsConditionsLink;
    public String otherAppsLink;
    public boolean showAgree;
    public String supportEmail;
    public String vpMessage;
    public String alterMessage;
    public int interval;
    public boolean showRefreshControl;
    public boolean initAppdeal;
    public boolean initIron;
    public boolean initAdmob;
    /**
     * Shared static handle to the most recently constructed Config; each new construction replaces
     * it, and as a static field it is not part of the serialized form.
     */
    public static Config currentConfig;
    public Config(String appName, String endpoint_url, String endpoint_second_url, Boolean showAds, String telMainRouter, Boolean isSafeNewLogs, AdType adType, String appodealAppKey, String ironsourceAppKey, String admobBannerAdUnit, String admobInterstitialAdUnit, int interstitialTimeInterval, String appStoreReviewLink, String appStoreLink, String privacyPolicyLink, String termsConditionsLink, String otherAppsLink, boolean showAgree, String supportEmail, String vpMessage, String alterMessage, int interval, boolean showRefreshControl, boolean initAppdeal, boolean initIron, boolean initAdmob) {
        this.appName = appName;
        this.endpoint_url = endpoint_url;
        this.endpoint_second_url = endpoint_second_url;
        // showAds arrives as a Boolean but is stored as a boolean, so a null argument throws a
        // NullPointerException on unboxing; isSafeNewLogs stays a Boolean and can hold null.
        this.showAds = showAds;
        this.telMainRouter = telMainRouter;
        this.isSafeNewLogs = isSafeNewLogs;
        this.adType = adType;
        this.appodealAppKey = appodealAppKey;
        this.ironsourceAppKey = ironsourceAppKey;
        this.admobBannerAdUnit = admobBannerAdUnit;
        this.admobInterstitialAdUnit = admobInterstitialAdUnit;
        this.interstitialTimeInterval = interstitialTimeInterval;
        this.appStoreReviewLink = appStoreReviewLink;
        this.appStoreLink = appStoreLink;
        this.privacyPolicyLink = privacyPolicyLink;
        this.termsConditionsLink = termsConditionsLink;
        this.otherAppsLink = otherAppsLink;
        this.showAgree = showAgree;
        this.supportEmail = supportEmail;
        this.vpMessage = vpMessage;
        this.alterMessage = alterMessage;
        this.interval = interval;
        this.showRefreshControl = showRefreshControl;
        this.initAppdeal = initAppdeal;
        this.initIron = initIron;
        this.initAdmob = initAdmob;
        // Set as the final step, once every field holds its argument.
        currentConfig = this;
    }
}
