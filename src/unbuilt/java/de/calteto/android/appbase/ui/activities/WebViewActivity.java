/*
 * Shows the page at the intent's "url" extra in a WebView below a toolbar, with the "title" extra
 * as the toolbar text. onCreate inflates the layout, checks that the required views are there,
 * builds the binding, sets up insets and bar appearance, configures the WebView, loads the URL and
 * registers a back callback. onDestroy clears web storage and cookies, and the up button finishes
 * the activity.
 */
package de.calteto.android.appbase.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.WeakHashMap;

import unnamed.AppComponent;
import unnamed.AuthApi;
import unnamed.BackCallbackAdapter;
import unnamed.BackCallbackHandler;
import unnamed.BackCallbackOwner;
import unnamed.BackCallbackRegistration;
import unnamed.BaseToolbarActivity;
import unnamed.CastStateOwner;
import unnamed.ClickHandler;
import unnamed.Context2;
import unnamed.ErrorReporter;
import unnamed.ViewFinder;
import unnamed.ViewCompatStore;
import unnamed.ViewCompatController;
import unnamed.WindowInsetsListener;
import unnamed.OnBackPressedCompat;
import unnamed.OnBackPressedDispatcher;
import unnamed.ActionBarHelper;
import unnamed.StringHelper;
import unnamed.StringUtils;
import unnamed.LogHolder;
import unnamed.CustomWebViewClient;
import unnamed.Api35Controller;
import unnamed.Api30Controller;
import unnamed.Api26Controller;
import unnamed.BaseController;

public final class WebViewActivity extends BaseToolbarActivity {

    public static final int STABLE = 0;

    /**
     * Created when the field is initialised, but only registered with the back dispatcher at the
     * end of a successful onCreate.
     */
    public final BackCallbackHandler backCallbacks = new BackCallbackHandler( this, 5, false );

    public AuthApi viewModel;
    public Context2 binding;

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        String url = getIntent().getStringExtra( "url" );
        // If there is no URL, the activity finishes before any layout is inflated.
        if ( url == null ) {
            finish();
            return;
        }

        View rootView = getLayoutInflater().inflate( 2131558431, null, false );
        // Tracks which required view is missing for the error message. It starts at the toolbar id
        // and changes to the web view id only when the toolbar was found and the web view was not.
        int id = 2131362270;
        View toolbarBinding = ViewFinder.findView( rootView, 2131362270 );
        if ( toolbarBinding != null ) {
            ClickHandler clickBinding = ClickHandler.bind( toolbarBinding );
            WebView webView = ( WebView ) ViewFinder.findView( rootView, 2131362928 );
            if ( webView != null ) {
                binding = new Context2( 2, ( ConstraintLayout ) rootView, clickBinding, webView );
                setContentView( ( ConstraintLayout ) rootView );
                WindowInsetsListener insetsListener = new WindowInsetsListener( 28 );
                WeakHashMap viewCache = ViewCompatStore.viewCache;
                ViewCompatController.setOnApplyWindowInsetsListener( ( ConstraintLayout ) binding.root, insetsListener );

                Window window = getWindow();
                window.getClass();
                binding.root.getClass();
                CastStateOwner windowInsetsAnimationController = new CastStateOwner( ( ConstraintLayout ) binding.root );
                // The controller is picked by SDK level, newest first. For example, SDK 33 fails
                // the first test, passes the second and gets Api30Controller, while SDK 24 gets
                // BaseController.
                final StringHelper insetsController = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                        ? new Api35Controller( window, windowInsetsAnimationController )
                        : Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                                ? new Api30Controller( window, windowInsetsAnimationController )
                                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                        ? new Api26Controller( window, windowInsetsAnimationController )
                                        : new BaseController( window,
                                                              windowInsetsAnimationController );

                // Turns off the light appearance for both the status bar and the navigation bar.
                insetsController.setLightStatusBars( false );
                insetsController.setLightNavigationBars( false );

                ( ( WebView ) binding.webView ).setWebViewClient( new WebViewClient() );
                ( ( WebView ) binding.webView ).getSettings().setDomStorageEnabled( true );
                ( ( WebView ) binding.webView ).setVerticalScrollBarEnabled( true );
                ( ( WebView ) binding.webView ).setHorizontalScrollBarEnabled( false );
                ( ( WebView ) binding.webView ).setWebViewClient( new CustomWebViewClient( this, 0 ) );
                // A missing title extra is null, and setText shows an empty title.
                String title = getIntent().getStringExtra( "title" );
                ( ( TextView ) ( ( ClickHandler ) binding.toolbarBinding ).titleView ).setText( title );
                Toolbar toolbar = ( Toolbar ) ( ( ClickHandler ) binding.toolbarBinding ).toolbar;
                toolbar.setNavigationIcon( 2131231063 );
                toolbar.setNavigationContentDescription( 2132017360 );
                setSupportActionBar( toolbar );
                ActionBarHelper actionBar = getSupportActionBar();
                // The support action bar can be null, so the up arrow is only turned on when it
                // exists.
                if ( actionBar != null ) {
                    actionBar.configureDisplay();
                    actionBar.showHomeAsUp( true );
                }

                // A blank URL such as "  " passes the null check above but is never loaded, so the
                // WebView stays empty.
                if ( !StringUtils.isBlank( url ) ) {
                    WebView contentView = ( WebView ) binding.webView;
                    // File access is turned off before any page is loaded.
                    contentView.getSettings().setAllowFileAccess( false );
                    // JavaScript is turned on only when the URL contains the given host text.
                    // Other URLs load with the WebView default, where JavaScript is off.
                    if ( StringUtils.contains( url, "maze.co", false ) ) {
                        contentView.getSettings().setJavaScriptEnabled( true );
                    }

                    LogHolder.logger.debug( "Loading WebView for url [%s]", url );
                    ( ( WebView ) binding.webView ).loadUrl( url );
                }

                // Register the back callback with the dispatcher
                OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
                // The registration is added both to the callback's own list and to the dispatcher
                // registry.
                BackCallbackOwner callback = backCallbacks;
                BackCallbackAdapter adapter = new BackCallbackAdapter( null, callback );
                BackCallbackRegistration registration = new BackCallbackRegistration( callback, adapter );
                callback.registrations.add( registration );
                OnBackPressedCompat.register( onBackPressedDispatcher.getRegistry().callbacks, registration );
                // Returns so that the missing-view failure below runs only when a required view
                // was not found.
                return;
            }

            id = 2131362928;
        }

        // Reached only when the toolbar or the web view is missing. The resource name comes from
        // id as set above.
        ErrorReporter.fail( "Missing required view with ID: "
                                    + rootView.getResources().getResourceName( id ) );
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // WebStorage and CookieManager are shared across the app process, so this clears data for
        // every WebView, not only this page. flush writes the cookie removal to storage.
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies( null );
        CookieManager.getInstance().flush();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up button closes the activity instead of moving to a parent screen.
        finish();
        return true;
    }

    @Override
    public final void injectDependencies( AppComponent appComponent ) {
        viewModel = ( AuthApi ) appComponent.authApiProvider.get();
    }
}
