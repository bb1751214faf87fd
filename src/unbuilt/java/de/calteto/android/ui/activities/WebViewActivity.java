/*
 * Activity that shows a web page in a WebView, taking the URL and the toolbar title from the
 * launching intent's "url" and "title" extras. Because a plain WebViewClient is set, links load
 * inside the WebView. The toolbar's back icon calls onBackPressed. The hardware back key first
 * steps back through the WebView history and falls through to default handling only when no
 * history is left.
 */
package de.calteto.android.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import d.b.a.i_2;

import de.calteto.android.R;

import java.util.Objects;

public class WebViewActivity extends i_2
{

    public WebView webView;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_web_view );

        Toolbar toolbar = findViewById( R.id.toolbar );

        webView = findViewById( R.id.webview );

        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient( new WebViewClient() );
        webSettings.setAllowContentAccess( true );
        webSettings.setAllowFileAccess( true );
        webSettings.setDatabaseEnabled( true );
        webSettings.setDomStorageEnabled( true );

        Bundle bundle = getIntent().getExtras();
        // requireNonNull throws only when the intent has no extras at all; a bundle without "url"
        // still passes this check with a null url.
        String url = Objects.requireNonNull( bundle ).getString( "url" );

        webView.loadUrl( url );

        // A missing "title" extra gives a null toolbar title.
        toolbar.setTitle( bundle.getString( "title" ) );
        toolbar.setNavigationIcon( R.drawable.ic_arrow_back_24dp );

        setSupportActionBar( toolbar );
        if ( getSupportActionBar() != null )
        {
            getSupportActionBar().m( true );
        }

        toolbar.setTitleTextColor( Color.WHITE );
        toolbar.setNavigationOnClickListener( view -> onBackPressed() );
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        // For example, after following two links, the first two back presses return to the earlier
        // pages and the third reaches super.onKeyDown.
        if ( keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() )
        {
            webView.goBack();
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }
}
