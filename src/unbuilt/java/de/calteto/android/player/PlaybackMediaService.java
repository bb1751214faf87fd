/*
 * Runs media playback as a service and keeps its notification in step with the playback state.
 * onCreate checks that the session token exists before it creates the NotificationController, and
 * the later notification calls use that controller. Playback state changes decide whether the
 * notification shows playing or paused and whether the service leaves the foreground.
 * showPlaybackNotification starts this service and promotes it to the foreground with a freshly
 * built notification. onDestroy cancels the app's notifications before the base class tears down.
 */
package de.calteto.android.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import base.core.app.data.model.PlayableInfo;
import base.core.app.data.util.ResourceUtils;
import base.core.app.player.service.BaseMediaService;
import base.core.app.ui.notification.NotificationController;
import base.core.app.ui.notification.NotificationId;
import de.calteto.android.ui.MainActivity;

import s.a.a;

/**
 * Service that keeps playback in the foreground and shows the playback {@link android.app.Notification}
 * for the current {@link android.support.v4.media.session.MediaSessionCompat}.
 */
public class PlaybackMediaService extends BaseMediaService {

    public static final String TAG = PlaybackMediaService.class.getSimpleName();

    /**
     * Created in onCreate only once a session token exists, so it stays null when the session was
     * not initialised; onDestroy checks for that case.
     */
    public NotificationController notificationController;

    /*
     ************
     * LIFECYCLE
     *************
     */

    @Override
    public void onCreate ( )
    {
        super.onCreate();

        a.a(TAG).a("onCreate() called");

        MediaSessionCompat.Token mediaSessionToken = getSessionToken();
        // Without a session token the method returns before the controller is created, leaving
        // notificationController null.
        if ( mediaSessionToken == null )
        {
            a.a(TAG).f("MediaSession not initialised, this will lead to severe problems");
            return;
        }

        notificationController = new NotificationController( getApplicationContext() );
    }

    @Override
    public void onDestroy ( )
    {
        a.a(TAG).a("onDestroy() called");

        // cancelAll removes every notification this app has posted, not only the playback one.
        NotificationManager notificationManager = notificationController != null ? notificationController.notificationManager : null;
        if ( notificationManager != null )
        {
            notificationManager.cancelAll();
        }
        super.onDestroy(); // do this last
    }

    @Override
    public void onPlaybackStateChanged ( PlaybackStateCompat state, PlayableInfo playable )
    {
        // STOPPED leaves the foreground and removes the notification; PLAYING marks the
        // notification as playing; PAUSED marks it paused and leaves the foreground but keeps the
        // notification. Any other state changes nothing.
        int playbackState = state.getState();
        if ( playbackState == PlaybackStateCompat.STATE_STOPPED )
        {
            stopService( true );
        }
        else if ( playbackState == PlaybackStateCompat.STATE_PLAYING )
        {
            notificationController.setPlaying( true, playable );
        }
        // A separate if rather than part of the chain above, but since the state equals one
        // constant at a time it still runs only for PAUSED.
        if ( playbackState == PlaybackStateCompat.STATE_PAUSED )
        {
            notificationController.setPlaying( false, playable );
            stopService( false );
        }
    }

    /*
     ******************
     * OVERRIDE METHODS
     *******************
     */

    @Override
    public void showPlaybackNotification ( final MediaDescriptionCompat description )
    {
        final Intent intent = new Intent( this, PlaybackMediaService.class );
        final MediaSessionCompat.Token token = getSessionToken();
        // Taps on the notification open the session's activity intent; when none is set,
        // MainActivity is opened instead, with request code 0 and no flags.
        PendingIntent currentPendingIntent = getSessionActivity();
        if ( currentPendingIntent == null )
        {
            a.a(TAG).c("There was no pending intent in the session, creating new one");
            currentPendingIntent = PendingIntent.getActivity( this, 0, new Intent( this, MainActivity.class), 0 );
        }
        final Notification notification = notificationController.buildNotification( description, true, token, currentPendingIntent );

        final ComponentName component;
        // From Android O onward startForegroundService is used, which requires the service to call
        // startForeground soon after; that call follows directly below.
        if ( ResourceUtils.isOreoOrHigher() )
        {
            component = startForegroundService( intent );
        }
        else
        {
            component = startService( intent );
        }

        // The fixed PLAYBACK id is used for every call, so later calls reuse the same notification
        // slot.
        startForeground( NotificationId.PLAYBACK.id, notification );

        a.a(TAG).d("doStartService: [%s]", component);
    }

    @Override
    public void stopService ( final boolean removeNotification )
    {
        // stopForeground(false) on pause drops foreground status but leaves the notification on
        // screen, while stopForeground(true) on stop removes it.
        stopSelf();
        a.a(TAG).a("doStopService() called -> stopForeground");
        stopForeground( removeNotification );
    }

    @Override
    public void updateMetadata ( final MediaMetadataCompat metadata )
    {
        // Needs the controller created in onCreate.
        notificationController.updateMetadata( metadata );
    }
}
