/*
 * Backs search result lists for one search type, read from the fragment arguments, and logs a
 * "search_positive" analytics event when the user plays, pauses, opens a detail, or adds or
 * removes a favourite. onViewCreated sets up the list, shows the content and registers a callback
 * on SearchStore.searchState, tied to the view lifecycle. onDestroyView removes that callback
 * again. startCollecting launches a collection job only while a view exists. collectPlayables
 * hands each resource to processPlayables and then to setupAllText, which sets the module header's
 * show-all arrow and click and the empty-result text. setupTabs selects the matching tab in a
 * SearchFragment two levels up in the fragment hierarchy.
 */
package unnamed

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.consts.SearchType
import de.calteto.android.base.models.Favoriteable
import de.calteto.android.base.models.ListData
import de.calteto.android.base.models.Playable
import java.util.Arrays

/**
 * Base [Fragment] class for podcasts and stations search. Provides common search functionality, like tracker handling.
 */
abstract class BaseSearchFragment2<T : Playable, VH : RecyclerView.ViewHolder>
    : BaseFragment<T, VH>(),
    ConnectionCheckSupport {

    lateinit var searchResultsPresenter: SearchResultsPresenter
    /**
     * The observable this callback is registered on, kept so the registration can be removed
     * before registering again and when the view is destroyed.
     */
    var playableListObserver: ObservableValue? = null
    /**
     * A single callback instance is kept in a field so that observe and removeObserver receive the
     * same reference.
     */
    val playableListObserverCallback = ObserverLambda(this, 14)
    /**
     * The type is passed as fragment argument.
     */
    lateinit var searchType: SearchType

    /**
     * Goes into every analytics bundle and into the empty-result text; it may be null.
     */
    var searchTerm: String? = null

    var searchJob: CoroutineJob? = null
    /**
     * Set by startCollecting to the job that collects the playable list.
     */
    var playableListJob: CoroutineJob? = null

    override fun initArguments(savedInstanceState: Bundle?) {
        super.initArguments(savedInstanceState)

        // The argument is required: `!!` throws if "searchType" is missing, and valueOf throws if
        // the string is not a SearchType constant name.
        val type = requireArguments().getString("searchType")!!

        searchType = SearchType.valueOf(type)
        searchTypeArg = searchType
    }

    /**
     * An empty result still shows the content view; setupAllText decides whether the empty-result
     * text is visible.
     */
    override fun showEmptyView() {
        showContent()
    }

    override fun showContent() {
        // view is null before the view is created and after it is destroyed, so nothing happens
        // then.
        val v = view

        if (v != null) {
            AppLog.logger_BaseSearchFragment.debug("showEmptyScreen")

            hideProgress()
            ViewUtils.setVisibility(v, View.VISIBLE)
            setViewState(ViewState.CONTENT)
            if (v.context != null) {
                val duration: Int = v.context.resources.getInteger(R.integer.default_animation_duration)

                // Fades the whole view from half to full opacity over the
                // default_animation_duration resource, read as milliseconds.
                val alphaAnimator = ValueAnimator.ofFloat(0.5f, 1.0f)
                alphaAnimator.addUpdateListener(ViewFadeListener(v, 2))
                alphaAnimator.duration = duration.toLong()
                alphaAnimator.start()
            }
        }
    }

    override fun onOpenDetail(startPlayback: Boolean) {
        setLoadingState(startPlayback)

        val activity: Activity? = activity
        val view: View? = view

        if (activity != null && view != null) {
            // Dismisses the soft keyboard from the fragment's window before the detail opens; this
            // is skipped when the fragment has no activity or no view.
            val imm: android.view.inputmethod.InputMethodManager =
                activity
        .getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // Track the search interaction
        val context: Context? = getContext()
        val action = SearchAction.OPEN_DETAIL
        AppLog.logger_BaseSearchFragment.debug(
            "[%s] called with: %s",
            "trackSearchInteraction",
            Arrays.toString(arrayOf<Any?>(searchTerm, action))
        )
        val bundle = Bundle()
        // The bundle carries the search term and the action under the keys "search_term" and
        // "user_action"; the same pattern is used by every tracked interaction below.
        BundleUtils.putKeyValues(searchTerm, bundle, "search_term", action, "user_action")
        // The context may be null if the fragment is detached; it is passed on unchanged.
        Analytics.logEvent(context, "search_positive", bundle)
    }

    override fun onFavoriteRemoved(playable: Favoriteable) {
        super.onFavoriteRemoved(playable)

        // Track the search interaction
        val context: Context? = getContext()
        val action = SearchAction.FAVORITE_REMOVE
        AppLog.logger_BaseSearchFragment.debug(
            "[%s] called with: %s",
            "trackSearchInteraction",
            Arrays.toString(arrayOf<Any?>(searchTerm, action))
        )
        val bundle = Bundle()
        BundleUtils.putKeyValues(searchTerm, bundle, "search_term", action, "user_action")
        Analytics.logEvent(context, "search_positive", bundle)
    }

    override fun setupTabs() {
        // Select the tab matching the search type in the hosting search fragment
        if (parentFragment == null || parentFragment!!.parentFragment == null) {
            return
        }

        when (parentFragment!!.parentFragment) {
            is SearchFragment -> {
                val fragment: SearchFragment = parentFragment!!.parentFragment as SearchFragment
                val position: Int = when (searchType) {
                    // The podcasts tab index depends on the feature flag: 2 when podcasts are
                    // enabled, otherwise 1.
                    SearchType.SEARCH_PODCASTS -> if (Features.podcastsEnabled()) 2 else 1
                    // A stations search always selects tab 1; any other search type logs an error
                    // and returns without selecting a tab.
                    SearchType.SEARCH_STATIONS -> 1
                    else -> {
                        LogOutlines.errorWithValue(searchType, "]", "Misconfigured search type [")
                        return
                    }
                }
                fragment.selectTab(position)
            }
            else -> {
                // NOP
            }
        }
    }

    override fun onPlayRequested(id: MediaIdentifier, manualSelect: Boolean) {
        super.onPlayRequested(id, manualSelect)

        val activity: Activity? = activity
        val view: View? = view

        if (activity != null && view != null) {
            val imm: android.view.inputmethod.InputMethodManager =
                activity
        .getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        // Track the search interaction
        val context: Context? = getContext()
        val action = SearchAction.PLAY
        AppLog.logger_BaseSearchFragment.debug(
            "[%s] called with: %s",
            "trackSearchInteraction",
            Arrays.toString(arrayOf<Any?>(searchTerm, action))
        )
        val bundle = Bundle()
        BundleUtils.putKeyValues(searchTerm, bundle, "search_term", action, "user_action")
        Analytics.logEvent(context, "search_positive", bundle)
    }

    override fun onStopped() {
        super.onStopped()
        // Makes sure no progress indicator stays visible after playback stops.
        hideProgress()
    }

    override fun onPauseRequested() {
        // Clears the loading state that onOpenDetail set before the pause is logged.
        setLoadingState(false)

        // Track the search interaction
        val context: Context? = getContext()
        val action = SearchAction.PAUSE
        AppLog.logger_BaseSearchFragment.debug(
            "[%s] called with: %s",
            "trackSearchInteraction",
            Arrays.toString(arrayOf<Any?>(searchTerm, action))
        )
        val bundle = Bundle()
        BundleUtils.putKeyValues(searchTerm, bundle, "search_term", action, "user_action")
        Analytics.logEvent(context, "search_positive", bundle)
    }

    override fun onDestroyView() {
        // Unregistering before super.onDestroyView keeps the callback from being held after the
        // view is gone.
        playableListObserver?.removeObserver(playableListObserverCallback)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list must be set up before showContent and the observer can put results into it.
        setupRecyclerView(adapter)

        hideProgress()
        showContent()

        // Removing any earlier registration first keeps a recreated view from leaving two
        // registrations of the same callback.
        playableListObserver?.removeObserver(playableListObserverCallback)
        val searchState = SearchStore.searchState
        // Observing with viewLifecycleOwner ties the updates to the current view's lifecycle.
        searchState.observe(viewLifecycleOwner, playableListObserverCallback)
        playableListObserver = searchState
    }


    override fun onDataLoaded(listData: ListData?) {
        super.onDataLoaded(listData)
        // Runs after super so the header and the empty text reflect the data that has just loaded;
        // null data shows the empty text.
        setupAllText(listData)
    }

    override fun startCollecting() {
        // Nothing is launched without a view, so playableListJob keeps its previous value in that
        // case.
        if (view != null) {
            playableListJob = LifecycleScopes.launch(this, SearchSuspendLambda(this, null, 9))
        }
    }

    override fun onFavoriteAdded(playable: Favoriteable) {
        super.onFavoriteAdded(playable)

        // Track the search interaction
        val context: Context? = getContext()
        val action = SearchAction.FAVORITE_ADD
        AppLog.logger_BaseSearchFragment.debug(
            "[%s] called with: %s",
            "trackSearchInteraction",
            Arrays.toString(arrayOf<Any?>(searchTerm, action))
        )
        val bundle = Bundle()
        BundleUtils.putKeyValues(searchTerm, bundle, "search_term", action, "user_action")
        Analytics.logEvent(context, "search_positive", bundle)
    }

    suspend fun collectPlayables(playableListResource: Resource<ListData<T>?>) {
        AppLog.logger_BaseSearchFragment.debug("observe searchShort[%s] -> playableListResource = [%s]",
            searchType,
            playableListResource)
        processPlayables(playableListResource)
        // Uses the inherited listData property as updated by processPlayables, not the raw
        // resource.
        setupAllText(listData)
    }

    /**
     * Make the view visible.
     * If the total count is greater than the show-all limit, the module header gets a
     * trailing icon and a click that shows all results. Without results the empty text is shown.
     */
    fun setupAllText(listData: ListData?) {
        AppLog.logger_BaseSearchFragment.debug("setupAllText for searchType = %s with: listData = %s", searchType, listData)

        val componentHost = this.componentHost

        // A null totalCount counts as 0. For example, a totalCount of 5 with a limit of 3 adds the
        // right arrow and the showAll click. A totalCount of 3 with the same limit removes the
        // icon.
        if (listData != null &&
            (listData.totalCount ?: 0) > getInteger(R.integer.search_show_all_limit)
        ) {
            componentHost.updateModuleHeaderTrailingIcon(R.drawable.ic_arrow_right)
            componentHost.updateModuleHeaderClick(::showAll)
            ViewUtils.setVisibility((binding.textView as AppCompatTextView), View.GONE)
        } else {
            componentHost.updateModuleHeaderTrailingIcon(null)
            hideProgress()
        }
        // The empty text is hidden whenever totalCount is anything other than 0, including null.
        // It is shown only for null listData or a count of exactly 0.
        if (listData != null && listData.totalCount != 0) {
            ViewUtils.setVisibility((binding.textView as AppCompatTextView), View.GONE)
        } else {
            (binding.textView as AppCompatTextView).text = Timer.buildEmptyText(searchType,
                requireContext(),
                searchTerm,
                false)
            ViewUtils.setVisibility((binding.textView as AppCompatTextView), View.VISIBLE)
        }
    }

    /**
     * Implement this in order to create the desired presenter
     *
     * @param searchTerm the user search term
     */
    abstract fun createPresenter(searchTerm: String ): SearchPresenter

    companion object {
        const val DEFAULT_SEARCH_FLAGS = 0
    }
}
