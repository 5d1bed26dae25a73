/*
 * Shows details for one channel, taken from the fragment arguments: its name, a fixed info line, a
 * logo, and what is on air. When a channel id is given, it asks the Downloader singleton for the
 * current and next program and shows a spinner while it waits. On error, or when there is no id,
 * setupData picks a text from a built-in list instead. onCreateView binds the views before either
 * path runs, because both paths write into the program text views.
 */
package com.cyvara.russia.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvara.russia.R;
import com.cyvara.russia.helpers.Downloader;
import com.cyvara.russia.listeners.EPGListener;

public class StationFragment extends BaseFragment {

    private TextView stationTextView,mainTextView,secondTextView,currentProgramTextView;
    private TextView currentProgramTitleTextView;
    private AppCompatImageButton backButton;

    private ImageView imageView;

    private CircularProgressIndicator circularProgressIndicator;

/**
 * Local program texts, indexed by pos plus category in setupData. They are used only when no EPG
 * data arrives and no description was passed.
 */
private String[] fallbackPrograms ={"Новости","Рекламные объявления\nНовости","Прогноз погоды","Время музыки","Обзор фильма крупным планом","Апарат","Новости","Прогноз погоды","Кино ветер унесет нас\n" +
        "Рекламные объявления","Жить вместе\n" +
        "Новости","Друзья говорят","Прогноз погоды\n" +
        "Новости","Advertisements\n" +
        "Новости","Математика Алекса","Новости","Новости"};
    public StationFragment() {
        // Required empty public constructor
    }

    /**
     * Fills the program views without any download. The index is pos + category: for example, pos
     * 3 and category 2 pick index 5. A sum below zero or past the array end falls back to index 0.
     * A non-empty desc then replaces the chosen text, so it always wins over the built-in list.
     */
    private void setupData(int pos, int category, String desc) {
        int newPos = pos + category;
        Log.i("newPos", "newPos: " + newPos);
        currentProgramTitleTextView.setText("Current Program");
        if (fallbackPrograms.length > newPos && newPos >= 0) {
            currentProgramTextView.setText(fallbackPrograms[newPos]);
        } else {
            currentProgramTextView.setText(fallbackPrograms[0]);
        }

        if (desc != null && !desc.isEmpty()) {
            currentProgramTextView.setText(desc);
        }
    }

    /**
     * Shows loading text and the spinner until a callback arrives, and both callbacks hide the
     * spinner again. On success, the body shows the next program with its start delay and the
     * title shows the current one.
     */
    private void setupEPGData(String epgId, int pos, int category, String desc) {
        currentProgramTextView.setText("Loading ...");
        currentProgramTitleTextView.setText("Loading ...");
        circularProgressIndicator.setVisibility(View.VISIBLE);
        Downloader.getInstance().getCurrentProgram(epgId, getFragmentActivity(), new EPGListener() {
            @Override
            public void onEPGFound(String current, String next, Double timeInSeconds) {
                circularProgressIndicator.setVisibility(View.GONE);
                // Minutes are truncated by intValue, so 150 seconds give 2.5 and display as 2.
                Double timeInMinutes = timeInSeconds / 60;
                String preText = getFragmentContext().getString(R.string.next_in) + " " + timeInMinutes.intValue() + " " + getFragmentContext().getString(R.string.mins) + ": ";
                currentProgramTextView.setText(preText + next);
                currentProgramTitleTextView.setText(getFragmentContext().getString(R.string.right_now) + ": " + current);
            }

            @Override
            public void onError(String error) {
                circularProgressIndicator.setVisibility(View.GONE);
                // Uses the same pos, category and desc as the request, so a failed lookup ends in
                // the same text as having no channel id.
                setupData(pos, category, desc);
            }
        });
    }

    /**
     * Resolves a drawable by its resource name in this app's package. getIdentifier returns 0 when
     * no such drawable exists.
     */
    public int getImageId(String imageName) {

        return getFragmentContext().getResources().getIdentifier(imageName, "drawable", getFragmentContext().getPackageName());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_station, container, false);
        stationTextView=view.findViewById(R.id.stationTextView);
        backButton=view.findViewById(R.id.back_button);
        imageView=view.findViewById(R.id.imageView);
        circularProgressIndicator=view.findViewById(R.id.circularProgressIndicator);
        currentProgramTitleTextView = view.findViewById(R.id.currentProgramTitleTextView);
        currentProgramTextView = view.findViewById(R.id.currentProgramTextView);
        currentProgramTitleTextView.setText("Current Programs on this channel:");
        currentProgramTextView.setText("Loading ...");

        mainTextView=view.findViewById(R.id.textView2);
        secondTextView=view.findViewById(R.id.textView3);
        // Returns to the previous screen by popping the fragment back stack.
        backButton.setOnClickListener(v->{
            getFragmentManager().popBackStack();
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
           String stationDescription= bundle.getString("stationDescription");
            String enStationDescription=bundle.getString("enStationDescription");
            String logoURL=bundle.getString("logoURL");
            String name=bundle.getString("enName");
            String desc = bundle.getString("desc");
            // Handle the bundle data
            int category = bundle.getInt("category");
            int pos = bundle.getInt("pos");
            String epgID = bundle.getString("channel_id");
            // A non-empty channel id selects the EPG lookup; otherwise the local fallback runs at
            // once.
            if (epgID != null && !epgID.isEmpty()) {
                setupEPGData(epgID, pos, category, desc);
            } else {
                setupData(pos, category, desc);
            }

            // Each later setText on stationTextView replaces the earlier one, so the fixed website
            // line is what stays on screen.
            stationTextView.setText(stationDescription);
            mainTextView.setText(name+" Channel");
            stationTextView.setText(enStationDescription);
            stationTextView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            stationTextView.setText("For more information please visit channel's website.");
            // Clears any previous image before Glide loads the new one.
            imageView.setImageDrawable(null);
            // A value containing "http" is loaded as a URL, with the app logo as placeholder and
            // error image. Any other value is treated as the name of a bundled drawable and
            // resolved through getImageId.
            if (logoURL.contains("http")) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.logo);
                options.error(R.drawable.logo);
                Glide.with(getFragmentContext()).setDefaultRequestOptions(options).load(logoURL).into(imageView);
            } else {
                RequestOptions options = new RequestOptions();
                Glide.with(getFragmentActivity()).setDefaultRequestOptions(options).load(getImageId(logoURL)).into(imageView);
            }

        }
        return view;
    }
}
