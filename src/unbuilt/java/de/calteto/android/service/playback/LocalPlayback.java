/*
 * Plays radio streams through a RadioStreamPlayer and podcasts through a shared
 * ExoPlayerRadioDePlayer, and reports each state change to a Playback.Callback. A play request
 * reads the station and episode ids from the track's metadata and fetches the PlayableStream from
 * PlayableStreamCache. It then queues the start on the command executor, together with the
 * audio-focus request, the headphone-unplug receiver and the Wi-Fi lock; stop and pause undo
 * these. Player events come back through RadioStreamPlayerCallback, which updates the static
 * mState and forwards titles and logging. On errors it either waits for connectivity through a
 * broadcast receiver or replays the item, and a handler-posted timeout limits how long stream
 * setup may take.
 */
package de.calteto.android.service.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.session.PlaybackState;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.Log;

import de.calteto.player.Prefs;
import de.calteto.android.api.ApiConst;
import de.calteto.android.cache.PlayableStreamCache;
import de.calteto.android.content.ErrorNotifier;
import de.calteto.android.error.ErrorEvent;
import de.calteto.android.exo.player.ExoPlayerRadioDePlayer;
import de.calteto.android.player.ErrorReason;
import de.calteto.android.player.IcyMetadata;
import de.calteto.android.player.PlayableStream;
import de.calteto.android.player.RadioStreamPlayer;
import de.calteto.android.player.RadioStreamPlayerCallbacks;
import de.calteto.android.service.MetadataReporter;
import de.calteto.android.service.playback.helpers.LogHelper;
import de.calteto.android.service.playback.helpers.MediaIDHelper;
import de.calteto.android.service.playback.helpers.PlaybackStateBuilder;
import de.calteto.android.service.playback.interfaces.PlayLoggerTracker;
import de.calteto.android.service.playback.interfaces.Playback;
import de.calteto.android.service.playback.managers.PlaybackManager;
import de.calteto.android.service.playback.model.MusicProvider;
import de.calteto.android.service.playlog.StreamMethod;
import de.calteto.android.service.playlog.StreamType;
import de.calteto.android.util.NetworkConnectivityManager;
import de.calteto.android.util.StreamUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Local playback of radio streams (via {@link RadioStreamPlayer}) and podcasts (via ExoPlayer).
 */
public class LocalPlayback implements AudioManager.OnAudioFocusChangeListener, Playback {

    // The tag we put on debug messages
    private static final String TAG             = LocalPlayback.class.getSimpleName();

    /**
     * Full volume for the streamer, and also the start value of the fade-out in stopPlaying.
     */
    public static final float VOLUME_NORMAL = 1.0f;
    /**
     * Volume used while another app holds focus but allows ducking
     * (AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK).
     */
    public static final float VOLUME_DUCK = 0.2f;
    /**
     * Milliseconds slept between fade steps; with VOLUME_RAMP_STEPS at 5, the fade-out blocks the
     * calling thread for about 50 ms.
     */
    private static final long VOLUME_RAMP_INTERVAL = 10;
    /**
     * Amount subtracted per step: 1.0 falls through 0.8, 0.6, 0.4 and 0.2 to roughly 0.0 after
     * five steps, because step size times step count equals VOLUME_NORMAL.
     */
    private static final double VOLUME_RAMP_STEP_SIZE = 0.2;
    private static final int VOLUME_RAMP_STEPS = 5;
    // Audio focus states
    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    /**
     * mAudioFocus holds one of these three values; only AUDIO_NO_FOCUS_CAN_DUCK lowers the volume
     * instead of pausing.
     */
    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    private static final int AUDIO_FOCUSED = 2;
    /**
     * Milliseconds (30 s) used twice: as the limit on RadioStreamPlayer.init() and as how long the
     * network-change receiver stays registered after a network error.
     */
    private static final int TIMEOUT_FOR_CONNECTING_TO_STREAM = 30000;

    private static final String TRACKER_ERROR_MSG = "Error";

    /**
     * Application context; every registerReceiver, unregisterReceiver and startService call goes
     * through this one object.
     */
    private final Context          mContext;
    @SuppressWarnings("FieldCanBeLocal") private final MusicProvider mMusicProvider;
    private final AudioManager     mAudioManager;
    /**
     * Acquired after each playRadioDe call that does not throw, and released by relaxResources.
     */
    private final WifiManager.WifiLock          mWifiLock;

    // The current PLAYBACK_STATE to return to the clients.
    private static volatile int mState;
    // receives the in-stream metadata changes of the current station
    private        MetadataReporter mRadioDeMetadataReporter;

    // tracks the current audio focus state of the service (see above)
    private int  mAudioFocus         = AUDIO_NO_FOCUS_NO_DUCK;
    // hold a reference to the currently loaded radio de stream
    private RadioStreamPlayer mRadioStreamer;
    // needed by RadioDe Streamer to notify changes within the state of the decoder
    private RadioStreamPlayerCallback mStateHandler;

    /**
     * Replaced by the constructor's handler; that handler runs the connect timeout, the
     * network-wait cut-off and all ExoPlayer calls.
     */
    private Handler mHandler          = new Handler();

    /**
     * Stays 0 until the first play; playItem stops an existing station only when
     * ApiConst.isValidId accepts this value.
     */
    private long  mCurrentStationId          = 0L;
    /**
     * Episode number from METADATA_KEY_TRACK_NUMBER, sent with every status update alongside the
     * station id.
     */
    private long  mPodcastEpisode     = 0L;

    /**
     * The pending connect timeout posted by initTimeoutThread, kept so stopTimeoutThread can
     * remove exactly that runnable.
     */
    private Runnable mTimeoutRunnable = null;

    // used to decide whether playback should be resumed when audio focus is regained
    private boolean                 mPlayOnFocusGain;
    // seat for metadata reporter instance dependency injection
    private PlaybackManager.MediaMetadataReporter mMetadataReporter;
    // metadata of the current track, taken from the music provider
    private MediaMetadataCompat     mCurrentTrack;
    // the stream currently loaded
    private PlayableStream                 mCurrentStream;
    /**
     * Media id of the loaded item; volatile because the command executor writes it while other
     * threads read it through getCurrentMediaId.
     */
    private volatile String         mCurrentMediaId;
    private String                  mCurrentStationName;
    // backend log tracking instance
    private PlayLoggerTracker mPlayLogger;

    @SuppressWarnings("FieldCanBeLocal") private String mCurrentPlayingTitle;
    // new media ID to play. it is set within "play()" call
    private String mNewMediaId;

    // current playback position
    private volatile int mCurrentPosition;
    /**
     * Receives every state change through updatePlaybackStatus, which calls it without a null
     * check, so it must be set before play, focus changes or player events.
     */
    private Playback.Callback mCallback;
    private Prefs mPrefs;

    /**
     * Runs the stop and play work off the caller's thread; stop() and playItem() each queue one
     * runnable here.
     */
    private Executor mCommandExecuter;

    private final ErrorNotifier mErrorNotifier;
    /**
     * True only between onPlaying and the radio streamer's next connecting, buffering, stopped or
     * error callback.
     */
    private boolean             isPlaying                       = false;
    // headphones being unplugged
    private final IntentFilter              mAudioNoisyIntentFilter         = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    // are we registered for audio noisy intents already
    private volatile boolean                mAudioNoisyReceiverRegistered   = false;
    // Network broadcast receivers
    private final IntentFilter              mNetworkChangeIntentFilter      = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    // are we registered for network changes already
    private volatile boolean                mNetworkChangeReceiverRegistered = false;
    /**
     * Service started with the pause command when headphones are unplugged.
     */
    @SuppressWarnings("FieldCanBeLocal") private Class mServiceClass;

    // stops waiting for the network once the reconnection timeout has passed
    private final Runnable                  mRunnableResetStreamReconncetion = new Runnable()
    {
        @Override
        public void run() {
            // Runs 30 s after registerNetworkChangeReceiver, so a connection that returns later no
            // longer restarts playback.
            unregisterNetworkChangeReceiver();
        }
    };

    // pauses playback when the headphones are unplugged
    private final BroadcastReceiver mAudioNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isPlaying() also counts a pending play-on-focus-gain, so the pause command can be
            // sent even before any audio is heard.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                LogHelper.d(TAG, "Headphones disconnected.");
                if (isPlaying()) {
                    // Pausing is requested by starting mServiceClass with a command action and a
                    // CMD_PAUSE extra rather than by calling pause() here.
                    Intent i = new Intent(context, mServiceClass);
                    i.setAction("com.example.android.uamp.ACTION_CMD");
                    i.putExtra("CMD_NAME", "CMD_PAUSE");
                    mContext.startService(i);
                }
            }
        }
    };

    // restarts playback once the network is connected again
    private final BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // updateNetworkType runs before isConnected so that the check follows this broadcast.
            NetworkConnectivityManager.updateNetworkType(context);
            if (NetworkConnectivityManager.isConnected())
            {
                LogHelper.w(TAG, "onReceive isConnected");
                // Replays the same mCurrentTrack, and because mNewMediaId still equals
                // mCurrentMediaId the position is not reset; the receiver is dropped right after,
                // so one reconnect triggers one replay.
                playItem();
                unregisterNetworkChangeReceiver();
            }
            else
            {
                LogHelper.d(TAG, "onReceive !isConnected");
            }
        }
    };

    /**
     * Only stores the dependencies and creates the Wi-Fi lock; nothing is registered or acquired
     * until playItem runs.
     */
    public LocalPlayback( Context              context
            , MusicProvider      musicProvider
            , PlayLoggerTracker            playLogger
            , Prefs                    prefs
            , MetadataReporter         metadataReporter
            , Handler                  handler
            , Executor mCommandExecuter
            , ErrorNotifier            errorNotifier
            , Class                    serviceClass) {
        this.mContext       = context.getApplicationContext();
        this.mMusicProvider = musicProvider;
        this.mAudioManager  = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Create the Wifi lock (this does not acquire the lock, this just creates it)
        WifiManager wifiManager =
                (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "uAmp_lock");
        // setup initial state
        mState = PlaybackState.STATE_NONE;
        mPlayLogger = playLogger;
        mPrefs = prefs;
        mRadioDeMetadataReporter = metadataReporter;
        // Overrides the field initializer's Handler, so timeouts and ExoPlayer calls run on the
        // thread of the handler passed in.
        mHandler  = handler;
        this.mCommandExecuter =  mCommandExecuter;
        mErrorNotifier = errorNotifier;
        mServiceClass = serviceClass;
    }

    /**
     * Optional; when it is null, onInStreamMetadataChanged informs only mRadioDeMetadataReporter.
     */
    public void setMetadataReporter(PlaybackManager.MediaMetadataReporter metadataReporter) {
        mMetadataReporter = metadataReporter;
    }

    /**
     * Empty: all setup happens in playItem.
     */
    @Override
    public void start() {
    }

    /**
     * Stops playback, gives up audio focus and releases resources on the command executor.
     */
    @Override
    public void stop(boolean notifyListeners)
    {
        // The heartbeat stops at once on the calling thread, while the rest of the teardown waits
        // for the executor.
        mPlayLogger.stopHeartBeat();
        LogHelper.d(TAG, "stop() called with: notifyListeners = [" , notifyListeners , "]");
        mCommandExecuter.execute(new Runnable() {
            @Override
            public void run()
            {
                // getCurrentStreamPosition returns 0, so a stop always stores position 0.
                mCurrentPosition = getCurrentStreamPosition();
                unregisterAudioNoisyReceiver();
                // No volume fade on stop, unlike pause; for podcasts this stops the shared
                // ExoPlayer instance.
                stopPlaying(false);
                giveUpAudioFocus();
                // Releases the Wi-Fi lock taken in playItem.
                relaxResources(true);
            }
        });
    }

    @Override
    public void setState(int state) {
        // mState is static, so this changes the state that every instance reports, and the
        // constructor's reset to STATE_NONE does the same.
        this.mState = state;
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public boolean isConnected() {
        // Reports connected in every case, whatever the network does.
        return true;
    }

    @Override
    public boolean isPlaying() {
        // True while a play is pending on focus gain, even without a streamer; otherwise it needs
        // a streamer that has reported onPlaying.
        return mPlayOnFocusGain || (mRadioStreamer != null && isPlaying);
    }

    @Override
    public int getCurrentStreamPosition() {
        return 0;
    }

    @Override
    public void updateLastKnownStreamPosition() {

    }

    @Override
    public void play(MediaSessionCompat.QueueItem item) {
        // Station, episode and stream ids are read from this metadata later; the item's media id
        // is stored separately so playItem can tell whether the media changed.
        mCurrentTrack = mMusicProvider.getMusic(MediaIDHelper.extractMusicIDFromMediaID(item.getDescription().getMediaId()));
        mNewMediaId = item.getDescription().getMediaId();
        playItem();
    }


    /**
     * Starts playback of {@code mCurrentTrack}, stopping the currently active station first.
     */
    protected void playItem() {
        // retrieve stream ID and podcast ID from metadata fields
        final long new_stationId  = mCurrentTrack.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
        // Episode comes from the track-number field and the station id above from the year field;
        // both are read on the calling thread before any work is queued.
        final long new_episode   = mCurrentTrack.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);

        LogHelper.d(TAG, String.format("playItem() called: stationId:%s\tepisode:%s", new_stationId, new_episode));
        
        // An active station is stopped first: stop queues its runnable on mCommandExecuter before
        // the play runnable below is queued, so a serial executor runs the teardown before the
        // start.
        if (ApiConst.isValidId(mCurrentStationId) &&(StreamUtils.isActive(mState))) {
            LogHelper.d(TAG, "Stop existing station: ",mCurrentStationId," to play: ",new_stationId);
            stop( false);
        }

        // queue new one
        mCommandExecuter.execute(new Runnable() {
            @Override
            public void run() {
                // Set before focus is requested, so isPlaying() is true during startup and
                // configMediaPlayerState can resume once focus arrives; configMediaPlayerState
                // clears it again.
                mPlayOnFocusGain = true;
                boolean mMediaChanged = false;
                tryToGetAudioFocus();
                registerAudioNoisyReceiver();
                // A different media id resets the stored position; replaying the same item, as the
                // network receiver does, keeps it.
                mMediaChanged = (!TextUtils.equals(mNewMediaId, mCurrentMediaId));
                if (mMediaChanged) {
                    mCurrentPosition = 0;
                    mCurrentMediaId = mNewMediaId;
                }
                // Looked up by the track's METADATA_KEY_MEDIA_ID; a null result means playRadioDe
                // starts nothing.
                final PlayableStream stream =  PlayableStreamCache.getInstance().get(mCurrentTrack.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
                // When the same paused item is resumed, the focus state is applied again (volume,
                // or pause without focus) before the restart.
                if (mState==PlaybackState.STATE_PAUSED && !mMediaChanged && mRadioStreamer !=null) {
                    configMediaPlayerState();
                }
                // Releases any held Wi-Fi lock so the acquire below does not add a second hold to
                // the reference-counted lock.
                relaxResources(false);
                try {
                    // Set before playRadioDe so the streamer callbacks already report the new
                    // station id.
                    mCurrentStationId =  new_stationId;
                    playRadioDe(mCurrentTrack, stream);
                    // Reached only when playRadioDe returns without throwing.
                    mWifiLock.acquire();
                } catch (Exception ex) {
                    // Failures go to mCallback.onError with the exception message, which may be
                    // null.
                    LogHelper.e(TAG, ex, "Exception playing song");
                    if (mCallback != null) {
                        mCallback.onError(ex.getMessage());
                    }
                }
            }
        });
    }

    private void updatePlaybackStatus() {
        // Calls mCallback without a null check; every state update ends here.
        mCallback.onPlaybackStatusChanged(mState, mCurrentStationId, mPodcastEpisode);
    }

    @Override
    public void pause() {
        // Only the playing state is paused; buffering or connecting streams are left as they are.
        if(mState==PlaybackState.STATE_PLAYING) {
            // release resources, stop the player and drop the receivers
            relaxResources(false);
            // true fades the radio volume down in 0.2 steps over about 50 ms on the calling thread
            // before stopping.
            stopPlaying( true);
            unregisterAudioNoisyReceiver();
            unregisterNetworkChangeReceiver();
        }
    }

    @Override
    public void seekTo(int position) {
        LogHelper.d(TAG, "seekTo called with ", position);

        // Live streams are not repositioned: with a streamer only the status is sent again, and
        // without one the position is just stored.
        if (mRadioStreamer == null) {
            // If we do not have a current media player, simply update the current position
            mCurrentPosition = position;
        } else {
            updatePlaybackStatus();
        }
    }

    @Override
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public void setCurrentStreamPosition(int pos) {
        this.mCurrentPosition = pos;
    }

    @Override
    public void setCurrentMediaId(String mediaId) {
        this.mCurrentMediaId = mediaId;
    }

    @Override
    public String getCurrentMediaId() {
        return mCurrentMediaId;
    }

    /**
     * Try to get the system audio focus.
     */
    private void tryToGetAudioFocus() {
        LogHelper.d(TAG, "tryToGetAudioFocus");
        // Skips the request when focus is already held; if the request is denied, mAudioFocus
        // keeps its old value.
        if (mAudioFocus != AUDIO_FOCUSED) {
            int result =
                    mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mAudioFocus = AUDIO_FOCUSED;
            }
        }
    }

    /**
     * Give up the audio focus.
     */
    private void giveUpAudioFocus() {
        LogHelper.d(TAG, "giveUpAudioFocus");
        // The stored focus is cleared only when the system grants the abandon request.
        if (mAudioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    /**
     * Reconfigures LocalPlayback according to audio focus settings: pauses without focus,
     * otherwise sets the streamer volume, lowered while ducking.
     */
    private void configMediaPlayerState() {
        LogHelper.d(TAG, "configMediaPlayerState. mAudioFocus=", mAudioFocus);
        // Without focus and without ducking, a playing stream is paused; other states are left
        // alone.
        if (mAudioFocus == AUDIO_NO_FOCUS_NO_DUCK) {
            // If we don't have audio focus  let's pause:
            if (mState == PlaybackState.STATE_PLAYING) {
                pause();
            }
        }  else { // we have audio focus:
            if (mRadioStreamer != null) {
                // Example: after AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK the volume drops to 0.2, and a
                // later AUDIOFOCUS_GAIN restores 1.0.
                mRadioStreamer.setVolume(mAudioFocus == AUDIO_NO_FOCUS_CAN_DUCK
                        ? VOLUME_DUCK // We'll be relatively quiet
                        : VOLUME_NORMAL); // use full volume
            }
            if (mPlayOnFocusGain) {

                // Restarts only a radio streamer that is stopped and not playing; in any other
                // state the pending flag is simply cleared.
                if (mRadioStreamer != null && !isPlaying && mState == PlaybackState.STATE_STOPPED) {
                    LogHelper.d(TAG, "configMediaPlayerState startMediaPlayer. seeking to ", mCurrentPosition);
                    playItem();
                }
                // Cleared whether or not a restart happened, so a later focus change does not
                // replay again.
                mPlayOnFocusGain = false;
            }
        }
        // Sent on every call, even when nothing changed.
        updatePlaybackStatus();
    }

    /**
     * Called by AudioManager on audio focus changes. Implementation of
     * {@link android.media.AudioManager.OnAudioFocusChangeListener}
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        LogHelper.d(TAG, "onAudioFocusChange. focusChange=", focusChange);
        // focusChange values map to the three AUDIO_* states, and configMediaPlayerState below
        // then applies them.
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // We have gained focus:
            mAudioFocus = AUDIO_FOCUSED;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // We have lost focus. If we can duck (low playback volume), we can keep playing.
            // Otherwise, we need to pause the playback.
            boolean canDuck = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
            mAudioFocus = canDuck ? AUDIO_NO_FOCUS_CAN_DUCK : AUDIO_NO_FOCUS_NO_DUCK;
            // we don't have audio focus and can't duck. We flag that the playback
            // was cancelled because of loss of focus, and we'll start it again when the audio focus
            // is fully acquired.
            if (mState == PlaybackState.STATE_PLAYING && !canDuck) {
                // Example: a transient loss while PLAYING sets the flag and pauses; on
                // AUDIOFOCUS_GAIN, configMediaPlayerState calls playItem if the streamer by then
                // reports STOPPED.
                mPlayOnFocusGain = true;
            } else {
                mPlayOnFocusGain = false;
            }
        } else {
            LogHelper.e(TAG, "onAudioFocusChange: Ignoring unsupported focusChange: ", focusChange);
        }
        configMediaPlayerState();
    }

    private void relaxResources(boolean releaseMediaPlayer) {
        // release the Wifi lock, if we're holding it
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }

    /**
     * Register broadcast listener for Audio_Becoming_Noisy (headphones unplugged)
     */
    private void registerAudioNoisyReceiver() {
        // The flag keeps registration to one, however often playItem runs.
        if (!mAudioNoisyReceiverRegistered) {
            mContext.registerReceiver(mAudioNoisyReceiver, mAudioNoisyIntentFilter);
            mAudioNoisyReceiverRegistered = true;
        }
    }

    /**
     * Unregister broadcast listener for Audio_Becoming_Noisy (headphones unplugged)
     */
    private void unregisterAudioNoisyReceiver() {
        if (mAudioNoisyReceiverRegistered) {
            try {
                mContext.unregisterReceiver(mAudioNoisyReceiver);
            } catch (IllegalArgumentException ie) {
                // receiver was not registered - it is not a problem
            }
            // The flag is cleared even if unregistering threw, so it stays in step with the
            // system.
            mAudioNoisyReceiverRegistered = false;
        }
    }

    /**
     * Register network connectivity broadcast receiver
     */
    private void registerNetworkChangeReceiver() {
        if (!mNetworkChangeReceiverRegistered) {
            mNetworkChangeIntentFilter.setPriority(0);
            mContext.registerReceiver(mNetworkChangeReceiver, mNetworkChangeIntentFilter);
            mNetworkChangeReceiverRegistered = true;
        }

        // Schedule receiver unregistration
        mHandler.postDelayed(mRunnableResetStreamReconncetion, TIMEOUT_FOR_CONNECTING_TO_STREAM);
    }

    /**
     * Unregister network connectivity broadcast receiver
     */
    private void unregisterNetworkChangeReceiver() {
        if (mNetworkChangeReceiverRegistered) {
            try {
                mContext.unregisterReceiver(mNetworkChangeReceiver);
            } catch (IllegalArgumentException ie) {
                // receiver was not registered - it is not a problem
            }
            mNetworkChangeReceiverRegistered = false;
        }
    }

    /**
     * Starts a new player only when the stream differs from mCurrentStream; the same podcast is
     * resumed, while the same radio stream is rebuilt from scratch.
     */
    private void playRadioDe(final MediaMetadataCompat mediaMetadataCompat, final PlayableStream stream) {

        mCurrentStationName = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_ALBUM);
        // The podcast episode is read again here, so status updates carry it from now on.
        mPodcastEpisode = mediaMetadataCompat.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);

        // A fresh callback for each play, so its isError flag starts out false.
        mStateHandler = new RadioStreamPlayerCallback(this);
        // Buffer size is converted from seconds to milliseconds, for example 8 s becomes 8000 ms;
        // the ExoPlayer instance is fetched even for radio streams.
        final ExoPlayerRadioDePlayer exoPlayerRadioDePlayer= ExoPlayerRadioDePlayer.getInstance(mContext.getApplicationContext(), mStateHandler, (int) TimeUnit.MILLISECONDS.convert(mPrefs.getBufferSizeSec(), TimeUnit.SECONDS),
                mHandler);

        // A stream that is not in PlayableStreamCache leaves the current player untouched.
        if(stream != null){
            if(!stream.equals(mCurrentStream)){
                mCurrentStream = stream;
                if(stream.isPodcast()){

                    startExoPlayer(stream,exoPlayerRadioDePlayer);
                }else {
                    startRadioStreamer(stream,mHandler);
                }
            }else{
                if(stream.isPodcast()){

                    resumeExoPlayer(exoPlayerRadioDePlayer);
                }else {
                    startRadioStreamer(stream,mHandler);
                }

            }
        }

    }

    private void resumeExoPlayer(final ExoPlayerRadioDePlayer exoPlayerRadioDePlayer) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // ExoPlayer calls are posted to mHandler, so they run on its thread and not on the
                // command executor.
                exoPlayerRadioDePlayer.resume();
            }
        });
    }

    private void startExoPlayer(final PlayableStream stream,final ExoPlayerRadioDePlayer exoPlayerRadioDePlayer) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The shared player is stopped before the new episode starts.
                exoPlayerRadioDePlayer.stop();

                exoPlayerRadioDePlayer.playMp3(stream);
            }
        });

    }

    private void startRadioStreamer(PlayableStream stream,Handler handler) {
        // Both calls run before the reference is replaced; after that, the old streamer can no
        // longer be reached from here.
        if(mRadioStreamer!=null){
            mRadioStreamer.resetDecoderNew();
            mRadioStreamer.clearLocalPlaybackCallback();
        }
        mRadioStreamer = null;
        mStateHandler = new RadioStreamPlayerCallback(this);
        mRadioStreamer = new RadioStreamPlayer(stream
                , TimeUnit.MILLISECONDS.convert(mPrefs.getBufferSizeSec(), TimeUnit.SECONDS)
                , mStateHandler);
        // The timeout is armed around init(): if init() is still running when the handler runs the
        // timeout, it stops the streamer and reports NETWORK_ERROR; if init() returns first,
        // stopTimeoutThread cancels it.
        initTimeoutThread();
        mRadioStreamer.init();
        stopTimeoutThread();
        // Checked again because the timeout runnable may have set mRadioStreamer to null while
        // init() ran.
        if (mRadioStreamer != null) {
            mRadioStreamer.setVolume(VOLUME_NORMAL);
        }

    }


    /**
     * Update media player state and notify the callback
     */
    public void updatePlayingState(long id, int state, String errorMsg) {
        // id and errorMsg appear only in the log line; the station id sent to clients is
        // mCurrentStationId.
        try {
            LogHelper.d(TAG, "## updatePlayingState() - ", PlaybackStateBuilder.debugGenerateState(mState), "-->", PlaybackStateBuilder.debugGenerateState(state) +
            "\tfor stationId=" + id + " ##");
            setState(state);
        } catch (Exception ex) {
            String message = "Error entering state " + state;
            Log.e(TAG, message, ex);
        } finally {
            // Clients are notified even when entering the state threw.
            updatePlaybackStatus();
        }
    }

    /**
     * Stops the current player; a playing radio stream gets its volume ramped down first if asked.
     */
    private void stopPlaying( boolean rampDownVolume) {
        // Nothing is stopped when no stream has been loaded yet.
        if(mCurrentStream!=null)
        {
            if(mCurrentStream.isPodcast()){
                // Podcasts stop through the shared ExoPlayer instance, fetched with the same
                // buffer setting as in playRadioDe, and get no fade-out.
                final ExoPlayerRadioDePlayer exoPlayerRadioDePlayer= ExoPlayerRadioDePlayer.getInstance(mContext, mStateHandler, (int) TimeUnit.MILLISECONDS.convert(mPrefs.getBufferSizeSec(), TimeUnit.SECONDS),
                        mHandler);
                exoPlayerRadioDePlayer.stop();
            }else if (mRadioStreamer != null) {
                // ramp down volume
                if (rampDownVolume && mState == PlaybackState.STATE_PLAYING) {
                    double volume = VOLUME_NORMAL;
                    for (int i = VOLUME_RAMP_STEPS; i > 0; i--) {
                        // Volume is lowered before each sleep, so the last step sets about 0.0,
                        // and the player is then stopped.
                        volume -= VOLUME_RAMP_STEP_SIZE;
                        mRadioStreamer.setVolume((float) volume);
                        try {
                            Thread.sleep(VOLUME_RAMP_INTERVAL);
                        } catch (InterruptedException mp3e) {
                            // pass
                        }
                    }
                }
                // stop
                mRadioStreamer.stop();
            }
        }

    }

    /**
     * Check the correctness of metadata
     */
    private static boolean isValidMetadata(IcyMetadata icyRes) {
        // Valid only when a title exists, has the form "left SEP right" across the whole string,
        // where SEP is " - ", " mit ", " von " or three spaces, and contains none of the refused
        // tokens.
        boolean isValid = false;
        // Example: "Artist - Song" matches, while a plain "Station News" has no separator and is
        // rejected.
        String split = "^(.+) (-|mit|von| ) (.+)$"; // to filter out invalid metadata
        // Example: "Artist - Song >> Visit" matches the split pattern but find() spots ">>", so it
        // is denied.
        String refuse = "::|>>|<<|<.*>|http://"; // ads and links
        LogHelper.d(TAG, "Checking metadata: ", icyRes.toString());
        if (icyRes.radioTitle != null) {
            if (icyRes.radioTitle.matches(split)) {
                if (Pattern.compile(refuse).matcher(icyRes.radioTitle).find()) {
                    LogHelper.d(TAG, icyRes.radioTitle, " denied!" );
                } else {
                    LogHelper.d(TAG, "Found valid metadata title ", icyRes);
                    isValid = true;
                }
            } else {
                LogHelper.d(TAG, icyRes.radioTitle, " not allowed!" );
            }
        }
        return isValid;
    }


    private void stopTimeoutThread() {
        // Cancels the pending timeout if it has not run yet.
        mHandler.removeCallbacks(mTimeoutRunnable);

    }

    private void initTimeoutThread() {
        // A new runnable each time; only the most recent one can be reached through
        // mTimeoutRunnable.
        mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                LogHelper.v(TAG, "Timeout for Stream");
                // Stops and clears the streamer and reports the timeout through the same error
                // path as decoder failures.
                RadioStreamPlayer timedOutStreamer = mRadioStreamer;
                // Cleared before stop(), so the null check in startRadioStreamer skips setting the
                // volume.
                mRadioStreamer = null;
                if (timedOutStreamer != null) {
                    timedOutStreamer.stop();
                }
                // Routed through onErrorListener, which marks the error, stops playback and
                // branches on the reason.
                mStateHandler.onErrorListener(ErrorReason.NETWORK_ERROR);
            }
        };
        mHandler.postDelayed(mTimeoutRunnable, TIMEOUT_FOR_CONNECTING_TO_STREAM);
    }




    ///
    /// Callbacks from the radio stream player
    ///

    private static class RadioStreamPlayerCallback implements RadioStreamPlayerCallbacks {
        /**
         * Set on error and cleared only by onPlaying; while it is set, onStopped is ignored, so
         * STOPPED does not overwrite an error state.
         */
        boolean isError = false;
        /**
         * Last status label passed to updatePlayingState; onFinished reuses whichever label was
         * set last.
         */
        String message;
        /**
         * Weak, so the player holding this callback does not keep LocalPlayback reachable; each
         * callback does nothing once the reference is cleared.
         */
        WeakReference<LocalPlayback> mWeakLocalPlayback;

        public RadioStreamPlayerCallback(LocalPlayback localPlayback) {
            mWeakLocalPlayback = new WeakReference<LocalPlayback>(localPlayback);
        }

        @Override
        public void onConnecting() {
            LocalPlayback localPlayback = mWeakLocalPlayback.get();
            if (localPlayback != null) {
                LogHelper.d(TAG, "RadioStreamPlayerCallback.onConnecting() called");
                localPlayback.isPlaying = false;
                message = "Connecting";
                // Uses mCurrentStream, which playRadioDe sets before it starts the streamer.
                localPlayback.mPlayLogger.logConnecting(localPlayback.mCurrentStationId,localPlayback.mCurrentStream.getStreamUrl(), StreamType.Unknown, StreamMethod.Stream);
                localPlayback.updatePlayingState(localPlayback.mCurrentStationId, PlaybackState.STATE_CONNECTING, message);
            }
        }

        @Override
        public void onFinished() {
            LocalPlayback localPlayback = mWeakLocalPlayback.get();
            if (localPlayback != null) {
                LogHelper.d(TAG, "RadioStreamPlayerCallbacks.onFinished() ");
                // Without a callback, the finished event changes no state.
                if (localPlayback.mCallback != null) {
                    localPlayback.updatePlayingState(localPlayback.mCurrentStationId, PlaybackState.STATE_STOPPED, message);
                    localPlayback.mCallback.onCompletion();
                }
            }
        }

        @Override
        public void onBuffering() {

            LocalPlayback localPlayback = mWeakLocalPlayback.get();
            if (localPlayback != null) {
                LogHelper.d(TAG, "RadioStreamPlayerCallbacks.onBuffering() called");
                localPlayback.isPlaying = false;
                message = "Buffering";

                // Buffering after PLAYING counts as an interruption and a reconnect; buffering
                // during startup does not.
                if (LocalPlayback.mState == PlaybackState.STATE_PLAYING) {
                    localPlayback.mPlayLogger.logInterrupted();
                    localPlayback.mPlayLogger.incrementflagReconnect();
                }

                localPlayback.updatePlayingState(localPlayback.mCurrentStationId, PlaybackState.STATE_BUFFERING, message);
            }
        }

        @Override
        public void onPlaying() {
            LocalPlayback localPlayback = mWeakLocalPlayback.get();
            if (localPlayback != null) {
                isError = false;
                LogHelper.d(TAG, "RadioStreamPlayerCallbacks.onPlaying() called");
                localPlayback.isPlaying = true;
                message = "Playing";
                localPlayback.mPlayLogger.logStarted();
                localPlayback.updatePlayingState(localPlayback.mCurrentStationId, PlaybackState.STATE_PLAYING, message);
            }
        }

        @Override
        public void onInStreamMetadataChanged(IcyMetadata metadata) {
            LocalPlayback localPlayback = mWeakLocalPlayback.get();
            if (localPlayback != null) {
                LogHelper.d(TAG,"RadioStreamPlayerCallbacks.onInStreamMetadataChanged() called with: metadata = [" , metadata ,"]");
                // Titles that fail isValidMetadata (no separator, ads, links) are dropped without
                // notice.
                if (isValidMetadata(metadata)) {
                    // report the new title
                    LogHelper.d(TAG, "onInStreamMetadataChanged received : " , metadata.radioTitle);
                    final String metadataStr = metadata.radioTitle;
                    // The media-session reporter is optional; the station reporter is called for
                    // every accepted title.
                    if (localPlayback.mMetadataReporter != null) {
                        localPlayback.mMetadataReporter.mediaMetadataReady(metadata);
                    }
                    localPlayback.mRadioDeMetadataReporter.onStationMetadataChanged(localPlayback.mCurrentStationId, metadataStr);
                }
            }
        }

        @Override
        public void onStopped() {
            LocalPlayback localPlayback = mWeakLocalPlayback.get();
            if (localPlayback != null) {
                if (!isError) {
                    isError = false;
                    LogHelper.d(TAG, "RadioStreamPlayerCallbacks.onStopped() called");
                    localPlayback.isPlaying = false;
                    message = "Stopped";
                    localPlayback.updatePlayingState(localPlayback.mCurrentStationId, PlaybackState.STATE_STOPPED, message);
                }
            }
        }

        @Override
        public void onErrorListener(ErrorReason reason) {
            LocalPlayback localPlayback = mWeakLocalPlayback.get();
            if (localPlayback != null) {
                 // Set first so that an onStopped triggered by stop() does not replace
                 // STATE_ERROR.
                 isError = true;
                LogHelper.d(TAG, "RadioStreamPlayerCallbacks.onErrorListener() called with: reason = [" , reason ,"]");
                localPlayback.isPlaying = false;
                message = "Decoder Failed";
                // Clients see STATE_ERROR before stop(false) queues the teardown.
                localPlayback.updatePlayingState(localPlayback.mCurrentStationId, PlaybackState.STATE_ERROR, message);
                localPlayback.stop(false);


                // After a lost network it waits up to 30 s for connectivity and then replays; a
                // switched network replays at once; any other reason is logged as a failure and
                // not retried.
                if (reason.equals(ErrorReason.STREAM_STOPPED_NETWORK_ERROR)) {
                    LogHelper.d(TAG, "Network connection lost, network error.");
                 // inform the error notifier
                    localPlayback.mErrorNotifier.notify(ErrorEvent.makeNetworkConnectionError(localPlayback.mContext));
                 // register network receiver and renew the stream upon next availability
                    localPlayback.registerNetworkChangeReceiver();
                } else if (reason.equals(ErrorReason.STREAM_STOPPED_SWITCHED_NETWORK)) {
                    localPlayback.playItem();
                }else{
                    localPlayback.mPlayLogger.logFailed();
                }
            }
        }
    }
}
