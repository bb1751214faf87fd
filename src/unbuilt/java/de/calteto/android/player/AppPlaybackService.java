/*
 * Playback service that takes its repositories and event tracker from the application's component
 * and turns playback state changes into tracking events. onCreate fills the inherited repository
 * fields before calling super.onCreate, so they are set by the time the base setup runs. Each
 * state change is tracked if it is a playing or error state, and is then handed to the base class.
 */
package de.calteto.android.player;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.models.MediaDescriptionCompatExt;
import de.calteto.android.inject.RadioNetApplication;
import de.calteto.android.ui.MainActivity;

import lib.radio.core.data.tracking.model.CustomEventCode;
import lib.radio.core.data.tracking.model.EventType;
import lib.radio.core.data.tracking.tracker.EventTracker;
import lib.radio.core.inject.AppComponent;
import lib.radio.core.player.service.BasePlaybackService;

import java.util.Objects;

public class AppPlaybackService extends BasePlaybackService
{
    public static final String tag = AppPlaybackService.class.getSimpleName();

    public EventTracker eventTracker;

    @Override
    public void onCreate()
    {
        r.a.a.a( tag ).a( "onCreate() called" );

        // Two casts, first getApplication() to RadioNetApplication and then its appComponent to
        // AppComponent; either one throws ClassCastException if the application is set up
        // otherwise.
        AppComponent appComponent = (AppComponent) ( (RadioNetApplication) getApplication() ).appComponent;
        playerRepository = appComponent.playerRepositoryProvider.get();
        stationRepository = appComponent.stationRepositoryProvider.get();
        episodeRepository = appComponent.episodeRepositoryProvider.get();
        preferences = appComponent.preferencesProvider.get();
        playlistRepository = appComponent.playlistRepositoryProvider.get();
        downloadRepository = appComponent.downloadRepositoryProvider.get();
        alarmRepository = appComponent.alarmRepositoryProvider.get();
        eventTracker = appComponent.eventTrackerProvider.get();

        super.onCreate();
    }

    @Override
    public Class<? extends d.b.a.i_2> getActivityClass()
    {
        return MainActivity.class;
    }

    @Override
    public Class<? extends BasePlaybackService> getServiceClass()
    {
        return AppPlaybackService.class;
    }

    @Override
    public boolean isAppService()
    {
        return true;
    }

    @Override
    public void onPlaybackStateChanged( PlaybackStateCompat state, MediaDescriptionCompat description )
    {
        // requireNonNull throws if the description carries no media identifier, so every state
        // change, error states included, needs an identifiable description.
        MediaIdentifier id = Objects.requireNonNull( MediaDescriptionCompatExt.getMediaIdentifier( description ) );
        if ( state.getState() == PlaybackStateCompat.STATE_PLAYING )
        {
            // The flag passed to trackEvent is true only for MediaType.STATION and false for every
            // other type.
            boolean isStation = ( id.type == MediaType.STATION );
            eventTracker.trackEvent( EventType.LISTEN, id.id, isStation );
        }
        else if ( state.getState() == PlaybackStateCompat.STATE_ERROR )
        {
            // On error, the playback state's error message is cast to String and sent as a
            // stream-error custom event.
            eventTracker.trackCustomEvent( CustomEventCode.CUSTOM_EVENT_CODE_STREAM_ERROR, (String) state.getErrorMessage() );
        }
        // Other states, such as paused or buffering, track nothing and go straight to the base
        // class.
        super.onPlaybackStateChanged( state, description );
    }
}
