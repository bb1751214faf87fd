/*
 * Drives a search results screen: onCreateView binds an empty-state text, a results-count text, a
 * Compose header and a RecyclerView, and onViewCreated wires the header, an adapter from
 * createAdapter, the list layout, the scroll listener and an observer on SharedStateHolder.state
 * that redraws the list. The play, pause and detail callbacks hide the soft keyboard where needed
 * and log a "search_positive" analytics event with the search term and the user action. In
 * onResume, episode and podcast searches put a count of selected tags plus filter into the header.
 * searchType must be restored before any view work, because the reset, label and resume paths all
 * branch on it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import de.calteto.android.appbase.ui.views.SafeLinearLayoutManager
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.consts.SearchType
import de.calteto.android.base.models.UiListItem
import java.util.ArrayList
import java.util.Arrays

abstract class AbstractSearchResultFragment<T : UiListItem, VH : RecyclerView.ViewHolder> :
    BaseSearchFragment(),
    SearchResultListener,
    ComposeHostDelegate {

    lateinit var searchViewModel: SearchViewModel

    lateinit var tagViewModel: TagViewModel

    // the adapter for this fragment's recyclerview
    lateinit var adapter: SearchResultAdapter
    /**
     * Assigned only by restoreSearchType here, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchType: SearchType
    var binding: AccountPrimeBinding? = null

    var searchTerm: String? = null
    lateinit var onScrollListener: SearchScrollListener
    /**
     * Remembers which LiveData tagsObserver is attached to, so a new view detaches it from the old
     * source before subscribing again.
     */
    var resultsLiveData: MutableLiveData<Any?>? = null

    var firstTagSource: TagSource? = null
    var secondTagSource: TagSource? = null

    var pendingItems: ArrayList<*>? = null
    var resultItems: ArrayList<*>? = null

    /**
     * Carries the Compose header; its title and trailing count are changed through this delegate.
     */
    val composeDelegate = ComponentHost(26, false)

    // Refreshes the list whenever the shared state changes
    val tagsObserver = Observer<Any?> {
        refreshList()
    }

    final override fun restoreSearchType(bundle: Bundle?) {
        // A null bundle fails here with IllegalArgumentException, and a missing "searchType" entry
        // or a name that matches no SearchType constant also throws.
        requireNotNull(bundle)

        searchType = SearchType.valueOf(bundle.getString("searchType")!!)
    }

    // ------------------------------
    // METHODS

    abstract fun createSearchFlow(term: String): Flow<*>

    /**
     * Called once per onViewCreated, so each new view gets a fresh adapter.
     */
    abstract fun createAdapter(): SearchResultAdapter

    /**
     * Uses totalCount both to pick the plural form and as the format argument, so 1 and 7 may
     * select different wordings; search types other than the three listed return their identifier
     * unformatted.
     */
    fun fetchTotalResultsString(totalCount: Int): String {
        OpenForTesting.tree.log(
            "fetchTotalResultsString with totalCount = %s, searchType = %s",
            totalCount,
            searchType
        )
        val resources = resources
        return when (searchType) {
            SearchType.SEARCH_EPISODES -> resources.getQuantityString(
                2131886099,
                totalCount,
                totalCount
            )
            SearchType.SEARCH_PODCASTS -> resources.getQuantityString(
                2131886096,
                totalCount,
                totalCount
            )
            SearchType.SEARCH_TAGS -> resources.getQuantityString(
                2131886093,
                totalCount,
                totalCount
            )
            else -> searchType.identifier
        }
    }

    fun clearResultsCount() {
        (binding!!.resultsCount as AppCompatTextView).text = null
        // Empties and hides the count label so a stale total does not stay on screen.
        ViewUtils.setVisibility(binding!!.resultsCount as AppCompatTextView, View.GONE)
    }

    final override fun onPlayMediaItem(mediaId: MediaIdentifier, playInBackground: Boolean) {
        // Forwards to the base implementation with playInBackground set to false whatever the
        // caller passed.
        super.onPlayMediaItem(mediaId, false)

        val activity: Activity? = activity
        val rootView = view

        // hide the soft keyboard
        if (activity != null && rootView != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            imm.hideSoftInputFromWindow(rootView.windowToken, 0)
        }

        val context: Context? = context
        // This method, onDetailOpened and onPlaybackPaused build the same analytics event and
        // differ only in the UserAction they record.
        val action = UserAction.PLAY
        OpenForTesting.tree.log(
            "[%s] called with: %s",
            "trackSearchInteraction",
            Arrays.toString(arrayOf<Any?>(searchTerm, action))
        )
        val bundle = Bundle()
        // The bundle gets searchTerm and the action together with the keys "search_term" and
        // "user_action".
        BundleUtils.putSearchParams(searchTerm, bundle, "search_term", action, "user_action")
        AnalyticsTracker.logEvent(context, "search_positive", bundle)
    }

    override fun onDetailOpened(refreshList: Boolean) {
        val activity: Activity? = activity
        val rootView = view

        // hide the soft keyboard
        if (activity != null && rootView != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            imm.hideSoftInputFromWindow(rootView.windowToken, 0)
        }

        val context: Context? = context
        val action = UserAction.OPEN_DETAIL
        OpenForTesting.tree.log(
            "[%s] called with: %s",
            "trackSearchInteraction",
            Arrays.toString(arrayOf<Any?>(searchTerm, action))
        )
        val bundle = Bundle()
        BundleUtils.putSearchParams(searchTerm, bundle, "search_term", action, "user_action")
        AnalyticsTracker.logEvent(context, "search_positive", bundle)
    }

    final override fun onPlaybackPaused() {
        val context: Context? = context
        val action = UserAction.PAUSE
        OpenForTesting.tree.log(
            "[%s] called with: %s",
            "trackSearchInteraction",
            Arrays.toString(arrayOf<Any?>(searchTerm, action))
        )
        val bundle = Bundle()
        BundleUtils.putSearchParams(searchTerm, bundle, "search_term", action, "user_action")
        AnalyticsTracker.logEvent(context, "search_positive", bundle)
    }

    final override fun onUserVisibleChanged(isUserVisible: Boolean) {
        // no visibility changes.
    }

    fun resetSearchResultsViews() {
        OpenForTesting.tree.log("resetSearchResultsViews called")

        // Clears the header title and the count, then shows the empty state with a prompt chosen
        // by searchType; other types get an empty string.
        composeDelegate.updateModuleHeaderTitle(null)
        clearResultsCount()

        ViewUtils.setVisibility((binding!!.emptyState as TextViewBinding).root as TextView, View.VISIBLE)
        val emptyView = (binding!!.emptyState as TextViewBinding).root as TextView
        emptyView.text = when (searchType) {
            SearchType.SEARCH_EPISODES -> getString(2132017995)
            SearchType.SEARCH_PODCASTS -> getString(2132017994)
            SearchType.SEARCH_TAGS -> getString(2132017993)
            else -> ""
        }
    }

    fun updateResultCount() {
        val viewModel = searchViewModel
        // The count is the number of selected tags plus one if a filter is set; for example, 2
        // tags and a filter give 3 and the plural string, while 0 tags and no filter give the
        // fallback string.
        var size = viewModel.selectedTags().size
        if (viewModel.selectedFilter() != null) {
            size++
        }

        val hasSelection = size > 0

        val value = if (hasSelection) {
            resources.getQuantityString(2131886102, size, size)
        } else {
            getString(2132017996)
        }

        // hasSelection is passed as goneText, so the header is told whether any selection exists
        // along with the label.
        composeDelegate.updateModuleHeaderTrailingContent {
            TrailingContent(
                numberString = value,
                goneText = hasSelection
            )
        }
    }

    final override fun refreshList() {
        // Redraws every row; adapter must already exist, which holds because onViewCreated creates
        // it before tagsObserver is attached.
        adapter.notifyDataSetChanged()
    }

    // ------------------------------
    // CREATION and BINDING

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558502, container, false)
        // The four required children are checked in order: empty state, results count, Compose
        // header, then list. missingId names the first one that is absent.
        var missingId = 2131362266
        val emptyView = ViewBindingUtils.findChildViewById(view, 2131362266)
        if (emptyView != null) {
            val emptyState = TextViewBinding(emptyView as TextView, 1)
            missingId = 2131362685
            val resultsCount = ViewBindingUtils.findChildViewById(view, 2131362685) as AppCompatTextView?
            if (resultsCount != null) {
                missingId = 2131362692
                val composeView = ViewBindingUtils.findChildViewById(view, 2131362692) as ComposeView?
                if (composeView != null) {
                    missingId = 2131362693
                    val recyclerView = ViewBindingUtils.findChildViewById(view, 2131362693) as RecyclerView?
                    if (recyclerView != null) {
                        val layout = view as ConstraintLayout
                        binding = AccountPrimeBinding(layout, emptyState, resultsCount, composeView, recyclerView, 12)
                        return layout
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header content is set before resetSearchResultsViews updates its title and count.
        setComposeContent(
            binding!!.composeView as ComposeView,
            lifecycle,
            2131166504,
            2131166249
        )

        adapter = createAdapter()

        (binding!!.recyclerView as RecyclerView).let { list ->
            list.adapter = adapter

            list.layoutManager = SafeLinearLayoutManager(
                RecyclerView.VERTICAL,
                "SearchResultListScreen:initRecyclerView"
            )

            // An index of -1 appends the divider after any existing decorations.
            list.addItemDecoration(
                RecyclerViewSetup.createDivider(list.context, 1),
                -1
            )
        }

        // Kept in a field so onDestroyView can remove this same listener instance.
        onScrollListener = SearchScrollListener(this, 2)
        (binding!!.recyclerView as RecyclerView).addOnScrollListener(onScrollListener)

        // Needs binding and searchType; it puts the empty state in place before any results
        // arrive.
        resetSearchResultsViews()

        // move the observer from the previous source to the shared state
        resultsLiveData?.removeObserver(tagsObserver)

        val state = SharedStateHolder.state
        // Bound to viewLifecycleOwner, so delivery starts once the view is started and stops when
        // the view is destroyed.
        state.observe(viewLifecycleOwner, tagsObserver)
        resultsLiveData = state

        (binding!!.recyclerView as RecyclerView).let { list ->
            list.viewTreeObserver.addOnGlobalLayoutListener(
                ViewTreeObserver.OnGlobalLayoutListener {
                    // Logs the list's top and child count on each layout pass and changes nothing.
                    OpenForTesting.tree.log("onViewCreated:rvResultsTop(%s) / children(%s)", list.top, list.childCount)
                }
            )
        }
    }

    // ------------------------------
    // LIFECYCLE

    final override fun onDestroyView() {
        OpenForTesting.tree.log("onDestroyView called")

        (binding!!.recyclerView as RecyclerView).removeOnScrollListener(onScrollListener)

        (binding!!.recyclerView as RecyclerView).adapter = null

        // Removes every observer that this view's lifecycle owner registered on the shared state,
        // including tagsObserver, before super.onDestroyView runs.
        resultsLiveData?.removeObservers(viewLifecycleOwner)

        super.onDestroyView()
    }

    final override val composeState: ComposeState
        get() = composeDelegate.composeState

    final override fun setComposeContent(view: ComposeView, lifecycle: Lifecycle, composableEx: Int?, composableElevation: Int?, elevationGroup: Int?, composable: ComposableFunction?) {
        composeDelegate.setComposeContent(view, lifecycle, composableEx, composableElevation, elevationGroup, composable)
    }

    final override fun bindComposeView(view: ComposeView, lifecycle: Lifecycle, composable: ComposableFunction?) {
        composeDelegate.bindComposeView(view, lifecycle, null)
    }

    final override fun onResume() {
        super.onResume()
        val type = searchType
        // Only episode and podcast searches show a selection count; every other type returns
        // before the header is touched.
        if (type != SearchType.SEARCH_EPISODES &&
            type != SearchType.SEARCH_PODCASTS
        ) {
            return
        }
        updateResultCount()

        // The current value of tagsData is treated as a LiveData in its own right and observed
        // directly.
        val tags = tagViewModel.tagsData.value as LiveData<Any?>
        val owner = viewLifecycleOwner
        val accept: (Any?) -> Boolean = { it != null }
        val onTags: (Any?) -> Unit = { updateResultCount() }
        // observe until the first accepted value arrives
        tags.observe(owner, Observer { value ->
            if (accept(value)) {
                // Acts as a one-shot observer: the first non-null value removes all observers this
                // owner has on tags, including ones left from earlier resumes, and then recomputes
                // the count; null values are ignored.
                tags.removeObservers(owner)
                onTags(value)
            }
        })
    }
}
