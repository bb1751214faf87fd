/*
 * Base fragment for episode lists: it restores the title and scroll position from saved state,
 * forwards item actions to EpisodeActionsViewModel, and shows snackbars with the results. An undo
 * flow keeps one pending episode in the view-model-scoped episodeState. Showing a new undo
 * snackbar first removes the previously pending episode for real and then holds the new one, while
 * removeEpisodeItem clears the slot.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.models.Episode
import de.calteto.android.tracking.trackables.Screen
import java.util.ArrayList

abstract class EpisodeListFragmentBase : BaseItemListFragment<Episode, ItemViewHolder>(), EpisodeItemListener, SearchResultListener {
    /**
     * Must be assigned before any episode callback runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var episodesViewModel: EpisodeActionsViewModel
    /**
     * Scoped to this fragment through viewModels, so the pending episode survives configuration
     * changes.
     */
    val episodeState: EpisodeState by viewModels()


    override fun createListAdapter(): ItemListAdapter {
        return FragmentCallbacks(this, 3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values are restored only for a recreated fragment; the scroll position becomes -1 when
        // its key is missing.
        savedInstanceState?.let {
            screenTitle = it.getString("BUNDLE_KEY_TITLE")
            listScrollPosition = it.getInt("BUNDLE_KEY_LIST_SCROLL_POSITION", -1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateTitle(screenTitle)
    }

    override fun showMediaActionMenu(mediaIdentifier: MediaIdentifier?, isSubscribable: Boolean) {
        // A null identifier does nothing. Otherwise playback starts with the adapter's current
        // items, and screenTracker must be non-null.
        mediaIdentifier?.let {
            PlaybackLauncher.play(
                activity,
                itemAdapter().snapshot().items as ArrayList<*>, it,
                isListPlayback(),
                "#EpisodeList#",
                this,
                screenTracker!!
            )
        }
    }

    override fun onPlaybackVisible(visible: Boolean) {
        itemAdapter().notifyDataSetChanged()
    }

    override fun onEpisodeSelected(episode: Episode) {
        val episodeState = episodesViewModel.selectEpisode(requireContext(), episode)

        // A null tracker or an untracked full-list screen means no snackbar, but the selection
        // still happens.
        if (screenTracker?.isScreenTracked(Screen.FULL_LIST.getTrackingName()) == true) {
            SnackbarUtils.showSelectionResult(episodeState, childFragmentManager, snackbarParent(), anchor)
        }
    }

    override fun updateEpisodeState(episode: Episode, isFavorite: Boolean) {
        val episodeState = episodesViewModel.updateEpisode(episode.id, isFavorite)
        // The snackbar needs a view. The tracking below runs either way, with the enabled flag
        // false when there is no tracker.
        if (view != null) {
            SnackbarUtils.showUpdateResult(episodeState, childFragmentManager, snackbarParent(), anchor)
        }

        EpisodeTracking.trackEpisode(episode.id, context, screenTracker?.isEnabled() == true,
            isFavorite)
    }

    override fun removeEpisodeItem(episode: Episode) {
        episodesViewModel.removeEpisode(episode)
        // Clearing the slot keeps showUndoSnackbar from removing this episode a second time.
        episodeState.episode = null
    }

    override fun shareEpisode(episode: Episode) {
        EpisodeSharing.share(requireContext(), episode)
    }

    override fun showUndoSnackbar(subScribableItem: Episode?,
        showUndo: Boolean) {
        // Without a view nothing happens, and the pending episode does not change.
        if (view != null) {
            val episodeToRemove = episodeState.episode

            // Remove the previous item
            episodeToRemove?.let {
                removeEpisodeItem(it)
            }

            episodeState.episode = subScribableItem

            val parent = snackbarParent()
            val dismissCallback = EpisodeSnackbarCallback(4, subScribableItem, this)
            val actionListener = EpisodeSnackbarAction(4, this, subScribableItem)
            val snackbarId = 0
            Logger.tree.debug("makeSnackbar with id = {%s}, shownId = {%s}", snackbarId, SnackbarUtils.shownId)

            // A new snackbar is only made when this id is not the one already shown
            val shownId = SnackbarUtils.shownId
            // Because snackbarId is always 0, a snackbar is built only while shownId is null or
            // some other value. Otherwise snackbar is null, and the calls below neither add the
            // callback nor show anything.
            val snackbar = if (shownId == null || shownId != snackbarId) {
                SnackbarFactory.make(parent, 2132017437, 0).also {
                    it.setAction(2132018258, actionListener)
                    it.addCallback(BaseSnackbarCallback(0))
                    SnackbarUtils.shownId = snackbarId
                }
            } else {
                null
            }

            snackbar?.addCallback(dismissCallback)

            snackbar?.show()
        }
    }
}
