/*
 * Shows a web page inside a toolbar fragment. onViewCreated reads a title and a URL from the
 * arguments bundle, sets the toolbar title, configures the WebView and starts loading the URL. The
 * inner WebViewClient swaps the spinner for the WebView once a page finishes and passes error
 * callbacks on to their default handling. It also hands mailto and tel links to other apps instead
 * of loading them. mWebView and mSpinner are assigned by CustomWebViewFragment_ViewBinding, and
 * updateArguments replaces the arguments that onViewCreated later reads.
 */
package de.calteto.android.ui.fragment.web;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import de.calteto.android.R;

import shared.util.web.AppUtils;

import app.core.common.ui.fragment.ToolbarFragment;

import r.a.a;

public class CustomWebViewFragment extends ToolbarFragment
{
    /**
     * The class's simple name, passed to a.a for every message in this fragment and its inner
     * client.
     */
    public static final String TAG = CustomWebViewFragment.class.getSimpleName();

    @BindView( R.id.web_view )
    public WebView       mWebView;
    @BindView( R.id.web_view_progressBar )
    public ProgressBar   mSpinner;

    /**
     * The false flag inflates fragment_web_view without attaching it, because the fragment
     * framework adds the returned view to the container itself; attaching here too would add it
     * twice.
     */
    @Override
    public View onCreateView( LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.fragment_web_view, container, false );
    }

    /**
     * The superclass sees the bundle first, then it becomes the fragment's arguments, so later
     * getArguments calls, such as the ones in onViewCreated, read this bundle.
     */
    @Override
    public void updateArguments( Bundle bundle )
    {
        super.updateArguments( bundle );

        setArguments( bundle );
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        Bundle bundle = getArguments();

        // With no arguments the title is null; with arguments, a missing "BUNDLE_KEY_TITLE" entry
        // also yields null.
        setToolbarTitle( bundle != null ? getArguments().getString( "BUNDLE_KEY_TITLE" ) : null );

        // Only vertical scrolling shows a scrollbar; the horizontal one is turned off.
        mWebView.setVerticalScrollBarEnabled( true );
        mWebView.setHorizontalScrollBarEnabled( false );
        // The client is installed before loadUrl so that the callbacks for this first load already
        // reach it.
        mWebView.setWebViewClient( new LoggingWebViewClient() );

        // The URL stays null when there is no arguments bundle or no "BUNDLE_KEY_URL" entry, and
        // that null is what loadUrl receives.
        String url = null;
        if ( getArguments() != null )
        {
            url = getArguments().getString( "BUNDLE_KEY_URL" );
        }
        a.a( TAG ).a( "Loading webview for url [%s]", url );
        mWebView.loadUrl( url );
    }

    /**
     * Non-static inner class: it reads the fragment's bound views and calls the fragment's
     * startActivity and getString, so it only works while the fragment is attached.
     */
    public class LoggingWebViewClient extends WebViewClient
    {
        @Override
        public void onPageFinished( final WebView view, final String url )
        {
            // The binding's unbind sets mWebView to null, so a page that finishes after unbinding
            // skips the visibility swap.
            if ( mWebView != null )
            {
                mWebView.setVisibility( View.VISIBLE );
                mSpinner.setVisibility( View.GONE );
            }

            super.onPageFinished( view, url );
        }

        /**
         * Older callback that reports failures as an int code and a description string; super is
         * called first so default handling is kept.
         */
        @Override
        public void onReceivedError( WebView view, int errorCode, String description, String failingUrl )
        {
            super.onReceivedError( view, errorCode, description, failingUrl );

            a.a( TAG ).c( "onReceivedError: view = [%s], errorCode = [%d], description = [%s], failingUrl = [%s]",
                    view,
                    errorCode,
                    description,
                    failingUrl );
        }

        /**
         * Request-based error callback, available from API 23 (M); the request is turned into text
         * through AppUtils.describeRequest.
         */
        @TargetApi( Build.VERSION_CODES.M )
        @Override
        public void onReceivedError( WebView view, WebResourceRequest request, WebResourceError error )
        {
            super.onReceivedError( view, request, error );

            a.a( TAG ).c( "onReceivedError() called with: view = [%s], request = [%s], error = [%s]",
                    view,
                    AppUtils.describeRequest( request ),
                    error );
        }

        /**
         * Called for HTTP error statuses, also from API 23; the response is expanded by hand
         * below.
         */
        @TargetApi( Build.VERSION_CODES.M )
        @Override
        public void onReceivedHttpError( WebView view, WebResourceRequest request, WebResourceResponse errorResponse )
        {
            super.onReceivedHttpError( view, request, errorResponse );

            // errorResponse may be null, which becomes the text "null"; otherwise a 404 with
            // reason "Not Found" reads like WebResourceResponse{ReasonPhrase='Not Found', ...,
            // statusCode='404', ...}.
            a.a( TAG ).c( "onReceivedHttpError() called with: view = [%s], request = [%s], errorResponse = [%s]",
                    view,
                    AppUtils.describeRequest( request ),
                    errorResponse == null
                            ? "null"
                            : "WebResourceResponse{" +
                              "ReasonPhrase='" + errorResponse.getReasonPhrase() + '\'' +
                              ", ResponseHeaders='" + errorResponse.getResponseHeaders() + '\'' +
                              ", statusCode='" + errorResponse.getStatusCode() + '\'' +
                              ", encoding='" + errorResponse.getEncoding() + '\'' +
                              '}'
            );
        }

        @Override
        public void onReceivedSslError( WebView view, SslErrorHandler handler, SslError error )
        {
            // The default WebViewClient implementation cancels the handler, so a page with a
            // certificate error is not loaded.
            super.onReceivedSslError( view, handler, error );

            a.a( TAG ).c( "onReceivedSslError() called with: view = [%s], handler = [%s], error = [%s]",
                    view,
                    handler,
                    error );
        }

        /**
         * Logs the request and leaves the decision to the default implementation.
         */
        @TargetApi( Build.VERSION_CODES.N )
        @Override
        public boolean shouldOverrideUrlLoading( final WebView view, final WebResourceRequest request )
        {
            a.a( TAG ).k( "shouldOverrideUrlLoading() called with: view = [%s], request = [%s]",
                    view,
                    AppUtils.describeRequest( request ) );

            // Returning the super result keeps the WebView's default decision for every request
            // this overload sees.
            return super.shouldOverrideUrlLoading( view, request );
        }

        @Override
        public boolean shouldOverrideUrlLoading( final WebView view, final String url )
        {
            // A mailto URL is sent out with ACTION_SENDTO through a chooser.
            // Returning true keeps the WebView from loading it.
            String scheme = Uri.parse( url ).getScheme();
            // equalsIgnoreCase returns false for a null scheme, so a URL without a scheme falls
            // through to the default; "MAILTO:x" matches as well as "mailto:x".
            if ( "mailto".equalsIgnoreCase( scheme ) )
            {
                // Rebuilding through buildUpon yields the same URI, which becomes the data of the
                // ACTION_SENDTO intent.
                Uri.Builder uriBuilder = Uri.parse( url ).buildUpon();
                Intent intent = new Intent( Intent.ACTION_SENDTO, uriBuilder.build() );
                startActivity( Intent.createChooser( intent, getString( R.string.about_email_chooser_title ) ) );
                return true;
            }
            else if ( "tel".equalsIgnoreCase( scheme ) )
            {
                // ACTION_DIAL opens a dialer with the number filled in; it does not place the call
                // itself.
                Intent callIntent;
                try
                {
                    callIntent = new Intent( Intent.ACTION_DIAL );
                    callIntent.setData( Uri.parse( url ) );
                    startActivity( callIntent );
                }
                catch ( ActivityNotFoundException e )
                {
                    // With no app to handle the dial intent, the exception is reported to a.a(TAG)
                    // and dropped.
                    a.a( TAG ).l( e, "Cannot call [%s], ignored exception", url );
                }

                // True is returned even after a failed start, so the WebView never tries to load
                // the tel URL itself.
                return true;
            }

            // Every scheme other than mailto and tel gets the default decision.
            return super.shouldOverrideUrlLoading( view, url );
        }
    }
}
