/*
 * Backs episode screens with actions on downloads, bookmarks and recent episodes, and reports
 * whether an add should show a first-time hint. The constructor builds two streams, one over
 * EpisodeUserData for downloads and one over EpisodeBookmarkUserData for bookmarks, and starts
 * observing both. updateDownloadStatus and setBookmarkValue read the current values of those
 * streams to choose between ADDED and ADDED_FIRST, and downloadEpisode calls updateDownloadStatus
 * before it starts its save. Writes run on either the repository's coroutine scope or the view
 * model's scope, and saving bookmarks also schedules one background sync per episode.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import de.calteto.android.base.consts.PlayableIdentifier;
import de.calteto.android.base.models.Episode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every collaborator is injected through the constructor and kept in a final field. Only the two
 * stream fields are built here, from the repository's local source.
 */
public final class EpisodeActionsViewModel extends BaseViewModel {
    /**
     * downloadEpisode casts this to PlaybackService, so the injected instance must also be one.
     */
    public final RecentsRepository bookmarkRepository;
    public final ConnectivityHelper connectivity;
    public final StreamRequest hasBookmarksLiveData;
    public final StreamRequest hasDownloadsLiveData;
    /**
     * Must be an AppPreferences at run time, because every hint check and reset casts it to that
     * type.
     */
    public final AppSettings preferences;
    public final RecentsHolder recentsHolder;
    public final EpisodeRepository repository;
    public final MediaSyncRepository sessionManager;
    public final UserAgentProvider workerStarter;

    public EpisodeActionsViewModel(Application application, EpisodeRepository episodeRepository, RecentsRepository recentsRepository, UserAgentProvider userAgentProvider, AppSettings appSettings, MediaSyncRepository mediaSyncRepository, RecentsHolder recentsHolder, ConnectivityHelper connectivityHelper) {
        super(application);
        this.repository = episodeRepository;
        this.bookmarkRepository = recentsRepository;
        this.workerStarter = userAgentProvider;
        this.preferences = appSettings;
        this.sessionManager = mediaSyncRepository;
        this.recentsHolder = recentsHolder;
        this.connectivity = connectivityHelper;
        LogHelper logHelper = LogHolder.LOG;
        logHelper.debug("hasDownloads called");
        EpisodeLocalSource localSource = episodeRepository.localSource;
        // Each stream re-runs its query when its table changes and maps the result.
        // ActionDispatcher(29) is the bookmark count query.
        this.hasDownloadsLiveData = Transformations.map(localSource.database.episodeDao().roomDatabase.getInvalidationTracker().createFlow(new String[]{"EpisodeUserData"}, false, new EpisodeFunctions(0)), new EpisodeFunctions(4));
        logHelper.debug("hasEpisodesInBookmarks called");
        this.hasBookmarksLiveData = Transformations.map(localSource.database.episodeDao().roomDatabase.getInvalidationTracker().createFlow(new String[]{"EpisodeBookmarkUserData"}, false, new ActionDispatcher(29)), new EpisodeFunctions(2));
        EpisodeFunctions episodeFunctions = new EpisodeFunctions(9);
        // Both streams are observed from construction on. updateDownloadStatus and
        // setBookmarkValue read their current values.
        this.hasDownloadsLiveData.observe(new ObserverAdapter(episodeFunctions, 4));
        EpisodeFunctions episodeFunctions2 = new EpisodeFunctions(9);
        this.hasBookmarksLiveData.observe(new ObserverAdapter(episodeFunctions2, 4));
    }

    /**
     * Removing always resets the hint and reports REMOVED. Adding reports ADDED_FIRST only while
     * the hint is still due and the stream does not hold a successful true. An unloaded or failed
     * value also gives ADDED_FIRST and leaves the hint in place.
     */
    public final ContentStatus updateDownloadStatus(boolean added) {
        // Download hints use EPISODE_DOWNLOAD, separate from the bookmark hint type, so the two
        // hints are tracked independently.
        ContentType contentType = ContentType.EPISODE_DOWNLOAD;
        AppSettings appSettings = this.preferences;
        if (!added) {
            ((AppPreferences) appSettings).resetHint(contentType);
            return ContentStatus.REMOVED;
        }
        AppPreferences appPreferences = (AppPreferences) appSettings;
        boolean showHint = appPreferences.shouldShowHint(contentType);
        ContentStatus contentStatus = ContentStatus.ADDED;
        if (!showHint) {
            return contentStatus;
        }
        Resource resource = (Resource) this.hasDownloadsLiveData.currentValue();
        LogHolder.LOG.debug("hasDownloadsNow called with result: %s", new Object[]{resource});
        if (!(resource instanceof ResourceSuccess) || !((Boolean) ((ResourceSuccess) resource).data).booleanValue()) {
            return ContentStatus.ADDED_FIRST;
        }
        // Downloads already exist, so the hint is reset and plain ADDED is returned.
        appPreferences.resetHint(contentType);
        return contentStatus;
    }

    public final StreamRequest getEpisodeById(String episodeId) {
        // A null episodeId throws NullPointerException here, before anything is logged or queried.
        episodeId.getClass();
        LogHolder.LOG.debug("getEpisodeById called with: episodeId = %s", episodeId);
        return this.repository.getEpisode(episodeId);
    }

    public final ContentStatus downloadEpisode(Context context, Episode episode) {
        // The status is computed before the save is launched, so the download check sees the state
        // before this episode is added.
        ContentStatus updateDownloadStatus = updateDownloadStatus(true);
        // Subscribes the episode's parent podcast.
        PlayableIdentifier playableIdentifier = new PlayableIdentifier(episode.getParentId(), PlayableType.PODCAST);
        // If the injected instance is not a PlaybackService, this cast throws after
        // updateDownloadStatus has run, and that call may already have reset the download hint.
        PlaybackService playbackService = (PlaybackService) this.bookmarkRepository;
        playbackService.getClass();
        playbackService.subscribeAll(JsonUtils.listOf(playableIdentifier));
        String id = episode.getId();
        String parentId = episode.getParentId();
        EpisodeRepository episodeRepository = this.repository;
        // The repository and both IDs are null-checked before the save is launched, so a missing
        // ID stops the download before any work is queued.
        episodeRepository.getClass();
        id.getClass();
        parentId.getClass();
        // Runs on the repository's scope rather than the view model scope used by the other
        // launches here.
        CoroutineLauncher.launch((ScopeProvider) episodeRepository.scope, null, null, new EpisodeSaveContinuation(episodeRepository, id, parentId, true, null), 3);
        String name = MainActivityBase.class.getName();
        UserAgentProvider userAgentProvider = this.workerStarter;
        userAgentProvider.getClass();
        UserAgentProvider.start(context, name);
        return updateDownloadStatus;
    }

    public final void removeEpisodeDownload(Episode episode) {
        episode.getClass();
        // Removing always resets the download hint, and the returned REMOVED status is discarded
        // here.
        updateDownloadStatus(false);
        // The hint reset above happens synchronously, before the removal task is launched on the
        // view model scope.
        CoroutineLauncher.launch(CoroutineScope2.of(this), null, null, new EpisodeTask(this, episode, null, 10), 3);
    }

    /**
     * An empty list still launches the save task but schedules no syncs.
     */
    public final void saveBookmarks(List list, boolean isBookmark) {
        LogHelper logHelper = LogHolder.LOG;
        logHelper.debug("saveBookmarks called with: values = %s", list);
        EpisodeRepository episodeRepository = this.repository;
        episodeRepository.getClass();
        logHelper.debug("saveEpisodeBookmarks called with: values = %s", list);
        CoroutineLauncher.launch((ScopeProvider) episodeRepository.scope, null, null, new BookmarkSaveTask(episodeRepository, list, isBookmark, null, 0), 3);
        Application application = this.application;
        application.getClass();
        // Presized to the list's size; 10 is used when the argument is not a Collection.
        ArrayList episodeIds = new ArrayList(CollectionUtils.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Each element is cast to Episode, so an element of another type throws
            // ClassCastException after the save task has already been launched.
            episodeIds.add(((Episode) it.next()).getId());
        }
        // Connectivity is sampled once and passed to every scheduled sync.
        boolean connected = this.connectivity.isConnected();
        Iterator it2 = episodeIds.iterator();
        while (it2.hasNext()) {
            JobInfoScheduler.scheduleBookmarkSync((String) it2.next(), application, connected, isBookmark);
        }
    }

    /**
     * Works like updateDownloadStatus but for the bookmark hint type and the bookmark stream, and
     * it also performs the bookmark write itself.
     */
    public final ContentStatus setBookmarkValue(String identifier, boolean isBookmark) {
        identifier.getClass();
        LogHelper logHelper = LogHolder.LOG;
        logHelper.debug("setBookmarkValue called with: identifier = %s, isBookmark = %s", identifier, Boolean.valueOf(isBookmark));
        ContentType contentType = ContentType.EPISODE_BOOKMARK_ADD;
        AppSettings appSettings = this.preferences;
        ContentStatus contentStatus = ContentStatus.ADDED;
        if (!isBookmark) {
            ((AppPreferences) appSettings).resetHint(contentType);
            contentStatus = ContentStatus.REMOVED;
        } else {
            AppPreferences appPreferences = (AppPreferences) appSettings;
            // When no hint is due, the status stays ADDED and the bookmark stream is not read.
            if (appPreferences.shouldShowHint(contentType)) {
                // Read before updateBookmark below, so it reflects the bookmarks prior to this
                // change.
                Resource resource = (Resource) this.hasBookmarksLiveData.currentValue();
                logHelper.debug("hasEpisodesInBookmarksNow called with result: %s", new Object[]{resource});
                if ((resource instanceof ResourceSuccess) && ((Boolean) ((ResourceSuccess) resource).data).booleanValue()) {
                    appPreferences.resetHint(contentType);
                } else {
                    contentStatus = ContentStatus.ADDED_FIRST;
                }
            }
        }
        // The repository is updated for both adding and removing, whatever hint status was chosen.
        this.repository.updateBookmark(identifier, isBookmark, 0);
        return contentStatus;
    }

    public final void addRecentEpisodes(List list) {
        // The list is passed unchecked to a RecentsTask launched on the view model scope.
        CoroutineLauncher.launch(CoroutineScope2.of(this), null, null, new RecentsTask(this, list, null, 1), 3);
    }

    public final void checkRecentEpisodes(List list) {
        list.getClass();
        LogHolder.LOG.debug("updateEpisodeRecentsByItemIds called with: episodeIds = %s", list);
        RecentsHolder recentsHolder = this.recentsHolder;
        recentsHolder.getClass();
        ((List) recentsHolder.recentsTypes.getValue()).contains(RecentsType.EPISODE);
    }
}
