/*
 * Shows an ad page in a WebView with a close button. The argument bundle is the one place the URL
 * is kept: newInstance puts it there, updateUrl and refreshUrl overwrite it, and onResume reads it
 * back and loads it. Tapping the close button removes the fragment through the host activity's
 * fragment manager.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import de.calteto.android.R;

import timber.log.Timber;

public class AdWebViewFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = AdWebViewFragment.class.getSimpleName();

    public static final String KEY_URL = "url_web_view";

    public WebView mWebView;
    public ImageView closeButton;

    public AdWebViewFragment() {
    }

    public static AdWebViewFragment newInstance(@NonNull String adUrl) {
        final AdWebViewFragment fragment = new AdWebViewFragment();

        Bundle args = new Bundle();
        args.putString(KEY_URL, adUrl);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Only rewrites the stored argument, and nothing loads until refreshUrl runs, which onResume
     * does. The fragment needs an argument bundle, which newInstance ensures.
     */
    public void updateUrl(@NonNull String url) {

        getArguments().putString(KEY_URL, url);
    }

    public void refreshUrl(@NonNull String url) {
        Timber.tag(TAG).d("refreshing webview url: " + url);
        // Before onCreateView sets mWebView, the call does nothing and does not even save the URL.
        // Otherwise the view is hidden while the client and JavaScript setting are applied, and it
        // is shown again once loading has been started.
        if (mWebView != null) {
            mWebView.setVisibility(View.INVISIBLE);
            getArguments().putString(KEY_URL, url);
            mWebView.setVerticalScrollBarEnabled(true);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient());
            mWebView.loadUrl(url);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_ad_web_view, container, false);

        mWebView = (WebView) root.findViewById(R.id.web_view);
        closeButton = (ImageView) root.findViewById(R.id.closeButton);

        closeButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUrl(getArguments().getString(KEY_URL));
    }

    @Override
    public void onClick(View v) {

        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .remove(this)
                .commit();
    }
}
