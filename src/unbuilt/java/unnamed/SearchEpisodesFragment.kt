/*
 * Shows episode search results in an episode list fragment and reports user actions on them to
 * analytics. Results come from a shared LiveData that is observed with one observer instance; the
 * observer is detached before re-observing and when the view is destroyed. Each action handler
 * (play, pause, bookmark, download, share, open) runs the list's own handling first, then logs a
 * "search_positive" event carrying the current searchTerm and the action. Opening or playing an
 * episode also hides the soft keyboard.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.models.Episode
import java.util.Arrays

class SearchEpisodesFragment : EpisodeListFragment(), EpisodeActionListener {

    private var viewModel3: SearchViewModel? = null

    /**
     * Remembers which LiveData is observed, so the observer can be removed later even after the
     * source changes.
     */
    private var episodeLiveData: EpisodeListData? = null
    /**
     * Sent as-is with every analytics event, so it is logged as null if it was never set.
     */
    var searchTerm: String? = null

    var episodeAdapter: SearchListAdapter? = null

    var headerAdapter: SearchListAdapter? = null
    /**
     * A single instance is needed so that removeObserver matches the instance passed to observe.
     */
    private val episodeObserver = SearchResultObserver(this, 11)

    override val layoutRes: Int
        get() = getIntegerResource(2131427418)

    override fun showUndoSnackbar(episode: Episode, isDownloadCanceled: Boolean) {
        super.showUndoSnackbar(episode, isDownloadCanceled)
        logSearchInteraction(context, if (isDownloadCanceled)
            SearchAction.DOWNLOAD_CANCEL
        else
            SearchAction.DOWNLOAD_DELETE)
    }

    override fun inject(component: AppComponent) {
        this.appSettings = component.appSettingsProvider.get()
        this.playerViewModel = component.playerViewModelProvider.get()
        this.mainViewModel = component.mainViewModelProvider.get()
        this.episodesViewModel = component.episodesViewModelProvider.get()
        this.viewModel3 = component.searchViewModelProvider.get()
    }

    override fun onNoResults() {
        showEmptyState()
    }

    override fun initializeViews() {
        // Removing the observer first prevents a second registration when initializeViews runs
        // again.
        if (episodeLiveData !== null) {
            episodeLiveData!!.removeObserver(episodeObserver)
        }
        val searchResults = EpisodeSearchState.episodes
        searchResults.observe(viewLifecycleOwner, episodeObserver)
        episodeLiveData = searchResults
    }

    override fun showEmptyState() {
        val v = view ?: return

        LogHelper.logger.log("showEmptyModule")
        hideLoadingIndicator()
        ViewUtils.setVisibility(v, 0)

        v.context?.let { context ->
            val animationDuration = context.resources.getInteger(R.integer.empty_state_alpha_animation_duration)
            // Alpha and scale share one animated value, so the view fades and grows together from
            // half to full, e.g. 0.75 at the midpoint.
            ValueAnimator.ofFloat(0.5f, 1.0f).apply {
                addUpdateListener { animation: ValueAnimator ->
                    (animation.animatedValue as Float).let { value ->
                        v.alpha = value
                        v.scaleX = value
                        v.scaleY = value
                    }
                }
                duration = animationDuration.toLong()
                start()
            }
        }
    }

    override fun onEpisodeOpened(fromAction: Boolean) {
        reloadItems(fromAction)
        val hostActivity = activity
        val v = view
        // The keyboard is hidden only while the fragment has both a host activity and a view; the
        // event is logged either way.
        if (hostActivity != null && v != null) {
            (hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(v.windowToken, 0)
        }
        logSearchInteraction(context, SearchAction.OPEN_DETAIL)
    }

    override fun onBookmarkToggled(episode: Episode, isBookmarked: Boolean) {
        super.onBookmarkToggled(episode, isBookmarked)
        logSearchInteraction(context, if (isBookmarked)
            SearchAction.BOOKMARK_ADD
        else
            SearchAction.BOOKMARK_REMOVE)
    }

    override fun refreshSearchMode() {
        val parent = parentFragment

        // The mode changes only when the grandparent fragment is a SearchContainer; otherwise this
        // does nothing.
        if (parent !== null) {
            val grandParent = parent.parentFragment

            if (grandParent is SearchContainer) {
                // SearchConfig chooses between the two modes the container is given.
                val newMode = if (SearchConfig.isEnabled())
                    2
                else
                    3
                grandParent.setMode(newMode)
            }
        }
    }

    override fun onDestroyView() {
        // The observer is detached before super.onDestroyView so no results are delivered to a
        // view that is being torn down.
        if (episodeLiveData != null) {
            episodeLiveData!!.removeObserver(episodeObserver)
        }

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView(recyclerView)
        hideLoadingIndicator()
        // A new view starts out showing the empty state until the observer delivers results.
        showEmptyState()
    }

    override fun onDownloadConfirmed(toDownload: Episode) {
        super.onDownloadConfirmed(toDownload)
        logSearchInteraction(context, SearchAction.DOWNLOAD_START)
    }

    override fun onPlayOverride1(toPlay: MediaIdentifier, playWhenReady: Boolean) {
        super.onPlayOverride1(toPlay, playWhenReady)
        val hostActivity = activity
        val v = view
        if (hostActivity != null && v != null) {
            (hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(v.windowToken, 0)
        }
        logSearchInteraction(context, SearchAction.PLAY)
    }

    override fun onPauseClicked() {
        // Pausing reloads the items with false as the action flag, unlike onEpisodeOpened, which
        // passes its own flag through.
        reloadItems(false)
        logSearchInteraction(context, SearchAction.PAUSE)
    }

    override fun shareEpisode(episode: Episode) {
        super.shareEpisode(episode)
        logSearchInteraction(context, SearchAction.SHARE)
    }

    private fun logSearchInteraction(context: Context?, action: SearchAction) {
        LogHelper.logger.log("[%s] called with: %s", "trackSearchInteraction",
            Arrays.toString(arrayOf<Any?>(searchTerm, action)))

        val bundle = Bundle()
        // The term and the action go under the keys "search_term" and "user_action".
        BundleFactory.putSearchParams(searchTerm, bundle, "search_term",
            action, "user_action")
        AnalyticsTracker.logEvent(context, "search_positive", bundle)
    }

    override fun getListTitle(): String {
        return this.resources.getString(R.string.title_episodes)
    }

    companion object
}
