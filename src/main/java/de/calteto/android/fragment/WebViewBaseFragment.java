package de.calteto.android.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import de.calteto.android.R;

import timber.log.Timber;

/**
 * Base for fragments with a web view. The page URL lives in the arguments under KEY_URL, so it
 * survives recreation.
 */
public class WebViewBaseFragment extends BaseTrackingFragment {
	public static final String TAG = WebViewBaseFragment.class.getSimpleName();

    /**
     * Web view Url
     */
    public static final String KEY_URL = "url_web_view";

    /**
     * Web Views
     */
    public WebView mWebView;
    public ProgressBar mSpinner;


    public void bindWebView(View view){
		mWebView = (WebView) view.findViewById(R.id.web_view);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setWebViewClient(new CustomWebViewClient());
		mWebView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// to prevent webview scroll.
				if (event.getAction() == MotionEvent.ACTION_MOVE)
					return true;
				// Every event other than a move, including taps, still reaches the web view.
				return false;
			}
		});
		mWebView.loadUrl(getUrl());
		// The page stays hidden behind the spinner until onPageFinished.
		mWebView.setVisibility(View.INVISIBLE);
		mSpinner = (ProgressBar) view.findViewById(R.id.web_view_progressBar);
		mSpinner.setVisibility(View.VISIBLE);
	}

	public void refreshUrl(final String url) {
        Timber.tag(TAG).d("refreshing webview url: " + url);
		if (mWebView != null) {
			// The spinner is looked up through the activity, not this fragment's view.
			mSpinner = (ProgressBar) getActivity().findViewById(R.id.web_view_progressBar);
			mWebView.setVisibility(View.INVISIBLE);
			mSpinner.setVisibility(View.VISIBLE);

            // Stored so getUrl returns the new address. This requires arguments to exist already,
            // from setUrl or setArguments.
            getArguments().putString(KEY_URL, url);

			mWebView.loadUrl(url);
        }
	}

    public String getUrl(){
        return getArguments().getString(KEY_URL);
    }

    public void setUrl(String url){
        // Replaces any arguments set before.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);

        setArguments(bundle);
    }

	private class CustomWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView webview, String url) {
			mWebView.setVisibility(View.VISIBLE);
			mSpinner.setVisibility(View.GONE);
			super.onPageFinished(webview, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			String scheme = Uri.parse(url).getScheme();

			// A mailto: URL is a mail link and never loads in the web view. This check runs
			// before the phone check.
			if ("mailto".equalsIgnoreCase(scheme)) {

				// build email uri
				Uri uri = Uri.parse(url).buildUpon().build();

				// intent for opening email app
				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
				startActivity(Intent.createChooser(emailIntent, "Send Email"));

				return true;
			}

			// Any tel: URL goes to the dialer. A missing dialer is only logged, and the URL still
			// does not load.
			if ("tel".equalsIgnoreCase(scheme)) {
				try {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Timber.tag(TAG).v(e, "Ignored exception");
					// No dial activity available, e.g. on tablets
				}
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

}
