/*
 * Base for fragments that show UiListItem rows in a VeilRecyclerFrameView and switch between a
 * veiled list and the real list while loading. The veilHelper instance drives the compose header,
 * supplies the search result state and takes every ComposeHostDelegate call. onViewCreated builds
 * the adapter through createAdapter, sizes the grid from getGridConfig and then collects
 * veilHelper's state, calling showLoading or hideLoading whenever loading flips. Subclasses
 * provide the grid config, the adapter and reloadItems. The binding exists only between
 * onCreateView and onDestroyView.
 */
package unnamed

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.skydoves.androidveil.VeilRecyclerFrameView
import de.calteto.android.base.models.UiListItem
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

abstract class BaseListFragment<T : UiListItem, VH : RecyclerView.ViewHolder> :
    BaseCarouselFragment(),
    SearchResultListener,
    ComposeHostDelegate
{
    // Non-null only between onCreateView and onDestroyView; every binding!! below relies on being
    // called inside that window.
    private var binding: FragmentTagBinding? = null

    private var title: String? = null
    var subtitle: String? = null

    private var showLoading: Boolean by ValueDelegate()

    lateinit var adapter: ItemListAdapter<T, VH>

    override fun restoreSavedState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // Falls back to true when the key is absent; a null bundle leaves the current value as
            // it is.
            showLoading = it.getBoolean("BUNDLE_KEY_SHOW_LOADING", true)
        }
    }

    val veilHelper = ComponentHost(26, false)

    open fun showLoading() {
        // Updates the loading state before touching the views; binding must still be set, because
        // it is dereferenced with !! here.
        updateLoadingState(true)
        if (!binding!!.veil.d) {
            val veil = binding!!.veil
            // Shows the veiled placeholder list and hides the real list
            if (veil.c != null && !veil.d) {
                veil.d = true
                val shown = veil.b
                shown.visibility = View.VISIBLE
                shown.bringToFront()
                val hidden = veil.a
                hidden.visibility = View.GONE
            }
        }
    }

    open fun hideLoading() {
        // Returns with no change once the view is gone, for example after onDestroyView, when
        // binding is also null.
        val v = view ?: return

        updateLoadingState(false)
        val veil = binding!!.veil
        // Shows the real list and hides the veiled placeholder list
        if (veil.d) {
            veil.d = false
            val shown = veil.a
            shown.visibility = View.VISIBLE
            shown.bringToFront()
            val hidden = veil.b
            hidden.visibility = View.GONE
        }
        // With a null update this only installs the refresh title when no title is set yet; see
        // updateTitle.
        updateTitle(null)

        if (v.context != null) {
            // Fades the whole root from half to full opacity over the platform's medium animation
            // time.
            val duration = v.context.resources.getInteger(R.integer.config_mediumAnimTime)
            ValueAnimator.ofFloat(0.5f, 1f).apply {
                addUpdateListener { animation ->
                    v.alpha = animation.animatedValue as Float
                }
                setDuration(duration.toLong())
            }.start()
        }
    }

    abstract fun getGridConfig(): CacheEntry

    abstract fun reloadItems()

    abstract fun createAdapter(): ItemListAdapter<T, VH>

    // Also the click target of the showAll button and the header callback passed to
    // veilHelper.setContent.
    fun showAll() {
        LogHelper.logger.debug("showAll called on [%s]", javaClass.simpleName)
        setShowAllEnabled(false)
        reloadItems()
    }

    override fun onLoadingChanged(nowLoading: Boolean) {
    }

    fun clearVeil() {
        veilHelper.clearVeil(null)
    }

    fun updateTitle(update: String?) {
        LogHelper.logger.debug(
            "updateTitle with update = {%s}, current = {%s}",
            update,
            title,
        )
        // Only an empty title or the refresh placeholder can be replaced. Example: with title null
        // and update null, the title becomes the refresh string; a later "Foo" replaces it; a
        // later "Bar" is ignored, and the header is set to "Foo" again.
        if (title.isNullOrEmpty()) {
            title = if (update.isNullOrEmpty()) getString(R.string.library_refresh_title) else update
        }
        else {
            if (title == getString(R.string.library_refresh_title)) {
                if (update.isNullOrEmpty()) return
                title = update
            }
        }

        veilHelper.updateModuleHeaderTitle(title)
    }

    //<editor-fold desc="LifeCycle">
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTagBinding.inflate(inflater, container)

        // FlexboxLayout params let the root sit in a FlexboxLayout parent at full width and
        // content height.
        val lp = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.MATCH_PARENT,
            FlexboxLayout.LayoutParams.WRAP_CONTENT)
        lp.width = FlexboxLayout.LayoutParams.MATCH_PARENT
        binding!!.root.layoutParams = lp

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy; binding!! calls fail until the next onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        veilHelper.setContent(binding!!.header, lifecycle, ::showAll)

        binding!!.showAll.setOnClickListener { showAll() }

        // Must run before attachAdapter below, which reads the lateinit adapter.
        adapter = createAdapter()

        binding!!.veil.isNestedScrollingEnabled = false
        // The destructured components are passed in the order second, first, third; keep that
        // mapping when CacheEntry changes.
        getGridConfig().let { (r, c, w) ->
            VeilRecyclerFrameView.c(
                binding!!.veil,
                c, r, w, 48
            )
        }
        binding!!.veil.attachAdapter(
            adapter,
            "ItemShortListFragment:initRecyclerView"
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view lifecycle drops below STARTED and begins again at
            // each start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // distinctUntilChanged keeps repeated LOADING values, or several non-loading
                // states in a row, from calling showLoading or hideLoading again until loading
                // flips.
                veilHelper.searchResultStateFlow
                    .map {
                        it == SearchResultState.LOADING
                    }
                    .distinctUntilChanged()
                    .collect { isLoading ->
                        if (isLoading) showLoading() else hideLoading()
                    }
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="ComposeViewHost">
    final override fun setContent(
        composeView: ComposeView,
        lifecycle: Lifecycle,
        content: () -> Unit
    ) =
        veilHelper.setContent(composeView, lifecycle, content)

    // These overrides forward to veilHelper with their arguments unchanged.
    final override fun createModuleHeaderState() = veilHelper.createModuleHeaderState()

    final override fun initModuleHeader(
        composeView: ComposeView,
        lifecycle: Lifecycle,
        fragmentId: Int?,
        itemId: Int?,
        itemPosition: Int?,
        onClick: () -> Unit
    ) = veilHelper.initModuleHeader(
        composeView,
        lifecycle,
        fragmentId,
        itemId,
        itemPosition,
        onClick
    )
    //</editor-fold>
}
