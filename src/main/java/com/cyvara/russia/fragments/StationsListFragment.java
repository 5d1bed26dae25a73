/*
 * Shows the stations of one tab category, loading them through the Downloader singleton and
 * keeping them in the fragment with a refresh timestamp. getInstance stores the category in the
 * arguments, and onCreateView reads it back. onViewCreated binds the views and calls setupData,
 * which either reuses cached data or starts a fetch whose callback passes through setStationsList
 * into the adapter. The fields stationsList, forceUpdate, errorHappenedInDataFetch and
 * lastUpdatedTimeStamp are shared by setupData, the callbacks and the search code, and they decide
 * whether the empty state offers a retry. The search box filters the cached list by name and never
 * fetches.
 */
package com.cyvara.russia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvara.russia.R;
import com.cyvara.russia.adapters.StationsAdapter;
import com.cyvara.russia.helpers.Downloader;
import com.cyvara.russia.listeners.DownloaderListener;
import com.cyvara.russia.model.Station;
import com.cyvara.russia.model.TabCategory;

import java.util.ArrayList;

public class StationsListFragment  extends BaseFragment {

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private Button noItemsButton;
    private TextView noFavoriteItemsTextView;
    private final String TAG = "StationsListFragment";

    private RelativeLayout progressLayout;
    private StationsAdapter stationsAdapter;
    private LinearLayout searchViewContainer;
    private SearchView searchView;
    private Button searchViewCancelButton;


    /**
     * Set by failed fetches and cleared by successful ones and by every search update. While it is
     * true, an empty list shows a retry button instead of the no-items text.
     */
    private boolean errorHappenedInDataFetch = false;


    /**
     * True while a user-requested refresh is pending; it bypasses the cache-age check. It is
     * cleared only after a refresh that ended without error, which also shows a toast.
     */
    public boolean forceUpdate=false;
    /**
     * Milliseconds of the last fresh load. The initial 0 makes the first setupData call count as
     * expired.
     */
    private long lastUpdatedTimeStamp = 0;

    private ArrayList<Station> stationsList = new ArrayList<>();



    private ArrayList<Station> favoriteStationsList = new ArrayList<>();


    private ArrayList<Station> searchedStationsList = new ArrayList<>();


    private boolean isFavoritesTab = false;

    private TabCategory tabCategory = TabCategory.ALL;



    private static final String ARG_MEDIA_STATIONS = "com.fragments.ARG_MEDIA_STATIONS";
    private static final String ARG_FAVORITES_TAB = "com.fragments.isFavoritesTab";
    private static final String ARG_TAB_CATEGORY = "com.fragments.tabCategory";



    // Factory for creating the fragment with its tab category argument
    public static StationsListFragment getInstance(TabCategory tabCategory) {
        Bundle args = new Bundle();
        StationsListFragment fragment = new StationsListFragment();
        // The category is stored as a Serializable so that initArguments can restore it when the
        // view is created.
        args.putSerializable(ARG_TAB_CATEGORY, tabCategory);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Maximum cache age in milliseconds: 2000 for favorites, so they are reread almost every time,
     * and 45 * 60000 = 2,700,000 for every other category.
     */
    private long getUpdateTimeInterVal(){
    switch (tabCategory) {
            case FAVORITES:
                return 2000;
        default:
            // 45 minutes
            return 45 * 60000;
        }
    }


    private void hideProgressView() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    private void initArguments() {
        // Accessing arguments of a fragment
        Bundle args = getArguments();
        // Without this argument, the category keeps its default of ALL.
        if (args != null && args.containsKey(ARG_TAB_CATEGORY)) {
            tabCategory = (TabCategory) args.getSerializable(ARG_TAB_CATEGORY);
        }
    }

    private void initObservers() {

    }

    /**
     * Shows the empty-state button in one of two modes. After a failed fetch outside favorites, it
     * becomes a clickable retry button. Otherwise it is a non-clickable no-items label, since the
     * favorites branch always clears the error flag.
     */
    private void makeNoItemsButtonVisible()  {
        noItemsButton.setVisibility(View.VISIBLE);
        if (errorHappenedInDataFetch && tabCategory != TabCategory.FAVORITES) {
            noItemsButton.setText(getFragmentContext().getString(R.string.try_again));
            noItemsButton.setClickable(true);
            noItemsButton.setBackgroundResource(R.drawable.white_oval);
        } else {
            noItemsButton.setText(getFragmentContext().getString(R.string.no_items));
            noItemsButton.setClickable(false);
            noItemsButton.setBackgroundResource(R.drawable.background_my_projects_item);
        }
    }


    /**
     * Both branches pass the list to the adapter, so an empty or null list also clears the shown
     * rows before the empty-state button appears. The progress view is hidden in every case.
     */
    private void setStationsAdapterStations(ArrayList<Station> stationsList) {
        if (stationsList == null || stationsList.isEmpty()) {
            stationsAdapter.setStations(stationsList);
            makeNoItemsButtonVisible();
        } else {
            stationsAdapter.setStations(stationsList);
            noItemsButton.setVisibility(View.INVISIBLE);
        }
        hideProgressView();
        // The toast shows once per forced refresh. After an error, forceUpdate stays set, so the
        // next setupData call still bypasses the cache.
        if (forceUpdate && !errorHappenedInDataFetch) {
            Toast.makeText( getFragmentContext(), getFragmentContext().getString(R.string.channels_are_updated), Toast.LENGTH_SHORT).show();
            forceUpdate = false;
        }
    }
    /**
     * Stores the list even when it is null, but updates the adapter only when both the adapter and
     * the list exist. The timestamp moves only for fresh data, so keeping the old list after an
     * error, or showing cached data, does not delay the next refresh.
     */
    private void setStationsList(ArrayList<Station> stationsList, boolean dataUpdated) {
        this.stationsList = stationsList;
        if (stationsAdapter != null && stationsList != null) {
            setStationsAdapterStations(stationsList);
            if (dataUpdated) {
                lastUpdatedTimeStamp = System.currentTimeMillis();
            }
        }
    }

    /**
     * Clears the error flag so an empty search result shows no-items rather than retry. When the
     * search view is collapsed or no result list is given, the full cached list is shown instead
     * of a filtered one.
     */
    private void setStationsListFromSearch(ArrayList<Station> stationsList) {
        errorHappenedInDataFetch = false;
        if ( stationsAdapter != null) {
            if (searchView.isIconified() || stationsList == null) {
                    if(this.stationsList != null) {
                        setStationsAdapterStations(this.stationsList);
                    }
            } else {
                    setStationsAdapterStations(stationsList);
            }
        }
    }

    private void setupSearchView() {
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setIconified(false);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                updateSearchedData(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                updateSearchedData(s);
                return false;
            }
        });
        // Returning true replaces SearchView's default close handling. The full list is restored
        // without marking it as freshly loaded.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                setStationsList(stationsList, false);
                return true;
            }
        });
        searchViewCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHideSearchView();
            }
        });
    }

    private void showProgressView() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty or blank query restores the full list. Otherwise, matching is a case-insensitive
     * substring test on the station name: for example, "news" keeps a station named "World News".
     * The filtered list is rebuilt from stationsList on every query change.
     */
    private void updateSearchedData(String s) {
        if (s.trim().isEmpty()) {
            searchedStationsList = stationsList;
            setStationsListFromSearch(searchedStationsList);
        } else {
            ArrayList<Station> stations = new ArrayList<>();
            for (Station station : stationsList) {
                if (station.name.toLowerCase().contains(s.toLowerCase())) {
                    stations.add(station);
                }
            }
            setStationsListFromSearch(stations);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here, before onViewCreated calls setupData, because
        // setStationsList skips the update while the adapter is null.
        stationsAdapter = new StationsAdapter(getFragmentActivity(),true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The category must be read before onViewCreated, since setupData branches on it.
        initArguments();
        return inflater.inflate(R.layout.fragment_stations_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter lives as long as the fragment instance, so it is torn down here rather than
        // in onDestroyView.
        if (stationsAdapter != null) {
            stationsAdapter.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.stations_recycler_view);
        noItemsButton = view.findViewById(R.id.noItemsTextView);
        noFavoriteItemsTextView = view.findViewById(R.id.noFavoriteItemsTextView);
        progressLayout = view.findViewById(R.id.progressLayout);
        recyclerView.setHasFixedSize(true);
        // The grid manager is replaced further down by a vertical LinearLayoutManager, which is
        // the one that stays in effect.
        layoutManager = new GridLayoutManager(getFragmentContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        searchViewContainer = view.findViewById(R.id.searchViewContainer);
        searchView = view.findViewById(R.id.searchView);
        searchViewCancelButton = view.findViewById(R.id.searchViewCancelButton);
        noItemsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forcing the update makes setupData reload regardless of cache age; the button is
                // clickable only in retry mode.
                forceUpdate = true;
                setupData();
            }
        });


            // Runs before the search listeners are set and before the adapter is attached to the
            // RecyclerView. The adapter already exists from onCreate, so results delivered now
            // still reach it.
            setupData();

        setupSearchView();
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(getFragmentContext(),
                LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setHasFixedSize(true);


        recyclerView.setAdapter(stationsAdapter);

        initObservers();
    }


    /**
     * Reloads only when the list is empty, a refresh is forced, or the cache is older than
     * getUpdateTimeInterVal. Favorites are read directly from the Downloader. OTHERS and ALL start
     * a Downloader fetch when it holds nothing for the category or the cache is stale or forced;
     * otherwise they reuse the Downloader's list. Each fetch shows the progress view, which
     * setStationsAdapterStations hides again.
     */
    public void setupData() {

        if(stationsList == null) {
            stationsList = new ArrayList<>();
        }

        if (noItemsButton != null) {
            noItemsButton.setVisibility(View.GONE);
        }

        boolean timestampExceeded;
        // For example, for ALL, a load at 1,000,000 ms stays fresh until the clock passes
        // 3,700,000 ms.
        timestampExceeded = lastUpdatedTimeStamp + getUpdateTimeInterVal() < System.currentTimeMillis();

        if (stationsList.isEmpty() || forceUpdate || timestampExceeded) {


                switch (tabCategory) {
                    case FAVORITES:
                        errorHappenedInDataFetch = false;
                        stationsList = Downloader.getInstance().getFavoriteStations();
                        setStationsList(stationsList, true);
                        break;
                    case OTHERS:
                        if (Downloader.getInstance().getStationsByTabCategory(tabCategory).isEmpty() || timestampExceeded || forceUpdate) {
                            showProgressView();
                            Downloader.getInstance().getOtherStations(getFragmentContext(), new DownloaderListener() {
                                @Override
                                public void onError(String error) {
                                    // On failure, the current list is kept and passed on, so an
                                    // empty list turns the empty-state button into a retry button.
                                    errorHappenedInDataFetch = true;
                                    setStationsList(stationsList, false);
                                }

                                @Override
                                public void onParsed(ArrayList<Station> stations) {
                                    errorHappenedInDataFetch = false;
                                    // OTHERS takes the parsed list as delivered. The ALL and
                                    // default branches instead re-read the Downloader's
                                    // per-category list after getStations.
                                    setStationsList(stations, true);
                                }
                            });

                        } else {
                            setStationsList(Downloader.getInstance().getStationsByTabCategory(tabCategory), false);
                        }
                        break;
                    case ALL:
                        if (Downloader.getInstance().getStationsByTabCategory(tabCategory).isEmpty() || timestampExceeded || forceUpdate) {
                            showProgressView();
                            Downloader.getInstance().getStations(getFragmentContext(), new DownloaderListener() {
                                @Override
                                public void onError(String error) {
                                    errorHappenedInDataFetch = true;
                                    setStationsList(stationsList, false);
                                }

                                @Override
                                public void onParsed(ArrayList<Station> stations) {
                                    errorHappenedInDataFetch = false;
                                    setStationsList(Downloader.getInstance().getStationsByTabCategory(tabCategory), true);
                                }
                            });
                        } else {
                            setStationsList(Downloader.getInstance().getStationsByTabCategory(tabCategory), false);
                        }
                        break;
                    default:
                        // Other categories fetch only when the Downloader holds nothing for them.
                        // When stale or forced, they reload the Downloader's cached list without a
                        // fetch and mark it as freshly updated.
                        if (Downloader.getInstance().getStationsByTabCategory(tabCategory).isEmpty()) {
                            showProgressView();
                            Downloader.getInstance().getStations(getFragmentContext(), new DownloaderListener() {
                                @Override
                                public void onError(String error) {
                                    errorHappenedInDataFetch = true;
                                    setStationsList(stationsList, false);
                                }

                                @Override
                                public void onParsed(ArrayList<Station> stations) {
                                    errorHappenedInDataFetch = false;
                                    setStationsList(Downloader.getInstance().getStationsByTabCategory(tabCategory), true);
                                }
                            });
                        } else if (timestampExceeded || forceUpdate) {
                            stationsList = Downloader.getInstance().getStationsByTabCategory(tabCategory);
                            setStationsList(Downloader.getInstance().getStationsByTabCategory(tabCategory), true);
                        }
                        break;
                }


        }
    }

    /**
     * Toggles the search bar and does nothing before the view exists. Hiding clears the query
     * without submitting it and collapses the field.
     */
    public void showHideSearchView() {

        if (searchViewContainer == null) {
            return;
        }
        if (searchViewContainer.getVisibility() == View.VISIBLE) {
            searchViewContainer.setVisibility(View.GONE);
            searchView.setQuery("", false);
            searchView.setIconified(true);
        } else {
            searchViewContainer.setVisibility(View.VISIBLE);
            searchView.setIconified(false);
        }
    }

}
