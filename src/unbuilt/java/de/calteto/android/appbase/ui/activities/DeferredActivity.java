package de.calteto.android.appbase.ui.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import de.calteto.android.AppApplication;
import de.calteto.android.ui.AppActivity;

import unnamed.LogHolder;
import unnamed.BaseActivity;

/**
 * A short-lived Activity that forwards incoming intents to {@link AppActivity},
 * or stores them on the application while the flag on {@link AppApplication} is set.
 */
public final class DeferredActivity extends BaseActivity {

    /**
     * Every path through handleIntent ends in finish(), so this activity never stays on screen.
     */
    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        LogHolder.logger.verbose( "onCreate" );

        // Only this entry point checks for a null intent; onNewIntent passes its argument straight
        // to handleIntent.
        if ( getIntent() != null ) {
            handleIntent( getIntent() );
        }
    }

    @Override
    public final void onNewIntent( Intent intent ) {
        super.onNewIntent( intent );
        LogHolder.logger.verbose( "onNewIntent with intent = {%s}", intent );
        handleIntent( intent );
    }

    public final void handleIntent( Intent intent ) {
        Application application = getApplication();

        // When isInitialized is true, nothing is started: the intent is only kept on the
        // application, and a later intent replaces an earlier one.
        if ( ( ( AppApplication ) application ).isInitialized ) {
            LogHolder.logger.info( "handleIntent storing deferred intent" );

            // Store the pending intent in the application so it can be handled later
            ( ( AppApplication ) getApplication() ).pendingIntent = intent;
        }
        else {
            LogHolder.logger.info( "handleIntent starting existing activity" );

            AppApplication appApplication = ( AppApplication ) getApplication();
            Intent appStart = new Intent( this, AppActivity.class );
            // SINGLE_TOP makes an AppActivity already at the top get onNewIntent instead of a
            // second instance.
            appStart.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
            appStart.setAction( intent.getAction() );
            appStart.setData( intent.getData() );
            // putExtras copies only the extras, so action and data are set separately above.
            appStart.putExtras( intent );
            startActivity( appStart );
        }

        // get rid of this activity
        finish();
    }
}
