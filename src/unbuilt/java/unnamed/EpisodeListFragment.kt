/*
 * Shows a paged list of episodes with bookmark, share, action, playback and undo-delete handling,
 * leaving initializeViews and optionally layoutRes and getListTitle to subclasses. Injected
 * helpers and the view model arrive through inject, and the saved limit, title and data-title flag
 * come back in restoreSavedState. Deletion is deferred: showUndoSnackbar parks one episode in
 * currentEpisode, and removeEpisode commits it through the view model either when the snackbar is
 * dismissed or when another episode replaces it. Most user actions end with
 * updateLastLocalModified(false).
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels

import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.ListData

import java.util.ArrayList
import java.util.Objects

abstract class EpisodeListFragment : BaseListFragment<Episode, EpisodeBookmarkAdapter.ItemViewHolder>(),
    EpisodeListCallbacks {

    lateinit var episodesViewModel: EpisodeActionsViewModel

    private var limit: Int? = null
    private var useDataTitle = false

    protected var listData : ListData? = null

    private var currentEpisode: Episode? = null
    private var playbackState: PlaybackStateCompat? = null
    private val viewModel by viewModels<EpisodeState>()

    override fun inject(component: AppComponent) {
        component.apply {
            preferences = preferencesProvider.get()
            playbackHelper = playbackHelperProvider.get()
            connectivityHelper = connectivityHelperProvider.get()
            episodesViewModel = episodesViewModelProvider.get()
        }
    }

    override fun restoreSavedState(savedInstanceState: Bundle?) {
        super.restoreSavedState(savedInstanceState)
        if (savedInstanceState != null) {
            // Bundle.getInt yields 0 when the key is absent, so a restored bundle without a limit
            // sets limit to 0, not null.
            limit = savedInstanceState.getInt("BUNDLE_KEY_LIMIT")
            title = savedInstanceState.getString("BUNDLE_KEY_TITLE")
            useDataTitle = savedInstanceState.getBoolean("BUNDLE_KEY_MODULE_USE_DATA_TITLE")
        }
    }

    final override fun createDataObserver(): DataObserver {
        // Pages are submitted against the view lifecycle, so paging stops with the view rather
        // than with the fragment.
        return DataObserver { data -> adapter.submitData(viewLifecycleOwner.lifecycle, data) }
    }

    final override fun removeEpisode(episode: Episode) {
        episodesViewModel.deleteEpisode(episode)

        // Clearing the pending episode keeps the dismiss callback in showUndoSnackbar from
        // deleting it a second time.
        currentEpisode = null
    }

    final override fun onPlayStart(identifier: MediaIdentifier) {
        super.onPlayStart(identifier)
        LogHelper.debug("onPlayStart() called with: identifier = [%s]", identifier)
        val listTitle : String = getListTitle()
        PlaybackLauncher.playFromList(
            activity,
            adapter.snapshot().items as ArrayList<Episode>,
            identifier,
            isPlaying,
            listTitle,
            this@EpisodeListFragment,
            mSettings!!
        )
    }

    final override val gridConfig: GridConfig
        get() {
            return GridConfig(layoutRes(), 2131558519, java.lang.Boolean.FALSE)
        }

    override fun updateEpisodeState(episode: Episode, addToBookmark: Boolean) {
        val identifier = episodesViewModel.setBookmark(episode.id, addToBookmark)
        if (view != null) {
            UiHelper.showBookmarkResult(
                identifier,
                childFragmentManager,
                snackbarAnchor(),
                snackbarHost!!
            )
        }
        // A null mSettings gives a null isSync, which Objects.equals(isSync, true) treats as sync
        // disabled.
        val isSync = mSettings?.isSyncEnabled()
        BookmarkTracker.trackBookmark(
            episode.id,
            context,
            Objects.equals(isSync, true),
            addToBookmark
        )
        updateLastLocalModified(false)
    }

    final override fun createAdapter(): BasePagingAdapter<Episode, EpisodeBookmarkAdapter.ItemViewHolder> {
        return EpisodeBookmarkAdapter(
            Objects.requireNonNull(childFragmentManager),
            false,
            null,
            episodesViewModel,
            limit(),
            showDataTitle(),
            this,
            this,
            this,
            null,
            null
        )
    }

    final override fun onContentChanged(isEmpty: Boolean) {
        adapter.notifyDataSetChanged()
    }

    final override fun refreshList() {
        adapter.notifyDataSetChanged()
    }

    open fun getListTitle(): String {
        val title = listData?.title
        // Falls back to the fixed label when listData, its title or the title text is null or
        // empty, e.g. a title of "" gives "#EpisodeList#".
        return if (title == null || title.isEmpty()) "#EpisodeList#" else title
    }

    override fun showUndoSnackbar(episode: Episode, addToBookmark: Boolean) {
        if (view == null) return
        // Only one episode waits for deletion at a time: a still-pending earlier episode is
        // deleted now, before the new one takes its place.
        val previousEpisode = currentEpisode
        if (previousEpisode != null) {
            removeEpisode(previousEpisode)
        }
        currentEpisode = episode
        val view = snackbarAnchor()
        // Deletes on dismiss only if this episode is still pending; undo, or a later call
        // replacing currentEpisode, makes this a no-op.
        val dismissCallback: () -> Unit = {
            if (currentEpisode === episode) removeEpisode(episode)
        }
        val undo = View.OnClickListener {
            // Undo just drops the pending episode and redraws the list, so the view model is never
            // asked to delete it.
            currentEpisode = null
            refreshList()
        }

        LogHelper.debug("makeSnackbar with id = {%s}, shownId = {%s}", SNACKBAR_ID, UiHelper.shownSnackbarId)
        // Only one undo snackbar with this id is shown at a time
        val shownId = UiHelper.shownSnackbarId
        // When a snackbar with SNACKBAR_ID is already shown, none is made, so no dismiss callback
        // is attached and the episode stays pending until the next call here commits it.
        val mSnack = if (shownId == null || shownId != SNACKBAR_ID) {
            SnackbarFactory.make(view, 2132017437, 0).apply {
                setAction(2132018258, undo)
                // This first callback releases the shown id when the snackbar goes away, letting
                // the next call create a new one.
                addCallback { UiHelper.shownSnackbarId = null }
                UiHelper.shownSnackbarId = SNACKBAR_ID
            }
        } else {
            null
        }
        mSnack?.apply {
            addCallback(dismissCallback)
            show()
        }
        updateLastLocalModified(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the list data with the view so it is not kept past the view's lifetime.
        listData = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val search = binding!!.search as TextView
        ViewUtils.setVisibility(search, View.GONE)

        if (title.isNullOrEmpty()) {
            titleController.setTitle(getString(2132018259))
        }

        // Subclass setup runs last, after the search field is hidden and a default title is set.
        initializeViews()
    }

    open fun layoutRes(): Int {
        return getResources(2131427417)
    }

    abstract fun initializeViews()

    override fun onEpisodeDialog(episode: Episode) {
        val viewModel = episodesViewModel
        val context: Context = requireContext()
        val identifier = viewModel.handleEpisodeAction(
            context,
            episode
        )
        // The action result is shown only when mSettings exists and reports the feature enabled;
        // the action itself runs regardless.
        if (Objects.equals(mSettings?.isFeatureEnabled("EpisodeShortListFragment"), true)) {
            UiHelper.showActionResult(
                identifier,
                childFragmentManager,
                snackbarAnchor(),
                snackbarHost!!
            )
        }
        updateLastLocalModified(false);
    }

    override fun shareEpisode(episode: Episode) {
        ShareHelper.shareEpisode(requireContext(), episode)
        updateLastLocalModified(false)
    }

    companion object {
        const val SNACKBAR_ID = 0
    }

}
