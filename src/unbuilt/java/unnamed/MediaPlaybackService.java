/*
 * Abstract media browser service that owns a MediaSessionCompat and turns search text, default
 * station lists and UI items into session queue and playback calls. onCreate builds and activates
 * the session and publishes its token once. Searches and default-item fetches start repository
 * tasks whose results are observed by observer objects that receive this service. playMediaItem
 * and setPlaybackError act only while mediaSession is set, that is, between a successful onCreate
 * and onDestroy.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import de.calteto.android.base.consts.MediaIdentifier;
import de.calteto.android.base.consts.SearchType;
import de.calteto.android.base.models.UiListItem;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class MediaPlaybackService extends BrowseService {

    public static final int DEFAULT_FLAGS;

    /**
     * Assigned only in onCreate after the token is published, and cleared in onDestroy;
     * playMediaItem and setPlaybackError do nothing while it is null.
     */
    public MediaSessionCompat mediaSession;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Picks a search kind, starts a one-request search task and observes its LiveResult with a
     * PlayResultObserver that gets both the result and this service.
     */
    public final void fetchAndPlaySearch(final String title, PlayableType mediaType) {
        LogHolder.logger.debug("fetchAndPlaySearch called with [%s]", title);
        final ComponentProvider provider = getComponents();
        // Without a type, the kind is guessed from the title; for example, "Best Podcast"
        // lower-cases to "best podcast", which contains "podcast", so EPISODE is used, while
        // "Radio Bob" gives STATION. Locale.ROOT keeps the match independent of the device locale,
        // and the title must be non-null on this path.
        if (mediaType == null) {
            mediaType = (StringSearch.contains(title.toLowerCase(Locale.ROOT), "podcast", false) || StringSearch.contains(title.toLowerCase(Locale.ROOT), "episode", false)) ? PlayableType.EPISODE : PlayableType.STATION;
        }

        SearchRepository repository = provider.searchRepository;
        RepositoryFetchTask fetchTask;
        // Any type other than EPISODE, not only STATION, takes the station branch; only the
        // episode task also receives the raw title.
        if (mediaType == PlayableType.EPISODE) {
            SearchQuery search = new SearchQuery(SearchType.SEARCH_EPISODES, title, null, null);
            RequestParams holder = new RequestParams(search, 1, null);
            fetchTask = new RepositoryFetchTask(repository, title, holder, 3);
            fetchTask.start();
        } else {
            SearchQuery search = new SearchQuery(SearchType.SEARCH_STATIONS, title, null, null);
            RequestParams holder = new RequestParams(search, 1, null);
            fetchTask = new RepositoryFetchTask(repository, holder, 4);
            fetchTask.start();
        }

        LiveResult resource = fetchTask.result;
        resource.observe(new PlayResultObserver(resource, this, 1));
    }

    /**
     * Builds one combined StreamRequest from one or two sources and observes it with a
     * DefaultItemsObserver that carries pendingSkip along. With the feature flag on, a remote
     * station query is the only source. With it off, the repository's station details feed the
     * request together with a random pick from a fixed list of station ids.
     */
    public final void fetchDefaultItems(SkipDirection pendingSkip) {
        ComponentProvider provider = getComponents();
        AppLogger logger = LogHolder.logger;

        logger.debug("fetchDefaultItems called");
        StreamRequest fetchResource = new StreamRequest(0);

        boolean remoteEnabled = FeatureFlags.isEnabled();
        StationRepository stations = provider.stationRepository;
        StreamRequest staticExclusives;
        if (remoteEnabled) {
            Integer count = ListSizes.defaultCount();
            StationQuery query = new StationQuery(EmptyListValue.INSTANCE);
            RequestParams params = new RequestParams(query, count, null);
            RemoteFetchTask task = new RemoteFetchTask(stations, params, count, 4);
            task.start();
            staticExclusives = task.result;
        } else {
            staticExclusives = stations.observeStationDetails(ListSizes.defaultCount());
        }

        // Each source gets its own ProviderCallback built with the same fetchResource, tagged 0
        // here and 1 for the id-based source below.
        fetchResource.addSource(staticExclusives, new ObserverAdapter(new ProviderCallback(provider, fetchResource, 0), 1));
        if (!FeatureFlags.isEnabled()) {
            int count = ListSizes.defaultCount();
            StationSourceImpl source = (StationSourceImpl) provider.stationSource;
            List stationIds = ListOps.toMutableList(ArrayOps.asList(new String[]{"bbcworldservice", "antennebayern", "1live", "deutschlandfunk",
                    "franceinfo", "costadelmar", "europe1", "cadena100", "radiobob", "90s90shiphop"}));
            // Shuffling before taking count ids gives a different random subset on each call; with
            // count 5, for example, five of the ten ids arrive in random order.
            Collections.shuffle(stationIds);
            List staticExclusiveIds = ListOps.take(stationIds, count);
            logger.debug("fetchStationsFull called with: stationIds = %s", staticExclusiveIds);
            StationIdsQuery query = new StationIdsQuery(staticExclusiveIds, ContentFilter.PLAYABLE);
            RequestParams params = new RequestParams(query, null, null);
            RepositoryFetchTask task = new RepositoryFetchTask(source, staticExclusiveIds, params, 2);
            task.start();
            fetchResource.addSource(task.result, new ObserverAdapter(new ProviderCallback(provider, fetchResource, 1), 1));
        }

        fetchResource.observe(new DefaultItemsObserver(fetchResource, this, pendingSkip));
    }

    /**
     * Launches a SuspendBlock holding this service and the item in the scope returned by
     * LifecycleScopes.scopeOf(this).
     */
    public final void launchUiItem(UiListItem item) {
        CoroutinesKt.launch(LifecycleScopes.scopeOf(this), null, null, new SuspendBlock(this, item,
                null, 16), 3);
    }

    /**
     * Queues the item, then every known item that shares its siblingId, then jumps to the queue
     * entry whose id is identifier.hashCode() and applies an optional one-step skip.
     */
    public final void playMediaItem(MediaIdentifier identifier, KnownItem item, SkipDirection pendingSkip) {
        LogHolder.logger.debug("playMediaItem with mediaIdentifier = {%s}, pendingSkip = {%s}", identifier, pendingSkip);

        if (mediaSession != null) {
            mediaSession.getController().addQueueItem(item.toMediaItem().getDescription());
            ConcurrentHashMap knownItems = MediaItemFactory.knownItems;
            String siblingId = item.extras.getString("siblingId");
            Set siblings;
            // A null or empty siblingId means no siblings. Otherwise every entry in
            // MediaItemFactory.knownItems is scanned, and the item itself is included if it is in
            // that map.
            if (TextUtils.isEmpty(siblingId)) {
                siblings = EmptySetValue.INSTANCE;
            } else {
                HashSet<KnownItem> matches = new HashSet<>();
                for (Object value : knownItems.values()) {
                    KnownItem candidate = (KnownItem) value;
                    if (Equality.areEqual(siblingId, candidate.extras.getString("siblingId"))) {
                        matches.add(candidate);
                    }
                }
                siblings = matches;
            }
            LogHolder.logger.debug("addSiblingQueueItems with item = [%s], siblings = [%s]", item, siblings);
            for (KnownItem meta : (Set<KnownItem>) siblings) {
                mediaSession.getController().addQueueItem(meta.toMediaItem().getDescription());
            }
            // The jump comes first, so the skip is relative to the requested item: NEXT moves one
            // past it, PREVIOUS one before it, and any other value stays on it.
            mediaSession.getController().getTransportControls().skipToQueueItem(identifier.hashCode());
            if (pendingSkip == SkipDirection.NEXT) {
                mediaSession.getController().getTransportControls().skipToNext();
            } else if (pendingSkip == SkipDirection.PREVIOUS) {
                mediaSession.getController().getTransportControls().skipToPrevious();
            }
        }
    }

    /**
     * Publishes an error state with an unknown position, speed 1.0 and the given message under
     * ERROR_CODE_APP_ERROR. It works through the shared PlaybackStateFactory.errorBuilder, which
     * each call changes in place before building.
     */
    public final void setPlaybackError(String errorMessage) {
        if (mediaSession != null) {
            mediaSession.setPlaybackState(PlaybackStateFactory.errorBuilder.setState(
                    PlaybackStateCompat.STATE_ERROR, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0F)
                    .setActions(89088L)
                    .setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, errorMessage).build());
        }
    }

    /**
     * Builds the session, attaches a launch PendingIntent when one exists, enables queue commands
     * and repeat-all, sets an initial actions mask, activates the session and publishes its token.
     * The token can be set only once: if instance is already set, stateError is reached; a null
     * token reaches argumentError. In both cases the mediaSession field stays unset.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        PlaybackStateCompat.Builder stateBuilder;
        MediaSessionCompat mediaSession = new MediaSessionCompat(this, MediaSessionTags.TAG);
        String packageName = getPackageName();
        Intent sessionIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        AppLogger logger = LogHolder.logger;
        logger.debug("createSessionIntent for package [%s] -> [%s]", packageName, sessionIntent);
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // then no session activity is set.
        PendingIntent sessionActivityPendingIntent = sessionIntent == null ? null : PendingIntent.getActivity(this, 0, sessionIntent, PendingIntent.FLAG_IMMUTABLE);
        if (sessionActivityPendingIntent != null) {
            mediaSession.setSessionActivity(sessionActivityPendingIntent);
        }

        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);
        mediaSession.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL);

        stateBuilder = new PlaybackStateCompat.Builder();
        PlaybackStateCompat.Builder defaultBuilder = PlaybackStateFactory.defaultBuilder;
        stateBuilder.setActions(89092L);
        mediaSession.setPlaybackState(stateBuilder.build());

        mediaSession.setActive(true);

        Bundle extras = new Bundle();
        // These car extras, set to false, tell Android Auto not to keep space for the next and
        // previous buttons.
        extras.putBoolean("com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT", false);
        extras.putBoolean("com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS", false);
        mediaSession.setExtras(extras);

        MediaSessionCompat.Token token = mediaSession.getSessionToken();
        if (token != null) {
            if (instance == null) {
                instance = token;
                // The token reaches the browser implementation through a SessionTokenTask posted
                // to its service handler, so it is applied later on that handler's thread, not
                // inside onCreate.
                browserImpl.service.handler.post(new SessionTokenTask(browserImpl, token));
                this.mediaSession = mediaSession;
                logger.info("MediaSession with token [%s] created and set active", instance);
            } else {
                CoroutineErrors.stateError("The session token has already been set");
            }
        } else {
            CoroutineErrors.argumentError("Session token may not be null");
        }
    }

    @Override
    public void onDestroy() {
        LogHolder.logger.verbose("releaseMediaSession called. MediaSession will be set inactive and released");

        // The field is cleared whether or not the session was active, so later playMediaItem and
        // setPlaybackError calls do nothing.
        if (mediaSession != null && mediaSession.isActive()) {
            if (mediaSession != null) {
                mediaSession.setActive(false);
            }
            if (mediaSession != null) {
                mediaSession.release();
            }
        }
        mediaSession = null;
        super.onDestroy();
    }
}
