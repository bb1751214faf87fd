/*
 * Shows episode search results and handles the actions taken on them. createSearchFlow builds each
 * result flow from the search view model's repository. createAdapter wires this fragment in as the
 * listener for bookmark, download and detail callbacks. Each of those callbacks, and share, also
 * logs a "search_positive" event carrying the current search term and a UserAction.
 * onAttachDependencies must run before the adapter is created or any episode action arrives,
 * because episodesViewModel is lateinit and read by all of them.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.models.Episode
import de.calteto.android.tracking.trackables.Screen

import kotlinx.coroutines.flow.Flow
import timber.log.Timber

import java.util.Arrays

class SearchEpisodesFragment2 : AbstractSearchResultFragment<Episode, ItemViewHolder>(),
    Result,
    EpisodeBookmarkListener {

    /**
     * Set only in onAttachDependencies; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var episodesViewModel: EpisodeDetailViewModel
    /**
     * Fragment-scoped holder for the episode from the latest onDetailOpened; removeEpisodeDownload
     * clears it back to null.
     */
    val episodeState: EpisodeState by viewModels()

    override fun onDetailOpened(episode: Episode, isCancel: Boolean) {
        if (view == null) return
        // Any episode still held from an earlier call has its download removed before the new one
        // is stored, so at most one episode is held at a time.
        episodeState.episode?.let {
            removeEpisodeDownload(it)
        }
        episodeState.episode = episode

        val anchorView: View = snackbarAnchorView()
        val dismissCallback = EpisodeSnackbarCallback(5, episode, this)
        val actionListener = EpisodeClickListener(9, this, episode)
        val snackbarId = 0
        Timber.d("makeSnackbar with id = {%s}, shownId = {%s}", snackbarId, shownSnackbarId)
        val shownId = shownSnackbarId
        // No new snackbar while the one with this id is shown
        val snackbar: AppSnackbar?
        if (shownId == null || shownId != 0) {
            // Created only when shownSnackbarId is null or differs from 0. For example, with 3
            // shown a snackbar is built; with 0 shown, snackbar stays null, so no dismiss callback
            // is added and nothing is shown, though the held episode was already replaced above.
            snackbar = createSnackbar(anchorView, 2132017437, 0)
            snackbar.setAction(2132018258, actionListener)
            snackbar.addCallback(DefaultSnackbarCallback(0))
            // Recording 0 here makes later calls take the null branch while it stays recorded.
            shownSnackbarId = snackbarId
        } else {
            snackbar = null
        }
        if (snackbar != null) {
            snackbar.addCallback(dismissCallback)
            snackbar.show()
        }

        val trackingContext: Context? = context
        val term = searchTerm
        // isCancel picks which of the two download actions the tracking event reports.
        val action = if (isCancel) UserAction.DOWNLOAD_CANCEL else UserAction.DOWNLOAD_DELETE
        Timber.d("[%s] called with: %s", "trackSearchInteraction", Arrays.toString(arrayOf<Any?>(term, action)))
        val bundle = Bundle()
        TrackingBundles.putTermAndAction(term, bundle, "search_term", action, "user_action")
        EventTracker.logEvent(trackingContext, "search_positive", bundle)
    }

    /**
     * Implement this and attach all the dependencies
     *
     * @param appComponent injected app component providing the dependencies
     */
    override fun onAttachDependencies(appComponent: AppComponent) {
        appSettings = appComponent.appSettingsProvider.get()
        mediaViewModel = appComponent.mediaViewModelProvider.get()
        playerViewModel = appComponent.playerViewModelProvider.get()
        appComponent.userSessionManagerProvider.get()
        searchViewModel = appComponent.searchViewModelProvider.get()
        tagViewModel = appComponent.tagViewModelProvider.get()
        episodesViewModel = appComponent.episodesViewModelProvider.get()
    }

    override fun createListItemListener(): ListItemListener {
        return FragmentCallback(this, 12)
    }

    override fun createSearchFlow(query: String): Flow<List<Episode>> {
        val search = searchViewModel
        val repository = search.repository
        val tags = search.selectedTags()
        // Tags and limit are read when the flow is created, so later tag changes apply only to
        // flows created afterwards.
        return repository.searchEpisodes(SearchViewModel.normalizeLimit(search.limit()), null, query, tags)
    }

    override fun onPlayMediaItem(mediaId: MediaIdentifier) {
        super.onPlayMediaItem(mediaId)

        openEpisode(
            activity,
            details.data.list,
            mediaId,
            isBookmarkEpisode,
            getString(2132018306),
            this@SearchEpisodesFragment2,
            sessionHost!!
        )
    }

    override fun onResultsChanged(value: Boolean) {
        super.onResultsChanged(value)
        // Keeps the media queue equal to the current result list after every result change.
        mediaViewModel.queue = details.data.list
        mediaViewModel.queueTitle = getString(2132018306)
    }

    override fun createAdapter(): ItemAdapter {
        return EpisodeBookmarkAdapter(
            childFragmentManager,
            false,
            null,
            episodesViewModel,
            detailsPlayerState,
            mediaViewModel,
            this,
            this,
            this@SearchEpisodesFragment2,
            null,
            null
        )
    }

    override fun setBookmarkValue(episode: Episode, isBookmarked: Boolean) {
        val result = episodesViewModel.setBookmarkValue(episode.id, isBookmarked)

        // The result is shown only while a view exists, since it needs the snackbar anchor view.
        if (view != null) {
            result.showBookmarkResult(childFragmentManager, snackbarAnchorView(), hostDelegate!!)
        }

        val isLoggedIn = sessionHost?.isLoggedIn
        // A null sessionHost gives a null isLoggedIn, which the == true check turns into false.
        UserController.postBookmark(episode.id, context, isLoggedIn == true, isBookmarked)

        val trackingContext: Context? = context
        val term = searchTerm
        val action = if (isBookmarked) UserAction.BOOKMARK_ADD else UserAction.BOOKMARK_REMOVE
        UserController.logCalled("trackSearchInteraction", term, action)
        val bundle = Bundle()
        TrackingBundles.putTermAndAction(term, bundle, "search_term", action, "user_action")
        EventTracker.logEvent(trackingContext, "search_positive", bundle)
    }

    override fun removeEpisodeDownload(episode: Episode) {
        episodesViewModel.removeEpisodeDownload(episode)
        episodeState.episode = null
    }

    override fun saveBookmarks(episode: Episode) {
        val result = episodesViewModel.saveBookmarks(requireContext(), episode)
        // A null sessionHost, or one that does not allow this class's simple name, skips the
        // result display; tracking below still runs.
        if (sessionHost?.isAllowed(SearchEpisodesFragment2::class.java.simpleName) == true) {
            result.showDownloadResult(childFragmentManager, snackbarAnchorView(), hostDelegate!!)
        }

        val trackingContext: Context? = context
        val term = searchTerm
        val action = UserAction.DOWNLOAD_START
        Timber.d("[%s] called with: %s", "trackSearchInteraction", Arrays.toString(arrayOf<Any?>(term, action)))
        val bundle = Bundle()
        TrackingBundles.putTermAndAction(term, bundle, "search_term", action, "user_action")
        EventTracker.logEvent(trackingContext, "search_positive", bundle)
    }

    override fun getScreen(): Screen = Screen.SEARCH_EPISODE

    override fun share(episode: Episode) {
        // Tracking runs after the share call returns, with the SHARE action.
        MediaIdentifierUtils.share(requireContext(), episode)

        val trackingContext: Context? = context
        val term = searchTerm
        val action = UserAction.SHARE
        Timber.d("[%s] called with: %s", "trackSearchInteraction", Arrays.toString(arrayOf<Any?>(term, action)))
        val bundle = Bundle()
        TrackingBundles.putTermAndAction(term, bundle, "search_term", action, "user_action")
        EventTracker.logEvent(trackingContext, "search_positive", bundle)
    }

}
