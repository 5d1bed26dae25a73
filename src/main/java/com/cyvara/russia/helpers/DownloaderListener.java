/*
 * Callbacks for loading station lists from three sources; each source reports either the parsed
 * stations or the URL that failed.
 */
package com.cyvara.russia.helpers;

import com.cyvara.russia.model.Station;

import java.util.ArrayList;

public interface DownloaderListener {
    void onParsed(ArrayList<Station> stationsList);

    void onParsedIRIB(ArrayList<Station> stations);

    void onError(String url);

    void onErrorIRIB(String url);

    void onParsedOstani(ArrayList<Station> stations);

    void onErrorOstani(String url);
}
