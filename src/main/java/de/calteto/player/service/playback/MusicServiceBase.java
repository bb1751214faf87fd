/*
 * Runs the player's media browser service. onCreate builds a music provider, a queue manager, a
 * local playback and a PlaybackManager, then creates a media session whose callbacks go to that
 * manager and whose token is given to browser clients and kept in a static field. Commands arrive
 * as session transport controls, as start intents carrying a CMD_NAME extra, or as media button
 * broadcasts that the nested receiver turns into such intents. The manager reports back through
 * the callback methods, which update the session, preferences and widget, and arm or cancel a
 * delayed message that stops the service after 30 seconds without playback. Ad and error events
 * are observed on injected LiveData streams from onCreate until onDestroy, and subclasses supply
 * the cast, notification and session-intent hooks.
 */
package de.calteto.player.service.playback;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.media.MediaBrowserCompat;
import androidx.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.mediarouter.media.MediaRouter;
import android.view.KeyEvent;

import de.calteto.android.interfaces.PlayLoggerTracker;
import de.calteto.player.PackageValidator;
import de.calteto.player.Prefs;
import de.calteto.player.ads.AdKind;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SimplePlayable;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.event.ads.AdCompleteEvent;
import de.calteto.player.event.ads.AdEvent;
import de.calteto.player.event.ads.AdLoadingEvent;
import de.calteto.player.event.ads.AdPlayingEvent;
import de.calteto.player.exo.player.ExoPlayerRadioDePlayer;
import de.calteto.player.push.AccengageManager;
import de.calteto.player.service.RadioDeServerMetadataReporter;
import de.calteto.player.service.SerialExecutor;
import de.calteto.player.service.playback.helpers.CarHelper;
import de.calteto.player.service.playback.helpers.MediaMetadataBuilder;
import de.calteto.android.service.playback.interfaces.WidgetListener;
import de.calteto.player.service.playback.managers.PlaybackManager;
import de.calteto.player.service.playback.managers.QueueManager;
import de.calteto.android.service.playback.model.MusicProvider;
import de.calteto.player.util.DeveloperUtils;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.StreamUtils;
import de.calteto.player.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Base MediaBrowserService of the player. It creates a {@link MediaSessionCompat}, exposes its
 * token and forwards the session's transport controls and the service commands to the
 * {@link PlaybackManager}.
 */
public abstract class MusicServiceBase extends MediaBrowserServiceCompat implements
        PlaybackManager.PlaybackServiceCallback, WidgetListener {

  /**
   * Logging tag shared by the service and its nested handler and receiver.
   */
  public static final String TAG = MusicServiceBase.class.getSimpleName();

  // Delay stopSelf by using a handler.
  private static final int STOP_DELAY = 30000;

  /**
   * The injected fields must be set before onCreate runs, because onCreate passes them into
   * LocalPlayback and PlaybackManager and subscribes to the two LiveData streams.
   */
  @Inject
  public Prefs mPrefs;

  @Inject
  public RadioDeApi mApi;

  @Inject
  public RadioDeServerMetadataReporter mRadioDeRadioDeServerMetadataReporter;

  @Inject
  public AccengageManager mAcceManager;

  @Inject
  public ExoPlayerRadioDePlayer player;

  /**
   * Observed with observeForever from onCreate until onDestroy removes the observer.
   */
  @Inject
  public LiveData<AdEvent> adEventsLiveDataStream;

  @Inject
  public LiveData<ErrorEvent> errorEventLiveData;

  @Inject
  public ErrorNotifier errorNotifier;

  @Inject
  public PlayLoggerTracker playLoggerTracker;

  /**
   * Created in onCreate and shared by the queue manager, the local playback, the playback manager
   * and onLoadChildren.
   */
  public MusicProvider mMusicProvider;
  /**
   * Set in onCreate and nulled in onDestroy, which is why the queue listener checks it for null
   * before use.
   */
  public PlaybackManager mPlaybackManager;

  /**
   * Created in onCreate after the queue manager and released and nulled in onDestroy.
   */
  public MediaSessionCompat mSession;
  public PackageValidator mPackageValidator;
  /**
   * Built first in onCreate because LocalPlayback receives it in its constructor.
   */
  public Executor mCommandRequestExecutor;
  public Bundle mSessionExtras;
  /**
   * Created with the instance, so it is bound to the looper of the thread that constructs the
   * service.
   */
  public final DelayedStopHandler mDelayedStopHandler = new DelayedStopHandler(this);

  public MediaRouter mMediaRouter;

  /**
   * Static, so it survives a single service instance; onPlaybackStateUpdated writes it and the
   * static getters read it.
   */
  public static int sLastPlaybackState;
  /**
   * Wall-clock milliseconds of the last switch to STATE_PLAYING; zero means no listening time is
   * being measured.
   */
  public static long sCurrentStationStartTime;

  /**
   * Set to true by onTaskRemoved and reset to false by every onStartCommand.
   */
  public boolean mOnTaskRemovedCalled = false;

  @Override
  public IBinder onBind(Intent intent) {
    Timber.tag(TAG).d("onBind() called with: intent = [%s]", intent);
    return super.onBind(intent);
  }

  @Override
  public boolean onUnbind(Intent intent) {
    Timber.tag(TAG).d("onUnbind() called with: intent = [%s]", intent);
    return super.onUnbind(intent);
  }

  /**
   * Dispatches by runtime type; a null event or any other AdEvent subtype falls through all three
   * checks and is ignored.
   */
  public final Observer<AdEvent> adEventsObserver = new Observer<AdEvent>() {
    @Override
    public void onChanged(@Nullable AdEvent adEvent) {
      if (adEvent instanceof AdLoadingEvent) {
        Timber.tag(TAG)
                .d("adEventsObserver got a new event->" + adEvent);
        handleAdLoadingEvent();
      } else if (adEvent instanceof AdPlayingEvent) {
        handleAdPlayingEvent((AdPlayingEvent) adEvent);
      } else if (adEvent instanceof AdCompleteEvent) {
        handleAdCompletionEvent((AdCompleteEvent) adEvent);
      }
    }
  };

  /**
   * Passes the event on even when it is null; handleErrorEvent copes with null.
   */
  public final Observer<ErrorEvent> errorEventObserver = new Observer<ErrorEvent>() {
    @Override
    public void onChanged(@Nullable ErrorEvent errorEvent) {
      handleErrorEvent(errorEvent);
    }
  };

  private void handleAdLoadingEvent() {

  }

  private void handleAdCompletionEvent(final AdCompleteEvent event) {
    Timber.tag(TAG).i("handleAdCompleteEvent() - cleanup UI post ads");

    MusicServiceBase.this.notificationSetPlayingAd(false);
  }

  private void handleAdPlayingEvent(final AdPlayingEvent event) {
    Timber.tag(TAG).i("handleAdPlayingEvent() - prepared UI for ads");

    // Only these three ad kinds change the notification; any other kind is just logged.
    if (event.mAdKind.equals(AdKind.VIDEO) ||
            event.mAdKind.equals(AdKind.AUDIO_DISPLAY) ||
            event.mAdKind.equals(AdKind.INTERSTITIAL)) {

      //TODO adjust this to act on video ads url, not generel adKind
      MusicServiceBase.this.notificationSetPlayingAd(true);
      MusicServiceBase.this.notificationStart(1);
    }
  }


  /**
   * Returns the token of the most recently created session, or null before any onCreate has run.
   */
  public static MediaSessionCompat.Token getMediaSessionToken() {
    return sSessionToken;
  }

  public static MediaSessionCompat.Token sSessionToken;

  /*
   * (non-Javadoc)
   * @see android.app.Service#onCreate()
   */
  @Override
  public void onCreate() {
    Timber.tag(TAG).d("onCreate() MusicServiceBase");
    super.onCreate();

    // Must run before LocalPlayback is constructed, since it fills mCommandRequestExecutor.
    initializeRequestExecutor();
    mMusicProvider = new MusicProvider();

    // One Handler on the thread running onCreate, shared by the queue manager and the local
    // playback.
    Handler initializeContentMHandler = new Handler();

    mPackageValidator = new PackageValidator(this);

    // Metadata changes are only logged here; channel metadata reaches the session through
    // onChannelMetadataChanged instead.
    QueueManager queueManager = new QueueManager(mMusicProvider, getResources(),
            new QueueManager.MetadataUpdateListener() {

              @Override
              public void onMetadataChanged(MediaMetadataCompat metadata) {
                Timber.tag(TAG).d("QueueManager.onMetadataChanged() called with: metadata = [" + metadata + "]");
              }

              @Override
              public void onMetadataRetrieveError() {
                // mPlaybackManager is still null until it is assigned below, and it is null again
                // after onDestroy.
                if (mPlaybackManager != null) {
                  mPlaybackManager.updatePlaybackState("error", -1L, -1L);
                }
              }

              @Override
              public void onCurrentQueueIndexUpdated(int queueIndex) {
                if (mPlaybackManager != null) {
                  // A queue index change starts local playback of the new item, with cast playback
                  // off.
                  mPlaybackManager.handlePlayRequest(false /*castPlayback*/);
                }
              }

              @Override
              public void onQueueUpdated(String title,
                                         List<MediaSessionCompat.QueueItem> newQueue) {
                // The session is created after the queue manager and cleared in onDestroy, so
                // updates outside that window are dropped.
                if (mSession != null) {
                  mSession.setQueue(newQueue);
                  mSession.setQueueTitle(title);
                }
              }
            }, this, initializeContentMHandler);

    // getClass() hands over the runtime subclass, not MusicServiceBase itself.
    LocalPlayback playback = new LocalPlayback(this, mMusicProvider, playLoggerTracker, mPrefs,
            mRadioDeRadioDeServerMetadataReporter, initializeContentMHandler, mCommandRequestExecutor, errorNotifier, getClass(), mAcceManager, player);

    // The service passes itself as the callback, so the manager's start, stop, state and metadata
    // reports come back to the methods below.
    mPlaybackManager = new PlaybackManager(this, getResources(), mMusicProvider, queueManager,
            playback, mApi, mPrefs);

    ComponentName mediaButtonReceiver = new ComponentName(this, MediaButtonIntentReceiver.class);

    mSession = new MediaSessionCompat(this, "Radio.De.MusicService", mediaButtonReceiver, null);
    // Browser clients receive this token on connect; the same token is kept statically for code
    // that doesn't bind.
    setSessionToken(mSession.getSessionToken());

    sSessionToken = mSession.getSessionToken();

    mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
            MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

    // All transport controls and media buttons that reach the session are handled by the manager's
    // callback.
    mSession.setCallback(mPlaybackManager.getMediaSessionCallback());

    mSessionExtras = new Bundle();
    mSession.setExtras(mSessionExtras);

    // Publishes a first state before any command arrives, using the same -1 position arguments as
    // the error path.
    mPlaybackManager.updatePlaybackState(null, -1L, -1L);


    mMediaRouter = MediaRouter.getInstance(getApplicationContext());


    // observeForever has no lifecycle owner, so these observers stay registered until onDestroy
    // removes them.
    adEventsLiveDataStream.observeForever(adEventsObserver);
    errorEventLiveData.observeForever(errorEventObserver);
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    // Stays true until the next onStartCommand resets it.
    mOnTaskRemovedCalled = true;
    Timber.tag(TAG).d(" onTaskRemoved.stopForeground");
    // Passing true also removes the foreground notification.
    stopForeground(true);
    this.mPlaybackManager.handleKillAppAndClearNotifications();
    super.onTaskRemoved(rootIntent);
  }

  /**
   * (non-Javadoc)
   *
   * @see android.app.Service#onDestroy()
   */
  @Override
  public void onDestroy() {
    Timber.tag(TAG).v("onDestroy");
    // Order matters: playback is stopped and pending stop messages are cancelled before the
    // manager and session are released and nulled. Afterwards only code that checks those fields
    // for null may run.
    mPlaybackManager.handleStopRequest(null);
    // A null token removes every pending callback and message, including the delayed stop.
    mDelayedStopHandler.removeCallbacksAndMessages(null);

    // Service is being killed, so make sure we release our resources
    mPlaybackManager.releaseResources();
    mSession.release();
    mSession.setCallback(null);

    mSession = null;
    mPlaybackManager = null;

    adEventsLiveDataStream.removeObserver(adEventsObserver);
    errorEventLiveData.removeObserver(errorEventObserver);

    super.onDestroy();
  }

  private void initializeRequestExecutor() {
    // One core and one maximum thread with a queue of one, so the pool itself runs commands one at
    // a time. Core thread time-out is on, so the 5000 ms keep-alive retires an idle worker. If a third
    // task reaches the pool while one runs and one waits, the default policy rejects it.
    ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(1, 1,
            5000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(1));
    mThreadPoolExecutor.allowCoreThreadTimeOut(true);
    // LocalPlayback receives this wrapper, not the bare pool.
    this.mCommandRequestExecutor = new SerialExecutor(mThreadPoolExecutor);
  }

  /**
   * A simple handler that stops the service if playback is not active (playing)
   */
  private static class DelayedStopHandler extends Handler {
    /**
     * A weak reference, so a pending delayed message does not keep a destroyed service in memory.
     */
    public final WeakReference<MusicServiceBase> mWeakReference;

    private DelayedStopHandler(MusicServiceBase service) {
      mWeakReference = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message msg) {
      MusicServiceBase service = mWeakReference.get();
      // Does nothing if the service is gone or has no playback. onDestroy clears pending messages
      // before nulling mPlaybackManager, so this only runs on a live service.
      if (service != null && service.mPlaybackManager.getPlayback() != null) {
        if (service.mPlaybackManager.getPlayback().isPlaying()) {
          Timber.tag(TAG).d("Ignoring delayed stop since the media player is in use.");
          return;
        }
        Timber.tag(TAG).d("Stopping service with delay handler.");
        service.stopSelf();
      }
    }
  }

  /**
   * (non-Javadoc)
   *
   * @see android.app.Service#onStartCommand(Intent, int, int)
   */
  @Override
  public int onStartCommand(Intent startIntent, int flags, int startId) {
    // After a START_STICKY restart the system may deliver a null intent; then no command runs, but
    // the stop timer below is still armed.
    if (startIntent != null) {
      Timber.tag(TAG)
              .d("onStartCommand() called with: startIntent = [%s], flags = [%s], startId = [%s]", startIntent, flags, startId);
      handleAction(startIntent);
    }

    // Reset the delay handler to enqueue a message to stop the service if
    // nothing is playing.
    mDelayedStopHandler.removeCallbacksAndMessages(null);
    // Each start command restarts the 30 s countdown: commands at 0 s and 20 s lead to one stop
    // check at 50 s, which stops the service only if nothing is playing.
    mDelayedStopHandler.sendEmptyMessageDelayed(0, STOP_DELAY);

    this.mOnTaskRemovedCalled = false;
    // Asks the system to recreate the service if its process is killed.
    return START_STICKY;
  }

  /**
   * @param startIntent Action to perform
   */
  private void handleAction(Intent startIntent) {
    // Intents with any other action, or with an unknown or missing CMD_NAME, do nothing.
    String action = startIntent.getAction();
    String cmd = startIntent.getStringExtra("CMD_NAME");
    if ("de.calteto.android.ACTION_CMD".equals(action)) {

      if ("CMD_PAUSE".equals(cmd)) {
        mPlaybackManager.handlePauseRequest(false);
      } else if ("CMD_RESUME".equals(cmd)) {
        mPlaybackManager.handlePlayRequest(false);
      } else if ("CMD_STOP".equals(cmd)) {
        // Stops the service right away instead of waiting for the delayed stop.
        mPlaybackManager.handleStopRequest(null);
        stopSelf();
      } else if ("CMD_PLAY_PAUSE".equals(cmd)) {
        // Toggles based on the manager's own playing state, not the static isPlaying below.
        if (mPlaybackManager.isPlaying()) {
          mPlaybackManager.handlePauseRequest(false);
        } else {
          mPlaybackManager.handlePlayRequest(false);
        }
      } else if ("CMD_STOP_CASTING".equals(cmd)) {
        disconnectCast();
      } else if ("CMD_ALARM".equals(cmd)) {
        // Sends the alarm through the session's transport controls, so it takes the same path as
        // any controller's play request, with the intent extras as play extras and a fixed media
        // id.
        MediaControllerCompat mediaController = mSession.getController();
        if (mediaController != null) {
          mediaController.getTransportControls().playFromMediaId("dummy", startIntent.getExtras());
        }
        // Falls back to -1 when the intent has no stationId extra.
        setCurrentPlayingStationid(startIntent.getLongExtra("stationId", -1));
      }

    }
  }


  /**
   * (non-Javadoc)
   *
   * @see androidx.media.MediaBrowserServiceCompat#onGetRoot(String, int,
   * Bundle)
   */
  @Override
  public MediaBrowserServiceCompat.BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
    Timber.tag(TAG)
            .d("OnGetRoot: clientPackageName=%s; clientUid=%s ; rootHints=%s", clientPackageName, clientUid, rootHints);
    // To ensure you are not allowing any arbitrary app to browse your app's contents, you
    // need to check the origin:

    if (!mPackageValidator.isCallerAllowed(this, clientPackageName, clientUid)) {
      // Untrusted packages get no browser root, so the media browser can't connect and
      // no further calls will be made to other media browsing methods.
      Timber.tag(TAG).w("OnGetRoot: IGNORING request from untrusted package %s", clientPackageName);
      return null;
    }

    CarHelper.isValidCarPackage(clientPackageName);

    // Every accepted client gets the same root id and no extras.
    return new MediaBrowserServiceCompat.BrowserRoot("__ROOT__", null);
  }


  /**
   * parentMediaId is not used: every request gets the provider's shuffled list, sent at once, and
   * an empty provider gives an empty list.
   */
  @Override
  public void onLoadChildren(@NonNull final String parentMediaId, @NonNull final Result<List<MediaBrowserCompat.MediaItem>> result) {
    Timber.tag(TAG).d("OnLoadChildren: parentMediaId=%s", parentMediaId);
    List<MediaBrowserCompat.MediaItem> items = new java.util.ArrayList<>();
    for (MediaMetadataCompat metadata : mMusicProvider.getShuffledMusic()) {
      items.add(mMusicProvider.createMediaItem(metadata));
    }
    result.sendResult(items);
  }


  /**
   * Callback method called from PlaybackManager whenever the music starts playing.
   */
  @Override
  public void onPlaybackStart() {
    // Activates the session only the first time playback starts.
    if (!mSession.isActive()) {
      mSession.setActive(true);
    }

    // Cancels a pending stop so the service is not stopped while playing; each start also counts
    // one more station in the preferences.
    mDelayedStopHandler.removeCallbacksAndMessages(null);
    mPrefs.setShowDiscovery(false);
    mPrefs.incrementStationsCount();
  }

  /**
   * Callback method called from PlaybackManager whenever the music stops playing.
   */
  @Override
  public void onPlaybackStop() {
    mDelayedStopHandler.removeCallbacksAndMessages(null);
    // Arms the 30 s stop check; stopForeground(false) leaves the notification shown.
    mDelayedStopHandler.sendEmptyMessageDelayed(0, STOP_DELAY);
    Timber.tag(TAG).d(" onPlaybackStop.stopForeground");
    stopForeground(false);
  }

  /**
   * Callback method called from PlaybackManager whenever the media's state changes.
   */
  @Override
  public void onPlaybackStateUpdated(PlaybackStateCompat newState) {

    Timber.tag(TAG).d("onPlaybackStateUpdated:\t" + DeveloperUtils.debugGenerateStateString(newState));

    // Session errors are swallowed so the widget and duration bookkeeping below still run.
    try {
      mSession.setPlaybackState(newState);
    } catch (IllegalStateException ignored) {
    }

    // Stored before the switch so the static getters see it; states not listed leave the widget
    // unchanged.
    sLastPlaybackState = newState.getState();
    switch (sLastPlaybackState) {
      case PlaybackStateCompat.STATE_PAUSED:
      case PlaybackStateCompat.STATE_STOPPED:
        updateWidgetStopped();
        // Example: PLAYING at 1,000,000 ms then PAUSED at 1,180,000 ms stores 180,000 ms and
        // resets the start; a following STOPPED finds zero and stores nothing.
        updateLastPlayedStationDuration();
        break;
      case PlaybackStateCompat.STATE_BUFFERING:
        updateWidgetLoading();
        updateLastPlayedStationDuration();
        break;
      case PlaybackStateCompat.STATE_PLAYING:
        updateWidgetPlaying();
        // Every PLAYING overwrites the start, so two PLAYING states in a row measure only from the
        // second.
        sCurrentStationStartTime = System.currentTimeMillis();
        break;
      case PlaybackStateCompat.STATE_ERROR:
        updateWidgetError();
        break;
      case PlaybackStateCompat.STATE_CONNECTING:
        updateWidgetLoading();
        break;
    }
  }

  public void updateLastPlayedStationDuration() {
    // Zero means no PLAYING has started a measurement since the last stored duration.
    if (sCurrentStationStartTime != 0) {
      long duration = System.currentTimeMillis() - sCurrentStationStartTime;
      // The start time is consumed so a later state change doesn't store a bogus duration
      sCurrentStationStartTime = 0L;
      mPrefs.storeLastPlayedDuration(duration);
    }
  }

  public boolean isOnTaskRemovedCalled() {
    return mOnTaskRemovedCalled;
  }

  /**
   * Called when the metadata of the current channel changes.
   */
  @Override
  public void onChannelMetadataChanged(MediaMetadataCompat metadata) {

    Timber.tag(TAG).d("onChannelMetadataChanged() called with: metadata = [%s]", metadata);
    // Logs a shortened dump of the metadata bundle.
    Timber.tag(TAG).w(StringUtils.minifyBundle(metadata.getBundle()));

    // set the current station metadata
    try {
      mSession.setMetadata(metadata);
    } catch (IllegalStateException ignored) {
      Timber.tag(TAG).v(ignored);
    }

    // The station parsed from the metadata feeds the session intent, the stored last-played
    // station and the widget.
    SimplePlayable currentStation = MediaMetadataBuilder.extractSimplePlayableFromMediaMetadata(metadata);

    updateMediaSessionIntent(currentStation.getStationId(), currentStation.isPodcast());

    // persist meta data
    String nowPlaying = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE);
    // nowPlaying comes from the display subtitle and is null when the metadata has none.
    mPrefs.setLastPlayedStation(currentStation.getStationId(), currentStation.getPodcastEpisode(), currentStation.getName(),
            currentStation.isPodcast(), currentStation.getLogo(), nowPlaying, currentStation.getSubDomain());
    // update the widget
    updateWidgetStationMetadata(currentStation.getLogo(), currentStation.getName(), nowPlaying,
            currentStation.getStationId(), currentStation.isPodcast());
  }


  public static int getLastPlaybackState() {
    return sLastPlaybackState;
  }

  /**
   * Judged only from the last stored state, so it can be called without a service reference.
   */
  public static boolean isPlaying() {
    return StreamUtils.isActive(getLastPlaybackState());
  }

  /**
   * A simple BroadcastReceiver that turns play/pause presses of headset / bluetooth media
   * buttons into a play/pause command for the service.
   */
  public static class MediaButtonIntentReceiver extends BroadcastReceiver {
    /**
     * Reacts only to the key-down of the play/pause key; key-up events, other keys and other
     * actions send nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

      Timber.tag(TAG).d("onReceive() called with: context = [%s], intent = [%s]", context, intent);
      String intentAction = intent.getAction();
      if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
          return;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
          handleMediaButtonPressed(context);
        }
      }
      // Aborts ordered broadcasts whatever their action, so lower-priority receivers don't get
      // them.
      if (isOrderedBroadcast()) {
        abortBroadcast();
      }
    }

    private void handleMediaButtonPressed(Context context) {

      // Builds the same action and CMD_NAME extra that handleAction expects, and targets the
      // concrete service class.
      Intent i = new Intent(context, de.calteto.android.service.playback.MusicService.class);
      i.setAction("de.calteto.android.ACTION_CMD");
      i.putExtra("CMD_NAME", "CMD_PLAY_PAUSE");

      // From Android 8.0 a service started with startForegroundService is expected to call
      // startForeground shortly afterwards.
      if (DeviceUtils.isOreoOrAbove()) {
        Timber.tag(TAG).w("startForegroundService");
        context.startForegroundService(i);
      } else {
        context.startService(i);
      }
    }
  }

  public void handleErrorEvent(ErrorEvent error) {
    // A null event becomes "UNKNOWN ERROR", which fails the check below, so only events whose
    // message is exactly "PlayingError" reach the manager.
    String errorMessage = (error != null) ? error.getMsg() : "UNKNOWN ERROR";

    if (errorMessage.equals("PlayingError")) {
      mPlaybackManager.onError(errorMessage);
    }
  }


  /*
   * =========================================================================================================
   *
   *  APP / FLAVOR SPECIFIC METHODS
   *
   * =========================================================================================================
   */

  public abstract void disconnectCast();

  /**
   * Called from onChannelMetadataChanged with the station id and whether it is a podcast.
   */
  public abstract void updateMediaSessionIntent(long currentStationId, boolean playingEpisodes);

  /**
   * Called with true when an ad of one of the three listed kinds starts and with false when any ad
   * completes.
   */
  public abstract void notificationSetPlayingAd(boolean playingAd);

  /**
   * Called for alarm commands with the intent's station id, or -1 when it has none.
   */
  public abstract void setCurrentPlayingStationid(long stationId);

  /**
   * Called with 1 when an ad of one of the listed kinds starts playing.
   */
  public abstract void notificationStart(int channelId);
}
