/*
 * Shows the privacy policy. If the URL from SettingsServices parses as a java.net.URL, it is
 * loaded in a WebView; otherwise the WebView is hidden and the layout's text view is shown
 * instead, scrollable on its own.
 */
package com.cyvara.russia.fragments;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import com.cyvara.russia.R;
import com.cyvara.russia.helpers.SettingsServices;

import java.net.MalformedURLException;
import java.net.URL;

public class PrivacyFragment extends BaseFragment{
    private AppCompatImageButton backButton;
    private WebView webView;
    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public PrivacyFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        backButton=view.findViewById(R.id.back_button);
        webView=view.findViewById(R.id.webView);

        // Returns to the previous screen by popping this fragment's back-stack entry.
        backButton.setOnClickListener(v->{
            getFragmentManager().popBackStack();
        });

        TextView privacyTextView = view.findViewById(R.id.privacyTextView);
        // ScrollingMovementMethod lets the plain TextView scroll long text by touch without a
        // surrounding ScrollView.
        privacyTextView.setMovementMethod(new ScrollingMovementMethod());

        // A string without a recognised protocol such as http fails to parse and takes the catch
        // branch.
        String privacyURL = SettingsServices.getPrivacyURL();
        try {
            // only a well-formed URL is shown in the web view, otherwise the bundled text is used
            new URL(privacyURL);
            webView.setVisibility(View.VISIBLE);
            privacyTextView.setVisibility(View.GONE);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(privacyURL);
        } catch (MalformedURLException e) {

            // The web view is hidden and the text view shown, so only one of the two is ever
            // visible.
            webView.setVisibility(View.GONE);
            privacyTextView.setVisibility(View.VISIBLE);


        }


    }
}
