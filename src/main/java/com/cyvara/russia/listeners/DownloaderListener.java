/*
 * Callback receiving either the parsed station list or an error message.
 */
package com.cyvara.russia.listeners;

import com.cyvara.russia.model.Station;

import java.util.ArrayList;

public interface DownloaderListener {
    void onParsed(ArrayList<Station> stationsList);
    void onError(String errorMessage);
}
