/*
 * Plays radio stations and podcast episodes through an ExoPlayerRadioDePlayer and reports the
 * resulting playback state to a Playback.Callback. A request enters through play(), which stores
 * the track and calls playItem(). playItem() takes audio focus, starts listening for headphone
 * unplugging and hands a runnable to mCommandExecutor. That runnable builds and resolves the
 * playlist, then posts the player's start or resume to mHandler. The player answers through the
 * nested RadioStreamPlayerCallback, whose events set the static sState via updatePlayingState,
 * cancel the connect timeout, log plays and, on network errors, register a connectivity receiver
 * that calls playItem() again. Shared fields are touched from the executor, from mHandler and from
 * broadcast receivers.
 */
package de.calteto.player.service.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import de.calteto.android.api.ApiConst;
import de.calteto.android.interfaces.PlayLoggerTracker;
import de.calteto.android.playlog.StreamMethod;
import de.calteto.android.playlog.StreamType;
import de.calteto.player.Prefs;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.exo.player.ExoPlayerRadioDePlayer;
import de.calteto.player.player.ErrorReason;
import de.calteto.player.player.RadioStreamPlayerCallbacks;
import de.calteto.player.push.AccengageEvent;
import de.calteto.player.push.AccengageEventType;
import de.calteto.player.push.AccengageManager;
import de.calteto.player.service.RadioDeServerMetadataReporter;
import de.calteto.player.service.playback.helpers.MediaIDHelper;
import de.calteto.player.service.playback.interfaces.Playback;
import de.calteto.player.service.playback.managers.PlaybackManager;
import de.calteto.android.service.playback.model.MusicProvider;
import de.calteto.player.util.DeveloperUtils;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.NetworkConnectivityManager;
import de.calteto.player.util.PlaylistParser;
import de.calteto.player.util.StreamUtils;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.Executor;

import timber.log.Timber;

/**
 * A class that implements local media playback using {@link ExoPlayerRadioDePlayer}
 */
public class LocalPlayback implements Playback, AudioManager.OnAudioFocusChangeListener {

    /**
     * Timeouts in milliseconds
     */
    public static final int TIMEOUT_FOR_CONNECTING_TO_STREAM                   = 60000;
    /**
     * TIMEOUT_FOR_CONNECTING_TO_STREAM (60 s) bounds how long registerNetworkChangeReceiver waits
     * for connectivity. This 40 s value is the delay play() gives a stream to reach onPlaying
     * before mConnectionToStreamTimeout reports an error.
     */
    public static final int TIMEOUT_FOR_CONNECTING_TO_STREAM_NO_NETWORK_CHANGE = 40000;

    /**
     * Values of mAudioFocus: focus lost and playback must pause, focus lost but quiet playback
     * allowed, or focus held. tryToGetAudioFocus and onAudioFocusChange set them, and
     * configMediaPlayerState pauses only on AUDIO_NO_FOCUS_NO_DUCK.
     */
    public static final  int    AUDIO_NO_FOCUS_NO_DUCK = 0;
    public static final  int    AUDIO_NO_FOCUS_CAN_DUCK = 1;
    public static final  int    AUDIO_FOCUSED = 2;
    public static final String TAG = LocalPlayback.class.getSimpleName();
    /**
     * Static, so every instance shares one state, and the constructor resets it to STATE_NONE.
     * Player callbacks write it while the executor, the receivers and the focus listener read it,
     * hence volatile.
     */
    public static volatile int sState;
    /**
     * Posted 60 s after a network-error retry is armed, so the connectivity receiver stops waiting
     * if no connection arrives in that window.
     */
    public final  Runnable mRunnableResetStreamReconnection = LocalPlayback.this::unregisterNetworkChangeReceiver;
    public         int                           mAudioFocus                      = AUDIO_NO_FOCUS_NO_DUCK;
    /**
     * Full-mode Wifi lock from the application context. The play runnable acquires it after
     * posting the start, and relaxResources releases it from pause() or stop().
     */
    public final          WifiManager.WifiLock          mWifiLock;
    public final          MusicServiceBase              mMusicService;
    /**
     * True only between the player's onPlaying and the next connecting, buffering, stopped or
     * error callback; the isPlaying() method widens it with mPlayOnFocusGain.
     */
    public boolean                                 isPlaying                   = false;
    public Handler              mHandler;
    public Executor             mCommandExecutor;
    public ExoPlayerRadioDePlayer mPlayer;
    public RadioDeServerMetadataReporter mRadioDeRadioDeServerMetadataReporter;
    /**
     * Filled by the play runnable. resumeExoPlayer reads this field when its posted task runs,
     * while startExoPlayer receives the set as an argument.
     */
    public Set<String>                      mStreamUrls;
    public MediaMetadataCompat              mCurrentTrack; //Becomes new track
    /**
     * The track before the latest play(); playRadioDe compares it with mCurrentTrack to choose
     * between starting a new stream and resuming the current one.
     */
    public MediaMetadataCompat              mOldTrack;
    public Class                            mServiceClass;
    public PlayLoggerTracker                mPlayLogger;
    public ErrorNotifier                    mErrorNotifier;
    /**
     * The playlist generated for the current request, passed to the player's buffer status
     * callback and then resolved into mStreamUrls.
     */
    public String                           mCurrentPlaylistFile;
    public Playback.Callback mCallback;
    /**
     * Reset to 0 when the media id changes, and overwritten by stop() with
     * getCurrentStreamPosition(), which returns 0.
     */
    public long mCurrentPosition;
    public final MusicProvider mMusicProvider;
    public final AccengageManager mAccManager;
    /**
     * Reacts to headphones being unplugged. It does not call pause() directly but sends an
     * ACTION_CMD intent with CMD_NAME CMD_PAUSE to mServiceClass, so the pause goes through the
     * service's command handling.
     */
    public final BroadcastReceiver mAudioNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                Timber.tag(TAG).d("Headphones disconnected.");
                // isPlaying() is also true while a play request is still connecting, so unplugging
                // during that phase sends the pause command as well.
                if (isPlaying()) {
                    Intent localSendActionIntent = new Intent(context, mServiceClass);
                    localSendActionIntent.setAction("de.calteto.android.ACTION_CMD");
                    localSendActionIntent.putExtra("CMD_NAME", "CMD_PAUSE");
                    // From Android 8 the platform restricts starting services from the background,
                    // so the command goes through startForegroundService there.
                    if (DeviceUtils.isOreoOrAbove()) {
                        Timber.tag(TAG).w("startForegroundService");
                        context.startForegroundService(localSendActionIntent);
                    } else {
                        context.startService(localSendActionIntent);
                    }
                }
            }
        }
    };
    public final AudioManager                  mAudioManager;
    public final IntentFilter                  mAudioNoisyIntentFilter          = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    public final IntentFilter                  mNetworkChangeIntentFilter       = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    /**
     * Registered only after a network-type stream error. Each broadcast refreshes the shared
     * network type first. On a connected network it restarts mCurrentTrack through playItem() and
     * unregisters itself, so each registration gives one reconnect attempt; disconnected
     * broadcasts leave it waiting.
     */
    public final BroadcastReceiver             mNetworkChangeReceiver           = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkConnectivityManager.updateNetworkType(context); //Always do this to update the connectivity state

            if (NetworkConnectivityManager.isConnected()) {
                Timber.tag(TAG).d("NetworkChangeReceiver: connected");
                playItem();
                unregisterNetworkChangeReceiver();
            } else {
                Timber.tag(TAG).d("NetworkChangeReceiver: disconnceted");
            }
        }
    };
    /**
     * Runs on mHandler and reports only through mCallback; it neither stops the player nor changes
     * sState.
     */
    public final Runnable                      mConnectionToStreamTimeout       = new Runnable() {
        @Override
        public void run() {
            mCallback.onError(ErrorReason.STREAM_CONNECTION_TIMEOUT.name());
        }
    };
    public PlaybackManager.MediaMetadataReporter mMetadataReporter;
    /**
     * Media id of the item last loaded. The play runnable compares mNewMediaId with it to tell a
     * new item, whose position resets to 0, from a repeat of the current one.
     */
    public volatile String                       mCurrentMediaId;
    /**
     * Station id of the stream being played, or -1 after stop(). It tags play logs, status reports
     * and metadata sent to the server, and playItem() checks it to detect a station switch during
     * an active stream.
     */
    public long mCurrentStationId;
    /**
     * Episode number taken from METADATA_KEY_TRACK_NUMBER by playRadioDe and sent with each status
     * report.
     */
    public          long    mPodcastEpisode;
    public         String  mNewMediaId;
    /**
     * Set for a play request that has not reached onPlaying yet, or for playback lost to a
     * non-duckable focus loss. isPlaying() counts it as playing, and a focus gain calls playItem()
     * while it is set; onPlaying and stop() clear it.
     */
    public boolean mPlayOnFocusGain;
    /**
     * These flags make register and unregister idempotent; unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public volatile boolean mNetworkChangeReceiverRegistered = false;
    public volatile boolean mAudioNoisyReceiverRegistered    = false;

    public LocalPlayback(MusicServiceBase musicService,
                         MusicProvider musicProvider,
                         PlayLoggerTracker playLogger,
                         Prefs prefs,
                         RadioDeServerMetadataReporter radioDeServerMetadataReporter,
                         Handler handler,
                         Executor executor,
                         ErrorNotifier errorNotifier,
                         Class serviceClass,
                         AccengageManager accengageManaager,
                         ExoPlayerRadioDePlayer player) {
        mMusicService = musicService;
        mMusicProvider = musicProvider;
        mAudioManager = (AudioManager) mMusicService.getSystemService(Context.AUDIO_SERVICE);
        mWifiLock = ((WifiManager) mMusicService.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL, "uAmp_lock");
        // Resets the static state that all instances share.
        sState = PlaybackStateCompat.STATE_NONE;
        mPlayLogger = playLogger;
        mRadioDeRadioDeServerMetadataReporter = radioDeServerMetadataReporter;
        mHandler = handler;
        mCommandExecutor = executor;
        mErrorNotifier = errorNotifier;
        mServiceClass = serviceClass;
        mAccManager = accengageManaager;
        mPlayer = player;

        // The callback holds this instance through a WeakReference, so the player keeping its
        // callback does not keep LocalPlayback reachable; every callback method does nothing once
        // the reference is cleared.
        final RadioStreamPlayerCallback stateHandler = new RadioStreamPlayerCallback(this);
        mPlayer.setRadioPlayerCallbacks(stateHandler);
    }

    /**
     * Optional; without a reporter, in-stream metadata still goes to the server reporter.
     */
    public void setMetadataReporter(PlaybackManager.MediaMetadataReporter metadataReporter) {
        mMetadataReporter = metadataReporter;
    }

    @Override
    public void start(Context context) {
        Timber.tag(TAG).v("Starting LocalPlayback on %s", context);

    }

    /**
     * Tears playback down in two stages. On the caller's thread it clears the station id,
     * heartbeat, audio focus, both receivers, the connect timeout and the pending-play flag, so
     * neither a focus gain nor a network change can restart the stream. The player stop and the
     * Wifi lock release follow on the executor.
     */
    @Override
    public void stop(boolean notifyListeners) {
        // Set to -1 before the next playItem() checks mCurrentStationId with ApiConst.isValidId.
        mCurrentStationId = -1;
        mPlayLogger.stopHeartBeat();
        giveUpAudioFocus();
        Timber.tag(TAG).d("stop() called with: notifyListeners = [" + notifyListeners + "]");
        unregisterAudioNoisyReceiver();
        unregisterNetworkChangeReceiver();
        mHandler.removeCallbacks(mConnectionToStreamTimeout);
        // Without this, a later AUDIOFOCUS_GAIN would call playItem() again and isPlaying() would
        // still report true.
        mPlayOnFocusGain = false;
        // Runs on the command executor: the position is read before the player's stop is posted,
        // and the Wifi lock is released after it.
        mCommandExecutor.execute(() -> {
            Timber.tag(TAG).d("started stop thread");
            mCurrentPosition = getCurrentStreamPosition();
            stopPlaying();

            // Always release the resources here to prevent orphan streams
            relaxResources(true);
        });
    }

    @Override
    public void setState(int state) {
        sState = state;
    }

    @Override
    public int getState() {
        return sState;
    }

    @Override
    public boolean isConnected(Context appCon) {
        return true;
    }

    @Override
    public boolean isPlaying() {
        // A pending request counts as playing, so callers treat the connecting phase like
        // playback.
        return mPlayOnFocusGain || isPlaying;
    }

    @Override
    public long getCurrentStreamPosition() {
        return 0;
    }

    @Override
    public void updateLastKnownStreamPosition() {
    }

    /**
     * Keeps the previous track for the same-stream check in playRadioDe, then loads the metadata
     * for the music id extracted from the item's media id.
     */
    @Override
    public void play(MediaSessionCompat.QueueItem item) {
        mOldTrack = mCurrentTrack;
        mCurrentTrack = mMusicProvider.getMusic(MediaIDHelper.extractMusicIDFromMediaID(
                item.getDescription().getMediaId()));
        mNewMediaId = item.getDescription().getMediaId();
        playItem();
        // Cleared by onPlaying or stop(); if no stream plays within 40 s, mConnectionToStreamTimeout
        // reports STREAM_CONNECTION_TIMEOUT.
        mHandler.postDelayed(mConnectionToStreamTimeout, TIMEOUT_FOR_CONNECTING_TO_STREAM_NO_NETWORK_CHANGE);
    }

    /**
     * Called by play(), by the network receiver after a reconnect and by a focus gain; it works
     * only on mCurrentTrack. The station id is read from METADATA_KEY_YEAR and the episode from
     * METADATA_KEY_TRACK_NUMBER. Example: switching from station 42 while it plays to station 7
     * first runs stop(true), which drops focus and clears the flag, then takes focus again and
     * queues the start of 7.
     */
    public void playItem() {

        long newStationId = mCurrentTrack.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
        long podcastEpisode = mCurrentTrack.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);

        Timber.tag(TAG).d(String.format("playItem() called: stationId:%s\tepisode:%s", newStationId, podcastEpisode));

        //We got a request to switch to a new/other station while playing one
        if (ApiConst.isValidId(mCurrentStationId) && StreamUtils.isActive(sState)) {
         /* To avoid overlapping streams, we stop the currently playing stream first, then
         * start loading the new one.
         * */
            Timber.tag(TAG).i("Stop existing station: " + mCurrentStationId + " to play: " + newStationId);
            // stop(true) clears mCurrentStationId and mPlayOnFocusGain, and the play runnable sets
            // both again. The stop task is handed to mCommandExecutor before the play runnable.
            stop(true);
        }

        // Focus is requested on the calling thread and its result is not waited on: the stream is
        // queued even when focus is refused or delayed.
        tryToGetAudioFocus();
        registerAudioNoisyReceiver();
        Runnable playRunnable = createPlayRunnable(newStationId, podcastEpisode);

        mCommandExecutor.execute(playRunnable);
    }

    @NonNull
    private Runnable createPlayRunnable(long newStationId, long podcastEpisode) {
        return () -> {
            try {
                Timber.tag(TAG).d("started stop thread");

                           /*Here the streams are requested*/
                mPlayOnFocusGain = true;
                String subdomain = mCurrentTrack.getString(MediaMetadataCompat.METADATA_KEY_WRITER);
                // The podcast flag is METADATA_KEY_DISC_NUMBER equal to 1; any other value selects
                // the station playlist built from the METADATA_KEY_WRITER subdomain.
                boolean isPodcast = mCurrentTrack.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER) == 1L ? true : false;
                Context appCon = mMusicService.getApplicationContext();

                if (isPodcast) {
                    mCurrentPlaylistFile = PlaylistParser.generatePlaylistPodcast(mMusicService, subdomain, podcastEpisode);
                } else {
                    mCurrentPlaylistFile = PlaylistParser.generatePlaylistStation(mMusicService, subdomain);
                }

                // Static callback on the player class; it is null when nothing listens for buffer
                // status.
                if (ExoPlayerRadioDePlayer.bufferStatusCallback != null) {
                    ExoPlayerRadioDePlayer.bufferStatusCallback.updatePlaylistUrl(mCurrentPlaylistFile);
                }

                if (isPodcast) {
                    mStreamUrls = PlaylistParser.resolvePlaylistPodcast(mCurrentPlaylistFile, appCon);
                } else {
                    mStreamUrls = PlaylistParser.resolvePlaylistStation(mCurrentPlaylistFile, appCon);
                }

                // TextUtils.equals treats two nulls as equal, so a first request with a null media
                // id counts as unchanged.
                boolean mediaHasChanged = !TextUtils.equals(mNewMediaId, mCurrentMediaId);

                if (mediaHasChanged) {
                    mCurrentPosition = 0;
                    mCurrentMediaId = mNewMediaId;
                }

                // Since sState is STATE_PAUSED here, configMediaPlayerState skips its pause branch
                // and only republishes the current status.
                if (sState == PlaybackStateCompat.STATE_PAUSED && !mediaHasChanged) {
                    configMediaPlayerState();
                }

                // Stored before playRadioDe so that the player callbacks caused by the start log
                // and report the new station.
                mCurrentStationId = newStationId;
                playRadioDe();


                // Don't allow the device to go to sleep while playing or anything else
                mWifiLock.acquire();

            } catch (Exception ex) {
                // Any failure while building or resolving the playlist ends here. mCallback
                // receives the exception message, which can be null, and mPlayOnFocusGain stays
                // set.
                Timber.tag(TAG).e(ex, "Exception playing song");
                if (mCallback != null) {
                    mCallback.onError(ex.getMessage());
                }
            }
        };
    }

    /**
     * The single place where state, station and episode reach mCallback; with no callback set, the
     * update is dropped.
     */
    private void updatePlaybackStatus() {
        if (mCallback != null) {
            mCallback.onPlaybackStatusChanged(sState, mCurrentStationId, mPodcastEpisode);

        }
    }

    /**
     * Acts only in STATE_PLAYING; a request still connecting or buffering keeps running. Unlike
     * stop(), it keeps audio focus, the station id, the connect timeout and mPlayOnFocusGain, so a
     * pause caused by a focus loss can resume on gain.
     */
    @Override
    public void pause() {
        Timber.tag(TAG).d("pause() called");
        if (sState == PlaybackStateCompat.STATE_PLAYING) {
            relaxResources(false);
            stopPlaying();
            mPlayLogger.stopHeartBeat();
            unregisterAudioNoisyReceiver();
            unregisterNetworkChangeReceiver();
        }
    }

    private void stopPlaying() {
        // Posted to mHandler like the player's other calls: the ExoPlayer takes calls on its own
        // thread only, and stop() runs this on the command executor.
        mHandler.post(() -> mPlayer.stop());
    }

    @Override
    public void seekTo(int position) {
        Timber.tag(TAG).d("seekTo called with %s", position);
    }

    @Override
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Set the latest playback position.
     *
     * @param pos position to record
     */
    @Override
    public void setCurrentStreamPosition(long pos) {
        this.mCurrentPosition = pos;
    }

    @Override
    public void setCurrentMediaId(String mediaId) {
        mCurrentMediaId = mediaId;
    }

    @Override
    public String getCurrentMediaId() {
        return mCurrentMediaId;
    }

    /**
     * Atomically try to change the use of the audio focus
     */
    private void tryToGetAudioFocus() {
        Timber.tag(TAG).d("tryToGetAudioFocus");
        // Skipped when focus is already held. On Oreo and above the request accepts delayed gain:
        // a delayed result leaves mAudioFocus unchanged until onAudioFocusChange receives
        // AUDIOFOCUS_GAIN on mHandler. Older versions make the legacy STREAM_MUSIC request.
        if (mAudioFocus != AUDIO_FOCUSED) {
            int result;
            if (DeviceUtils.isOreoOrAbove()) {
                AudioFocusRequest mFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(this, mHandler)
                        .build();

                result = mAudioManager.requestAudioFocus(mFocusRequest);
            } else {
                result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
            }
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mAudioFocus = AUDIO_FOCUSED;
            }
        }
    }

    /**
     * Atomically change the use of the audio focus
     */
    private void giveUpAudioFocus() {
        Timber.tag(TAG).d("giveUpAudioFocus");
        // mAudioFocus returns to AUDIO_NO_FOCUS_NO_DUCK only if the system answers granted;
        // otherwise it keeps its value.
        if (mAudioManager.abandonAudioFocus(this) ==
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    /**
     * Pauses playback if the audio focus was lost without the possibility to duck,
     * then reports the current playback status.
     */
    private void configMediaPlayerState() {
        if (mAudioFocus == AUDIO_NO_FOCUS_NO_DUCK) {
            // If we don't have audio focus and can't duck, we have to pause if we are playing
            if (sState == PlaybackStateCompat.STATE_PLAYING) {
                pause();
            }
        }
        // Sent even when nothing changed, so every focus change republishes the status.
        updatePlaybackStatus();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Timber.tag(TAG).d("onAudioFocusChange. focusChange=%s", focusChange);
        // Example: AUDIOFOCUS_LOSS_TRANSIENT during STATE_PLAYING sets AUDIO_NO_FOCUS_NO_DUCK and
        // mPlayOnFocusGain, and configMediaPlayerState then calls pause(). The later
        // AUDIOFOCUS_GAIN sees the flag and calls playItem() if StreamUtils.isActive reports the
        // state inactive. A CAN_DUCK loss changes nothing but mAudioFocus and the status report.
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            mAudioFocus = AUDIO_FOCUSED;
            // A gain during a running stream does nothing beyond marking focus as held.
            if (mPlayOnFocusGain && !StreamUtils.isActive(sState)) {
                playItem();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            boolean canDuck = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
            mAudioFocus = canDuck ? AUDIO_NO_FOCUS_CAN_DUCK : AUDIO_NO_FOCUS_NO_DUCK;

            // If we are playing, we need to reset media player by calling configMediaPlayerState
            // with mAudioFocus properly set.
            if (sState == PlaybackStateCompat.STATE_PLAYING && !canDuck) {
                // If we don't have audio focus and can't duck we save the information that
                // we were playing, so that we can resume playback once we get the focus back.
                mPlayOnFocusGain = true;
            }
        } else {
            Timber.tag(TAG).w("onAudioFocusChange: Ignoring unsupported focusChange: %s", focusChange);
        }
        // Runs for every branch, including ignored focus codes.
        configMediaPlayerState();
    }

    /**
     * Releases resources used for playback, currently the Wifi lock.
     *
     * @param releaseMediaPlayer currently unused
     */
    private void relaxResources(boolean releaseMediaPlayer) {
        // we can release the Wifi lock, if we're holding it
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }

    /**
     * Registers an helper to pause playback when headphones are unplugged
     */
    private void registerAudioNoisyReceiver() {
        // playItem() calls this on every request; the flag prevents a second registration.
        if (!mAudioNoisyReceiverRegistered) {
            mMusicService.registerReceiver(mAudioNoisyReceiver, mAudioNoisyIntentFilter);
            mAudioNoisyReceiverRegistered = true;
        }
    }

    /**
     * Unregisters the helper
     */
    private void unregisterAudioNoisyReceiver() {
        if (mAudioNoisyReceiverRegistered) {
            try {
                mMusicService.unregisterReceiver(mAudioNoisyReceiver);
            } catch (IllegalArgumentException e) {
                // The flag is reset below whether or not the unregister succeeded.
                Timber.tag(TAG).v("Already unregisterd, ignoring");
            }
            mAudioNoisyReceiverRegistered = false;
        }
    }

    /**
     * Called only from onErrorListener for network errors, after stop(false) has unregistered the
     * receiver. Priority 0 is the default broadcast priority.
     */
    private void registerNetworkChangeReceiver() {
        if (!mNetworkChangeReceiverRegistered) {
            mNetworkChangeIntentFilter.setPriority(0);
            mMusicService.registerReceiver(mNetworkChangeReceiver, mNetworkChangeIntentFilter);
            mNetworkChangeReceiverRegistered = true;
        }
        // Posted on every call, even when the receiver was already registered.
        mHandler.postDelayed(mRunnableResetStreamReconnection, TIMEOUT_FOR_CONNECTING_TO_STREAM);
    }

    private void unregisterNetworkChangeReceiver() {
        if (mNetworkChangeReceiverRegistered) {
            try {
                mMusicService.unregisterReceiver(mNetworkChangeReceiver);
            } catch (IllegalArgumentException e) {
                //Do nothing
            }
            mNetworkChangeReceiverRegistered = false;
        }
    }

    /**
     * A null current track, as on the first play, counts as different. Example: 42/0 against 42/0
     * resumes, while 42/0 against 42/3 starts a new stream. next is always mCurrentTrack here.
     */
    private boolean isSameStationAndEpisode(MediaMetadataCompat current, MediaMetadataCompat next) {
        if (current == null) {
            return false;
        }
        long currentStationId = current.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
        long currentPodcastEpisode = current.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);
        long nextStationId = next.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
        long nextPodcastEpisode = next.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);
        return currentStationId == nextStationId && currentPodcastEpisode == nextPodcastEpisode;
    }

    private void playRadioDe() {
        // The station name comes from METADATA_KEY_ALBUM and the logo from
        // METADATA_KEY_ALBUM_ART_URI; the widget is refreshed before the player is told to start.
        String currentStationName = mCurrentTrack.getString(MediaMetadataCompat.METADATA_KEY_ALBUM);
        mPodcastEpisode = mCurrentTrack.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);
        boolean isPodcast = mCurrentTrack.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER) == 1L ? true : false;

        String logoUrl = mCurrentTrack.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI);

        long stationId = mCurrentTrack.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
        mMusicService.updateWidgetStationMetadata(logoUrl, currentStationName, "", stationId, isPodcast);

        // Start a new stream for another station or episode, otherwise resume the current one
        if (!isSameStationAndEpisode(mOldTrack, mCurrentTrack)) {
            startExoPlayer(mStreamUrls, mPlayer);
        } else {
            resumeExoPlayer(mPlayer);
        }
    }

    private void resumeExoPlayer(ExoPlayerRadioDePlayer exoPlayerRadioDePlayer) {

        // Runs on mHandler and reads mStreamUrls as it stands when the task executes.
        mHandler.post(() -> {
            Context appContext = mMusicService.getApplicationContext();
            exoPlayerRadioDePlayer.resume(appContext, mStreamUrls);
        });
    }

    private void startExoPlayer(Set<String> streamUrls, ExoPlayerRadioDePlayer exoPlayerRadioDePlayer) {

        // Records an analytics event with the player type on each fresh start.
        Answers.getInstance().logCustom(new CustomEvent("Player Type")
                .putCustomAttribute("Category", "ExoPlayer"));
        mHandler.post(() -> {
            // Stop and play share one posted task, so the previous stream is halted before the new
            // URLs are opened.
            exoPlayerRadioDePlayer.stop();
            exoPlayerRadioDePlayer.play(mMusicService.getApplicationContext(), streamUrls);
        });
    }

    /**
     * Moves sState to newState. The finally block reports the status to mCallback even if building
     * the debug log line throws.
     */
    public void updatePlayingState(long stationId, int newState, String message) {
        try {
            Timber.tag(TAG).i("## updatePlayingState() - "
                    + DeveloperUtils.debugGenerateState(LocalPlayback.sState) + "-->"
                    + DeveloperUtils.debugGenerateState(newState) + "\tfor stationId=" + stationId + " ##");

            setState(newState);

        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error entering state %s", newState);
        } finally {
            updatePlaybackStatus();
        }
    }

    @Override
    public boolean isCast() {
        return false;
    }

    /**
     * Translates player events into state changes, logging and analytics. isError ties
     * onErrorListener to the stop that follows it: while it is set, onStopped and onFinished leave
     * STATE_ERROR in place instead of writing STATE_STOPPED, and onPlaying clears it. message
     * keeps the text of the last event.
     */
    private static class RadioStreamPlayerCallback implements RadioStreamPlayerCallbacks {

        public WeakReference<LocalPlayback> mWeakLocalPlayback;
        public boolean isError = false;
        public String  message;

        public RadioStreamPlayerCallback(LocalPlayback localPlayback) {
            mWeakLocalPlayback = new WeakReference<>(localPlayback);
        }

        @Override
        public void onConnecting(String streamUrl) {
            LocalPlayback localPlayback = mWeakLocalPlayback.get();
            // An event with a null stream URL is ignored entirely.
            if (localPlayback != null && streamUrl != null) {
                Timber.tag(TAG).d("RadioStreamPlayerCallbacks.onConnecting()");
                localPlayback.isPlaying = false;
                message = "Connecting";
                localPlayback.mPlayLogger.logConnecting(localPlayback.mCurrentStationId, streamUrl, StreamType.Unknown, StreamMethod.Stream);
                localPlayback.updatePlayingState(localPlayback.mCurrentStationId, PlaybackStateCompat.STATE_CONNECTING, message);
            }
        }

        @Override
        public void onFinished() {
            LocalPlayback localPlayback = mWeakLocalPlayback.get();
            if (localPlayback != null) {
                Timber.tag(TAG).d("RadioStreamPlayerCallbacks.onFinished() called");
                // Without a callback nothing happens, not even the state update; with one,
                // onCompletion is called after errors too.
                if (localPlayback.mCallback != null) {
                    if (!isError) {
                        localPlayback.updatePlayingState(localPlayback.mCurrentStationId, PlaybackStateCompat.STATE_STOPPED, message);
                    }
                    localPlayback.mCallback.onCompletion();
                }
            }
        }

        @Override
        public void onBuffering() {
            LocalPlayback localPlayback = mWeakLocalPlayback.get();
            if (localPlayback != null) {
                Timber.tag(TAG).d("RadioStreamPlayerCallbacks.onBuffering() called");
                localPlayback.isPlaying = false;
                message = "Buffering";
                // sState still holds the previous state because updatePlayingState runs after this
                // check. Only buffering that interrupts a PLAYING stream counts as an
                // interruption, so the first buffering after connecting is not logged.
                if (sState == PlaybackStateCompat.STATE_PLAYING) {
                    localPlayback.mPlayLogger.logInterrupted();
                    localPlayback.mAccManager.trackCustomAppEvent(AccengageEvent.CUSTOM_EVENT_CODE_STREAM_INTERRUPT,
                            "stream interrupted");
                    localPlayback.mPlayLogger.incrementflagReconnect();
                }
                localPlayback.updatePlayingState(localPlayback.mCurrentStationId, PlaybackStateCompat.STATE_BUFFERING, message);
            }
        }

        @Override
        public void onPlaying() {
            LocalPlayback localPlayback = mWeakLocalPlayback.get();
            if (localPlayback != null) {
                // The connect timeout is cancelled first; clearing mPlayOnFocusGain hands
                // isPlaying() over to the isPlaying field set below.
                localPlayback.mHandler.removeCallbacks(localPlayback.mConnectionToStreamTimeout);
                localPlayback.mPlayOnFocusGain = false;
                isError = false;
                Timber.tag(TAG).d("RadioStreamPlayerCallbacks.onPlaying() called");
                localPlayback.isPlaying = true;
                message = "Playing";
                localPlayback.mPlayLogger.logStarted();
                localPlayback.updatePlayingState(localPlayback.mCurrentStationId, PlaybackStateCompat.STATE_PLAYING, message);

                //Accengage
                localPlayback.mAccManager.trackCustomPlaybleEvent(AccengageEventType.LISTEN, localPlayback.mCurrentStationId);
            }
        }

        @Override
        public void onInStreamMetadataChanged(String metadata) {

            LocalPlayback localPlayback = mWeakLocalPlayback.get();
            if (localPlayback != null) {
                Timber.tag("STATION_METADATA").d("onInStreamMetadataChanged called with: metadata = [%s]", metadata);
                // Null or empty metadata is dropped before it reaches either reporter.
                if (isValidMetadata(metadata)) {


                    Timber.tag("STATION_METADATA").d("onInStreamMetadataChanged received: %s", metadata);
                    if (localPlayback.mMetadataReporter != null) {
                        localPlayback.mMetadataReporter.mediaMetadataReady(metadata);
                    }
                    localPlayback.mRadioDeRadioDeServerMetadataReporter.sendMetadataToServer(localPlayback.mCurrentStationId, metadata);
                }

            }

        }

        @Override
        public void onStopped() {
            LocalPlayback localPlayback = mWeakLocalPlayback.get();
            if (localPlayback != null) {

                //We work with the boolean isError here, that we had set in the onErrorListener
                if (!isError) {
                    isError = false;
                    Timber.tag(TAG).d("RadioStreamPlayerCallbacks.onStopped() called ");
                    localPlayback.isPlaying = false;
                    message = "Stopped";
                    localPlayback.updatePlayingState(localPlayback.mCurrentStationId, PlaybackStateCompat.STATE_STOPPED, message);
                }
            }
        }

        @Override
        public void onErrorListener(ErrorReason reason) {
            LocalPlayback localPlayback = mWeakLocalPlayback.get();
            if (localPlayback != null) {
                //First take note that we ran into an error
                isError = true;
                Timber.tag(TAG).d("RadioStreamPlayerCallbacks.onErrorListener() called with: reason = [" + reason + "]");
                localPlayback.isPlaying = false;
                message = "Decoder Failed";
                // Every reason is reported as STATE_ERROR with the text "Decoder Failed", and the
                // playback is then torn down with stop(false).
                localPlayback.updatePlayingState(localPlayback.mCurrentStationId, PlaybackStateCompat.STATE_ERROR, message);
                localPlayback.stop(false);

                // These three reasons count as network loss. The user is notified and the
                // connectivity receiver retries playItem() once the network returns within 60 s.
                // It is registered only after stop(false), which would otherwise unregister it.
                // Other reasons are logged as failed plays without a retry.
                if (reason.equals(ErrorReason.STREAM_STOPPED_NETWORK_ERROR)
                        || reason.equals(ErrorReason.STREAM_STOPPED_SWITCHED_NETWORK)
                        || reason.equals(ErrorReason.CONNECTION_DROPPED)) {
                    Timber.tag(TAG).d("onErrorListener: STREAM_STOPPED_NETWORK_ERROR");
                    localPlayback.mErrorNotifier.notify(ErrorEvent.makeNetworkConnectionError(localPlayback.mMusicService));

                    localPlayback.registerNetworkChangeReceiver();
                    localPlayback.mPlayLogger.logInterrupted();
                    localPlayback.mAccManager.trackCustomAppEvent(AccengageEvent.CUSTOM_EVENT_CODE_STREAM_INTERRUPT,
                            reason.name());
                    localPlayback.mPlayLogger.incrementflagReconnect();
                } else {
                    localPlayback.mPlayLogger.logFailed();
                    localPlayback.mAccManager.trackCustomAppEvent(AccengageEvent.CUSTOM_EVENT_CODE_STREAM_ERROR,
                            reason.name());
                }
            }
        }

        /**
         * Accepts any non-null, non-empty string; whitespace-only metadata passes.
         */
        public static boolean isValidMetadata(String metadata) {
            Timber.tag(TAG).d("Checking metadata: %s", metadata);
            return (metadata != null && !metadata.isEmpty());
        }
    }
}
