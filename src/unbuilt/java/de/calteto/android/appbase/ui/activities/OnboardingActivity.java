/*
 * Shows an onboarding flow in Compose for an OnboardingConfig passed in the intent, and finishes
 * at once when that extra is missing or cannot be read. The view model is wired lazily in the
 * constructor, while injectDependencies fills in the factory and session manager from the app
 * component. onCreate reads the config, adds a back-press handler, enables edge-to-edge, and sets
 * the Compose content that receives the config and this activity. It can then lock the screen to
 * portrait.
 */
package de.calteto.android.appbase.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import de.calteto.android.base.models.firebase.OnboardingConfig;

import java.lang.reflect.Method;

import unnamed.ActivityStoreProvider;
import unnamed.BaseComposeActivity;
import unnamed.BackPressHandler;
import unnamed.ComposableLambda;
import unnamed.EdgeToEdgeHelper;
import unnamed.ErrorWrapper;
import unnamed.InjectableHost;
import unnamed.IconButton;
import unnamed.LazyViewModelDelegate;
import unnamed.LogHolder;
import unnamed.SwitchingProvider;
import unnamed.UserSessionManager;
import unnamed.AppComponent;
import unnamed.OnboardingContent;
import unnamed.OnboardingViewModel;
import unnamed.OnboardingViewModelFactory;
import unnamed.Reflection;
import unnamed.DeviceUtils;
import unnamed.ViewTreeLifecycleOwner;
import unnamed.ViewTreeViewModelStoreOwner;
import unnamed.Delegates;
import unnamed.LayoutDefaults;

public final class OnboardingActivity extends BaseComposeActivity implements InjectableHost {

    public static final int STABLE = 0;

    public OnboardingViewModelFactory viewModelFactory;
    /**
     * Delegate that resolves OnboardingViewModel on first use, not when the activity is built.
     */
    public final LazyViewModelDelegate viewModel;

    public OnboardingActivity() {
        LazyViewModelDelegate viewModelDelegate;
        // Only sets up the delegate. The view model itself is not created until the delegate is
        // first read.
        SwitchingProvider switchingProvider = new SwitchingProvider( this, 27 );
        viewModelDelegate = new LazyViewModelDelegate( Reflection.factory.kotlinClass(
            OnboardingViewModel.class
        ),
                                                       new ActivityStoreProvider( this, 0 ),
                                                       switchingProvider,
                                                       new ActivityStoreProvider( this, 1 ) );
        this.viewModel = viewModelDelegate;
    }

    @Override
    public final void onCreate( Bundle bundle ) {
        super.onCreate( bundle );
        Intent intent = getIntent();
        Object parcelableExtra;
        // Any Throwable from reading the extra is kept as an ErrorWrapper, so a bad parcel is
        // treated the same as a missing config.
        try {
            if ( DeviceUtils.supportsTypedParcelables() ) {
                parcelableExtra = intent.getParcelableExtra( "BUNDLE_KEY_CONFIG", OnboardingConfig.class );
            }
            else {
                parcelableExtra = ( OnboardingConfig ) intent.getParcelableExtra( "BUNDLE_KEY_CONFIG" );
            }
        }
        catch ( Throwable e ) {
            parcelableExtra = new ErrorWrapper( e );
        }
        final OnboardingConfig onboardingConfig =
                ( OnboardingConfig ) ( parcelableExtra instanceof ErrorWrapper ? null : parcelableExtra );
        // Null covers both an absent extra and a caught read error. The method returns after
        // finish so no content is set up.
        if ( onboardingConfig == null ) {
            LogHolder.logger.warn( "Invalid Onboarding created" );
            finish();
            return;
        }

        LogHolder.logger.verbose( "Starting onboarding with %s", onboardingConfig );
        IconButton.addBackPressHandler(
                getOnBackPressedDispatcher(),
                null,
                new BackPressHandler( 22 ),
                3
        );
        EdgeToEdgeHelper.enable( this );
        ComposableLambda lambda =
                new ComposableLambda(
                        -654496330,
                        true,
                        new OnboardingContent( 0, onboardingConfig, this )
                );
        // The existing first child of the content frame is reused if it is a ComposeView.
        // Otherwise a new one is made. If the content frame is empty, getChildAt returns null, the
        // instanceof check fails, and the new-view branch runs.
        ComposeView view = null;
        ViewGroup.LayoutParams param = LayoutDefaults.CONTENT_LAYOUT_PARAMS;
        View root = getWindow().getDecorView().findViewById( android.R.id.content );
        View contentChild = ( ( ViewGroup ) root ).getChildAt( 0 );
        if ( contentChild instanceof ComposeView ) {
            view = ( ComposeView ) contentChild;
        }
        if ( view != null ) {
            view.setParentCompositionContext( null );
            view.setContent( lambda );
        }
        else {
            ComposeView composeView = new ComposeView( this );
            composeView.setParentCompositionContext( null );
            composeView.setContent( lambda );
            View decorView = getWindow().getDecorView();
            // Each tag is set only when the lookup on the decor view finds no owner, so owners
            // that are already there stay as they are. The tags are set before setContentView
            // attaches the new ComposeView.
            if ( ViewTreeLifecycleOwner.findOwner( decorView ) == null ) {
                decorView.setTag( 2131362920, this );
            }
            if ( ViewTreeViewModelStoreOwner.findOwner( decorView ) == null ) {
                decorView.setTag( 2131362924, this );
            }
            if ( Delegates.findSavedStateRegistryOwner( decorView ) == null ) {
                decorView.setTag( 2131362923, this );
            }
            setContentView( composeView, LayoutDefaults.CONTENT_LAYOUT_PARAMS );
        }
        // Locks the orientation to portrait when the boolean resource is set
        if ( getResources().getBoolean( 2131034124 ) ) {
            // Only on API 26, the activity is converted from translucent before the fixed
            // orientation is requested, because that release rejects fixed orientations for
            // translucent activities. A failure of the reflective call is logged and the
            // orientation is still requested.
            if ( Build.VERSION.SDK_INT == Build.VERSION_CODES.O ) {
                try {
                    Method convertActivityFromTranslucent =
                            Activity.class.getDeclaredMethod( "convertFromTranslucent", null );
                    convertActivityFromTranslucent.setAccessible( true );
                    convertActivityFromTranslucent.invoke( this, null );
                }
                catch ( Exception e ) {
                    LogHolder.logger.error( e, "convertActivityFromTranslucent failed" );
                }
            }
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        }
    }

    @Override
    public final void injectDependencies( final AppComponent appComponent ) {
        // userSessionManager is a field of the base class and is set here from the component.
        userSessionManager = ( UserSessionManager ) appComponent.userSessionManagerProvider.get();
        appComponent.appSettingsProvider.get();
        viewModelFactory = ( OnboardingViewModelFactory ) appComponent.onboardingViewModelFactoryProvider.get();
    }

    @Override
    public final View getRootView() {
        // Returns null. This activity has no view-binding root.
        return null;
    }
}
