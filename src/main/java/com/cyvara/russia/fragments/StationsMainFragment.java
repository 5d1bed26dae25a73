/*
 * Shows station lists as five tabbed pages with a top bar of search, update, info and rate
 * buttons. onCreate builds the pager adapter. Its titles, icons and StationsListFragment pages
 * share one order. onViewCreated binds the views, wires the buttons and then attaches the adapter
 * through reloadViewPagerData. Tab selection, search and update all reach the current page through
 * the adapter's getItem, which reads the adapter's fragments list. That list is shared state:
 * instantiateItem overwrites its entries with the pages actually shown, and updateData walks it to
 * flag each page for a forced update.
 */
package com.cyvara.russia.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvara.russia.R;
import com.cyvara.russia.helpers.Downloader;
import com.cyvara.russia.helpers.SettingsServices;
import com.cyvara.russia.model.Station;
import com.cyvara.russia.model.TabCategory;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StationsMainFragment extends BaseFragment {
    private AVLoadingIndicatorView aviProgressBar;
    private RelativeLayout progressLayout;
    private StationsPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView infoButton;
    private ImageView searchButton;
    private ImageView updateButton;
    private ImageView rateButton;
    ArrayList<Station> sarasariStations=new ArrayList<>();
    ArrayList<Station> iribStations=new ArrayList<>();
    ArrayList<Station> ostaniStations=new ArrayList<>();
    ArrayList<Station> mahvareStations=new ArrayList<>();

    /**
     * Page positions in the same order as the adapter's titles, icons and fragments, so
     * OTHERS_INDEX is 3 and FAVORITES_INDEX is 4 because the others tab comes before favorites.
     */
    private final int ALL_INDEX = 0;
    private final int NEWS_INDEX = 1;
    private final int ENT_INDEX = 2;
    private final int FAVORITES_INDEX = 4;
    private final int OTHERS_INDEX = 3;

    private int bannerAttempts = 0;
    private int fbBannerAttempts = 0;

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    /*********************
     * Private API
     ***********************/

    private boolean isNetworkAvailable() {
        // Reports a network only when an active network exists and is connected; with no active
        // network getActiveNetworkInfo returns null and the result is false.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getFragmentContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void loadBannerAd() {
    }

    /**
     * Needs viewPager and tabLayout to be bound, which onViewCreated does before calling this;
     * each call on an added fragment adds one more page change listener to the pager.
     */
    private void reloadViewPagerData() {
        if (!isAdded()) {
            // Retry later until the fragment is attached
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    reloadViewPagerData();
                }
            }, 1500);
        }else {
            viewPager.setAdapter(pagerAdapter);
            // A limit of 5 covers the largest distance between pages, which is 4 (first to last),
            // so every page stays alive while another tab is shown.
            viewPager.setOffscreenPageLimit(5);
            // setupWithViewPager rebuilds the tabs from the adapter's page titles, so custom tab
            // views can only be set after this call.
            tabLayout.setupWithViewPager(viewPager);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Uses the pager's current item rather than the position argument, and asks
                    // that page to load its data each time a tab is selected.
                    StationsListFragment fragment = (StationsListFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
                    if (fragment != null) {
                        fragment.setupData();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            pagerAdapter.notifyDataSetChanged();

            // Replaces each tab's default look with a custom_tab view holding that position's
            // title and icon, e.g. tab 4 gets the favorites title and the star border icon.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
            }

            // Only a saved index from ALL_INDEX to OTHERS_INDEX is restored. Any other value,
            // including FAVORITES_INDEX, leaves the pager on its first page.
            int index = SettingsServices.getTabIndex();
            if (index <= OTHERS_INDEX && index >= ALL_INDEX) {
                viewPager.setCurrentItem(index);
            }
        }
    }

    /**
     * Showing makes both the layout and the indicator visible and starts the indicator; hiding
     * stops the indicator and removes only the layout with GONE.
     */
    private void setProgressBarVisibility(boolean visible) {
        if (visible) {
            progressLayout.setVisibility(View.VISIBLE);
            aviProgressBar.setVisibility(View.VISIBLE);
            aviProgressBar.show();
        } else {
            aviProgressBar.hide();
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after the four button fields are bound in onViewCreated, or the listener calls
     * would hit null fields.
     */
    private void setupTopBar() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before the adapter or pager exists does nothing.
                if (pagerAdapter != null && viewPager != null) {
                    Log.i("csscscscs", "count: " + Downloader.getInstance().getFavoriteStations().size());
                    StationsListFragment fragment = (StationsListFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
                    if (fragment != null) {
                        fragment.showHideSearchView();
                    }
                }
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateData();
            }
        });
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the target URI from a Base64-encoded string and opens it with
                // ACTION_VIEW; NEW_TASK lets the activity start from the view's context.
                byte[] decodedBytes = Base64.decode("aHR0cHM6Ly90Lm1lL2FsZXhzdHJhbm5pa2xpdGU=", Base64.DEFAULT);
                Uri uri = Uri.parse(new String(decodedBytes));

                Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAppRater();
            }
        });
    }

    /**
     * Asks whether to rate the app; yes opens this package's store listing through a market: URI,
     * and no or cancel only closes the dialog.
     */
    private void showAppRater() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getFragmentContext(), R.style.CustomDialogTheme);
        builder.setTitle(R.string.rate_TV_title);
        builder.setMessage(R.string.can_you_rate_us);
        builder.setIcon(R.drawable.ic_round_star_filled);
        builder.setPositiveButton(R.string.yes_yes, (dialog, which) -> {
            dialog.dismiss();
            Uri uri = Uri.parse("market://details?id=" + getFragmentContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen out of the back stack once left, and NEW_DOCUMENT
            // with MULTIPLE_TASK opens it as its own task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                getFragmentContext().startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                getFragmentContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getFragmentContext().getPackageName())));
            }
        });

        builder.setNegativeButton(R.string.no_no, (dialog, which) -> dialog.dismiss());
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override

            public void onCancel(DialogInterface dialog) {

            }
        });
        AlertDialog dialog = builder.create();

        dialog.show();
        // The dialog's buttons exist only after show(), so the negative button's red text colour
        // is applied afterwards.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getFragmentContext(), android.R.color.holo_red_light));
    }

    /**
     * Shows a try-later toast when the adapter or its list is missing; otherwise it sets
     * forceUpdate on each page in the list, then runs setupData on the current page only.
     */
    private void updateData() {
        if (pagerAdapter == null||pagerAdapter.fragments == null) {
            Toast.makeText(getFragmentContext(),getFragmentContext().getString(R.string.please_try_later),Toast.LENGTH_SHORT).show();
        }else {
            for (StationsListFragment item : pagerAdapter.fragments) {
                if (item != null)
                    item.forceUpdate = true;
            }
            // getItem can fall back to a new ALL page that is not in the list, so the current page
            // is flagged again here before its data is loaded.
            StationsListFragment fragment = (StationsListFragment) pagerAdapter.getItem(viewPager.getCurrentItem());

            if (fragment != null) {
                fragment.forceUpdate = true;
                fragment.setupData();
            }
        }
    }


    /********************
     * Lifecycle methods
     ***********************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built in onCreate with the child fragment manager so it outlives view
        // recreation; its field initialisers call getString, which works here because the fragment
        // is already attached.
        pagerAdapter = new StationsPagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stations_main, container, false);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressLayout = view.findViewById(R.id.progressLayout);
        aviProgressBar = view.findViewById(R.id.aviProgressBar);
        viewPager = view.findViewById(R.id.stationsViewPager);
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Log.i("onFocusChange", "view: "+view.getId());
            }
        });
        tabLayout = view.findViewById(R.id.stationsTabLayout);
        infoButton = view.findViewById(R.id.infoButton);
        searchButton = view.findViewById(R.id.search_button);
        updateButton = view.findViewById(R.id.update_button);
        rateButton = view.findViewById(R.id.rate_button);
        // Order matters: the buttons and the pager views must be bound before setupTopBar and
        // reloadViewPagerData use them.
        setupTopBar();

        reloadViewPagerData();

        // A missing network only shows a toast; the pager is set up either way.
        if (!isNetworkAvailable()) {
            Toast.makeText(getFragmentContext(), R.string.network_error, Toast.LENGTH_LONG).show();
        }
    }


    /****************
     * Tab Adapter
     *****************/

    class StationsPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * getCount returns this array's length, so titles, icons and fragments must each hold five
         * entries in the same order, e.g. position 3 is the more/others page and 4 is favorites.
         */
        private final String[] tabTitles = new String[]{
                getString(R.string.title_sarasari),
                getString(R.string.title_ostani_news),
                getString(R.string.title_mahvare_enter),
                getString(R.string.title_link_more),
                getString(R.string.title_link_favorites)};
        private int[] imageResId = {
                R.drawable.russia,
                R.drawable.news,
                R.drawable.video,
                R.drawable.ic_round_more,
                R.drawable.ic_round_star_border
        };
        /**
         * Arrays.asList gives a fixed-size list whose entries can be replaced with set, which
         * instantiateItem relies on, but which cannot grow or shrink.
         */
        private List<StationsListFragment> fragments = Arrays.asList(
                StationsListFragment.getInstance(TabCategory.ALL),
                StationsListFragment.getInstance(TabCategory.NEWS),
                StationsListFragment.getInstance(TabCategory.ENTERTAINMENT),
                StationsListFragment.getInstance(TabCategory.OTHERS),
                StationsListFragment.getInstance(TabCategory.FAVORITES));

        StationsPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // An out-of-range position such as 5 throws, and a new ALL page is returned that the
            // fragments list does not hold.
            try {
                return fragments.get(position);
            }catch (Exception e){
                return StationsListFragment.getInstance(TabCategory.ALL);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page restored by the fragment manager replaces the list's new instance, so the
            // list holds the page that is shown.
            StationsListFragment fragment = (StationsListFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        public View getTabView(int position) {
            // Inflated with no parent, so the root's layout params from custom_tab are not applied
            // until the tab takes the view through setCustomView.
            View v = LayoutInflater.from(StationsMainFragment.this.getContext()).inflate(R.layout.custom_tab, null);
            TextView tv = v.findViewById(R.id.text);
            tv.setText(tabTitles[position]);
            ImageView img = v.findViewById(R.id.icon);

            img.setImageResource(imageResId[position]);
            return v;
        }


    }
}
