/*
 * Fetches app settings, the user's country code, two channel lists and current-programme text over
 * HTTP with Volley, and turns the JSON replies into SettingsServices and AdsService values or
 * Station lists that are handed back through listener callbacks. A single shared instance keeps
 * the parsed channel lists: getParsedStations fills allStations through getStations, and
 * sortStations then derives the news, entertainment and favourites lists from it by matching
 * station ids. getOtherStations fills a separate list, and getFavoriteStations builds favourites
 * from both lists. Settings and geo requests are skipped while their stored timestamps, kept in
 * seconds, are recent, and the station list is reused for a fixed span in milliseconds. Every
 * request goes through one queue, so results arrive after the calling method has already returned.
 */
package com.cyvara.russia.helpers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.cyvara.russia.MainActivity;
import com.cyvara.russia.listeners.DownloaderListener;
import com.cyvara.russia.listeners.EPGListener;
import com.cyvara.russia.listeners.NetworkListener;
import com.cyvara.russia.listeners.StationListener;
import com.cyvara.russia.model.AdType;
import com.cyvara.russia.model.Config;
import com.cyvara.russia.model.Station;
import com.cyvara.russia.model.TabCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.cyvara.russia.helpers.Consts.ADMOBBANNERADUNIT;
import static com.cyvara.russia.helpers.Consts.ADMOBINTERSTITIALADUNIT;
import static com.cyvara.russia.helpers.Consts.ALTERMESSAGE;
import static com.cyvara.russia.helpers.Consts.APPNAME;
import static com.cyvara.russia.helpers.Consts.APPODEALAPPKEY;
import static com.cyvara.russia.helpers.Consts.APPSTORELINK;
import static com.cyvara.russia.helpers.Consts.APPSTOREREVIEWLINK;
import static com.cyvara.russia.helpers.Consts.ENDPOINT_SECOND_URL;
import static com.cyvara.russia.helpers.Consts.ENDPOINT_URL;
import static com.cyvara.russia.helpers.Consts.INIT_ADMOB;
import static com.cyvara.russia.helpers.Consts.INIT_APPDEAL;
import static com.cyvara.russia.helpers.Consts.INIT_IRON;
import static com.cyvara.russia.helpers.Consts.INTERSTITIAL_TIME_INTERVAL;
import static com.cyvara.russia.helpers.Consts.INTERVAL;
import static com.cyvara.russia.helpers.Consts.IRONSOURCEAPPKEY;
import static com.cyvara.russia.helpers.Consts.IS_SAFE_NEW_LOGS;
import static com.cyvara.russia.helpers.Consts.MAIN_ROUTER_URL;
import static com.cyvara.russia.helpers.Consts.OTHERAPPSLINK;
import static com.cyvara.russia.helpers.Consts.PRIVACYPOLICYLINK;
import static com.cyvara.russia.helpers.Consts.SHOW_ADS;
import static com.cyvara.russia.helpers.Consts.SHOW_AGREE;
import static com.cyvara.russia.helpers.Consts.SHOW_REFRESH_CONTROL;
import static com.cyvara.russia.helpers.Consts.SUPPORTEMAIL;
import static com.cyvara.russia.helpers.Consts.TELMAINROUTER;
import static com.cyvara.russia.helpers.Consts.TERMSCONDITIONSLINK;
import static com.cyvara.russia.helpers.Consts.VPMESSAGE;

/*
Getting data from external router
 */

public class Downloader {
    /**
     * Last parsed main channel list; getStations and getParsedStations replace the whole list
     * object rather than editing it, so a caller holding the old reference keeps the old stations.
     */
    public ArrayList<Station> allStations = new ArrayList<>();
    /**
     * Stations from allStations whose id appears in MainActivity.NEWS; sortStations clears and
     * refills this same list object in place.
     */
    public ArrayList<Station> newsStations = new ArrayList<>();
    /**
     * Stations from allStations whose id appears in MainActivity.ENTER; sortStations clears and
     * refills this same list object in place.
     */
    public ArrayList<Station> entertainmentStations = new ArrayList<>();
    /**
     * Favourite stations in the order of the stored favourite ids; both sortStations and
     * getFavoriteStations clear and refill this one list object.
     */
    public ArrayList<Station> favoritesStations = new ArrayList<>();
    /**
     * Channels from the second router; getOtherStations replaces this list, and it is not run
     * through sortStations.
     */
    public ArrayList<Station> otherStations = new ArrayList<>();

    /**
     * Time of the last station fetch in milliseconds; it starts at construction time, but an empty
     * allStations still forces the first fetch.
     */
    private long lastUpdatedStationsTime = System.currentTimeMillis();
    /**
     * Reuse window for allStations in milliseconds: 2,600,000 ms is 2,600 s, about 43 minutes 20
     * seconds.
     */
    private final long STATIONS_UPDATE_INTERVAL = 2600000;
    private final String TAG = "Downloader";

    // Singleton realization
    private static final Downloader downloader = new Downloader();

    /**
     * Returns the one instance created when the class loads, so every caller sees the same station
     * lists and request queue.
     */
    public static Downloader getInstance() {
        return downloader;
    }

    private RequestQueue requestQueue;

    /**
     * Every request goes through one queue, made on first use, so its worker threads start once.
     */
    private RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Reports success at once when the stored settings are fresh; otherwise it downloads the
     * settings JSON, stores each known key and only then reports success. For example, with
     * CONFIG_UPDATE_INTERVAL at 3600 and a last update at second 1000, every call up to second
     * 4600 skips the network.
     */
    public void getGlobalSettings(Activity context, final NetworkListener networkListener) {
        // Do not download configuration again if the latest configuration update is recent enough
        if (SettingsServices.getLastConfigUpdated() != 0 && SettingsServices.getLastConfigUpdated() + Consts.CONFIG_UPDATE_INTERVAL >= System.currentTimeMillis() / 1000) {
            if (networkListener != null) {
                networkListener.onSuccess();
            }
        } else {
            // A stale or never-set timestamp (0) leads here, and the request result arrives later
            // on the listener.
            String url = Consts.CONFIG_URL;
            RequestQueue queue = getRequestQueue(context);
            // Each key sits in its own try, so a missing or wrongly typed key skips only that
            // setting and keeps its earlier stored value.
            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        SettingsServices.setTamashaEnabled(response.getBoolean("tamashaEnabled"));
                    } catch (JSONException ignored) {}
                    try {
                        SettingsServices.setMainRouter(response.getString("mainRouter"));
                    } catch (JSONException ignored) {}
                    try {
                        SettingsServices.setOtherRouter(response.getString("otherRouter"));
                    } catch (JSONException ignored) {}
                    try {
                        SettingsServices.setSafeNewLogs(response.getBoolean("isSafeNewLogs"));
                    } catch (JSONException ignored) {}
                    try {
                        SettingsServices.setShowAds(response.getBoolean("showAds"));
                    } catch (JSONException ignored) {}
                    try {
                        // The ad type and the two init flags are passed the activity as well,
                        // unlike the plain setters around them.
                        SettingsServices.setAdType(response.getInt("adType"), context);
                    } catch (JSONException ignored) {}
                    try {
                        SettingsServices.setInterstitialTimeInterval(response.getInt("interstitialTimeInterval"));
                    } catch (JSONException ignored) {}
                    try {
                        SettingsServices.setBonesInterstitialTimeInterval(response.getInt("adBonesInterstitialInterval"));
                    } catch (JSONException ignored) {}
                    try {
                        SettingsServices.setInitFBAds(response.getBoolean("initFB"), context);
                    } catch (JSONException ignored) {}
                    try {
                        SettingsServices.setInitISAds(response.getBoolean("initIS"), context);
                    } catch (JSONException ignored) {}
                    try {
                        SettingsServices.setSafeCountriesString(response.getString("safeCountriesString"));
                    } catch (Exception ignored) {}
                    try {
                        // The ads array is stored as its JSON text; when the key is missing the
                        // stored value is overwritten with an empty string instead of being kept.
                        SettingsServices.setStringAds(response.getJSONArray("ads").toString());
                        Log.i("setStringAds", "setStringAds: " + response.getJSONArray("ads").toString());
                    } catch (Exception e) {
                        SettingsServices.setStringAds("");
                    }
                    try {
                        SettingsServices.setOurAdPackages(response.getString("ourAppsPacks"));
                    } catch (Exception ignored) {}
                    try {
                        SettingsServices.setOthersAgent(response.getString("othersAgent"));
                    } catch (Exception ignored) {}
                    try {
                        SettingsServices.setDefaultAgent(response.getString("defaultAgent"));
                    } catch (Exception ignored) {}
                    try {
                        // These three keys go to AdsService rather than SettingsServices.
                        AdsService.setISAppKey(response.getString("isAppKey"));
                    } catch (JSONException ignored) {}
                    try {
                        AdsService.setFBInterstitialKey(response.getString("fbInterstitialKey"));
                    } catch (JSONException ignored) {}
                    try {
                        AdsService.setFBBannerKey(response.getString("fbBannerKey"));
                    } catch (JSONException ignored) {}
                    try {
                        SettingsServices.setPIPEnabled(response.getBoolean("isPIPEnabled"));
                    } catch (Exception ignored) {}

                    // The timestamp is stamped only after a reply has been parsed, so a failed
                    // request leaves it unchanged and the next call tries again.
                    SettingsServices.setLastConfigUpdated(System.currentTimeMillis() / 1000);
                    if (networkListener != null) {
                        networkListener.onSuccess();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error path stores nothing, and listeners get the fixed text
                    // "VolleyError" rather than details.
                    if (networkListener != null) {
                        networkListener.onError("VolleyError");
                    }
                }
            });
            queue.add(objectRequest);
        }
    }

    /**
     * Looks up the country code at most once per GEO_UPDATE_INTERVAL seconds; when the stored data
     * is still fresh nothing is queued and the listener is never called, so callers waiting on it
     * get no callback in that case.
     */
    public void getUserGeoData(Context context, final NetworkListener networkListener) {
        // A zero timestamp means no lookup has succeeded yet, so it always forces a request.
        if (SettingsServices.getLastGeoUpdated() == 0 || SettingsServices.getLastGeoUpdated() + Consts.GEO_UPDATE_INTERVAL < System.currentTimeMillis() / 1000 ) {
            String url = "http://ip-api.com/json/";
            RequestQueue queue = getRequestQueue(context);
            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The code, the success flag and the timestamp are all written only when
                        // countryCode is present; a reply without it goes to the catch and leaves
                        // the old code and timestamp in place.
                        SettingsServices.setCode(response.getString("countryCode"));
                        SettingsServices.setGeoConfigSuccess(true);
                        SettingsServices.setLastGeoUpdated(System.currentTimeMillis()/1000);
                        if (networkListener != null) {
                            networkListener.onSuccess();
                        }
                    } catch (Exception e) {
                        // Both a missing countryCode and a network error clear the success flag
                        // and report the same "JSON ERROR" text.
                        SettingsServices.setGeoConfigSuccess(false);
                        if (networkListener != null) {
                            networkListener.onError("JSON ERROR");
                        }
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    SettingsServices.setGeoConfigSuccess(false);
                    if (networkListener != null) {
                        networkListener.onError("JSON ERROR");
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // This request sends a fixed set of browser-style headers, replacing Volley's
                    // defaults for this request only.
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.15; rv:89.0) Gecko/20100101 Firefox/89.0");
                    headers.put("Connection", "keep-alive");
                    headers.put("Host", "ip-api.com");
                    headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");

                    return headers;
                }
            };
            queue.add(objectRequest);
        }

    }

    /**
     * Downloads the main channel list, replaces allStations, re-sorts the derived lists and passes
     * the new list on; downloaderListener must not be null, because both callbacks call it without
     * a check.
     */
    public void getStations(Context context, final DownloaderListener downloaderListener) {

            String url = MAIN_ROUTER_URL;
            // A router address stored from the settings reply takes precedence; an empty stored
            // value falls back to MAIN_ROUTER_URL.
            if (!SettingsServices.getMainRouter().isEmpty()) {
                url = SettingsServices.getMainRouter();
            }
            Log.i("getStations", "url: " + url);

            RequestQueue queue = getRequestQueue(context);
            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.i("getStations", "response: " + response.toString());
                    try {
                        // A missing "channels" array, or an entry that is not an object, throws to
                        // the outer catch, so the whole reply is rejected as "Parse error" and
                        // allStations stays as it was.
                        JSONArray channels = response.getJSONArray("channels");
                        ArrayList<Station> output = new ArrayList<>();
                        for (int i = 0; i < channels.length(); i++) {
                            JSONObject singleChannel = channels.getJSONObject(i);
                            // Each field defaults when absent: name and id to empty, the logo to
                            // the literal text "logo", the streams to empty and isLink to false.
                            String name = "";
                            try {
                                name = singleChannel.getString("name");
                            } catch (JSONException e) {
                            }
                            String id = "";
                            try {
                                id = singleChannel.getString("id");
                            } catch (JSONException e) {
                            }
                            String logoUrl = "logo";
                            try {
                                logoUrl = singleChannel.getString("logo");
                            } catch (JSONException e) {
                            }
                            // The HLS slot takes "stream_hq" while the mp4 slot takes "stream", so
                            // a channel that has only "stream": "a" ends with mp4 "a" and m3u8
                            // empty.
                            String m3u8 = "";
                            try {
                                m3u8 = singleChannel.getString("stream_hq");
                            } catch (JSONException e) {
                            }
                            String mp4 = "";
                            try {
                                mp4 = singleChannel.getString("stream");
                            } catch (Exception e) {
                            }
                            String m3u8fallback = "";
                            try {
                                // The fallback is the first entry of "stream_array"; when that
                                // array is missing or empty it uses "stream", so the same example
                                // channel also gets fallback "a".
                                m3u8fallback = singleChannel.getJSONArray("stream_array").getString(0);
                            } catch (Exception e) {
                                try {
                                    m3u8fallback = singleChannel.getString("stream");
                                } catch (Exception ignored) {
                                }
                            }
                            Boolean isLink = false;
                            try {
                                isLink = singleChannel.getBoolean("isLink");
                            } catch (JSONException ignored) {
                            }


                            // Main-router stations get no programme text and a null category,
                            // unlike those from getOtherStations.
                            Station singleStation = new Station(name, mp4, m3u8, m3u8fallback, id, logoUrl, "", isLink,null);
                            output.add(singleStation);
                        }
                        // The list is assigned and sorted here before the listener runs, so
                        // getParsedStations finds allStations already updated when its own
                        // onParsed runs.
                        allStations = output;
                        sortStations();

                        // The listener receives the same list object now held in allStations.
                        downloaderListener.onParsed(output);

                    } catch (JSONException e) {
                        downloaderListener.onError("Parse error");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.i("getStations", "onErrorResponse: " + error.toString());
                    // Network failures are reported as "Network error", as distinct from the
                    // "Parse error" of a bad reply.
                    downloaderListener.onError("Network error");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // The user agent comes from the stored "othersAgent" setting, the same one the
                    // second router request uses.
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", SettingsServices.getOthersAgent());
                    return headers;
                }
            };

            queue.add(objectRequest);
    }

    /**
     * Downloads the second channel list, converts each usable entry into a Station in the OTHERS
     * category and replaces otherStations; as with getStations, the listener must not be null.
     */
    public void getOtherStations(Context context, final DownloaderListener downloaderListener) {

        String url = Consts.OTHERS_ROUTER_URL;
        // An empty stored router falls back to OTHERS_ROUTER_URL.
        if (!SettingsServices.getOtherRouter().isEmpty()) {
            url = SettingsServices.getOtherRouter();
        }
        RequestQueue queue = getRequestQueue(context);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray channels = response.getJSONArray("channels");
                    ArrayList<Station> output = new ArrayList<>();
                    for (int i = 0; i < channels.length(); i++) {
                        JSONObject singleChannel = channels.getJSONObject(i);
                        String name = "";
                        try {
                            name = singleChannel.getString("name_ru");
                        } catch (JSONException e) {
                        }
                        String id = "";
                        try {
                            // The id must be a number and gets the "OTHER" suffix, so 42 becomes
                            // "42OTHER"; a missing or non-numeric id leaves it empty.
                            id = singleChannel.getInt("id") + "OTHER";
                        } catch (JSONException e) {
                        }
                        String logoUrl = "logo";
                        try {
                            logoUrl = singleChannel.getString("image");
                        } catch (JSONException e) {
                        }
                        String mp4 = "";
                        try {
                            mp4 = singleChannel.getString("url");
                        } catch (JSONException e) {
                        }
                        String m3u8 = "";
                        try {
                            m3u8 = singleChannel.getString("cdn");
                        } catch (JSONException e) {
                        }

                        // An entry with neither "url" nor "cdn" has nothing to play and is dropped
                        // before the Station is built, so the output can be shorter than the
                        // channel array.
                        if (mp4.isEmpty() && m3u8.isEmpty()) {
                            Log.i(TAG, "cdn and url are EMPTY");
                            continue;
                        }

                        String currentProgramm = "";
                        try {
                            // The programme title is read from the nested "current" object; a
                            // missing object or title leaves it empty.
                            JSONObject current = singleChannel.getJSONObject("current");
                            currentProgramm = current.getString("title");
                        } catch (JSONException e) {
                        }
                        Boolean isLink = false;
                        try {
                            isLink = singleChannel.getBoolean("isLink");
                        } catch (JSONException ignored) {
                        }


                        // This list has no fallback stream, so that argument is null here instead
                        // of an empty string.
                        Station singleStation = new Station(name, mp4, m3u8, null, id , logoUrl, currentProgramm,isLink,TabCategory.OTHERS);
                        output.add(singleStation);

                    }
                    // Only otherStations is replaced; the derived news, entertainment and
                    // favourites lists are not rebuilt here.
                    otherStations = output;

                    downloaderListener.onParsed(output);

                } catch (JSONException e) {
                    downloaderListener.onError("Parse error");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                downloaderListener.onError("Network error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", SettingsServices.getOthersAgent());
                return headers;
            }
        };

        queue.add(objectRequest);
    }

    /**
     * Asks for the current and next programme of one station and passes them to epgListener, which
     * may be null.
     */
    public void getCurrentProgram(String stationId, Context context, final EPGListener epgListener) {
        // The station id is appended to the query as it is, without encoding.
        String url = "https://tvguide.example//andr/current_programm.php?id_chanel=" + stationId;
        RequestQueue queue = getRequestQueue(context);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String currentProgram = "";
                try {
                    currentProgram = response.getString("current_programm");
                } catch (Exception e) {
                }
                String nextProgram = "";
                try {
                    nextProgram = response.getString("next_programm");
                } catch (Exception e) {
                }
                // Missing fields default to empty strings and 0.0, so a reply lacking every key
                // still reaches onEPGFound rather than onError.
                Double nextTimeStart = 0.0;
                try {
                    nextTimeStart = response.getDouble("time_start_next_programm");
                } catch (Exception e) {
                }

                if (epgListener != null) {
                    epgListener.onEPGFound(currentProgram, nextProgram, nextTimeStart);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a failed request reaches onError, and always with the fixed text "Error".
                if (epgListener != null) {
                    epgListener.onError("Error");
                }
            }
        });
        queue.add(objectRequest);
    }

    /**
     * Reads the app setup keys from the reply into locals that start from the matching Consts
     * values, builds a Config from them and then reports success.
     */
    public void getData(Context context, final NetworkListener networkListener) {
        Log.i("getData", "STARTING");
        RequestQueue queue = getRequestQueue(context);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, "", (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Each local keeps its Consts default unless the reply holds its key with the
                // right type, since every read below is wrapped on its own.
                String appName = APPNAME;
                String endpointUrl = ENDPOINT_URL;
                String endpointSecondUrl = ENDPOINT_SECOND_URL;
                String telMainRouter = TELMAINROUTER;
                String appodealAppKey = APPODEALAPPKEY;
                String ironsrcAppKey = IRONSOURCEAPPKEY;
                String admobBannerAdUnit = ADMOBBANNERADUNIT;
                String admobInterstitialAdUnit = ADMOBINTERSTITIALADUNIT;
                String appStoreReviewLink = APPSTOREREVIEWLINK;
                String appStoreLink = APPSTORELINK;
                String privacyPolicyLink = PRIVACYPOLICYLINK;
                String termsConditionsLink = TERMSCONDITIONSLINK;
                String otherAppsLink = OTHERAPPSLINK;
                String supportEmail = SUPPORTEMAIL;
                String VPMessage = VPMESSAGE;
                String alterMessage = ALTERMESSAGE;
                Boolean isSafeNewLogs = IS_SAFE_NEW_LOGS;
                Boolean showAds = SHOW_ADS;
                Boolean showAgree = SHOW_AGREE;
                Boolean showRefreshControl = SHOW_REFRESH_CONTROL;
                Boolean initAppdeal = INIT_APPDEAL;
                Boolean initIron = INIT_IRON;
                Boolean initAdmob = INIT_ADMOB;
                int interstitialTimeInterval = INTERSTITIAL_TIME_INTERVAL;
                int interval = INTERVAL;
                try {
                    appName = response.getString("name");
                } catch (JSONException e) {
                }
                try {
                    endpointUrl = response.getString("endpoint_url");
                } catch (JSONException e) {
                }
                try {
                    endpointSecondUrl = response.getString("endpoint_second_url");
                } catch (JSONException e) {
                }
                try {
                    telMainRouter = response.getString("telMainRouter");
                } catch (JSONException e) {
                }
                try {
                    // The privacy link goes straight into SettingsServices instead of into a local
                    // with a default; when the key is absent, nothing is stored.
                    String privacyURL = response.getString("privacyLink");
                    SettingsServices.setPrivacyURL(privacyURL);
                } catch (JSONException e) {
                }
                try {
                    appodealAppKey = response.getString("appodealAppKey");
                } catch (JSONException e) {
                }
                try {
                    ironsrcAppKey = response.getString("ironsourceAppKey");
                } catch (JSONException e) {
                }
                try {
                    admobBannerAdUnit = response.getString("admobBannerAdUnit");
                } catch (JSONException e) {
                }
                try {
                    admobInterstitialAdUnit = response.getString("admobInterstitialAdUnit");
                } catch (JSONException e) {
                }
                try {
                    appStoreReviewLink = response.getString("appStoreReviewLink");
                } catch (JSONException e) {
                }
                try {
                    appStoreLink = response.getString("appStoreLink");
                } catch (JSONException e) {
                }
                try {
                    privacyPolicyLink = response.getString("privacyPolicyLink");
                } catch (JSONException e) {
                }
                try {
                    termsConditionsLink = response.getString("termsConditionsLink");
                } catch (JSONException e) {
                }
                try {
                    otherAppsLink = response.getString("otherAppsLink");
                } catch (JSONException e) {
                }
                try {
                    supportEmail = response.getString("supportEmail");
                } catch (JSONException e) {
                }
                try {
                    VPMessage = response.getString("vpMessage");
                } catch (JSONException e) {
                }
                try {
                    alterMessage = response.getString("alterMessage");
                } catch (JSONException e) {
                }
                try {
                    isSafeNewLogs = response.getBoolean("isSafeNewLogs");
                } catch (JSONException e) {
                }
                try {
                    showAds = response.getBoolean("showAds");
                } catch (JSONException e) {
                }
                try {
                    showAgree = response.getBoolean("showAgree");
                } catch (JSONException e) {
                }
                try {
                    showRefreshControl = response.getBoolean("showRefreshControl");
                } catch (JSONException e) {
                }
                try {
                    initAppdeal = response.getBoolean("initAppdeal");
                } catch (JSONException e) {
                }
                try {
                    initIron = response.getBoolean("initIron");
                } catch (JSONException e) {
                }
                try {
                    initAdmob = response.getBoolean("initAdmob");
                } catch (JSONException e) {
                }
                try {
                    // The two numeric keys must be integers; a value such as "30" in quotes is
                    // coerced by JSONObject.getInt, while text that is not a number keeps the
                    // default.
                    interstitialTimeInterval = response.getInt("interstitialTimeInterval");
                } catch (JSONException e) {
                }
                try {
                    interval = response.getInt("interval");
                } catch (JSONException e) {
                }
                // The ad type is fixed to IRONSRC here and is not read from the reply.
                Config config = new Config(
                        appName,
                        endpointUrl,
                        endpointSecondUrl,
                        showAds,
                        telMainRouter,
                        isSafeNewLogs,
                        AdType.IRONSRC, //mAdType
                        appodealAppKey,
                        ironsrcAppKey,
                        admobBannerAdUnit,
                        admobInterstitialAdUnit,
                        interstitialTimeInterval,
                        appStoreReviewLink,
                        appStoreLink,
                        privacyPolicyLink,
                        termsConditionsLink,
                        otherAppsLink,
                        showAgree,
                        supportEmail,
                        VPMessage,
                        alterMessage,
                        interval,
                        showRefreshControl,
                        initAppdeal,
                        initIron,
                        initAdmob
                );

                Log.i("networkListener", "1");
                // Success is reported whenever a reply arrives, even if none of the keys were
                // present.
                if (networkListener != null) {
                    networkListener.onSuccess();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (networkListener != null) {
                    networkListener.onError("Network error");
                }
                Log.i("networkListener", "2 Error");

            }
        });
        queue.add(objectRequest);

    }

    /**
     * Rebuilds the news, entertainment and favourites lists from allStations by comparing station
     * ids; when allStations is null or empty it returns without clearing, so those lists keep
     * their earlier contents.
     */
    private void sortStations() {
        if ((allStations != null) && (!allStations.isEmpty())) {
            newsStations.clear();
            entertainmentStations.clear();
            for (Station station : allStations) {
                // A station whose id is in both NEWS and ENTER lands in both lists, and an id
                // listed twice in one array adds that station twice.
                for (int i = 0; i < MainActivity.NEWS.length; i++) {
                    if (station.id.equals(MainActivity.NEWS[i])) {
                        newsStations.add(station);
                    }
                }
                for (int i = 0; i < MainActivity.ENTER.length; i++) {
                    if (station.id.equals(MainActivity.ENTER[i])) {
                        entertainmentStations.add(station);
                    }
                }
            }

            // Favorites
            favoritesStations.clear();
            // The outer loop runs over the stored favourite ids, so favourites follow the saved
            // order: saved ids "b", "a" give station b first, then a. Only allStations is searched
            // here, so favourites from otherStations are left out.
            ArrayList<String> favorites = SettingsServices.getFavorites();
            for (int i = 0; i < favorites.size(); i++) {
                for (Station station : allStations) {
                    if (station.id.equals(favorites.get(i))) {
                        favoritesStations.add(station);
                    }
                }
            }
        }
    }

    /**
     * Hands back the cached allStations while it is non-empty and younger than
     * STATIONS_UPDATE_INTERVAL; otherwise it fetches through getStations. The listener may be
     * null, and on a cache hit it is called before this method returns.
     */
    public void getParsedStations(Context context, final StationListener stationListener) {
        Log.i(TAG, "getParsedStations - first");
        // For example, a fetch at 1,000,000 ms is reused through 3,600,000 ms; the first call
        // after that fetches again.
        if (!allStations.isEmpty() && (lastUpdatedStationsTime + STATIONS_UPDATE_INTERVAL >= System.currentTimeMillis())) {
            Log.i(TAG, "getParsedStations - data is there");
            if (stationListener != null) {
                stationListener.onParsedStations(allStations);
            }
        } else {
            Log.i(TAG, "getParsedStations - fetch data");
            // The timestamp is set before the request is sent, and set again when the reply
            // arrives.
            lastUpdatedStationsTime = System.currentTimeMillis();
            getStations(context, new DownloaderListener() {
                @Override
                public void onParsed(ArrayList<Station> list) {
                    // Restamping on arrival starts the reuse window from when the data is actually
                    // present, not from when it was requested.
                    lastUpdatedStationsTime = System.currentTimeMillis();
                    allStations = list;
                    sortStations();

                    if (stationListener != null) {
                        stationListener.onParsedStations(allStations);
                    }
                }
                @Override
                public void onError(String message) {
                    // The reset timestamp makes the next call fetch again.
                    lastUpdatedStationsTime = 0;
                    if (stationListener != null) {
                        stationListener.onError(message);
                    }
                }
            });
        }
    }

    /**
     * Returns the field itself, not a copy, so a caller's list changes the next time sortStations
     * or getFavoriteStations clears and refills it; any category without its own case gets
     * allStations.
     */
    public ArrayList<Station> getStationsByTabCategory(TabCategory tabCategory) {
        ArrayList<Station> output;
        switch (tabCategory) {
            case NEWS:
                output = newsStations;
                break;
            case ENTERTAINMENT:
                output = entertainmentStations;
                break;
            case FAVORITES:
                output = favoritesStations;
                break;
            case OTHERS:
                output = otherStations;
                break;
            default:
                output = allStations;
        }
        return output;
    }

    /**
     * Rebuilds favourites from the stored ids, searching both allStations and otherStations, so
     * favourites with ids like "42OTHER" are found too. The result is the shared favoritesStations
     * object, so it replaces what sortStations put there.
     */
    public ArrayList<Station> getFavoriteStations() {
        favoritesStations.clear();
        ArrayList<String> stationIds = SettingsServices.getFavorites();
        ArrayList<Station> sourceStations = new ArrayList<>();
        // The combined source is a new list, so building it leaves both field lists untouched;
        // main stations come first, so a main station and an other station sharing an id are both
        // added in that order.
        sourceStations.addAll(this.allStations);
        sourceStations.addAll(this.otherStations);
        // Ids with no matching station add nothing, and the result keeps the saved order of the
        // ids.
        for (int i = 0; i < stationIds.size(); i++) {
            for (Station station : sourceStations) {
                if (station.id.equals(stationIds.get(i))) {
                    favoritesStations.add(station);
                }
            }
        }
        return favoritesStations;
    }
}
