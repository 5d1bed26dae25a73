/*
 * Callback receiving a filtered list of stations or an error message.
 */
package com.cyvara.russia.listeners;

import com.cyvara.russia.model.Station;

import java.util.ArrayList;

public interface StationListener {
    void onParsedStations(ArrayList<Station> filteredStations);
    void onError(String errorMessage);
}
