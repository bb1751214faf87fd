/*
 * Handles observer callbacks for many screens, with the kind fixed at construction choosing the
 * branch and the casts applied to target and value. Most branches take a PlaybackStateCompat and
 * redraw a list adapter or player controls once the state maps to a media identifier. Others apply
 * loaded resources: a station for the full screen player, a favourite podcast list, or
 * recommendation modules. The search branches take a new term, cancel the fragment's running
 * search jobs and launch fresh ones. No state is kept here beyond kind and target; each branch
 * reads and writes fields of its own target.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.perf.metrics.Trace;

import de.calteto.android.appbase.ui.fragment.EpisodeBookmarkFullListFragment;
import de.calteto.android.base.consts.DisplayType;
import de.calteto.android.base.consts.DynamicPodcastListSystemName;
import de.calteto.android.base.consts.DynamicStationListSystemName;
import de.calteto.android.base.consts.ListSystemName;
import de.calteto.android.base.consts.MediaIdentifier;
import de.calteto.android.base.consts.SearchType;
import de.calteto.android.base.models.Recommendation;
import de.calteto.android.base.models.ReviewTriggerType;
import de.calteto.android.base.models.Station;

import java.lang.reflect.Type;
import java.util.List;

public final class MultiCaseObserver implements Observer {
    /**
     * Picks the branch in onChanged: 0 to 13 have their own cases, and any other value falls to
     * the SearchFragment2 branch.
     */
    public final int kind;
    /**
     * Must be an instance of the type the chosen branch casts it to, or onChanged fails with a
     * ClassCastException.
     */
    public final Object target;

    public MultiCaseObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((EpisodeFragment) target).updatePlaybackState((PlaybackStateCompat) value);
                return;
            case 1:
                PlaybackStateCompat update = (PlaybackStateCompat) value;
                BaseItemListFragment bookmarkFragment = (EpisodeBookmarkFullListFragment) target;
                // The identifier is derived from the update before the null check, and both are
                // logged whatever their values.
                MediaIdentifier mediaId = MediaIdentifierUtils.fromState(update);
                LogHelper.logger.debug("onPlaybackStateUpdate with: update = [%s], mediaId = [%s]", update, mediaId);
                // Redraws every row only when both the update and its media identifier are
                // present; the same rule guards the episode list, the episode list base and the
                // search results branches.
                if (!(update == null || mediaId == null)) {
                    bookmarkFragment.getAdapter().notifyDataSetChanged();
                }
                return;
            case 2:
                PlaybackStateCompat update2 = (PlaybackStateCompat) value;
                EpisodeListFragment episodeListFragment = (EpisodeListFragment) target;
                int i = EpisodeListFragment.DEFAULT_VALUE;
                MediaIdentifier mediaId2 = MediaIdentifierUtils.fromState(update2);
                LogHelper.logger.debug("onPlaybackStateUpdate with: update = [%s], mediaId = [%s]", update2, mediaId2);
                if (!(update2 == null || mediaId2 == null)) {
                    // lastPlaybackState changes only when a redraw happens, so each new state is
                    // compared with the last state that caused a redraw. Example: PLAYING then
                    // PLAYING again redraws once; PLAYING, then BUFFERING (not in the list, so
                    // ignored), then PAUSED redraws on PAUSED because it differs from the stored
                    // PLAYING.
                    PlaybackStateCompat lastUpdate = episodeListFragment.lastPlaybackState;
                    int upState = update2.getState();
                    // Refresh only for relevant states that differ from the last one seen
                    if ((upState == PlaybackStateCompat.STATE_PLAYING || upState == PlaybackStateCompat.STATE_NONE || upState == PlaybackStateCompat.STATE_PAUSED || upState == PlaybackStateCompat.STATE_STOPPED || upState == PlaybackStateCompat.STATE_ERROR || upState == PlaybackStateCompat.STATE_SKIPPING_TO_NEXT || upState == PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS || upState == PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM) && (lastUpdate == null || update2.getState() != lastUpdate.getState())) {
                        episodeListFragment.lastPlaybackState = update2;
                        episodeListFragment.getAdapter().notifyDataSetChanged();
                    }
                }
                return;
            case 3:
                PlaybackStateCompat update3 = (PlaybackStateCompat) value;
                BaseItemListFragment listFragment = (EpisodeListFragmentBase) target;
                MediaIdentifier mediaId3 = MediaIdentifierUtils.fromState(update3);
                LogHelper.logger.debug("onPlaybackStateUpdate with: update = [%s], mediaId = [%s]", update3, mediaId3);
                if (!(update3 == null || mediaId3 == null)) {
                    listFragment.getAdapter().notifyDataSetChanged();
                }
                return;
            case 4:
                ((StatePresenter) target).present(value);
                return;
            case 5:
                BaseFullScreenPlayerFragment playerFragment = (BaseFullScreenPlayerFragment) target;
                LogHelper.logger.debug("onPlaybackStateUpdate with: update = [%s]", value);
                MediaIdentifier mId = MediaIdentifierUtils.fromState((PlaybackStateCompat) value);
                // The update is dropped unless its media identifier type equals this fragment's
                // media type, so a player for one media type does not react to another.
                if (value != null && mId != null && mId.getType() == playerFragment.getMediaType()) {
                    // The state is stored even when the fragment is not resumed or has no view, so
                    // a later redraw can read the newest value.
                    playerFragment.lastPlaybackState = (PlaybackStateCompat) value;
                    if (playerFragment.isResumed() && playerFragment.getView() != null) {
                        // A skip to next, previous or a queue item reloads the queue from the
                        // repository's live value and returns, so updatePlayElements is not called
                        // for that update.
                        if (((PlaybackStateCompat) value).getState() == PlaybackStateCompat.STATE_SKIPPING_TO_NEXT || ((PlaybackStateCompat) value).getState() == PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS || ((PlaybackStateCompat) value).getState() == PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM) {
                            playerFragment.onQueueChanged((List) ((MediaPlayerRepository) playerFragment.getPlayerViewModel().repository).queueLive.getValue());
                            return;
                        }
                        LogHelper.logger.debug("onPlaybackStateChanged called, mLastPlaybackStateUpdate = [%s]", playerFragment.lastPlaybackState);
                        playerFragment.updatePlayElements();
                    }
                }
                return;
            case 6:
                Object observer = target;
                Resource resource = (Resource) value;
                // Only a successful resource is handled here; any other Resource is ignored.
                if (resource instanceof ResourceSuccess) {
                    Station station = (Station) ((ResourceSuccess) resource).data;
                    LogHelper.logger.info("stationCheck: selectedMedia = %s, stationId = %s, mediaId = %s", ((FullScreenPlayerFragment2) observer).currentDescription, station.getMediaIdentifier(), MediaDescriptionMapper.toMediaIdentifier(((FullScreenPlayerFragment2) observer).currentDescription));
                    // The loaded station is applied only when a description is set and its media
                    // identifier equals the station's, so a result for another station is dropped.
                    // On a match a SwitchedLambda is posted through lazyPlayerState's
                    // ActionQueue2, then the station is stored on the fragment and passed to the
                    // player view model.
                    if (((FullScreenPlayerFragment2) observer).currentDescription != null && StringsEqual.equal(station.getMediaIdentifier(), MediaDescriptionMapper.toMediaIdentifier(((FullScreenPlayerFragment2) observer).currentDescription))) {
                        ((ActionQueue2) ((FullScreenPlayerFragment2) observer).lazyPlayerState.getValue()).post(new SwitchedLambda(resource, 5));
                        ((FullScreenPlayerFragment2) observer).station = station;
                        ((FullScreenPlayerFragment2) observer).getPlayerViewModel().setStation(station);
                    }
                }
                return;
            case 7:
                ((PodcastDetailPlayerFragment) target).onPlaybackStateUpdate((PlaybackStateCompat) value);
                return;
            case 8:
                Object observer2 = target;
                Resource resource2 = (Resource) value;
                // Error and loading both show EmptyItemList, success shows its data as the module
                // list, idle leaves the list as it is, and any other Resource reaches
                // BranchAssertions.fail.
                if (resource2 instanceof ResourceError) {
                    ((FavoriteStationPodcastsFragment) observer2).addModules2(EmptyItemList.INSTANCE);
                } else if (resource2.equals(ResourceLoading.INSTANCE)) {
                    ((FavoriteStationPodcastsFragment) observer2).addModules2(EmptyItemList.INSTANCE);
                } else if (resource2 instanceof ResourceSuccess) {
                    ((FavoriteStationPodcastsFragment) observer2).addModules2((Iterable) ((ResourceSuccess) resource2).data);
                } else if (!resource2.equals(ResourceIdle.INSTANCE)) {
                    BranchAssertions.fail();
                }
                return;
            case 9:
                ModuleFragment observer3 = (ModuleFragment) target;
                Resource resource3 = (Resource) value;
                LogHelper.logger.debug("observe getRecommendations() -> [%s]", resource3);
                if (resource3 instanceof ResourceSuccess) {
                    Recommendation rec = (Recommendation) ((ResourceSuccess) resource3).data;
                    LogHelper.logger.info("getRecommendations system names = [%s] ", rec);
                    // Only two module types can host recommendations
                    int titleId;
                    // The module ordinal decides every choice in this branch: 12 pairs with
                    // DynamicStationListSystemName and ModuleAction, 27 with
                    // DynamicPodcastListSystemName and DispatchFunction2. Any other module throws
                    // IllegalArgumentException here, before a title is resolved or a module is
                    // added.
                    int ordinal = observer3.module.ordinal();
                    if (ordinal == 12) {
                        titleId = 2131427426;
                    } else if (ordinal == 27) {
                        titleId = 2131427421;
                    } else {
                        throw new IllegalArgumentException("Incompatible module type " + observer3.module);
                    }
                    // The title is resolved once and shared by every submodule built from this
                    // result.
                    int titleRes = observer3.resolveTitle(titleId);
                    ModuleBuilder builder = observer3.moduleBuilder();
                    List<String> recommendationNames = rec.getRecommendationNames();
                    if (recommendationNames != null) {
                        // Names that StringChecks.startsWith finds to begin with PODCASTS_TRENDING
                        // are skipped. Example: names A, PODCASTS_TRENDING_X and B add two
                        // modules, one for A and one for B.
                        for (String name : recommendationNames) {
                            if (!StringChecks.startsWith(name, "PODCASTS_TRENDING", false)) {
                                ModuleType module = observer3.module;
                                // A new Bundle is built for each name, because each submodule is
                                // added with its own arguments: the screen tag, the module key for
                                // that tag, the submodule flag and the module ordinal.
                                Bundle moduleArgs = new Bundle();
                                String tag = observer3.getTag();
                                moduleArgs.putString("BUNDLE_KEY_SCREEN_NAME", tag);
                                moduleArgs.putString("BUNDLE_KEY_MODULE_KEY", module.moduleKey(tag));
                                moduleArgs.putBoolean("BUNDLE_KEY_IS_SUBMODULE", true);
                                moduleArgs.putInt("BUNDLE_KEY_MODULE", module.ordinal());
                                int nameOrdinal = observer3.module.ordinal();
                                ListSystemName listSystemName;
                                if (nameOrdinal == 12) {
                                    listSystemName = new DynamicStationListSystemName(name, null, 2, null);
                                } else if (nameOrdinal == 27) {
                                    listSystemName = new DynamicPodcastListSystemName(name, null, 2, null);
                                } else {
                                    throw new IllegalArgumentException("Incompatible module type " + observer3.module);
                                }
                                // The list system name wraps the current name, so each submodule
                                // lists the content of its own recommendation.
                                RecyclerViewSetup.setup(moduleArgs, listSystemName, titleRes, null, DisplayType.CAROUSEL);
                                int builderOrdinal = observer3.module.ordinal();
                                if (builderOrdinal == 12) {
                                    builder.addModule(moduleArgs, new ModuleAction(0, moduleArgs));
                                } else if (builderOrdinal == 27) {
                                    builder.addModule(moduleArgs, new DispatchFunction2(29));
                                } else {
                                    throw new IllegalArgumentException("Incompatible module type " + observer3.module);
                                }
                            }
                        }
                    }
                    // Commits even when the name list is null or every name was skipped, in which
                    // case no module was added.
                    builder.commitModules();
                }
                return;
            case 10:
                AdTrackingHelper reviewHelper = (AdTrackingHelper) target;
                LogHelper.logger.debug("maybeRequestReviewAfterStreamStart called with: data = [%s]", (PlaybackStateCompat) value);
                // Only a PLAYING update can lead to tracking, and only when the remote config
                // string maps to ReviewTriggerType.STREAM_START; every other state or trigger type
                // does nothing.
                if (((PlaybackStateCompat) value) != null && ((PlaybackStateCompat) value).getState() == PlaybackStateCompat.STATE_PLAYING) {
                    Type valueType = RemoteConfigHelper.VALUE_TYPE;
                    if (ReviewTriggerType.from(RemoteConfigHelper.getSafeString2(SafeStringKey.REVIEW_TRIGGER_TYPE)) == ReviewTriggerType.STREAM_START) {
                        reviewHelper.track();
                    }
                }
                return;
            case 11:
                String searchTerm = (String) value;
                SearchEpisodesFragment searchEpisodesFragment = (SearchEpisodesFragment) target;
                Companion companion = SearchEpisodesFragment.companion;
                LogHelper.logger.debug("observe getSearchTermUpdates -> searchType = %s, searchTerm = %s", SearchType.SEARCH_EPISODES, searchTerm);
                // The term is stored before the empty check, so clearing the search still records
                // the empty term.
                searchEpisodesFragment.searchTerm = searchTerm;
                // Both earlier jobs are cancelled first, so results for an older term cannot
                // arrive after the new ones; an empty term stops after this with nothing
                // relaunched.
                Job job = searchEpisodesFragment.episodesJob;
                if (job != null) {
                    job.cancel(null);
                }
                Job job2 = searchEpisodesFragment.headerAdapter;
                if (job2 != null) {
                    job2.cancel(null);
                }
                if (searchTerm.length() > 0) {
                    // Two SearchEpisodesTask coroutines run per term, told apart by their last
                    // argument, 0 and 1, and their jobs are kept so the next term can cancel them.
                    searchEpisodesFragment.episodesJob = CoroutineUtils.launch(searchEpisodesFragment, new SearchEpisodesTask(searchEpisodesFragment, searchTerm, null, 0));
                    searchEpisodesFragment.headerAdapter = CoroutineUtils.launch(searchEpisodesFragment, new SearchEpisodesTask(searchEpisodesFragment, searchTerm, null, 1));
                    return;
                }
                return;
            case 12:
                BaseSearchFragment resultsFragment = (SearchResultsFragment) target;
                PlaybackStateCompat update4 = (PlaybackStateCompat) value;
                MediaIdentifier mediaId4 = MediaIdentifierUtils.fromState(update4);
                LogHelper.logger.debug("onPlaybackStateUpdate with: update = [%s], mediaId = [%s]", update4, mediaId4);
                if (!(update4 == null || mediaId4 == null)) {
                    resultsFragment.getResultsAdapter().notifyDataSetChanged();
                }
                return;
            case 13:
                String searchTerm2 = (String) value;
                BaseSearchFragment searchFragment = (BaseSearchFragment) target;
                LogHelper.logger.debug("observe getSearchTermUpdates[%s] -> searchTerm = [%s]", searchFragment.getSearchType(), searchTerm2);
                // Both tag searches are cancelled for every term, including an empty one.
                Job job3 = searchFragment.firstTagSource;
                if (job3 != null) {
                    job3.cancel(null);
                }
                Job job4 = searchFragment.secondTagSource;
                if (job4 != null) {
                    job4.cancel(null);
                }
                if (searchTerm2.length() > 0) {
                    LogHelper.logger.debug("updateSearch[%s] searchTerm [%s]", searchFragment.getSearchType(), searchTerm2);
                    // searchTerm is updated only for a non-empty term; an empty term keeps the old
                    // value and resets the result views instead.
                    searchFragment.searchTerm = searchTerm2;
                    SearchType searchType = searchFragment.getSearchType();
                    // Ordinals 1, 2 and 3 each own a trace slot in TraceHolder, so a new search of
                    // one type replaces only that type's trace. Any other ordinal is reported and
                    // returns before either tag search is launched, leaving both jobs cancelled
                    // and none running.
                    int ordinal = searchType.ordinal();
                    TraceHolder traceHolder = TraceHolder.INSTANCE;
                    if (ordinal == 1) {
                        PerformanceProvider.get();
                        // Each trace is named Search and tagged with the search type name and the
                        // term before it starts; every step checks for a null trace.
                        Trace trace1 = Trace.create("Search");
                        traceHolder.trace1 = trace1;
                        if (trace1 != null) {
                            trace1.putAttribute("search_type", searchType.name());
                        }
                        Trace trace3 = traceHolder.trace1;
                        if (trace3 != null) {
                            trace3.putAttribute("search_term", searchTerm2);
                        }
                        Trace trace4 = traceHolder.trace1;
                        if (trace4 != null) {
                            trace4.start();
                        }
                    } else if (ordinal == 2) {
                        PerformanceProvider.get();
                        Trace trace5 = Trace.create("Search");
                        traceHolder.trace2 = trace5;
                        if (trace5 != null) {
                            trace5.putAttribute("search_type", searchType.name());
                        }
                        Trace trace7 = traceHolder.trace2;
                        if (trace7 != null) {
                            trace7.putAttribute("search_term", searchTerm2);
                        }
                        Trace trace8 = traceHolder.trace2;
                        if (trace8 != null) {
                            trace8.start();
                        }
                    } else if (ordinal == 3) {
                        PerformanceProvider.get();
                        Trace trace9 = Trace.create("Search");
                        traceHolder.trace3 = trace9;
                        if (trace9 != null) {
                            trace9.putAttribute("search_type", searchType.name());
                        }
                        Trace trace11 = traceHolder.trace3;
                        if (trace11 != null) {
                            trace11.putAttribute("search_term", searchTerm2);
                        }
                        Trace trace12 = traceHolder.trace3;
                        if (trace12 != null) {
                            trace12.start();
                        }
                    } else {
                        ErrorReporter.reportUnknownType(searchType, "] to start trace", "Unknown search type [");
                        return;
                    }
                    // Both tag searches start only after the trace, and their jobs are kept so the
                    // next term can cancel them.
                    searchFragment.firstTagSource = CoroutineUtils.launch(searchFragment, new SearchTagTask(searchFragment, searchTerm2, null, 0));
                    searchFragment.secondTagSource = CoroutineUtils.launch(searchFragment, new SearchTagTask(searchFragment, searchTerm2, null, 1));
                    BrowserSession session2 = searchFragment.binding;
                    // The stale result count is hidden before the new searches report back.
                    ViewUtils.setVisibility((TextView) ((ResultsBinding) session2.target).resultCount, View.GONE);
                    searchFragment.clearResultsCount();
                    return;
                }
                searchFragment.resetSearchResultsViews();
                return;
            default:
                // The term is stored even when null or empty; only a non-empty term launches a new
                // SuspendBlock search and starts collecting.
                String searchTerm3 = (String) value;
                SearchFragment2 searchFragment2 = (SearchFragment2) target;
                int defaultValue = SearchFragment2.DEFAULT_VALUE;
                LogHelper.logger.debug("observe getSearchTermUpdates -> searchType = %s, searchTerm = %s", searchFragment2.searchType, searchTerm3);
                searchFragment2.searchTerm = searchTerm3;
                // playableListJob is cancelled here but not reassigned in this branch, while
                // pendingPlayableList is replaced whenever a search starts.
                Job job5 = searchFragment2.playableListJob;
                if (job5 != null) {
                    job5.cancel(null);
                }
                Job job6 = searchFragment2.pendingPlayableList;
                if (job6 != null) {
                    job6.cancel(null);
                }
                if (searchTerm3 != null && searchTerm3.length() != 0) {
                    searchFragment2.pendingPlayableList = CoroutineUtils.launch(searchFragment2, new SuspendBlock(searchFragment2, searchTerm3, null, 19));
                    searchFragment2.startCollecting();
                    return;
                }
                return;
        }
    }
}
