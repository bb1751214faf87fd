/*
 * Closes as soon as it is created, and can report a dismissal back to its caller as a first-user
 * result code.
 */
package de.calteto.android.appbase.ui.activities;

import android.os.Bundle;
import android.view.View;

import unnamed.InjectableHost;
import unnamed.BaseComposeActivity;
import unnamed.Objects2;
import unnamed.UserSessionManager;
import unnamed.AppComponent;

public final class PrimeActivity extends BaseComposeActivity implements InjectableHost {

    @Override
    public final void onPrimeDismissed() {
        // The caller receives RESULT_FIRST_USER, not RESULT_OK or RESULT_CANCELED.
        setResult( RESULT_FIRST_USER );
        finish();
    }

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        // finish runs right after super.onCreate, so no content is ever set.
        super.onCreate( savedInstanceState );
        finish();
        return;

    }

    @Override
    public final void injectDependencies( AppComponent appComponent ) {
        userSessionManager = ( UserSessionManager ) appComponent.userSessionManagerProvider.get();
    }

    @Override
    public final View getRootView() {
        Objects2.throwUninitialized( "binding" );
        throw null;
    }
}
