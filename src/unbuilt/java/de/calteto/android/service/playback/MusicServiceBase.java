/*
 * Runs a media browser service that owns a media session and wires up the playback stack. onCreate
 * first injects fields through an object graph built from the application graph plus getModules().
 * It then builds a MusicProvider, QueueManager, LocalPlayback and PlaybackManager, and hands the
 * session the manager's callback. Commands arrive as start intents, including those forwarded by
 * MediaButtonIntentReceiver, and as ad and error events on the bus. Playback state and metadata
 * changes flow back into the session, prefs and widget updates. A delayed handler stops the
 * service 30 seconds after a start command or a playback stop unless something is playing. Static
 * fields share the session token, last state and station start time across instances.
 */
package de.calteto.android.service.playback;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;
import androidx.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.mediarouter.media.MediaRouter;
import android.util.Log;
import android.view.KeyEvent;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.ObjectGraph;

import de.calteto.android.PackageValidator;
import de.calteto.player.Prefs;
import de.calteto.player.ads.AdKind;
import de.calteto.android.api.RadioDeApi;
import de.calteto.android.api.model.SimplePlayable;
import de.calteto.android.content.ErrorNotifier;
import de.calteto.android.content.StationProvider;
import de.calteto.android.error.ErrorEvent;
import de.calteto.player.event.ads.AdCompleteEvent;
import de.calteto.player.event.ads.AdLoadingEvent;
import de.calteto.player.event.ads.AdPlayingEvent;
import de.calteto.android.inject.interfaces.Injector;
import de.calteto.android.network.web.RequestProcessor;
import de.calteto.android.service.MetadataReporter;
import de.calteto.android.service.SerialExecutor;
import de.calteto.android.service.playback.helpers.CarHelper;
import de.calteto.android.service.playback.helpers.LogHelper;
import de.calteto.android.service.playback.helpers.MediaMetadataBuilder;
import de.calteto.android.service.playback.helpers.PlaybackStateBuilder;
import de.calteto.android.service.playback.interfaces.PlayLoggerTracker;
import de.calteto.android.service.playback.interfaces.WidgetListener;
import de.calteto.android.service.playback.managers.PlaybackManager;
import de.calteto.android.service.playback.managers.QueueManager;
import de.calteto.android.service.playback.model.MusicProvider;
import de.calteto.android.util.StreamUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public abstract class MusicServiceBase extends MediaBrowserServiceCompat implements Injector, WidgetListener, PlaybackManager.PlaybackServiceCallback
{
    private static final String       TAG              = MusicServiceBase.class.getSimpleName();
    /**
     * Static and set in onCreate, so getMediaSessionToken returns null until a service has been
     * created.
     */
    private static       MediaSessionCompat.Token mSessionToken;
    private Object mBusEventListener = new Object() {
        @Subscribe
        public void handleAdLoadingEvent(AdLoadingEvent event)
        {
            // Every ad-loading event asks the subclass to start its notification, passing 1 as the
            // id.
            MusicServiceBase.this.notificationStart(1);
        }

        @Subscribe
        public void handleErrorEvent(ErrorEvent error)
        {
            // Only an error whose message equals "PlayingError" reaches the playback manager;
            // other messages are ignored. A null message would throw here.
            String msg = error.getMsg();
            if(msg.equals("PlayingError")) {
                MusicServiceBase.this.mPlaybackManager.onError(msg);
            }
        }

        @Subscribe
        public void handleAdPlayingEvent(AdPlayingEvent event) {
            // Only video, audio-display and interstitial ads set the notification's ad flag; other
            // kinds leave it as it is.
            if(event.mAdKind.equals(AdKind.VIDEO) ||
                    event.mAdKind.equals(AdKind.AUDIO_DISPLAY) || event.mAdKind.equals(AdKind.INTERSTITIAL)) {
                notificationSetPlayingAd(true);
            }
        }

        @Subscribe
        public void handleAdCompleteEvent(AdCompleteEvent event) {
            // Completion of any ad clears the flag, whatever its kind.
            notificationSetPlayingAd(false);
        }

    };

    protected MediaSessionCompat mSession;

    protected MusicProvider mMusicProvider;

    protected PlaybackManager mPlaybackManager;

    /**
     * Built in initializeRequestExecutor before injection and handed to LocalPlayback.
     */
    protected Executor mCommandRequestExecutor;
    protected MediaRouter         mMediaRouter;

    /**
     * Valid only between onCreate and onDestroy; inject() throws while it is null.
     */
    private ObjectGraph mObjectGraph;

    private PackageValidator mPackageValidator;

    /**
     * Filled by the generated adapter's injectMembers when onCreate calls inject(this); these
     * fields must stay non-private for that assignment.
     */
    @Inject Bus                                               mBus;
    @Inject Prefs                                             mPrefs;
    @Inject RequestProcessor                                  mNetworkRequestProcessor;
    @Inject RadioDeApi                                        mApi;
    @Inject
    StationProvider mStationProvider;
    @Inject PlayLoggerTracker                                 playLoggerTracker;
    @Inject protected MetadataReporter                        mRadioDeMetadataReporter;
    @Inject
    ErrorNotifier                             errorNotifier;

    /**
     * Holds only a weak reference to this service, so pending delayed messages do not keep the
     * service reachable.
     */
    private final DelayedStopHandler mDelayedStopHandler     = new DelayedStopHandler(this);

    protected boolean mOnTaskRemovedCalled=false;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the service.
     */
    protected Handler mHandler = new Handler();
    protected Bundle mSessionExtras;
    /**
     * Zero means no start has been recorded; a PLAYING state sets it and
     * updateLastPlayedStationDuration consumes it.
     */
    private static  long currentStationStartTime;
    /**
     * Static, so it holds the last state any instance reported; it stays 0 until the first update.
     */
    private static int mLastPlaybackState;
    private boolean mIsUserStoppedStation = false;

    @Override public ObjectGraph getObjectGraph() { return mObjectGraph; }
    /**
     * Subclasses override this to extend the graph; the default empty list makes plus() add no
     * modules.
     */
    protected List<Object> getModules() { return new ArrayList<>(); }
    @Override public void inject(Object object) { mObjectGraph.inject(object); }

    public static MediaSessionCompat.Token getMediaSessionToken()
    {
        return mSessionToken;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // The flag is set before teardown, and isOnTaskRemovedCalled exposes it afterwards.
        mOnTaskRemovedCalled = true;
        stopForeground(true);
        mPlaybackManager.handleKillAppAndClearNotifications();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy()
    {
        Log.e(TAG, "onDestroy");

        // The graph is dropped first; any later inject() call throws.
        mObjectGraph = null;

        // Service is being killed, so make sure we release our resources
        mPlaybackManager.handleStopRequest(null);
        // Discards any pending delayed stop so the handler does not call stopSelf on a destroyed
        // service.
        mDelayedStopHandler.removeCallbacksAndMessages(null);

        mPlaybackManager.releaseResources();

        mSession.release();
        mSession.setCallback(null);

        // Pairs with the register call in onCreate.
        mBus.unregister(mBusEventListener);

        super.onDestroy();

    }

    private void initializeRequestExecutor() {
        // Uses one thread and a one-slot queue; the SerialExecutor wrapper is what LocalPlayback
        // receives for command requests.
        ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(1, 1, 5000L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue(1));

        mCommandRequestExecutor = new SerialExecutor(mThreadPoolExecutor);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate()
    {

        Log.e(TAG, "onCreate");
        super.onCreate();
        initializeRequestExecutor();
        // The application must implement Injector or this cast throws. Injection must come before
        // the playback objects below are built, because they receive the injected values.
        mObjectGraph = ((Injector)getApplication()).getObjectGraph().plus(getModules().toArray());
        inject(this);

        mMusicProvider = new MusicProvider();
        mPackageValidator = new PackageValidator(this);

        // onQueueUpdated checks mSession for null. The other callbacks use mSession and
        // mPlaybackManager directly, and those are assigned further down in onCreate.
        QueueManager queueManager = new QueueManager(mMusicProvider, getResources(),
            new QueueManager.MetadataUpdateListener()
            {
                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata)
                {
                    // An IllegalStateException from the session is swallowed so that a metadata
                    // update does not end the service.
                    try {
                        mSession.setMetadata(metadata);
                    }catch (IllegalStateException ignored) {}
                }

                @Override
                public void onMetadataRetrieveError()
                {
                    // A metadata failure is published as the playback state with the message
                    // "error" and -1 for both numbers.
                    mPlaybackManager.updatePlaybackState("error", -1, -1);
                }

                @Override
                public void onCurrentQueueIndexUpdated(int queueIndex)
                {
                    // A change of queue index immediately requests playback of the new item.
                    mPlaybackManager.handlePlayRequest();
                }

                @Override
                public void onQueueUpdated(String title,
                    List<MediaSessionCompat.QueueItem> newQueue)
                {
                    if (mSession != null) {
                        mSession.setQueue(newQueue);
                        mSession.setQueueTitle(title);
                    }
                }
            }, this, mHandler);

        // getClass() passes the concrete subclass, not MusicServiceBase.
        LocalPlayback playback = new LocalPlayback(this, mMusicProvider, playLoggerTracker,
            mPrefs, mRadioDeMetadataReporter, mHandler, mCommandRequestExecutor, errorNotifier, getClass());
        mPlaybackManager = new PlaybackManager(this, getResources(), mMusicProvider, queueManager,
            playback, mApi, mPrefs, mNetworkRequestProcessor, mStationProvider);

        // Start a new MediaSession
        // set an action in MediaButtonIntentReceiver.onReceive()
        ComponentName mediaButtonReceiver =
            new ComponentName(this, MediaButtonIntentReceiver.class);
        // The media button receiver component routes hardware media buttons to
        // MediaButtonIntentReceiver.
        mSession =
            new MediaSessionCompat(this, "Radio.De.MusicService", mediaButtonReceiver, null);
        // The same token goes to the browser base class and into the static field.
        setSessionToken(mSession.getSessionToken());
        mSessionToken = mSession.getSessionToken();
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
            MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // Transport controls and media buttons received by the session are handled by
        // PlaybackManager's callback.
        mSession.setCallback(mPlaybackManager.getMediaSessionCallback());

        mSessionExtras = new Bundle();
        mSession.setExtras(mSessionExtras);

        // Publishes an initial state with no error message.
        mPlaybackManager.updatePlaybackState(null, -1, -1);

        mMediaRouter = MediaRouter.getInstance(getApplicationContext());

        // Registered last because handleErrorEvent needs mPlaybackManager to exist.
        mBus.register(mBusEventListener);

    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId)
    {
        // A null intent, such as a sticky restart, skips command handling but still arms the stop
        // timer below.
        if (startIntent != null) {
            String action = startIntent.getAction();
            String command = startIntent.getStringExtra("CMD_NAME");
            // Only this action is handled. The CMD_NAME extra selects the command, and unknown
            // commands do nothing.
            if ("com.example.android.uamp.ACTION_CMD".equals(action)) {
                if ("CMD_PAUSE".equals(command)) {
                    mPlaybackManager.handlePauseRequest();
                } else if ("CMD_RESUME".equals(command)) {
                    mPlaybackManager.handlePlayRequest();
                } else if ("CMD_PLAY_PAUSE".equals(command)) {
                    // Toggles based on whether the playback manager reports that it is playing.
                    if(mPlaybackManager.isPlaying())
                        mPlaybackManager.handlePauseRequest();
                    else
                        mPlaybackManager.handlePlayRequest();
                } else if ("CMD_STOP_CASTING".equals(command)) {
                    disconnectCast();
                } else if ("CMD_ALARM".equals(command)) {
                    MediaControllerCompat controller = mSession.getController();
                    if (controller != null) {
                        // Starts playback through the transport controls with media id "dummy" and
                        // the intent's extras.
                        controller.getTransportControls().playFromMediaId("dummy", startIntent.getExtras());
                    }

                    // Runs even when the controller is null, and passes -1 when the intent has no
                    // "stationId" extra.
                    setCurrentPlayingStationid(startIntent.getLongExtra("stationId",-1));
                }
            }
        }

        // Reset the delay handler to enqueue a message to stop the service if
        // nothing is playing.
        mDelayedStopHandler.removeCallbacksAndMessages(null);
        // Every start command re-arms a single 30,000 ms stop message; removing pending messages
        // first keeps only one queued.
        mDelayedStopHandler.sendEmptyMessageDelayed(0, 30000L);

        // START_STICKY makes the system restart the service with a null intent, which the null
        // check above handles.
        return START_STICKY;
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName,
        int clientUid, Bundle rootHints)
    {
        // Returning null rejects the client, and no further browsing calls follow.
        BrowserRoot root = null;

        LogHelper.d(TAG, "OnGetRoot: clientPackageName=" + clientPackageName, "; clientUid="
            + clientUid + " ; rootHints=", rootHints);
        // To ensure you are not allowing any arbitrary app to browse your app's contents, you
        // need to check the origin:
        if (!mPackageValidator.isCallerAllowed(this, clientPackageName, clientUid)) {
            // If the request comes from an untrusted package, return null. No further calls will
            // be made to other media browsing methods.
            LogHelper.w(TAG, "OnGetRoot: IGNORING request from untrusted package "
                + clientPackageName);
        } else {
            // The result of this check is discarded.
            CarHelper.isValidCarPackage(clientPackageName);
            // Allowed callers get the root id "__ROOT__" with no extras.
            root = new BrowserRoot("__ROOT__", null);
        }
        return root;
    }

    @Override
    public void onLoadChildren(@NonNull
        final String parentMediaId,
        @NonNull
        final Result<List<MediaBrowserCompat.MediaItem>> result)
    {
        LogHelper.d(TAG, "OnLoadChildren: parentMediaId=", parentMediaId);
    }

    @Override
    public void onPlaybackStart()
    {
        // Activates the session the first time playback starts.
        if (!mSession.isActive()) {
            mSession.setActive(true);
        }

        // Cancels any pending delayed stop while playback runs.
        mDelayedStopHandler.removeCallbacksAndMessages(null);
        mPrefs.setShowDiscovery(false);
        mPrefs.incrementStationsCount();
    }

    @Override
    public void onPlaybackStop()
    {
        mDelayedStopHandler.removeCallbacksAndMessages(null);
        // Reset the delayed stop handler, so after the delay it will be executed again,
        // potentially stopping the service.
        mDelayedStopHandler.sendEmptyMessageDelayed(0, 30000L);
        // Passing true also removes the foreground notification.
        stopForeground(true);
    }

    @Override
    public void onPlaybackStateUpdated(PlaybackStateCompat newState)
    {
        try {
            mSession.setPlaybackState(newState);
        }catch (IllegalStateException ignored) {}

        // Stored statically so that getLastPlaybackState and isPlaying can read it without an
        // instance.
        mLastPlaybackState = newState.getState();
        switch (mLastPlaybackState) {
            // Stopped, paused and buffering each close the timing started by PLAYING. For example,
            // playing at T and buffering at T+60,000 stores 60,000. Error and connecting only
            // update the widget, and other states do nothing.
            case PlaybackStateCompat.STATE_STOPPED:
            {
                updateWidgetStopped();
                updateLastPlayedStationDuration();
                break;
            }
            case PlaybackStateCompat.STATE_PAUSED: {
                updateWidgetStopped();
                updateLastPlayedStationDuration();
                break;
            }

            case PlaybackStateCompat.STATE_BUFFERING:
                updateWidgetLoading();
                updateLastPlayedStationDuration();
                break;
            case PlaybackStateCompat.STATE_ERROR:
                updateWidgetError();
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                updateWidgetPlaying();
                currentStationStartTime = System.currentTimeMillis();
                break;
            case PlaybackStateCompat.STATE_CONNECTING:
                updateWidgetLoading();
                break;


        }

    }

    /**
     * Runs only after a start time was recorded, stores the elapsed milliseconds and clears the start time.
     * For example, a start at 1,000,000 and a call at 1,180,000 store 180,000.
     */
    protected void updateLastPlayedStationDuration() {
        if(currentStationStartTime !=((long)0)) {
            long newCurrent = System.currentTimeMillis();
            // The field briefly holds the elapsed time before it is stored and reset to zero.
            currentStationStartTime = newCurrent - currentStationStartTime;
            mPrefs.storeLastPlayedDuration(currentStationStartTime);
            currentStationStartTime = 0;
        }
    }

    /**
     * A simple handler that stops the service if playback is not active (playing)
     */
    private static class DelayedStopHandler extends Handler
    {
        private final WeakReference<MusicServiceBase> mWeakReference;

        private DelayedStopHandler(MusicServiceBase service)
        {
            mWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg)
        {
            MusicServiceBase service = mWeakReference.get();
            // If the service has been collected or has no playback, nothing happens. If playback
            // is active the stop is skipped; otherwise the service stops itself.
            if (service != null && service.mPlaybackManager.getPlayback() != null) {
                if (service.mPlaybackManager.getPlayback().isPlaying()) {
                    LogHelper.d(TAG, "Ignoring delayed stop since the media player is in use.");
                    return;
                }
                LogHelper.d(TAG, "Stopping service with delay handler.");
                service.stopSelf();
            }
        }
    }

    /**
     * Called by the ad playing and ad complete bus handlers.
     */
    public abstract void notificationSetPlayingAd(boolean playingAd);

    /**
     * Called for the CMD_STOP_CASTING start command.
     */
    public abstract void disconnectCast();

    /**
     * Called for the CMD_ALARM start command with the intent's station id.
     */
    public abstract void  setCurrentPlayingStationid(long id);

    public abstract void notificationStart(int id);

    public boolean isOnTaskRemovedCalled() {
        return mOnTaskRemovedCalled;
    }

    @Override
    public void onChannelMetadataChanged(MediaMetadataCompat metadata)
    {
        try {
            mSession.setMetadata(metadata);
        } catch (IllegalStateException ignored) {}

        // The station fields come from the metadata, and the now-playing text is the display
        // subtitle. Both feed the prefs and the widget update.
        SimplePlayable sp = MediaMetadataBuilder.extractSimplePlayableFromMediaMetadata(metadata);
        String nowPlaying = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE);

        mPrefs.setLastPlayedStation(sp.getStationId(),
                sp.getPodcastEpisode(),
                sp.getName(),
                sp.isPodcast(),
                sp.getLogo(),
                nowPlaying);

        updateWidgetStationMetadata(sp.getLogo(),
                sp.getName(),
                nowPlaying,
                sp.getStationId(),
                sp.isPodcast());
    }

    public static int getLastPlaybackState() {
        return mLastPlaybackState;
    }

    public static boolean isPlaying() {
        // Interprets the last state reported by any instance, which is 0 if no state has been
        // reported yet.
        return (StreamUtils.isActive(getLastPlaybackState()));
    }

    public static class MediaButtonIntentReceiver extends BroadcastReceiver
    {
        private static final String TAG = MediaButtonIntentReceiver.class.getSimpleName();

        public MediaButtonIntentReceiver()
        {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String intentAction = intent.getAction();
            // Only media button intents that carry a key event are handled.
            if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
                KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event == null) {
                    return;
                }

                int action = event.getAction();
                // Acting only on key-down keeps one press from toggling twice, since the matching
                // key-up is ignored.
                if (action == KeyEvent.ACTION_DOWN) {
                    int keyCode = event.getKeyCode();
                    switch (keyCode) {
                        // Forwards play/pause to MusicService as the CMD_PLAY_PAUSE start command,
                        // which onStartCommand handles; other keys are ignored.
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                            Intent i = new Intent(context, MusicService.class);
                            i.setAction("com.example.android.uamp.ACTION_CMD");
                            i.putExtra("CMD_NAME", "CMD_PLAY_PAUSE");
                            context.startService(i);
                            break;
                        }
                    }
                }
            }

            // Runs for every intent, handled or not, so no later receiver of an ordered broadcast
            // sees it.
            if (isOrderedBroadcast()) {
                abortBroadcast();
            }
        }

    }
}
