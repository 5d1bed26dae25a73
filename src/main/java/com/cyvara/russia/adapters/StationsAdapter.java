/*
 * Fills a RecyclerView with station cells and handles what happens when one is tapped. Each bind
 * sets the name and description, loads the logo with Glide, and wires a star button that adds or
 * removes the station id in the favourites list kept by SettingsServices. A tap on a cell runs
 * playStation, then showAds, then closeInterstitialAd. Ad-category entries open at once; every
 * other entry waits for InterstitialHelper to report its ad closed. closeInterstitialAd then opens
 * FullScreenActivity, a view intent for link stations, or a StationFragment, depending on flags
 * from SettingsServices. setStations rebuilds the list with the ad stations from settings placed
 * ahead of the given ones.
 */
package com.cyvara.russia.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyvara.russia.FullScreenActivity;
import com.cyvara.russia.R;
import com.cyvara.russia.fragments.StationFragment;
import com.cyvara.russia.helpers.InterstitialHelper;
import com.cyvara.russia.helpers.MenuHelper;
import com.cyvara.russia.helpers.SettingsServices;
import com.cyvara.russia.listeners.InterstitialHelperListener;
import com.cyvara.russia.model.Station;
import com.cyvara.russia.model.TabCategory;

import java.util.ArrayList;

public class StationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list created once and only cleared and refilled in place, so both constructors and
     * setStations always work on this same instance.
     */
    private ArrayList<Station> stations = new ArrayList<>();
    private Activity activity;


    /**
     * Position of the last tapped cell, stored by showAds so the ad-closed callback can open the
     * station that was tapped.
     */
    private int lastSelectedPOS;
    private int fbInterstitialAtempts = 0;
    private String TAG = "StationsAdapter";
    private Boolean isEn;
    /**
     * The activity is used for resources, Glide requests, toasts and starting screens; the list
     * stays empty until the other constructor or setStations fills it.
     */
    public StationsAdapter(Activity _activity, Boolean _isEn) {
        activity = _activity;
        isEn = _isEn;
        Log.i("cdmec,rel,cle","StationsAdapter");

        loadAds();
    }

    /**
     * Copies the caller's stations into the adapter's own list, so later additions or removals on
     * the caller's list are not seen here.
     */
    public StationsAdapter(ArrayList<Station> _stations, Activity _activity, Boolean _isEn) {
        this(_activity, _isEn);
        stations.addAll(_stations);
    }


    /**
     * Looks up the cell's child views once when the holder is created, so binding does not repeat
     * findViewById; rootView is the whole cell and receives the tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView stationName;
        public ImageView imageView;
        public RelativeLayout relativeLayout;
        public AppCompatImageButton favoriteImageView;
        public TextView stationDescription;
        public View rootView;

        public ViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.stationImageView);
            stationName = v.findViewById(R.id.stationTextView);
            favoriteImageView = v.findViewById(R.id.favoriteImageView);
            stationDescription = v.findViewById(R.id.descriptionTextView);
            rootView = v;
        }
    }

    /**
     * Resolves a drawable by its resource name inside this app's package; getIdentifier returns 0
     * when no drawable has that name.
     */
    public int getImageId(String imageName) {
        return activity.getResources().getIdentifier(imageName,
                "drawable", activity.getPackageName());
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (stations.isEmpty()) {
            return;
        }
        viewHolder.favoriteImageView.setClickable(true);
        // Star state is read fresh from settings on every bind, because a recycled holder may last
        // have shown a different station.
        ArrayList<String> favorites = SettingsServices.getFavorites();
        setFavoriteImageView(favorites.contains(stations.get(position).id), viewHolder.favoriteImageView);
        viewHolder.favoriteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Favourites are reloaded at click time rather than reusing the bind-time list, so
                // toggles made on other cells since the bind are kept.
                ArrayList<String> favorites = SettingsServices.getFavorites();
                if (favorites.isEmpty() ? false : favorites.contains(stations.get(position).id)) {
                    favorites.remove(stations.get(position).id);
                    SettingsServices.setFavorites(favorites);
                    setFavoriteImageView(false, viewHolder.favoriteImageView);
                    Toast.makeText(activity, stations.get(position).name + " " + activity.getString(R.string.removed_from_favorites), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, stations.get(position).name + " " + activity.getString(R.string.added_to_favorites), Toast.LENGTH_SHORT).show();
                    favorites.add(stations.get(position).id);
                    SettingsServices.setFavorites(favorites);
                    setFavoriteImageView(true, viewHolder.favoriteImageView);
                }
            }
        });


        viewHolder.rootView.setFocusable(true);
        // Any tap on the cell starts the playback flow for this position.
        viewHolder.rootView.setOnClickListener(view -> playStation(position));

        final Station station = stations.get(position);
        viewHolder.stationName.setText(station.name);
        viewHolder.stationDescription.setText(station.desc);
        // Clearing the old drawable stops a recycled cell from showing the previous station's logo
        // while the new one loads.
        viewHolder.imageView.setImageDrawable(null);

        RequestOptions requestOptions = new RequestOptions();
        // A new spinning placeholder is built per bind; it shows until Glide delivers the logo or
        // falls back to the bundled logo on error, and the listeners stop it then.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(activity);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(40f);

        circularProgressDrawable.setColorSchemeColors(Color.parseColor("#FF9F0A"));
        circularProgressDrawable.start();
        requestOptions.placeholder(circularProgressDrawable);

        // If loading fails, Glide shows the bundled logo in place of the spinner.
        requestOptions.error(R.drawable.logo);

        // A logo string containing "http" anywhere is loaded as a web address; any other string is
        // treated as the name of a drawable resource and resolved through getImageId.
        if (station.logoURL.contains("http")) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(activity).setDefaultRequestOptions(requestOptions).load(station.logoURL).fitCenter();
            // Both callbacks stop the spinner and reapply the texts. They return false so Glide
            // still sets the result or error image on the view itself.
            requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    circularProgressDrawable.stop();
                    viewHolder.stationName.setText(station.name);
                    viewHolder.stationDescription.setText(station.desc);

                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    circularProgressDrawable.stop();
                    viewHolder.stationName.setText(station.name);
                    viewHolder.stationDescription.setText(station.desc);

                    return false;
                }

            }).into(viewHolder.imageView);
        } else {
            // Local logos go through the same placeholder and error options, but their listener
            // only stops the spinner.
            RequestBuilder<Drawable> requestBuilder = Glide.with(activity).setDefaultRequestOptions(requestOptions).load(getImageId(station.logoURL)).fitCenter();
            requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    circularProgressDrawable.stop();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    circularProgressDrawable.stop();
                    return false;
                }
            }).into(viewHolder.imageView);
        }

        // Ad entries get no star and cannot be added to favourites. Visibility is set in both
        // branches because holders are reused across entry types.
        if (station.type == TabCategory.ADS) {//block fav in ads
            viewHolder.favoriteImageView.setVisibility(View.GONE);
        } else {
            viewHolder.favoriteImageView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.i("cdmec,rel,cle","onCreateViewHolder");
        // Inflated with attachToRoot false because the RecyclerView attaches the cell itself.
        View layout = inflater.inflate(R.layout.station_cell_relative_layout, parent, false);
        return new ViewHolder(layout);
    }

    public void onDestroy() {
    }

    /**
     * Switches the star between its filled and outlined forms. From Lollipop on, the themed
     * getDrawable overload is used; older versions set the resource id directly.
     */
    public void setFavoriteImageView(boolean isFavorite, AppCompatImageButton imageView) {
        if (isFavorite) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_round_star_filled, activity.getApplicationContext().getTheme()));
            } else {
                imageView.setImageResource(R.drawable.ic_round_star_filled);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_round_star_border, activity.getApplicationContext().getTheme()));
            } else {
                imageView.setImageResource(R.drawable.ic_round_star_border);
            }
        }
    }


    /**
     * Puts the ad stations from settings first, then the given ones. For example, 2 ads and 10
     * stations give 12 rows, with the ads at positions 0 and 1. All old rows are reported removed
     * and all new rows inserted, rather than diffing the two lists.
     */
    public void setStations(ArrayList<Station> newStations) {
        ArrayList<Station> allStations = new ArrayList<>();
        ArrayList<Station> adStations = SettingsServices.getAdsArray();
        if (adStations != null && !adStations.isEmpty()) {
            allStations.addAll(adStations);
        }
        allStations.addAll(newStations);
        int oldSize = 0;
        if (this.stations != null) {
            oldSize = this.stations.size();
            this.stations.clear();
            this.stations.addAll(allStations);
        }
        notifyItemRangeRemoved(0, oldSize);
        notifyItemRangeInserted(0, allStations.size());
    }


    private void addToFavorite(int pos, ImageView view) {
        ArrayList<String> favorites = SettingsServices.getFavorites();
        if (favorites.contains(stations.get(pos).id)) {
            favorites.remove(stations.get(pos).id);
            SettingsServices.setFavorites(favorites);
            view.setBackgroundResource(R.drawable.ic_round_star_border);
        } else {
            favorites.add(stations.get(pos).id);
            SettingsServices.setFavorites(favorites);
            view.setBackgroundResource(R.drawable.ic_round_star_filled);
        }
    }


    /**
     * Entry point for a cell tap: it logs the settings, resets the attempt counter and hands over
     * to showAds.
     */
    private void playStation(int pos) {

        SettingsServices.printAllSettings();
        fbInterstitialAtempts = 0;
        showAds(pos);
    }


    /**
     * Builds the intent first, but it is started only in the else branch. When SettingsServices
     * reports the country as not safe and the app as a first install, a StationFragment carrying
     * the station's fields replaces the current screen instead.
     */
    private void closeInterstitialAd(int pos) {
        Intent intent;
        // Regular stations go to the full-screen activity with the Station object as an extra;
        // link stations open their stream URL with whichever app handles a view intent.
        if (!stations.get(pos).isLink) {
            intent = new Intent(activity, FullScreenActivity.class);
            intent.putExtra("current_station", stations.get(pos));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stations.get(pos).streamURL));
        }
        if (!SettingsServices.isSafeCountry() && SettingsServices.isFirstInstall(activity)) {

            StationFragment stationFragment = new StationFragment();
            Bundle b = new Bundle();


            b.putString("stationDescription", stations.get(pos).desc);
            b.putString("enStationDescription", stations.get(pos).desc);
            b.putString("enName", stations.get(pos).name);
            b.putString("desc", stations.get(pos).desc);
            b.putString("logoURL", stations.get(pos).logoURL);
            b.putInt("pos", pos);

            b.putString("channel_id", stations.get(pos).id);

            stationFragment.setArguments(b);

            // The cast requires the adapter's activity to be a FragmentActivity.
            MenuHelper.replaceFragment((FragmentActivity) activity, stationFragment, "StationFragment", true);
        } else {
            activity.startActivity(intent);
        }


    }


    /**
     * BEGIN OF HELPER INTERSTITIAL ADD
     */

    private void showAds(int pos) {
        // Stored in a field because the ad-closed callback may run later; a second tap before then
        // overwrites it, and the newer station opens.
        lastSelectedPOS = pos;

        // Ad-category entries skip the interstitial; every other entry opens only when
        // InterstitialHelper calls onAdClosed.
        if (stations.get(pos) != null&&stations.get(pos).type==TabCategory.ADS) {
                closeInterstitialAd(lastSelectedPOS);
        } else {
            InterstitialHelper.getInstance().showAd(activity, new InterstitialHelperListener() {
                @Override
                public void onAdClosed() {
                    closeInterstitialAd(lastSelectedPOS);
                }
            });
        }
    }

    private void loadFBAds() {
    }


    private void showFBAds(int position) {
        closeInterstitialAd(position);
    }

    private void loadAds() {
    }

}
