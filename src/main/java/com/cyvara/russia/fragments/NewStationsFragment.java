/*
 * Shows a list of stations handed in through fragment arguments: either every station, or only
 * those whose ids appear in the favorites kept by SettingsServices. onCreateView reads the
 * arguments, builds a StationsAdapter and shows or hides the empty-list text. On a favorites tab,
 * setMenuVisibility rebuilds the favorites list and installs a fresh adapter each time the tab
 * becomes visible. Both places derive a flag from the same four SettingsServices checks and pass
 * its negation to the adapter, and onDestroy releases the adapter.
 */
package com.cyvara.russia.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvara.russia.R;
import com.cyvara.russia.adapters.StationsAdapter;
import com.cyvara.russia.helpers.SettingsServices;
import com.cyvara.russia.model.Station;

import java.util.ArrayList;

public class NewStationsFragment extends Fragment {
	
	/**
	 * Argument keys shared by getInstance (writes) and initArguments (reads); the two must match
	 * or the defaults below are kept.
	 */
	private static final String ARG_MEDIA_STATIONS = "com.fragments.ARG_MEDIA_STATIONS";
	private static final String ARG_FAVORITES_TAB = "com.fragments.isFavoritesTab";

	
	private RecyclerView recyclerView;
	private GridLayoutManager layoutManager;
	private StationsAdapter stationsAdapter;
	/**
	 * Starts empty and is replaced by the argument list; with no argument it stays empty, so the
	 * no-items text is shown.
	 */
	private ArrayList<Station> stationsList = new ArrayList<>();
	/**
	 * Cleared and refilled in place on each rebuild, never replaced, so an adapter built on it
	 * sees the current contents.
	 */
	private ArrayList<Station> favoriteStationsList = new ArrayList<>();
	private ArrayList<Station> searchedStationsList = new ArrayList<>();

	private SearchView searchView;
	private TextView noItemsTextView, noFavoriteItemsTextView;

	private boolean isFavoritesTab = false;
	
	/**
	 * Puts the stations and tab flag into the arguments Bundle, which the framework keeps when it
	 * recreates the fragment.
	 */
	public static NewStationsFragment getInstance(ArrayList<Station> stations, boolean isFavoritesTab) {
		Bundle mArgs = new Bundle();
		NewStationsFragment mFrag = new NewStationsFragment();
		mArgs.putSerializable(ARG_MEDIA_STATIONS, stations);
		mArgs.putBoolean(ARG_FAVORITES_TAB, isFavoritesTab);
		mFrag.setArguments(mArgs);
		return mFrag;
	}
	
	
	
	/**
	 * A missing Bundle or key leaves the field defaults: an empty station list and a non-favorites
	 * tab.
	 */
	private void initArguments() {
		Bundle mArgs = getArguments();

		if (mArgs != null) {
			if (mArgs.containsKey(ARG_MEDIA_STATIONS)) {
				// Unchecked cast that relies on getInstance having stored an ArrayList of Station
				// under this key.
				this.stationsList = (ArrayList<Station>) mArgs.getSerializable(ARG_MEDIA_STATIONS);
			}
			if (mArgs.containsKey(ARG_FAVORITES_TAB)) {
				this.isFavoritesTab = mArgs.getBoolean(ARG_FAVORITES_TAB);
			}
		}
	}



	private void initObservers() {
	}

	private void updateSearchedData(String query) {
	}

	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		initArguments();

		View view = inflater.inflate(R.layout.fragment_new_stations, container, false);

		recyclerView = view.findViewById(R.id.stations_recycler_view);
		noItemsTextView = view.findViewById(R.id.noItemsTextView);
		noFavoriteItemsTextView = view.findViewById(R.id.noFavoriteItemsTextView);
		recyclerView.setHasFixedSize(true);
		layoutManager = new GridLayoutManager(getActivity(), 3);
		recyclerView.setLayoutManager(layoutManager) ;
		
		Log.i("wwwwwwwwww","getLaunchCount: "+(SettingsServices.getLaunchCount()>20));
		Log.i("wwwwwwwwww","!SettingsServices.isFirstInstall: "+(!SettingsServices.isFirstInstall(getActivity())));
		Log.i("wwwwwwwwww","SettingsServices.getCode().equals(\"IR\"): "+(SettingsServices.getCode().equals("IR")));
		// True if any of the four checks holds; with short-circuit evaluation, later calls are
		// skipped once one is true, so the adapter gets true only when all four are false.
		boolean isNotEn = SettingsServices.getCode().equals("IR") || !SettingsServices.isFirstInstall(getActivity())
				|| SettingsServices.getLaunchCount()>20 || SettingsServices.isFaSupportOnly();
		Log.i("wwwwwwwwww","f: "+isNotEn);
		if (isFavoritesTab) {
			favoriteStationsList.clear();
			ArrayList<String> favs = SettingsServices.getFavorites();
			// Favorite ids are the outer loop, so the result follows favorites order: ids [b, a]
			// over stations [a, b, c] give [b, a]; a station id that appears twice is added twice.
			for (int i = 0; i < favs.size(); i++) {
				for (Station s : stationsList) {
					if (s.id.equals(favs.get(i))) {
						favoriteStationsList.add(s);
					}
				}
			}
			stationsAdapter = new StationsAdapter(favoriteStationsList, getActivity(), !isNotEn);
			stationsAdapter.setStations(favoriteStationsList);
		} else {
			// Built on the favorites list, then setStations hands it the full station list for
			// this tab.
			stationsAdapter = new StationsAdapter(favoriteStationsList, getActivity(), !isNotEn);
			stationsAdapter.setStations(stationsList);
		}

		// Checks the full list even on the favorites tab; the favorites empty text is handled only
		// in setMenuVisibility.
		if (stationsList.isEmpty()) {
			noItemsTextView.setVisibility(TextView.VISIBLE);
		} else {
			noItemsTextView.setVisibility(TextView.GONE);
		}

		// Replaces the three-column grid set above, so stations show as one vertical list.
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(mLayoutManager);

		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(stationsAdapter);
		initObservers();

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null until onCreateView has built an adapter.
		if(stationsAdapter!=null){
			stationsAdapter.onDestroy();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("xeddwxdw", "onResume");

	}

	@Override
	public void setMenuVisibility(boolean visibility) {
		super.setMenuVisibility(visibility);
		// Uses recyclerView and noFavoriteItemsTextView, which are assigned only in onCreateView.
		if (visibility) {
			if (isFavoritesTab) {
				favoriteStationsList.clear();
				ArrayList<String> favs = SettingsServices.getFavorites();
				for (int i = 0; i < favs.size(); i++) {
					for (Station s : stationsList) {
						if (s.id.equals(favs.get(i))) {
							favoriteStationsList.add(s);
						}
					}
				}

				boolean isNotEn = SettingsServices.getCode().equals("IR") || !SettingsServices.isFirstInstall(getActivity())
						|| SettingsServices.getLaunchCount()>20 || SettingsServices.isFaSupportOnly();
				stationsAdapter = new StationsAdapter(favoriteStationsList, getActivity(), !isNotEn);
				stationsAdapter.setStations(favoriteStationsList);
				// A new adapter each time the tab shows, so favorites changed elsewhere appear.
				recyclerView.setAdapter(stationsAdapter);
				if (favoriteStationsList.isEmpty()) {
					noFavoriteItemsTextView.setVisibility(TextView.VISIBLE);
				} else {
					noFavoriteItemsTextView.setVisibility(TextView.GONE);
				}
			}
		}
	}

}
