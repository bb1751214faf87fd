/*
 * Abstract media playback service that ties the media session, the player controller, connectivity
 * changes and the playback notification together. onCreate checks the injected fields, copies the
 * cache, HTTP factory and user agent into ListsHelper's static fields, and builds a
 * CastSessionHolder and a SessionQueueCallback. It then observes the callback's live data and
 * installs it as the session callback. startPlaybackService puts the media description into an
 * intent, and onStartCommand reads it back, builds a media-style notification and moves the
 * service to the foreground. onDestroy undoes this in order: it releases the player engine and
 * detaches the observers, listeners, session callback and noisy receiver before calling
 * super.onDestroy.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import androidx.media.session.MediaButtonReceiver;

import de.calteto.android.AppApplication;
import de.calteto.android.appbase.player.AppBasePlaybackService;
import de.calteto.android.base.consts.MediaIdentifier;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Injected fields must be set before onCreate runs; each required one that is null ends in
 * Objects2.throwUninitialized followed by a throw, which stops the lifecycle method.
 */
public abstract class BasePlaybackService extends MediaPlaybackService implements NetworkChangeListener {
    /**
     * Registered on the session controller in onCreate, given a final playback state and
     * unregistered in onDestroy.
     */
    public final ControllerCallback controllerCallback;
    /**
     * Registered only through registerNoisyReceiver; onDestroy unregisters it and tolerates the
     * case where it was never registered.
     */
    public final NoisyReceiver noisyReceiver;
    public CacheFactory cacheFactory;
    public ConnectivityHelper connectivityHelper;
    public HttpFactory httpFactory;
    /**
     * Passed only to the CastSessionHolder built in onCreate.
     */
    public FeatureToggles interstitialAdController;
    /**
     * Stays null until the end of onCreate's setup, so onDestroy and onTaskRemoved check it for
     * null before use.
     */
    public SessionQueueCallback playbackController;
    public String playerUserAgent;
    /**
     * Supplies the resolver for SessionQueueCallback and holds the ad state that onTaskRemoved
     * resets.
     */
    public PlayableUriResolver playlistRepo;
    public PlayerRepository playerRepo;
    public AppSettings preferences;
    public UserSessionManager userController;
    public NotificationChannels notificationManager;
    /**
     * Attached with observeForever, which does not end with the service lifecycle, so onDestroy
     * removes it explicitly.
     */
    public final StateObserver stateObserver;

    public BasePlaybackService() {
        this.controllerCallback = new ControllerCallback(this);
        this.noisyReceiver = new NoisyReceiver(this, 5);
        this.stateObserver = new StateObserver(this, 1);
    }

    @Override
    public final void onNetworkChanged(boolean connected, boolean metered, boolean roaming) {
        PlaybackStateCompat playbackState = null;
        MediaSessionCompat.QueueItem currentItem = ((MediaPlayerRepository) this.getPlayerRepo()).currentQueueItem;
        Logger2 logger = LogHolder.logger;
        logger.debug("onNetworkChanged with: connected = [%s], currentItem = [%s]", new Object[]{connected, currentItem});
        if (connected && currentItem != null) {
            ConnectivityHelper connectivity = this.connectivityHelper;
            if (connectivity != null) {
                // Playback is left untouched when the helper reports it restricted, even though
                // the network is back.
                if (connectivity.isPlaybackRestricted()) {
                    return;
                }

                MediaDescriptionCompat description = currentItem.getDescription();
                // Only items that MediaIdentifierUtils does not classify as on-demand are
                // restarted; a null description skips the restart.
                if (description != null && !MediaIdentifierUtils.isOnDemand(description)) {
                    SessionQueueCallback i0 = this.playbackController;
                    i0.getClass();
                    if (i0.playerHolder.isPlaying()) {
                        SessionQueueCallback i01 = this.playbackController;
                        i01.getClass();
                        i01.onPause();
                        // The position comes from the session controller after the pause; with no
                        // session, controller or state it falls back to 0.
                        MediaSessionCompat compat = mediaSession;
                        if (compat != null) {
                            MediaControllerCompat controller = compat.getController();
                            if (controller != null) {
                                playbackState = controller.getPlaybackState();
                            }
                        }
                        MediaIdentifier identifier = MediaIdentifierUtils.getIdentifier(description);
                        Uri mediaUri = description.getMediaUri();
                        // The description carries its duration in seconds, so it is wrapped with
                        // TimeUnit.SECONDS; for example, 3600 becomes a one-hour duration.
                        long u = MediaIdentifierUtils.getDurationSeconds(description);
                        TimeSource timeSource = Durations.companion;
                        JobInfoScheduler.startPlayback(this, identifier, mediaUri, true, Durations.of(u, TimeUnit.SECONDS),
                                playbackState != null ? playbackState.getPosition() : 0L);
                    }
                }
            } else {
                Objects2.throwUninitialized("connectivityHelper");
                throw null;
            }
        }
    }

    /**
     * Called with the STATE_ERROR state that the start paths build when a foreground start fails,
     * so the subclass can update its own UI state.
     */
    public abstract void updatePlaybackState(PlaybackStateCompat state, MediaDescriptionCompat description);

    /**
     * The description is sent under the same extra key that onStartCommand reads, so both places
     * must keep that key identical.
     */
    public final void startPlaybackService(MediaDescriptionCompat description) {
        // Fails at once on a null description instead of placing null in the intent.
        description.getClass();
        LogHolder.logger.info("doStartService called in state = [%s], with [%s]", ((ServiceHolder) lifecycleDispatcher.holder).state, MediaIdentifierUtils.getIdentifier(description));
        Intent intent = new Intent(this, AppBasePlaybackService.class);
        intent.putExtra("de.calteto.android.BUNDLE_KEY_MEDIA", description);

        ComponentName name = null;
        // Exceptions are caught only on Android 12 and later; on O through R a failing
        // startForegroundService propagates to the caller.
        if (DeviceUtils.isAtLeastS()) {
            try {
                name = this.startForegroundService(intent);
            } catch (Exception e) {
                // The repository and subclass both receive the error state, so the UI leaves its
                // loading state.
                PlaybackStateCompat state = PlaybackStates.stateBuilder.setState(PlaybackStateCompat.STATE_ERROR, -1L, 1.0F).setActions(89088L).setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, "Unable to start media service").build();
                state.getClass();
                ((MediaPlayerRepository) this.getPlayerRepo()).onPlaybackStateUpdate(state);
                this.updatePlaybackState(state, description);
                // Keeps the name null so the final log line records that no service was started.
                name = null;
                CrashReporter.report(e, null);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            name = this.startForegroundService(intent);
        } else {
            name = this.startService(intent);
        }

        LogHolder.logger.debug("doStartService: [%s] started", name);
    }

    public final void stopPlaybackService() {
        MultiTypeHolder dispatcher = lifecycleDispatcher;
        LogHolder.logger.info("doStopService called in state = [%s], with [%s]", ((ServiceHolder) dispatcher.holder).state, true);
        // Leaves the foreground and removes the notification (STOP_FOREGROUND_REMOVE is 1) even
        // when the state check below prevents stopping.
        stopForeground(1);
        // Enum order decides: ON_STOP and stopSelf happen only when the lifecycle state is STARTED
        // or later; before that, the only effect is leaving the foreground.
        if (((ServiceHolder) dispatcher.holder).state.compareTo(LifecycleState.STARTED) >= 0) {
            LogHolder.logger.debug("stopService called on [%s]", this);
            dispatcher.post(StateEvent.ON_STOP);
            this.stopSelf();
            LogHolder.logger.debug("doStopService: stopped");
        }
    }

    /**
     * Non-null accessor used by onDestroy and onStartCommand; it throws instead of returning null
     * when the field was not injected.
     */
    public final NotificationChannels getNotificationManager2() {
            NotificationChannels channels = this.notificationManager;
            if (channels != null) {
                return channels;
            } else {
                Objects2.throwUninitialized("notificationManager");
                throw null;
            }
    }

    public final PlayerRepository getPlayerRepo() {
            PlayerRepository repo = this.playerRepo;
            if (repo != null) {
                return repo;
            } else {
                Objects2.throwUninitialized("playerRepo");
                throw null;
            }
    }

    @Override
    public void onCreate() {
        // mediaSession is read only after super.onCreate; if it is null, the controller callback
        // is skipped rather than failing.
        super.onCreate();
        ControllerCallback callback = this.controllerCallback;
        callback.getClass();
        MediaSessionCompat compat = mediaSession;
        if (compat != null) {
            MediaControllerCompat controller = compat.getController();
            if (controller != null) {
                controller.registerCallback(callback);
            }
        }

        CacheFactory cache = this.cacheFactory;
        if (cache == null) {
            Objects2.throwUninitialized("cacheFactory");
            throw null;
        } else {
            HttpFactory http = this.httpFactory;
            if (http == null) {
                Objects2.throwUninitialized("httpFactory");
                throw null;
            } else {
                String userAgent = this.playerUserAgent;
                if (userAgent == null) {
                    Objects2.throwUninitialized("playerUserAgent");
                    throw null;
                } else {
                    // Later readers of ListsHelper see these static values, so the three checks
                    // above must pass before any of them is assigned.
                    ListsHelper.cacheFactory = cache;
                    ListsHelper.httpFactory = http;
                    ListsHelper.userAgent = userAgent;
                    AppSettings settings = this.preferences;
                    if (settings == null) {
                        Objects2.throwUninitialized("preferences");
                        throw null;
                    } else {
                        // The result is discarded; the call only enforces that playerRepo is
                        // injected before setup continues.
                        getPlayerRepo();
                        UserSessionManager uc = this.userController;
                        if (uc == null) {
                            Objects2.throwUninitialized("userController");
                            throw null;
                        } else {
                            FeatureToggles ad = this.interstitialAdController;
                            if (ad == null) {
                                Objects2.throwUninitialized("interstitialAdController");
                                throw null;
                            } else {
                                // onDestroy later reads a CastSessionHolder through
                                // playbackController.playerHolder.sessionHolder to release the
                                // player engine.
                                CastSessionHolder castHolder = new CastSessionHolder(this, cache, settings, uc, ad);

                                ConnectivityHelper connectivity = this.connectivityHelper;
                                if (connectivity != null) {
                                    // Enables onNetworkChanged; the matching removeListener call
                                    // is in onDestroy.
                                    connectivity.addListener(this);
                                    PlayableUriResolver playlist = this.playlistRepo;
                                    if (playlist == null) {
                                        Objects2.throwUninitialized("playlistRepo");
                                        throw null;
                                    } else {
                                        AppSettings prefs = this.preferences;
                                        if (prefs == null) {
                                            Objects2.throwUninitialized("preferences");
                                            throw null;
                                        } else {
                                            ConnectivityHelper callbackConnectivity = this.connectivityHelper;
                                            if (callbackConnectivity != null) {
                                                SessionQueueCallback sessionCallback = new SessionQueueCallback(this, playlist, prefs, castHolder, callbackConnectivity);
                                                // eventsLive is observed with this service as the
                                                // lifecycle owner, so that observer ends with the
                                                // service, while playbackStateLive uses
                                                // observeForever and needs manual removal.
                                                StateObserver observer = new StateObserver(this, 0);

                                                ObserverWrapper wrapper = new ObserverWrapper(observer);
                                                sessionCallback.eventsLive.observe(this, wrapper);

                                                StateObserver stateObserver = this.stateObserver;
                                                ObserverWrapper wrapper2 = new ObserverWrapper(stateObserver);
                                                sessionCallback.playbackStateLive.observeForever(wrapper2);
                                                // Assigned only after both observers are attached,
                                                // so no other method sees a half-initialised
                                                // controller.
                                                this.playbackController = sessionCallback;

                                                MediaSessionCompat compat1 = mediaSession;
                                                if (compat1 != null) {
                                                    // The session dispatches its transport commands to
                                                    // the SessionQueueCallback from here on.
                                                    compat1.setCallback(sessionCallback);
                                                }

                                                // Starts StateCollector in the service's lifecycle
                                                // scope, so the coroutine is cancelled when the
                                                // service's lifecycle ends.
                                                CoroutineLauncher.launch(AttributeParser.lifecycleScope(this), null, null, new StateCollector(this, null, 15), 3);
                                            } else {
                                                Objects2.throwUninitialized("connectivityHelper");
                                                throw null;
                                            }
                                        }
                                    }
                                } else {
                                    Objects2.throwUninitialized("connectivityHelper");
                                    throw null;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        LogHolder.logger.debug("onDestroy called");
        ((NotificationManager) this.getNotificationManager2().notificationManagerLazy.getValue()).cancelAll();
        SessionQueueCallback i0 = this.playbackController;
        if (i0 != null) {
            LiveState playbackStateLive = i0.playbackStateLive;
            if (playbackStateLive != null) {
                StateObserver stateObserver = this.stateObserver;
                // Removal is attempted only when onCreate got far enough to set
                // playbackController.
                playbackStateLive.removeObserver(new ObserverWrapper(stateObserver));
            }
        }

        ConnectivityHelper connectivity = this.connectivityHelper;
        if (connectivity != null) {
            // Removed first so no network callback reaches the player while it is being released.
            connectivity.removeListener(this);
            SessionQueueCallback sessionCallback = this.playbackController;
            if (sessionCallback != null) {
                PlayerHolder playerHolder = sessionCallback.playerHolder;
                CastSessionHolder castHolder = (CastSessionHolder) playerHolder.sessionHolder;
                PlayerEventListener listener = (PlayerEventListener) castHolder.listener;
                // The engine teardown runs only when the cast holder has a listener attached;
                // otherwise only the connector below is detached.
                if (listener != null) {
                    ((PlayerEngine) castHolder.player).removeListener(listener);
                    PlayerEngine engine = (PlayerEngine) castHolder.player;
                    PlayerEventListener currentListener = (PlayerEventListener) castHolder.listener;
                    engine.verifyThread();
                    PlaybackAnalytics analytics = engine.analytics;
                    currentListener.getClass();
                    // The listener is removed from both the engine and its analytics, so no event
                    // reaches it during or after release.
                    analytics.listeners.remove(currentListener);

                    // Release the player and detach it from every surface and listener it holds.
                    PlayerEngine player = (PlayerEngine) castHolder.player;
                    player.getClass();
                    StringBuilder builder = new StringBuilder("Release ")
                            .append(Integer.toHexString(System.identityHashCode(player))).append(" [AndroidXMedia3/1.10.1] [")
                            .append(DeviceInfo.summary).append("] [");
                    HashSet registeredModules = LibraryRegistry.registeredModules;
                    String registeredNames;
                    // The registered library names are read under the LibraryRegistry class lock,
                    // because other threads may update them.
                    synchronized (LibraryRegistry.class) {
                        registeredNames = LibraryRegistry.registeredNames;
                    }
                    EngineLog.info("ExoPlayerImpl", builder.append(registeredNames).append("]").toString());
                    player.verifyThread();
                    player.volumeManager.release();
                    // Turns off both the wake lock and the Wi-Fi lock so neither stays held after
                    // release.
                    player.wakeLockManager.setStayAwake(false);
                    player.wifiLockManager.setStayAwake(false);
                    AudioDeviceCallbackHolder deviceCallback = player.audioDeviceCallback;
                    // The audio device callback is unregistered only on Android 14 and later, and
                    // only if one was set.
                    if (deviceCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        AudioDeviceCallbackHolder.unregister(deviceCallback);
                    }
                    PlayerListenerBinding binding = player.listenerBinding;
                    ((HandlerWrapper) binding.handler).handler.removeCallbacksAndMessages(null);
                    ((PlayerEngine) binding.player).removeListener((StateListener) binding.listener);
                    InternalPlayer internalPlayer = player.internalPlayer;
                    boolean releasedCleanly;
                    // A release message with a latch is posted to the playback thread only if that
                    // thread is alive and not yet released; the caller then blocks for up to
                    // releaseTimeoutMs, and a timeout leaves releasedCleanly false.
                    if (!internalPlayer.released && internalPlayer.playbackLooper.getThread().isAlive()) {
                        internalPlayer.released = true;
                        ConditionLatch latch = new ConditionLatch(internalPlayer.clock);
                        internalPlayer.handler.obtainMessage(7, latch).sendToTarget();
                        releasedCleanly = latch.blockUntil(internalPlayer.releaseTimeoutMs);
                    } else {
                        releasedCleanly = true;
                    }
                    if (!releasedCleanly) {
                        // A release that timed out is reported to the listeners before they are
                        // released.
                        player.listeners.sendEvent(10, new PlayerEventAction(5));
                    }
                    player.listeners.release();
                    player.playbackInfoHandler.handler.removeCallbacksAndMessages(null);
                    BandwidthTracker bandwidthTracker = player.bandwidthTracker;
                    PlaybackAnalytics playerAnalytics = player.analytics;
                    CopyOnWriteArrayList entries = (CopyOnWriteArrayList) bandwidthTracker.eventDispatcher.listeners;
                    // Iterating a CopyOnWriteArrayList goes over a snapshot, so removing entries
                    // inside the loop is allowed and does not throw
                    // ConcurrentModificationException.
                    for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) entries) {
                        if (entry.listener == playerAnalytics) {
                            entry.released = true;
                            entries.remove(entry);
                        }
                    }
                    PlaybackSnapshot playbackInfo = player.playbackInfo;
                    // A sleeping offloaded playback first gets an estimated position, so the
                    // masked state below starts from a current value.
                    if (playbackInfo.offloadSleeping) {
                        player.playbackInfo = playbackInfo.withEstimatedPosition();
                    }
                    PlaybackSnapshot idleInfo = PlayerEngine.maskState(player.playbackInfo, 1);
                    player.playbackInfo = idleInfo;
                    // The final snapshot keeps the same period as a loading period, with the
                    // buffered position set equal to the playback position and the total buffered
                    // time set to 0.
                    PlaybackSnapshot loadingInfo = idleInfo.withLoadingPeriod(idleInfo.periodId);
                    player.playbackInfo = loadingInfo;
                    loadingInfo.bufferedPositionUs = loadingInfo.positionUs;
                    player.playbackInfo.totalBufferedUs = 0L;
                    PlaybackAnalytics releaseAnalytics = player.analytics;
                    HandlerWrapper analyticsHandler = releaseAnalytics.handler;
                    analyticsHandler.getClass();
                    // The analytics release work is posted to the analytics handler, not run on
                    // this thread.
                    analyticsHandler.post(new CollectorRunnable(releaseAnalytics, 19));
                    SurfaceCallbacks surfaceCallbacks = player.surfaceCallbacks;
                    if (player.sphericalView != null) {
                        EngineMessage message = player.createMessage(player.frameListener);
                        // Both fields may be set only while the message is unsent, so each
                        // assignment is guarded by the same check.
                        Checks.checkState(!message.sent);
                        message.type = 10000;
                        Checks.checkState(!message.sent);
                        message.payload = null;
                        message.send();
                        player.sphericalView.surfaceListeners.remove(surfaceCallbacks);
                        player.sphericalView = null;
                    }
                    TextureView textureView = player.textureView;
                    if (textureView != null) {
                        // The texture listener is cleared only when it is still this player's; if
                        // it was replaced, the other owner keeps it and a warning is logged.
                        if (textureView.getSurfaceTextureListener() != surfaceCallbacks) {
                            EngineLog.warn("ExoPlayerImpl", "SurfaceTextureListener already unset or replaced.");
                        } else {
                            player.textureView.setSurfaceTextureListener(null);
                        }
                        player.textureView = null;
                    }
                    SurfaceHolder surfaceHolder = player.surfaceHolder;
                    if (surfaceHolder != null) {
                        surfaceHolder.removeCallback(surfaceCallbacks);
                        player.surfaceHolder = null;
                    }
                    Surface ownedSurface = player.ownedSurface;
                    if (ownedSurface != null) {
                        // Only a surface the player created itself is released; surfaces from a
                        // holder or texture view are just detached.
                        ownedSurface.release();
                        player.ownedSurface = null;
                    }
                    SubtitleCues emptyCues = SubtitleCues.EMPTY;
                    player.released = true;
                }
                SessionConnector connector = (SessionConnector) playerHolder.connector;
                if (connector != null) {
                    // Clearing the target leaves the connector with no reference to the released
                    // session target.
                    connector.target = null;
                }
            }

            MediaSessionCompat compat = mediaSession;
            if (compat != null) {
                // Stops the session from dispatching commands to the released controller.
                compat.setCallback(null);
            }

            ControllerCallback controllerCallback = this.controllerCallback;
            MediaSessionCompat compat1 = mediaSession;
            PlaybackStateCompat state = null;
            if (compat1 != null) {
                MediaControllerCompat controller = compat1.getController();
                if (controller != null) {
                    state = controller.getPlaybackState();
                }
            }

            // The controller callback receives the current session state one last time before it
            // is unregistered; the state is null when there is no session or controller.
            controllerCallback.onPlaybackStateChanged(state);
            ControllerCallback registeredCallback = this.controllerCallback;
            registeredCallback.getClass();
            MediaSessionCompat compat2 = mediaSession;
            if (compat2 != null) {
                MediaControllerCompat controller = compat2.getController();
                if (controller != null) {
                    controller.unregisterCallback(registeredCallback);
                }
            }

            // unregisterReceiver throws IllegalArgumentException if registerNoisyReceiver was
            // never called, which is expected here and only logged.
            try {
                this.unregisterReceiver(this.noisyReceiver);
            } catch (IllegalArgumentException e) {
                LogHolder.logger.debug("Ignored IllegalArgumentException, receiver must have already been unregistered");
            }

            // super.onDestroy runs last; a missing connectivityHelper throws before reaching it.
            super.onDestroy();
        } else {
            Objects2.throwUninitialized("connectivityHelper");
            throw null;
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent or a media extra, the service does not go foreground and only the
        // superclass handles the start.
        if (intent == null) return super.onStartCommand(intent, flags, startId);

        MediaDescriptionCompat media;
        // Android 13 and later use the typed getParcelableExtra; older versions read the untyped
        // extra, and any Throwable becomes a ResultFailure that maps to null.
        if (DeviceUtils.isAtLeastT()) {
            media = intent.getParcelableExtra("de.calteto.android.BUNDLE_KEY_MEDIA", MediaDescriptionCompat.class);
        } else {
            Object extra;
            try {
                if (DeviceUtils.isAtLeastT()) {
                    extra = (Parcelable) intent.getParcelableExtra("de.calteto.android.BUNDLE_KEY_MEDIA",
                            MediaDescriptionCompat.class);
                } else {
                    extra = (MediaDescriptionCompat) intent.getParcelableExtra("de.calteto.android.BUNDLE_KEY_MEDIA");
                }
            } catch (Throwable e) {
                extra = new ResultFailure(e);
            }
            media = (MediaDescriptionCompat) (Parcelable) (extra instanceof ResultFailure ? null : extra);
        }
        if (media == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        NotificationChannels channels = getNotificationManager2();
        MediaSessionCompat.Token sessionToken = this.sessionToken;
        PendingIntent sessionActivity = null;
        if (mediaSession != null) {
            MediaControllerCompat controller = mediaSession.getController();
            if (controller != null) {
                sessionActivity = controller.getSessionActivity();
            }
        }

        // If the session has no activity intent, an immutable PendingIntent to MainActivityBase
        // with request code 0 is used.
        if (sessionActivity == null) {
            LogHolder.logger.warn("There was no pending intent in the session, creating new one");
            Intent pendingIntent = new Intent(this, MainActivityBase.class);
            sessionActivity = PendingIntent.getActivity(this, 0, pendingIntent, PendingIntent.FLAG_IMMUTABLE);
        }

        AppApplication app = channels.application;
        new PropertyAccessor(0, 2, NotificationChannels.class, channels, "notificationManager", "getNotificationManager()Landroid/app/NotificationManager;").get();
        // Missing extras give false, while extras without the key give true; for example, no
        // Bundle means not endless, and a Bundle without "endless" means endless.
        boolean isEndless = media.getExtras() != null && media.getExtras().getBoolean("endless", true);
        CharSequence title = media.getTitle();
        CharSequence subtitle = media.getSubtitle();

        NotificationBuilder builder = new NotificationBuilder(app, "playback");
        // The set of actions depends on isEndless, and the compact view below refers to them by
        // index.
        NotificationActions.addActions(app, builder, true, isEndless);
        builder.contentIntent = sessionActivity;
        PendingIntent deleteIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(app, PlaybackStateCompat.ACTION_STOP);
        // Dismissing the notification sends a media-button ACTION_STOP.
        builder.notification.deleteIntent = deleteIntent;
        builder.priority = 1;
        builder.autoCancel = false;
        // Flag 2 is Notification.FLAG_ONGOING_EVENT, which together with autoCancel false keeps
        // the notification from being swiped away while it is set.
        builder.setFlag(2, true);

        MediaNotificationStyle style = new MediaNotificationStyle();
        style.mediaSession = sessionToken;
        // The compact media view shows the first three added actions, at indices 0, 1 and 2.
        style.actionIndices = new int[]{0, 1, 2};
        MediaButtonReceiver.buildMediaButtonPendingIntent(app, PlaybackStateCompat.ACTION_STOP);
        builder.setStyle(style);
        builder.contentTitle = NotificationBuilder.limitLength(title);
        builder.contentText = NotificationBuilder.limitLength(subtitle);
        // The small icon depends only on isEndless.
        builder.notification.icon = isEndless ? 2131231314 : 2131231304;
        builder.color = app.getColor(2131100668);

        ((AbstractMap) NotificationCache.builders).put(PlaybackMode.PLAYBACK, builder);
        // A missing icon URI becomes an empty string, so a request is still made, with the
        // type-specific placeholder.
        String iconUri = media.getIconUri() != null ? String.valueOf(media.getIconUri()) : "";
        MediaIdentifier identifier = MediaIdentifierUtils.getIdentifier(media);
        MediaType type = identifier != null ? identifier.getType() : null;
        PlayableType playableType = type != null ? type.playableType : null;
        ImageRequestManager requestManager = com.bumptech.glide.a.b(app).c(app);
        requestManager.getClass();
        ImageRequestBuilder requestBuilder = ((ImageRequestBuilder) new ImageRequestBuilder(requestManager.glide, requestManager, Bitmap.class, requestManager.context)
                .apply(ImageRequestManager.bitmapOptions)
                .placeholder(CallbackUtils.placeholderFor(playableType)))
                .listener(new ImageLoader(channels, playableType))
                .load(iconUri);
        requestBuilder.getClass();
        FutureImageTarget future = new FutureImageTarget(100, 100);
        // The artwork is requested into a 100 by 100 future target on a direct executor; the
        // notification below is built without waiting for it, and ImageLoader receives the
        // request's outcome.
        requestBuilder.into(future, future, requestBuilder, ThreadPool.directExecutor);

        Notification notification = builder.build();
        notification.getClass();

        LogHolder.logger.debug("startForeground with: media = [%s], notification = [%s]", media, notification);

        // On Android 12 and later a refused foreground start becomes an error state, as in
        // startPlaybackService.
        if (DeviceUtils.isAtLeastS()) {
            try {
                // Notification id 412 is used in every startForeground branch.
                startForeground(412, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } catch (Exception ex) {
                PlaybackStateCompat state = PlaybackStates.stateBuilder.setState(PlaybackStateCompat.STATE_ERROR, -1L, 1.0F).setActions(89088L).setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, "Unable to start media service").build();
                ((MediaPlayerRepository) getPlayerRepo()).onPlaybackStateUpdate(state);
                updatePlaybackState(state, media);
                CrashReporter.report(ex, null);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 and 11 pass the media playback service type; Android 12 and later do the
            // same but turn a thrown exception into the error state.
            startForeground(412, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(412, notification);
        }

        // Every path that gets past the null-intent check ends here, including the one where the
        // foreground start failed.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
            // Throws at once if rootIntent is null, before the superclass sees it.
            rootIntent.getClass();
            super.onTaskRemoved(rootIntent);
            Logger2 logger = LogHolder.logger;
            logger.debug("onTaskRemoved with: rootIntent = [%s]", rootIntent);
            SessionQueueCallback callback = this.playbackController;
            if (callback != null) {
                // Stops playback when the task is removed, if the controller has been created.
                callback.onStop();
            }

            PlayableUriResolver playlist = this.playlistRepo;
            if (playlist != null) {
                AdState state = AdState.NONE;
                logger.debug("setAdState called with: state = [%s]", new Object[]{state});
                MutableState adState = playlist.adState;
                adState.getClass();
                // Resets the ad state to NONE so no ad state carries over from the removed task.
                adState.updateState(null, state);
                // The result is discarded; the call only enforces that playerRepo is injected.
                this.getPlayerRepo();
            } else {
                Objects2.throwUninitialized("playlistRepo");
                throw null;
            }
        }

    public final void registerNoisyReceiver() {
            if (DeviceUtils.isAtLeastT()) {
                NoisyReceiver receiver = this.noisyReceiver;
                IntentFilter noisyFilter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
                // On Android 13 and later the receiver is registered with flag 4,
                // Context.RECEIVER_NOT_EXPORTED, which blocks broadcasts from other apps.
                this.registerReceiver(receiver, noisyFilter, 4);
            } else {
                NoisyReceiver receiver = this.noisyReceiver;
                IntentFilter noisyFilter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
                this.registerReceiver(receiver, noisyFilter);
            }
        }

}
