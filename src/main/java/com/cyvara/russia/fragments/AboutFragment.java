/*
 * Runs the About screen. The back button pops the fragment back stack, email opens a chooser for a
 * prefilled send intent, rate opens the store page for this package, and privacy pushes a
 * PrivacyFragment through MenuHelper. The layout is inflated in onCreateView, and the views are
 * looked up and wired in onViewCreated. onViewCreated also aligns the info text by
 * SettingsServices.isFaSupportOnly().
 */
package com.cyvara.russia.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvara.russia.R;
import com.cyvara.russia.helpers.MenuHelper;
import com.cyvara.russia.helpers.SettingsServices;

public class AboutFragment extends BaseFragment{

    private TextView infoTextView;
    private Button emailButton;
    private Button rateUsButton;
    private Button privancyPolicyButton;
    private ImageView backButton;

    /**
     * A public no-argument constructor lets the framework recreate the fragment after a
     * configuration change or process restart.
     */
    public  AboutFragment (){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_about,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailButton = view.findViewById(R.id.email_button);
        infoTextView=view.findViewById(R.id.infoTextView);
        rateUsButton=view.findViewById(R.id.rateUsButton);
        backButton=view.findViewById(R.id.back_button);
        privancyPolicyButton= view.findViewById(R.id.privacyPolicyButton);
        // Popping the back stack only closes this screen if it was added with addToBackStack.
        backButton.setOnClickListener(v->getFragmentManager().popBackStack());


        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String TO = "support@mail.example";
                // ACTION_SEND takes the recipients as a String array in EXTRA_EMAIL. The chooser
                // lets the user pick the sending app, and its title reuses the rate-us string.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL,
                        new String[] { TO });
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "Review from Persian TV Android");
                // The MIME type decides which apps are offered in the chooser.
                emailIntent.setType("text/html");
                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.rate_us)));
            }
        });



        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme opens the store app. If no app handles it, the catch retries
                // with the store's web page for the same package.
                Uri uri = Uri.parse("market://details?id=" + getFragmentContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back stack, and MULTIPLE_TASK with
                // NEW_DOCUMENT opens it as its own task, so returning lands back in this app.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getFragmentActivity().getPackageName())));
                }
            }
        });
        // VIEW_END and VIEW_START follow the view's layout direction, so the text goes to the end
        // edge only when isFaSupportOnly() is true.
        if (SettingsServices.isFaSupportOnly()) {
            infoTextView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
        }else {
            infoTextView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
        privancyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy screen is pushed through MenuHelper, and its back button pops it
                // again.
                PrivacyFragment privacyFragment = new PrivacyFragment();
                MenuHelper.replaceFragment(getFragmentActivity(),privacyFragment,"PrivacyFragment",true);
            }
        });
    }
}
