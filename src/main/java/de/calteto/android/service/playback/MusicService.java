/*
 * Builds its dependencies with a Dagger component before the base service starts, then wires the
 * notification receiver, the headset, Bluetooth and play-log listeners and a cast session
 * listener, undoing each in onDestroy. The overrides answer the base class and the CastTracker
 * interface: they forward notification and widget updates, track cast events and keep the playing
 * station and whether episodes play. mIsPodcast is shared between the media session intent, the
 * metadata update and the playing and stopped widget states. Cast sessions swap the base's
 * playback between a cast and a local implementation.
 */
package de.calteto.android.service.playback;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import de.calteto.android.RadioDeApplication;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.content.CurrentlyPlayingSongsProvider;
import de.calteto.android.di.components.DaggerMusicServiceComponent;
import de.calteto.android.di.modules.MusicServiceModule;
import de.calteto.android.service.BluetoothListener;
import de.calteto.android.service.HeadPhoneListener;
import de.calteto.android.service.notification.MediaNotificationManager;
import de.calteto.android.service.playback.interfaces.CastTracker;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.WidgetHelper;
import de.calteto.player.service.playback.CastPlayback;
import de.calteto.player.service.playback.LocalPlayback;
import de.calteto.player.service.playback.MusicServiceBase;
import de.calteto.player.service.playback.consts.MusicServiceConst;
import de.calteto.player.util.CastUtils;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The music service of the app: the activities' media browsers, the notification, the widget, the
 * alarm and the sleep timer talk to it. It adds to the base the injection, the notification, the
 * widget updates, the headset and Bluetooth listeners and the switch to and from a cast device.
 */
public class MusicService extends MusicServiceBase implements CastTracker {

    public static final String TAG = MusicService.class.getSimpleName();

    @Inject
    public Tracker mTracker;

    @Inject
    public CurrentlyPlayingSongsProvider mMetadataProvider;

    @Inject
    public HeadPhoneListener mHeadPhoneListener;

    @Inject
    public BluetoothListener mBluetoothListener;

    /**
     * Created in onCreate and used until onDestroy, which unregisters and stops it.
     */
    public MediaNotificationManager mMediaNotificationManager;
    /**
     * Stays null when no cast context is available; every use checks for that.
     */
    public SessionManager mCastSessionManager;
    public final CastSessionManagerListener mCastSessionManagerListener = new CastSessionManagerListener();

    /**
     * -1 until setCurrentPlayingStationid is called.
     */
    public long mCurrentPlayingStationId = -1;
    /**
     * Set by updateMediaSessionIntent and updateWidgetStationMetadata, read by the playing and
     * stopped widget updates.
     */
    public boolean mIsPodcast;

    @Override
    public void onCreate() {
        // The base reads the injected fields in its onCreate.
        DaggerMusicServiceComponent.builder()
                .appComponent(((RadioDeApplication) getApplication()).getComponent())
                .musicServiceModule(new MusicServiceModule(this))
                .build()
                .inject(this);
        super.onCreate();

        mMediaNotificationManager = new MediaNotificationManager(this);
        // From TIRAMISU on the receiver is registered as not exported, so only this app's
        // broadcasts reach it; earlier versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMediaNotificationManager, mMediaNotificationManager.prepareIntentFilter(),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMediaNotificationManager, mMediaNotificationManager.prepareIntentFilter());
        }
        mHeadPhoneListener.activate();
        mBluetoothListener.activate();
        // playLoggerTracker belongs to the base; it is activated here and deactivated in
        // onDestroy.
        playLoggerTracker.activate();

        // Without a cast context the listener is never added, and disconnectCast and onDestroy
        // skip the manager.
        CastContext castContext = CastUtils.getCastContext(this);
        if (castContext != null) {
            mCastSessionManager = castContext.getSessionManager();
            mCastSessionManager.addSessionManagerListener(mCastSessionManagerListener, CastSession.class);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters and stops this class's parts first; super.onDestroy runs last, after the
        // receivers and listeners are gone.
        unregisterReceiver(mMediaNotificationManager);
        mMediaNotificationManager.stopNotification();
        mHeadPhoneListener.deactivate();
        mBluetoothListener.deactivate();
        playLoggerTracker.deactivate();
        if (mCastSessionManager != null) {
            mCastSessionManager.removeSessionManagerListener(mCastSessionManagerListener, CastSession.class);
        }
        super.onDestroy();
    }

    @Override
    public void onNotificationRequired() {
        // Always uses the audio notification type; notificationStart passes a caller-given type
        // instead.
        mMediaNotificationManager.startNotification(MusicServiceConst.NOTIFICATION_TYPE_AUDIO);
    }

    @Override
    public void notificationStart(int channelId) {
        mMediaNotificationManager.startNotification(channelId);
    }

    @Override
    public void notificationSetPlayingAd(boolean playingAd) {
        mMediaNotificationManager.setAdPlaying(playingAd);
    }

    @Override
    public void setCurrentPlayingStationid(long stationId) {
        mCurrentPlayingStationId = stationId;
    }

    /**
     * Lets the session open the details screen of the playing station or podcast.
     */
    @Override
    public void updateMediaSessionIntent(long currentStationId, boolean playingEpisodes) {
        mIsPodcast = playingEpisodes;
        // The same request code with FLAG_UPDATE_CURRENT updates the extras of an existing pending
        // intent, so the session opens the latest station; FLAG_IMMUTABLE keeps other apps from
        // changing the intent.
        mSession.setSessionActivity(PendingIntent.getActivity(this, MediaNotificationManager.REQUEST_CODE,
                DetailsActivity.generateIntent(this, currentStationId, playingEpisodes),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    @Override
    public void disconnectCast() {
        if (mCastSessionManager != null) {
            // true also stops casting on the receiver; the session end then arrives in
            // onSessionEnded, which switches back to local playback.
            mCastSessionManager.endCurrentSession(true);
        }
    }

    @Override
    public void updateWidgetLoading() {
        WidgetHelper.getInstance().setLoadingStation(this);
    }

    @Override
    public void updateWidgetPlaying() {
        WidgetHelper.getInstance().setPlayingStation(this, mIsPodcast);
    }

    @Override
    public void updateWidgetStationMetadata(String aImageUrl, String aDescription, String aLocation,
                                            long aStationId, boolean aIsSongTitlePodcastEpisode) {
        // Updated before the widget call so the later playing and stopped updates show the same
        // kind of content.
        mIsPodcast = aIsSongTitlePodcastEpisode;
        WidgetHelper.getInstance().setStationMetadata(this, aImageUrl, aDescription, aLocation,
                aStationId, aIsSongTitlePodcastEpisode);
    }

    @Override
    public void updateWidgetStopped() {
        WidgetHelper.getInstance().setStoppedStation(this, mIsPodcast);
    }

    @Override
    public void updateWidgetError() {
        WidgetHelper.getInstance().setErrorStation(this);
    }

    @Override
    public void trackCastStartStreaming() {
        mTracker.trackLinkCast(LinkEvent.CAST_START_STREAMING);
    }

    @Override
    public void trackCastError(String aErrorMessage) {
        mTracker.trackLinkCast(LinkEvent.CAST_ERROR, aErrorMessage);
    }

    /**
     * Moves the playback to a cast device when a session starts or resumes, and back to the local
     * player when it ends. The device name goes into the session extras for the notification.
     */
    private class CastSessionManagerListener implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            switchToCast(session);
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            switchToCast(session);
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            Timber.tag(TAG).d("onSessionEnded() error = [%s]", error);
            // Drops the device name from the extras and detaches the media router before the local
            // player takes over.
            mSessionExtras.remove(MusicServiceConst.EXTRA_CONNECTED_CAST);
            mSession.setExtras(mSessionExtras);
            mMediaRouter.setMediaSessionCompat(null);
            // A new LocalPlayback is built for each cast end from the base's provider, trackers,
            // prefs, executor and player, with a Handler bound to the calling thread's looper.
            mPlaybackManager.switchToPlayback(new LocalPlayback(MusicService.this, mMusicProvider,
                    playLoggerTracker, mPrefs, mRadioDeRadioDeServerMetadataReporter, new Handler(),
                    mCommandRequestExecutor, errorNotifier, MusicService.class, mAcceManager, player), false);
        }

        private void switchToCast(CastSession session) {
            Timber.tag(TAG).d("switchToCast() device = [%s]", session.getCastDevice());
            // Without a device the extras keep whatever they held, but playback still moves to
            // cast.
            if (session.getCastDevice() != null) {
                mSessionExtras.putString(MusicServiceConst.EXTRA_CONNECTED_CAST,
                        session.getCastDevice().getFriendlyName());
                mSession.setExtras(mSessionExtras);
            }
            // The session is handed to the media router before the playback switch.
            mMediaRouter.setMediaSessionCompat(mSession);
            // Built with the application context, while LocalPlayback gets the service itself.
            mPlaybackManager.switchToPlayback(new CastPlayback(getApplicationContext(), mMusicProvider,
                    playLoggerTracker, MusicService.this, mAcceManager), true);
        }

        /**
         * The remaining callbacks do nothing; only started, resumed and ended sessions change
         * playback.
         */
        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }
    }
}
