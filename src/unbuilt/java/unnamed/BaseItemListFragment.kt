/*
 * Shows UiListItem rows in a VeilRecyclerFrameView, which keeps a placeholder list visible until
 * showList reveals the real RecyclerView. onViewCreated builds the adapter through createAdapter,
 * attaches it, veils a downloads list that is still empty, then reveals the list and restores the
 * saved scroll position in a view-lifecycle coroutine. readBundle takes the list system name and
 * scroll position from a saved bundle. Compose hosting is handed to ComposeViewDelegate. adapter
 * is valid only after onViewCreated, and binding only between onCreateView and onDestroyView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.skydoves.androidveil.VeilRecyclerFrameView

import de.calteto.android.appbase.ui.fragment.EpisodeDownloadsFullListFragment
import de.calteto.android.base.consts.ListSystemName
import de.calteto.android.base.models.UiListItem

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Keys read back from the saved bundle in readBundle.
 */
private const val BUNDLE_KEY_PLAYABLE_TITLE = "BUNDLE_KEY_PLAYABLE_TITLE"
private const val BUNDLE_KEY_SYSTEM_NAME = "BUNDLE_KEY_SYSTEM_NAME"
private const val BUNDLE_KEY_LIST_SCROLL_POSITION = "BUNDLE_KEY_LIST_SCROLL_POSITION"

/**
 * Provides a base [Fragment] for a simple [RecyclerView] that is capable of showing a list of [UiListItem].
 *
 * Subclasses need to implement their own adapter and
 * the appropriate [RecyclerView.ViewHolder] and supply it through [createAdapter].
 *
 * @param [T] The actual [UiListItem] being used by this list.
 * @param [VH] The implementation of the specific [RecyclerView.ViewHolder] that is being used.
 *
 */
abstract class BaseItemListFragment<T : UiListItem, VH : RecyclerView.ViewHolder> : PlayableFragment(), ComposeViewHost {
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Created in onViewCreated; submitData, onPauseClicked and restoreScrollPosition throw
     * UninitializedPropertyAccessException if called before that.
     */
    lateinit var adapter: ListItemAdapter<T, VH>
    var systemName: ListSystemName? = null
    var binding: FragmentViewBinding? = null
    val viewModel: PlayableMediaViewModel by viewModels { viewModelFactory }
    lateinit var playableViewModel: PlayableViewModel
    /**
     * Zero means nothing is restored by restoreScrollPosition.
     */
    var listScrollPosition: Int = 0
    /**
     * Holds the veil coroutine started when a downloads list is shown, so hiding the fragment can
     * cancel it.
     */
    var loadingJob: Job? = null
    val composeViewDelegate = ComposeViewDelegate(26, false)

    abstract fun createAdapter(): ListItemAdapter<T, VH>

    /**
     * Suspends until the adapter has accepted the paged items.
     */
    suspend fun submitData(items: PagedItems) {
        adapter.submitData(items)
    }

    /**
     * Returns null *by default* for any lists that don't need a footer.
     */
    open fun getFooter(): ListFooter? = null

    /**
     * Whether this list shows the downloaded episodes.
     */
    open fun isDownloadsList(): Boolean {
        // True only when this instance is an EpisodeDownloadsFullListFragment.
        return this is EpisodeDownloadsFullListFragment
    }

    open fun onPositionChanged(position: Int) {
        // empty on purpose
    }

    /**
     * Hook for subclasses, does nothing by default.
     */
    open fun onListShown() {
        // no-op by default
    }

    /**
     * A null bundle keeps the defaults; the class loader is set before reading so ListSystemName
     * can be unparcelled, and a missing scroll position reads as 0.
     */
    override fun readBundle(savedInstanceState: Bundle?) {
        super.readBundle(savedInstanceState)
        savedInstanceState?.let {
            savedInstanceState.getString(BUNDLE_KEY_PLAYABLE_TITLE)
            savedInstanceState.classLoader = ListSystemName::class.java.classLoader
            systemName = MediaCompatUtils.getParcelable(
                savedInstanceState,
                BUNDLE_KEY_SYSTEM_NAME,
                ListSystemName::class.java
            ) as ListSystemName?
            listScrollPosition = savedInstanceState.getInt(BUNDLE_KEY_LIST_SCROLL_POSITION, 0)
        }
    }

    final override fun getAppBar(): View {
        // The app bar, title and toolbar all come from the nested toolbar binding held as the
        // binding's fourth part.
        return (binding!!.fourth as ToolbarBinding).appBarLayout as AppBarLayout
    }

    final override fun getToolbarTitle(): TextView {
        return (binding!!.fourth as ToolbarBinding).toolbarTitle as TextView
    }

    final override fun getToolbar(): Toolbar {
        return (binding!!.fourth as ToolbarBinding).toolbar as Toolbar
    }

    final override fun setupComposeView(view: ComposeView, lifecycle: Lifecycle, callback: ComposeCallback?) {
        composeViewDelegate.setupComposeView(view, lifecycle, callback)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates the item list layout and keeps the binding for the accessors above.
        binding = FragmentViewBinding.inflateItemList(inflater, container)
        return binding!!.root as CoordinatorLayout
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, and only afterwards is binding cleared.
        removeInvalidationListener()
        super.onDestroyView()
        binding = null
    }

    /**
     * Hiding cancels loadingJob; showing a downloads list with a view veils it when the adapter is
     * empty (itemCount 0 veils, 5 does not).
     */
    final override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            loadingJob?.cancel(null)
        } else {
            if (isDownloadsList() && view != null) {
                loadingJob = viewLifecycleOwner.lifecycleScope.launch {
                    if (view != null && adapter.itemCount <= 0) {
                        (binding!!.second as VeilRecyclerFrameView).veil()
                    }
                }
            }
        }
    }

    override fun onVisibilityChanged(hidden: Boolean) {
        // empty on purpose
    }

    /**
     * Does nothing without a view; otherwise the frame is made visible and, if still veiled, the
     * real list is brought to the front.
     */
    open fun showList() {
        if (view != null) {
            ViewUtils.setVisibility(binding!!.second as VeilRecyclerFrameView, View.VISIBLE)
            val veilView = binding!!.second as VeilRecyclerFrameView
            // Reveal the real list and hide the veiled placeholder list
            if (veilView.d) {
                veilView.d = false
                val listView = veilView.a
                listView.visibility = View.VISIBLE
                listView.bringToFront()
                val veiledView = veilView.b
                veiledView.visibility = View.GONE
            }
        }
    }

    final override fun onPauseClicked() {
        // Rebinds every row so the items can redraw their playback state.
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupComposeView(binding!!.third as ComposeView, lifecycle, null)
        // The adapter must exist before attachAdapter and onHiddenChanged, which reads
        // adapter.itemCount.
        adapter = createAdapter()

        val veilRecyclerFrameView: VeilRecyclerFrameView = binding!!.second as VeilRecyclerFrameView
        val rv = veilRecyclerFrameView.recyclerView
        // Without an item animator, row changes are applied without animation.
        rv.itemAnimator = null

        RecyclerUtils.attachAdapter(veilRecyclerFrameView, adapter, "ItemListFragment:initRecyclerView")
        VeilRecyclerFrameView.c(
            veilRecyclerFrameView, R.layout.base_list_item_veil, readInteger(R.integer.default_veil_layout_count), false, 56
        )

        // Applies the shown-state logic once at creation, which is what veils an empty downloads
        // list.
        onHiddenChanged(false)

        // Runs on the view lifecycle, so it is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            showList()
            restoreScrollPosition()
        }

        // Both the real and the veiled list draw into their padding.
        veilRecyclerFrameView.recyclerView.clipToPadding = false
        veilRecyclerFrameView.veiledRecyclerView.clipToPadding = false

        val recyclerView: View = veilRecyclerFrameView.recyclerView
        // The same kind of layout listener is attached to both lists.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(ViewLayoutListener(recyclerView, 6))
        val veiledRecyclerView: View = veilRecyclerFrameView.veiledRecyclerView
        veiledRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(ViewLayoutListener(veiledRecyclerView, 6))
    }

    /**
     * Restores the saved scroll position once the adapter holds enough items.
     *
     */
    fun restoreScrollPosition() {
        // Example: a saved position of 12 with 10 items is skipped, while with 20 items 12 is
        // passed to h0; a position of 0 never restores.
        if (listScrollPosition > 0) {
            if (adapter.itemCount > listScrollPosition) {
                val recyclerView: RecyclerView = (binding!!.second as VeilRecyclerFrameView).recyclerView
                recyclerView.h0(listScrollPosition)
            }
        }
    }

    final override fun getComposeState(): ComposeState {
        // Compose state and styled setup are both delegated to composeViewDelegate.
        return composeViewDelegate.getComposeState()
    }

    final override fun setupStyledComposeView(
        view: ComposeView,
        lifecycle: Lifecycle,
        firstValue: Int?,
        secondValue: Int?,
        thirdValue: Int?,
        callback: ComposeCallback?
    ) {
        composeViewDelegate.setupStyledComposeView(view, lifecycle, firstValue, secondValue, thirdValue, callback)
    }
}
