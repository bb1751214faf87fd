/*
 * Drives a home-screen media widget from a player controller: onReceive looks up the controller
 * and settings once, lets the base provider dispatch standard widget broadcasts, and handles the
 * custom init and play/pause actions plus the enabled/disabled flags. init caches the context,
 * open-app intent and cover image options, attaches three observers to the controller and seeds
 * the cached description and playback state. update then rebuilds one RemoteViews from those
 * cached fields and pushes it to every placed widget, so init has to run before update. A static
 * field records which instance's observers are attached so a later init can detach them.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import de.calteto.android.AppApplication;
import de.calteto.android.R;
import de.calteto.android.appbase.widget.WidgetService;
import de.calteto.android.base.consts.MediaIdentifier;
import de.calteto.android.base.models.NowPlaying;
import de.calteto.android.ui.AppActivity;
import de.calteto.android.widget.RadioWidgetProvider;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public abstract class RadioWidgetBase extends AppWidgetProvider {

    /**
     * Held weakly so the provider does not keep the context alive; update returns without drawing
     * once it has been cleared.
     */
    public WeakReference<Context> contextRef;
    public PendingIntent openAppIntent;
    public ImageOptions requestOptions;
    /**
     * Set by init; onUpdate only calls init when this instance has not run it yet, while a
     * WIDGET_INIT broadcast re-runs it regardless.
     */
    public boolean initialized;

    /**
     * Both are looked up once in onReceive from the application component; onDisabled and
     * onDeleted skip observer removal while the controller is still null.
     */
    public PlayerController mediaController;
    public SettingsRepository settings;

    /**
     * Render state read by update and its helpers; init seeds the description from the active
     * queue item and the playback state from the controller's current value.
     */
    public MediaDescriptionCompat currentMediaDescription;
    public PlaybackStateCompat playbackState;
    /**
     * Now-playing text, used as a subtitle fallback when it belongs to the shown playable and as
     * the subtitle itself on metadata updates.
     */
    public NowPlaying nowPlaying;
    public ComponentName widgetComponent;

    /**
     * Play (first) and pause (second) PendingIntents per playable, built on the first playable
     * update for that identifier and reused afterwards; the map lives only as long as this
     * instance.
     */
    public final HashMap<MediaIdentifier, LayoutPair<PendingIntent, PendingIntent>> pendingIntents = new HashMap<>();
    public boolean dependenciesInjected;
    public long lastUpdateTime = 0L;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null context leaves the broadcast unhandled, including the base dispatch.
        if (context != null) {
            if (!dependenciesInjected) {
                AppComponent component = ((AppApplication) context.getApplicationContext()).appComponent;
                mediaController = (PlayerController) component.playerControllerProvider.get();
                settings = (SettingsRepository) component.settingsProvider.get();
                dependenciesInjected = true;
            }
            // Injection happens before this call because the base dispatch can reach onUpdate and
            // onDisabled, which use mediaController.
            super.onReceive(context, intent);

            Logger.instance.info("onReceive: [%s]", intent.getAction());

            // The emptiness check also covers a null action, which the string switch below would
            // reject with a NullPointerException.
            if (!TextUtils.isEmpty(intent.getAction())) {
                switch (intent.getAction()) {
                    case "de.calteto.android.widget.WIDGET_INIT":
                        this.init(context);
                        break;
                    // Both clicks go to WidgetService with all extras of the click intent and the
                    // same action, so the service receives the identifier, title and flags put
                    // there by createPendingIntent.
                    case "WIDGET_CLICK_PLAY":
                    case "WIDGET_CLICK_PAUSE":
                        try {
                            Intent serviceIntent = new Intent(context, WidgetService.class);
                            serviceIntent.putExtras(intent);
                            serviceIntent.setAction(intent.getAction());
                            context.startService(serviceIntent);
                        } catch (IllegalStateException ise) {
                            // This happens when the service is not allowed to start when backgrounded
                            // and the app is in the background
                            Logger.instance.debug("Not allowed to start service, falling back to opening the app");
                            Intent activityIntent = new Intent(context, AppActivity.class);
                            activityIntent.putExtras(intent);
                            activityIntent.setAction(intent.getAction());
                            // NEW_TASK is needed because the activity is started from a receiver
                            // context rather than from an activity.
                            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                context.startActivity(activityIntent);
                            } catch (ActivityNotFoundException anfe) {
                                Logger.instance.error(anfe, "notifyMediaActivity: unable to start [%s]", AppActivity.class);
                            }
                        }
                        // Runs whichever path was taken, even if both starts failed.
                        // The identifier comes from the extras set by createPendingIntent.
                        JobInfoScheduler.trackWidgetClick(context, (MediaIdentifier) intent.getParcelableExtra("BUNDLE_KEY_MEDIA_IDENTIFIER"));
                        break;
                }

                // These two actions are checked after the switch and also reach onEnabled and
                // onDisabled through the base dispatch; here the widget flag is saved in the app
                // preferences and reported as a user property.
                if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(intent.getAction())) {
                    // The cast reaches the implementation's app preferences, so settings has to be
                    // a SettingsRepositoryImpl.
                    SettingsRepositoryImpl settings = (SettingsRepositoryImpl) this.settings;
                    PrefsUtil.setBoolean(settings.app, "KEY_USER_WIDGET", true);
                    JobInfoScheduler.logCall("setUserProperty", UserPropertyTracker.instance, Boolean.TRUE);
                    AnalyticsEvents.setUserProperty(context, "home_widget_installed", MapUtils.wrapBoolean(true));
                } else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
                    SettingsRepositoryImpl settings = (SettingsRepositoryImpl) this.settings;
                    PrefsUtil.setBoolean(settings.app, "KEY_USER_WIDGET", false);
                    JobInfoScheduler.logCall("setUserProperty", UserPropertyTracker.instance, Boolean.FALSE);
                    AnalyticsEvents.setUserProperty(context, "home_widget_installed", MapUtils.wrapBoolean(false));
                }
            }
        }
    }

    /**
     * Draws the playback and playable parts but not metadata, after running init once for this
     * instance if no earlier broadcast did.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Logger.instance.info("onUpdate called");
        if (!initialized) {
            init(context);
        }
        update(true, true, false);
    }

    public final void init(Context context) {
        Logger.instance.info("init called");
        initialized = true;
        contextRef = new WeakReference<>(context);
        // Request code 1 with FLAG_UPDATE_CURRENT means repeated init calls refresh one shared
        // open-app PendingIntent instead of creating new ones.
        Intent openAppIntent = new Intent(context, AppActivity.class);
        openAppIntent.setAction("WIDGET_ACTION_OPEN");
        PendingIntent pIntent = PendingIntent.getActivity(context, 1, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        widgetComponent = new ComponentName(context, RadioWidgetProvider.class);
        this.openAppIntent = pIntent;

        // Image options are built once per instance: the content key follows podcast or station
        // mode at that time, and the cover is center-cropped, rounded and sized to a square of
        // widget_cover_radius pixels.
        if (this.requestOptions == null) {
            PlayableType behaviour = FeatureFlags.isPodcastMode() ? PlayableType.PODCAST : PlayableType.STATION;
            BaseImageOptions options = new ImageOptions()
                    .applyContentKey(CallbackUtils.getContentKey(behaviour));
            CenterCrop centerCrop = new CenterCrop();
            // The rounded corner transformation is created once and shared
            if (CallbackUtils.coverTransformation == null) {
                CallbackUtils.coverTransformation = new RoundedCornerTransform(
                        context.getResources().getDimensionPixelSize(R.dimen.widget_cover_corner_radius));
            }
            List<ImageTransformation> transformations = CollectionUtils.listOf(
                    new ImageTransformation[]{centerCrop, CallbackUtils.coverTransformation});
            this.requestOptions = (ImageOptions) options
                    .transform(new MultiTransformation(transformations), true)
                    .override(
                            context.getResources().getDimensionPixelSize(R.dimen.widget_cover_radius),
                            context.getResources().getDimensionPixelSize(R.dimen.widget_cover_radius)
                    );
        }

        // Each init first detaches those of the instance that attached last, then attaches its
        // own. onDisabled detaches them when the last widget goes; onDeleted only this instance's.
        detachObservingInstance(mediaController);
        // The static record now points at this instance, so the next init on any instance, or
        // onDisabled, detaches these three observers.
        observingInstance = this;
        mediaController.getPlaybackState().addObserver(queueListener);
        mediaController.getPlayableUpdates().addObserver(descriptionListener);
        mediaController.getMetadataUpdates().addObserver(stateListener);

        // Seeding the state here lets the first update draw without waiting for an observer
        // callback; with no active item the description stays null and update skips the playable
        // part.
        MediaSessionCompat.QueueItem activeItem = mediaController.getActiveQueueItem();
        currentMediaDescription = activeItem == null ? null : activeItem.getDescription();

        playbackState = (PlaybackStateCompat) mediaController.getPlaybackState().getValue();
    }

    public final void update(boolean playbackUpdate, boolean playableUpdate, boolean metadataUpdate) {
        // Needs init to have set contextRef and widgetComponent; a cleared reference, a missing
        // manager or no placed widgets end the call without drawing.
        Context context = contextRef.get();

        if (context == null) {
            return;
        }
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        if (widgetManager == null) {
            return;
        }
        int[] appWidgetIds = widgetManager.getAppWidgetIds(widgetComponent);
        if (appWidgetIds.length == 0) {
            return;
        }
        String loggerMessage = "update([%s,%s,%s]) called with: appWidgetIds = [%s]";
        Object[] params = new Object[]{playbackUpdate, playableUpdate, metadataUpdate, Arrays.toString(appWidgetIds)};
        Logger.instance.info(loggerMessage, params);

        // Setup Intents
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget);
        rv.setOnClickPendingIntent(R.id.container, openAppIntent);

        // If the cover art changed/the widget was created
        for (int appWidgetId : appWidgetIds) {
            // Cover, texts and play/pause targets are only set when the playable changed and a
            // description is cached.
            if (playableUpdate) {
                if (currentMediaDescription != null) {
                    // Load image with Glide
                    Uri uri = currentMediaDescription.getIconUri();
                    int size = context.getResources().getDimensionPixelSize(R.dimen.widget_cover_radius);
                    ImageRequestManager requestManager = com.bumptech.glide.a.b(context).c(context);
                    ImageRequestBuilder builder = new ImageRequestBuilder(requestManager.loader, requestManager, Bitmap.class, requestManager.context)
                            .apply(ImageRequestManager.BITMAP_OPTIONS);
                    ImageRequestBuilder request = builder.load(uri);
                    // Images from android.resource URIs get a signature of night-mode bits plus an
                    // app version key, so a cached bitmap is not reused after a theme switch or
                    // app update.
                    if (uri != null && "android.resource".equals(uri.getScheme())) {
                        // Resource images are keyed by app version and night mode
                        Context builderContext = builder.context;
                        BaseImageOptions themed = (ImageRequestBuilder) request.theme(builderContext.getTheme());
                        String packageName = builderContext.getPackageName();
                        ConcurrentHashMap versionKeys = AppVersionSignature.PACKAGE_KEYS;
                        SignatureKey versionKey = (SignatureKey) versionKeys.get(packageName);
                        // The version key is cached per package name in a shared map; it is the
                        // versionCode as text, or a random UUID when the package info cannot be
                        // read.
                        if (versionKey == null) {
                            PackageInfo packageInfo;
                            try {
                                packageInfo = builderContext.getPackageManager().getPackageInfo(builderContext.getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                Log.e("AppVersionSignature",
                                        "Cannot resolve info for" + builderContext.getPackageName(), e);
                                packageInfo = null;
                            }
                            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode)
                                    : UUID.randomUUID().toString();
                            StringKey newKey = new StringKey(version);
                            // putIfAbsent keeps the key of whichever caller stored first, so
                            // concurrent loads agree on one key.
                            versionKey = (SignatureKey) versionKeys.putIfAbsent(packageName, newKey);
                            if (versionKey == null) {
                                versionKey = newKey;
                            }
                        }
                        // Only the night-mode bits of uiMode enter the signature, so other
                        // configuration changes keep the cache key.
                        int nightMode = builderContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                        request = (ImageRequestBuilder) themed.signature(new ResourceSignature(nightMode, versionKey));
                    }
                    ImageRequestBuilder coverRequest = (ImageRequestBuilder) request
                            .apply(requestOptions)
                            .applyContentKey(CallbackUtils.getContentKey(FeatureFlags.isPodcastMode() ? PlayableType.PODCAST : PlayableType.STATION));
                    // The load runs with callbacks on the main thread and targets a size-by-size
                    // WidgetTarget that holds this RemoteViews, the manager and this widget id.
                    coverRequest.into(new WidgetTarget(size, size, rv, widgetManager, appWidgetId), null, coverRequest, MainThreadExecutor.INSTANCE);

                    updatePlayableData(rv);

                    MediaIdentifier mediaDataId = MediaDescriptionUtils.getIdentifier(currentMediaDescription);
                    // A cache hit reuses the stored play and pause intents; otherwise both are
                    // built and stored for this identifier.
                    LayoutPair<PendingIntent, PendingIntent> intents = pendingIntents.get(mediaDataId);
                    if (intents == null) {
                        // Save PendingIntents for playable
                        setupPlayAndPausePendingIntents(rv, context, mediaDataId);
                    } else {
                        setupPlayAndPausePendingIntents(rv, intents);
                    }
                }
            }

            if (playbackUpdate) {
                updatePlaybackState(rv);
            }

            if (metadataUpdate) {
                updateMetadata(rv);
            }

            // Pushed on every pass, even when all three flags are false and only the open-app
            // click target is set.
            doUpdate(appWidgetId, widgetManager, rv);
        }
    }

    /**
     * Applies a cached pair: first goes to the start button, second to the pause button.
     */
    private void setupPlayAndPausePendingIntents(RemoteViews rv, LayoutPair<PendingIntent, PendingIntent> intents) {
        PendingIntent pi;
        PendingIntent pp;
        pi = intents.first;
        pp = intents.second;
        rv.setOnClickPendingIntent(R.id.button_start, pi);
        rv.setOnClickPendingIntent(R.id.button_pause, pp);
    }

    /**
     * Writes title and subtitle and shows the progress bar only for non-station playables; nothing
     * is written when no description is cached.
     */
    private void updatePlayableData(RemoteViews rv) {
        if (this.currentMediaDescription != null) {
            Object[] params = new Object[]{currentMediaDescription.getTitle(), currentMediaDescription.getSubtitle()};
            Logger.instance.info("updatePlayableData called with: title = [%s], subtitle = [%s]", params);

            CharSequence title = currentMediaDescription.getTitle();
            rv.setTextViewText(R.id.playable_title, title);

            CharSequence subtitle = currentMediaDescription.getSubtitle();
            // The now-playing text stands in for an empty subtitle only when its identifier equals
            // the shown playable's, so text from a different playable is not shown.
            if (TextUtils.isEmpty(subtitle) && nowPlaying != null && !TextUtils.isEmpty(nowPlaying.getText())) {
                if (nowPlaying
                        .getIdentifier()
                        .equals(MediaDescriptionUtils.getIdentifier(currentMediaDescription))) {
                    subtitle = nowPlaying.getText();
                }
            }
            // An empty subtitle leaves the subtitle view unset in this RemoteViews.
            if (!TextUtils.isEmpty(subtitle)) {
                rv.setTextViewText(R.id.playable_subtitle, subtitle);
            }

            boolean station = MediaDescriptionUtils.isStation(currentMediaDescription);

            if (station) {
                rv.setViewVisibility(R.id.progress, View.GONE);
            } else {
                rv.setViewVisibility(R.id.progress, View.VISIBLE);
            }
        }
    }

    /**
     * Both intents target this provider's own class, so a click returns here as a
     * WIDGET_CLICK_PLAY or WIDGET_CLICK_PAUSE broadcast handled in onReceive.
     */
    private void setupPlayAndPausePendingIntents(RemoteViews rv, Context context, MediaIdentifier mediaDataId) {
        PendingIntent pi;
        PendingIntent pp;
        if (currentMediaDescription == null) {
            // Fallback, do nothing
            Logger.instance.warn("setupPlayAndPausePendingIntents in invalid state, cannot setup");
        } else {
            // Play Start Event
            Intent startIntent = new Intent(context, getClass());
            startIntent = setupIntent(startIntent, currentMediaDescription, "WIDGET_CLICK_PLAY");
            pi = createPendingIntent(context, startIntent, currentMediaDescription);

            // Play Pause Event
            Intent pauseIntent = new Intent(context, getClass());
            pauseIntent = setupIntent(pauseIntent, currentMediaDescription, "WIDGET_CLICK_PAUSE");
            pp = createPendingIntent(context, pauseIntent, currentMediaDescription);

            // Set for FUTURE clicks
            pendingIntents.put(mediaDataId, new LayoutPair<>(pi, pp));

            // Set for NOW
            rv.setOnClickPendingIntent(R.id.button_start, pi);
            rv.setOnClickPendingIntent(R.id.button_pause, pp);
        }
    }

    /**
     * Only the playing state sets progress; any other state shows the play button and the play
     * icon, and a null state changes nothing.
     */
    private void updatePlaybackState(RemoteViews rv) {
        Object[] params = new Object[]{playbackState};
        Logger.instance.info("updatePlaybackState with: to state = [%s]", params);

        if (playbackState != null) {
            if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                rv.setImageViewResource(R.id.playing_header, R.drawable.ic_pause);

                int progress = 0;
                if (currentMediaDescription != null && playbackState != null) {
                    // Progress is a percentage of the position in milliseconds over the duration
                    // converted from seconds: a position of 90000 ms and a duration of 300 s give
                    // 90000 / 300000 * 100 = 30.
                    progress =  (int) (((double ) (playbackState.getPosition()) / TimeUnit.SECONDS.toMillis(MediaDescriptionUtils.getDurationSeconds(currentMediaDescription))) * 100);
                }
                rv.setProgressBar(R.id.progress, 100, progress, false);
                // While playing, the pause button is visible and the start button hidden, so only
                // one of them can be tapped.
                rv.setViewVisibility(R.id.button_start, View.GONE);
                rv.setViewVisibility(R.id.button_pause, View.VISIBLE);
            } else {
                rv.setImageViewResource(R.id.playing_header, R.drawable.ic_play);
                rv.setViewVisibility(R.id.button_start, View.VISIBLE);
                rv.setViewVisibility(R.id.button_pause, View.GONE);
            }
        }
    }

    /**
     * Unlike updatePlayableData this has no identifier check, and because update calls it after
     * the playable step, non-empty now-playing text replaces the subtitle set there.
     */
    private void updateMetadata(RemoteViews rv) {
        Object[] params = new Object[]{nowPlaying};
        Logger.instance.info("updateMetadata with: mMetadataUpdate = [%s]", params);

        if (this.nowPlaying != null&& !TextUtils.isEmpty(nowPlaying.getText())) {
            rv.setTextViewText(R.id.playable_subtitle, this.nowPlaying.getText());
        }
    }

    /**
     * Any exception is logged and swallowed, so one failed widget does not stop the loop in update
     * from pushing to the remaining ids.
     */
    private void doUpdate(int appWidgetId, AppWidgetManager widgetManager, RemoteViews rv) {
        try {
            Logger.instance.debug("doUpdate on appWidgetId = [%d]", appWidgetId);
            widgetManager.updateAppWidget(appWidgetId, rv);
        } catch (Exception e) {
            // The system or the app may no longer be alive
            Logger.instance.error(e, "Unable to update widget, system or app not alive");
        }
    }

    @Override
    public final void onEnabled(Context context) {
        Logger.instance.info("onEnabled called");
        super.onEnabled(context);
    }

    @Override
    public final void onDisabled(Context context) {
        Logger.instance.info("onDisabled called");

        // Skipped when no controller was injected into this instance.
        if (mediaController != null) {
            detachObservingInstance(mediaController);
            mediaController.getPlaybackState().removeObserver(queueListener);
            mediaController.getPlayableUpdates().removeObserver(descriptionListener);
            mediaController.getMetadataUpdates().removeObserver(stateListener);
        }
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        Logger.instance.info("onAppWidgetOptionsChanged called");
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        Logger.instance.info("onDeleted called with [%s]", Arrays.toString(appWidgetIds));

        if (mediaController != null) {
            mediaController.getPlaybackState().removeObserver(queueListener);
            mediaController.getPlayableUpdates().removeObserver(descriptionListener);
            mediaController.getMetadataUpdates().removeObserver(stateListener);
        }
    }

    @Override
    public final void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        Logger.instance.info("onRestored called");
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }


    /**
     * The tags 0, 1 and 2 tell the three observers apart; init attaches tag 0 to playback state,
     * tag 1 to playable updates and tag 2 to metadata updates.
     */
    public final WidgetObserver queueListener = new WidgetObserver(this, 0);
    public final WidgetObserver descriptionListener = new WidgetObserver(this, 1);
    public final WidgetObserver stateListener = new WidgetObserver(this, 2);

    /**
     * Shared across instances because the system may use a new provider instance per broadcast; it
     * names the instance whose observers are attached, or is null after a detach.
     */
    private static RadioWidgetBase observingInstance;

    /**
     * Synchronized on the class: removes the recorded instance's three observers from the given
     * controller and clears the record; with no record it does nothing.
     */
    private static synchronized void detachObservingInstance(PlayerController controller) {
        RadioWidgetBase observing = observingInstance;
        if (observing != null) {
            controller.getPlaybackState().removeObserver(observing.queueListener);
            controller.getPlayableUpdates().removeObserver(observing.descriptionListener);
            controller.getMetadataUpdates().removeObserver(observing.stateListener);
            observingInstance = null;
        }
    }


    /**
     * Sets only the action and returns the same intent, so the two click intents differ by action
     * alone.
     */
    static Intent setupIntent(Intent intent, MediaDescriptionCompat mediaDescription, String actionPlay) {
        intent.setAction(actionPlay);
        return intent;
    }

    /**
     * Packs the playable's identifier, title, user-agent flag, podcast flag and, when present,
     * logo URI into the intent, then wraps it as a broadcast PendingIntent.
     */
    public static PendingIntent createPendingIntent(Context context, Intent intent, MediaDescriptionCompat mediaDescription) {
        MediaIdentifier mediaDataId = MediaDescriptionUtils.getIdentifier(mediaDescription);

        Logger.instance.info("createPendingIntent called with: mediaDataId = [%s]", mediaDataId);

        Bundle args = new Bundle();
        args.putParcelable("BUNDLE_KEY_MEDIA_IDENTIFIER", mediaDataId);
        args.putString("BUNDLE_KEY_PLAYABLE_TITLE", (String) mediaDescription.getTitle());
        boolean userAgentBlocked = false;
        Bundle ex = mediaDescription.getExtras();
        if (ex != null) {
            userAgentBlocked = ex.getBoolean("isUserAgentBlocked", false);
        }
        args.putBoolean("BUNDLE_KEY_USER_AGENT_BLOCKED", userAgentBlocked);
        // Anything not classed as a station is marked as a podcast.
        args.putBoolean("BUNDLE_KEY_IS_PODCAST", !MediaDescriptionUtils.isStation(mediaDescription));
        if (mediaDescription.getIconUri() != null) {
            args.putString("BUNDLE_KEY_PLAYABLE_LOGO", mediaDescription.getIconUri().toString());
        }

        // Play and pause share a request code yet stay separate PendingIntents because their
        // actions differ; a null identifier gives request code 0.
        intent.putExtras(args);

        // PendingIntent matching ignores extras, so the request code is taken from the playable's
        // identifier. Each playable keeps its own PendingIntent per action, and
        // FLAG_UPDATE_CURRENT refreshes its extras.
        return PendingIntent.getBroadcast(context, Objects.hashCode(mediaDataId), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
