package de.calteto.android.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import de.calteto.android.R;

/**
 * Shows a single web page, such as the terms and conditions or the privacy policy. A reused
 * instance is pointed at another page with refreshUrl.
 */
public class CustomWebViewFragment extends WebViewBaseFragment {

    public static CustomWebViewFragment newInstance(String url) {
        CustomWebViewFragment fragment = new CustomWebViewFragment();
        fragment.setUrl(url);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindWebView stops the web view's own scrolling, so the page scrolls in a ScrollView,
        // with the loading spinner centred over it.
        FrameLayout rootView = new FrameLayout(inflater.getContext());
        ScrollView scrollView = new ScrollView(inflater.getContext());
        WebView webView = new WebView(inflater.getContext());
        webView.setId(R.id.web_view);
        scrollView.addView(webView);
        rootView.addView(scrollView);
        ProgressBar spinner = new ProgressBar(inflater.getContext());
        spinner.setId(R.id.web_view_progressBar);
        rootView.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        bindWebView(rootView);
        return rootView;
    }
}
