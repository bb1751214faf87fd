/*
 * Runs a sleep timer that counts down once per second and, when the time is up, sends a stop
 * command to MusicService if a stream is active. enableTimer publishes the active flag and the
 * chosen duration, records in Prefs that the timer was used, and starts a countdown from
 * createSleepTimer whose values feed mSleepTimerRemaining. When the countdown completes,
 * stopPlayback checks the media session state, sends the stop command, then calls disableTimer,
 * which resets the flag and the duration and drops the countdown subscription. The three
 * BehaviorSubjects are the state that callers observe through the three getters.
 */
package de.calteto.android.content;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import androidx.annotation.Nullable;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import de.calteto.android.service.playback.MusicService;
import de.calteto.player.Prefs;
import de.calteto.player.service.playback.MusicServiceBase;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.RxUtils;
import de.calteto.player.util.StreamUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class SleepTimerProvider
{
    public static final String TAG = SleepTimerProvider.class.getSimpleName();

    public static final long ZERO = 0L;
    public final Context mAppContext;
    public final Prefs   mPrefs;

    /**
     * BehaviorSubjects give each new subscriber the latest value at once, so observers see false
     * and 0 before any timer has been set.
     */
    public final BehaviorSubject<Boolean> mIsSleepTimerActive;
    public final BehaviorSubject<Long>    mInitialTimerDurationSec;
    /**
     * Only the countdown updates this, and disableTimer does not reset it, so it keeps the last
     * remaining value until the next run.
     */
    public final BehaviorSubject<Long>    mSleepTimerRemaining;

    /**
     * Null until the first startTimer; it holds the running countdown so that a new start or
     * disableTimer can cancel it.
     */
    @Nullable
    public Subscription mFireTimerSubscription;

    public SleepTimerProvider( Context appContext, Prefs preferences )
    {
        mPrefs = preferences;
        mAppContext = appContext;
        mIsSleepTimerActive = BehaviorSubject.create( false );
        mInitialTimerDurationSec = BehaviorSubject.create( ZERO );
        mSleepTimerRemaining = BehaviorSubject.create( ZERO );
    }

    public Observable<Long> getSleepTimerCountdown()
    {
        return mSleepTimerRemaining.onBackpressureLatest();
    }

    public Observable<Boolean> isSleepTimerEnabled()
    {
        return mIsSleepTimerActive.onBackpressureLatest();
    }

    public Observable<Long> getInitialSleepTimerDuration()
    {
        return mInitialTimerDurationSec.onBackpressureLatest();
    }

    public void enableTimer( long durationSec )
    {
        Timber.tag( TAG ).d( "Enable sleep timer. ETA: " + durationSec + "s" );
        mIsSleepTimerActive.onNext( true );
        mInitialTimerDurationSec.onNext( durationSec );
        storeSleeptimerUsed();
        startTimer( durationSec );
    }

    private void storeSleeptimerUsed()
    {
        if ( !mPrefs.isSleeptimerUsed() )
        {
            mPrefs.storeSleeptimerUsed();
        }
    }

    public void disableTimer()
    {
        Timber.tag( TAG ).d( "Disable sleep timer." );
        mIsSleepTimerActive.onNext( false );
        mInitialTimerDurationSec.onNext( ZERO );
        // Cancelling before the countdown ends means onCompleted never fires, so playback is not
        // stopped.
        RxUtils.safeUnsubscribe( mFireTimerSubscription );
    }

    private void startTimer( long durationSec )
    {
        // Dropping any previous countdown first stops a second enableTimer from leaving two timers
        // that would each stop playback.
        RxUtils.safeUnsubscribe( mFireTimerSubscription );
        final Observable<Long> timerObservable = createSleepTimer( durationSec )
                .onBackpressureLatest();
        mFireTimerSubscription = timerObservable
                .onBackpressureBuffer().subscribe( new Observer<Long>()
                {
                    @Override
                    public void onCompleted()
                    {
                        // Reached only when the countdown runs its full duration, not after
                        // onError.
                        stopPlayback();
                    }

                    @Override
                    public void onError( Throwable e )
                    {
                        Timber.tag( TAG ).w( e, "Error in fire timer subscription" );
                    }

                    @Override
                    public void onNext( Long remainingFuel )
                    {
                        mSleepTimerRemaining.onNext( remainingFuel );
                    }
                } );
    }

    private void stopPlayback()
    {
        final Intent intent = new Intent( mAppContext, MusicService.class )
                .setAction( "de.calteto.android.ACTION_CMD" )
                .putExtra( "CMD_NAME", "CMD_STOP" );

        final PlaybackStateCompat playbackState = getPlaybackState();
        // The stop command is sent only when the session reports an active stream; a null state
        // skips it, but the timer is disabled either way.
        if ( playbackState != null && StreamUtils.isActive( playbackState ) )
        {
            // Android 8.0 and later restrict startService for apps in the background, so
            // startForegroundService is used there.
            if ( DeviceUtils.isOreoOrAbove() )
            {
                Timber.tag( TAG ).w( "startForegroundService" );
                mAppContext.startForegroundService( intent );
            }
            else
            {
                mAppContext.startService( intent );
            }
        }

        disableTimer();
    }

    @Nullable
    private PlaybackStateCompat getPlaybackState()
    {
        // A RuntimeException while connecting through the session token is logged and turned into
        // null, so stopPlayback can still disable the timer.
        try
        {
            final MediaControllerCompat mediaController =
                    new MediaControllerCompat( mAppContext, MusicServiceBase.getMediaSessionToken() );
            return mediaController.getPlaybackState();
        }
        catch ( final RuntimeException e )
        {
            Timber.tag( TAG ).e( e, "Media session not accessible" );
        }

        return null;
    }

    public static Observable<Long> createSleepTimer( final long durationSec )
    {
        Timber.tag( TAG ).d( "Creating sleep timer to " + durationSec + " seconds" );

        // interval emits 0, 1, 2 one second apart, and the timed take ends the stream once
        // durationSec seconds have passed. With durationSec 3, ticks 0 and 1 map to remaining
        // values 3 and 2 before completion, so the countdown is bounded by time, not by a count of
        // items.
        return Observable
                .interval( 1L, TimeUnit.SECONDS )
                .onBackpressureLatest()
                .take( durationSec, TimeUnit.SECONDS )
                .map( t -> durationSec - t )
                .onBackpressureLatest();
    }
}
