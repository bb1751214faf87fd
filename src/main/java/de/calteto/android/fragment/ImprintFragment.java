/*
 * Builds an about screen. It inflates fragment_about and wires a tap area that logs a button event
 * and opens a store link. It hides the more-apps area in the prime flavor and shows the app name,
 * version name and version code. The base class then sets up the web view on the same root.
 */
package de.calteto.android.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.util.AppUtils;
import de.calteto.android.util.FlavorUtils;

public class ImprintFragment extends WebViewBaseFragment {

    /**
     * setUrl runs before the fragment is attached, so the URL is already set when onCreateView
     * binds the web view.
     */
    public static ImprintFragment newInstance(String url) {
        ImprintFragment fragment = new ImprintFragment();
        fragment.setUrl(url);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        bindView(rootView);
        bindWebView(rootView);
        return rootView;
    }

    private void bindView(View view) {

        View radioPrimeContainer = view.findViewById(R.id.container_about_prime);
        radioPrimeContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mTracker.trackButton(ButtonEvent.PRIME);
                displayGooglePlayStoreLink("market://details?id=de.calteto.android.prime");
            }
        });

        if (FlavorUtils.isPrime()) {
            view.findViewById(R.id.more_apps_container).setVisibility(View.GONE);
        }
        TextView versionTextView = (TextView) view.findViewById(R.id.textView_appVersion);
        // With name App, version 2.1 and code 57 this shows App 2.1 [57]; %d needs an integer
        // version code or String.format throws.
        versionTextView.setText(String.format("%s %s [%d]",
                AppUtils.getApplicationName(getActivity().getApplicationContext()),
                AppUtils.getVersionName(), AppUtils.getVersionCode()));
    }

    public void displayGooglePlayStoreLink(String appLink) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
        try {
            startActivity(market);
        } catch (ActivityNotFoundException e) {
            // No app on this device can open the link; stay on this screen.
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
