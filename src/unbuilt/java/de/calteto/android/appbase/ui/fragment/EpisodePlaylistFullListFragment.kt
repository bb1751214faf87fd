/*
 * Drives the episode playlist screen. inject supplies the view models, and createAdapter builds a
 * playlist adapter that passes the fragment itself back in for five of its parameters. The
 * playlist is collected once the view exists. Moves, edits and reverts are forwarded to the
 * episodes view model. Removals go through a single pending-deletion slot with an undo snackbar,
 * and each list update copies the shown episodes into the player queue.
 */
package de.calteto.android.appbase.ui.fragment

import adapters.EpisodeListAdapter
import adapters.EpisodePlaylistAdapter

import analytics.PlaylistTracking

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.s_2
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.x0_2

import bundles.BundleBuilder

import com.google.android.gms.internal.cast.k1_2

import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.UiListItem
import de.calteto.android.prime.R
import de.calteto.android.tracking.trackables.Screen

import di.AppComponent
import di.AppComponentImpl

import feedback.FeedbackBars

import fulllist.ActionModuleFragment
import fulllist.EpisodeFullListFragment
import fulllist.UndoSnackbarCallback

import headerbinding.ListHeaderBinding

import hints.FeedbackPresenter

import java.util.ArrayList

import kotlinx.coroutines.launch

import listeners.EpisodeItemListener

import lists.MediaListAdapter

import navigation.EpisodeNavigator

import playback.ListPlayback

import viewmodel.EpisodesViewModel

import vy.d_2

class EpisodePlaylistFullListFragment : EpisodeFullListFragment<EpisodeListAdapter>(), EpisodeItemListener {

    /**
     * Set only in inject. createAdapter and the handlers read it, so they must run after inject,
     * or Kotlin throws for an uninitialized lateinit property.
     */
    lateinit var episodesViewModel: EpisodesViewModel

    /**
     * One callback instance is shared by every removal snackbar that onItemsRemoved shows.
     */
    private val undoCallback = UndoSnackbarCallback(this)

    override fun inject(component: AppComponent) {
        // The cast throws ClassCastException if the component is any other implementation.
        val fullListComponent = component as AppComponentImpl
        appSettings = fullListComponent.appSettingsProvider.get()
        playlistRepository = fullListComponent.playlistRepositoryProvider.get()
        playerViewModel = fullListComponent.playerViewModelProvider.get()
        viewModelFactory = fullListComponent.viewModelFactoryProvider.get()
        downloadViewModel = fullListComponent.downloadViewModelProvider.get()
        episodesViewModel = fullListComponent.episodesViewModelProvider.get()
    }

    override fun createActionModule(): ActionModuleFragment {
        // The two navigation bundles differ only in the initial tab value: 1 for the first button
        // and 3 for the second.
        val bundle = BundleBuilder.withInt(1, "BUNDLE_KEY_INITIAL_TAB")
        val alarmBundle = BundleBuilder.withInt(3, "BUNDLE_KEY_INITIAL_TAB")
        val title = getString(R.string.episode_playlist_action_module_text)
        val infoText = getString(R.string.episode_playlist_action_module_info)
        val podcastText = getString(R.string.word_discover)
        // The first button's destination and its item id below are picked by the same condition,
        // so they always stay paired.
        val podcastNavId = if (k1_2.r()) {
            R.id.nav_fragment_getpodcast_discover_host
        } else {
            R.id.nav_fragment_podcast_host
        }
        val podcastItemId = if (k1_2.r()) {
            R.id.host_item_discover
        } else {
            R.id.host_item_podcast
        }
        val searchText = getString(R.string.word_search_verb)
        val searchNavId = R.id.nav_fragment_search_host
        val searchItemId = R.id.host_item_search
        // Each button gets a text, a destination id, an item id and a navigation bundle under
        // matching 1 or 2 keys.
        val bundleArgs = Bundle().apply {
            putString("ACTION_ID", "ActionModuleEpisodePlaylist")
            putString("ACTION_TEXT", title)
            putString("ACTION_TEXT_SECONDARY", infoText)
            putString("ACTION_BUTTON1_TEXT", podcastText)
            putString("ACTION_BUTTON2_TEXT", searchText)
            putInt("ACTION_BUTTON1_DESTINATION", podcastNavId)
            putInt("ACTION_BUTTON2_DESTINATION", searchNavId)
            putInt("ACTION_BUTTON1_ITEM", podcastItemId)
            putInt("ACTION_BUTTON2_ITEM", searchItemId)
            putBundle("ACTION_NAV_BUNDLE1", bundle)
            putBundle("ACTION_NAV_BUNDLE2", alarmBundle)
            putInt("ACTION_ICON", R.drawable.ic_bookmark)
        }
        return ActionModuleFragment().apply {
            arguments = bundleArgs
        }
    }

    override fun createListObserver(): x0_2 = s_2(this, 3)

    override fun createAdapter(): MediaListAdapter {
        return EpisodePlaylistAdapter(
            childFragmentManager,
            false,
            itemStateViewModel(),
            episodesViewModel,
            mediaStateViewModel,
            playerViewModel,
            this,
            this,
            this,
            this,
            this
        )
    }

    override fun getTrackingScreen() = Screen.EPISODE_PLAYLIST

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitle()
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            collectPlaylist()
        }
    }

    override fun onItemMoved(item: UiListItem, itemPosition: Int) {
        val episode = item as Episode
        val viewModel = episodesViewModel
        val identifier = episode.id
        d_2.a.j("movePlaylistValue called with: identifier = [%s], position = [%s]", identifier, itemPosition)
        // The update runs in the view model's scope, so it is not cancelled when this view goes
        // away.
        viewModel.viewModelScope.launch {
            viewModel.applyPlaylistPosition(identifier, itemPosition)
        }
    }

    override fun onPlayRequested(identifier: MediaIdentifier?, isCurrentThisOpen: Boolean) {
        // A null identifier is ignored and nothing plays.
        if (identifier == null) return

        // A null or empty title both fall back to the playlist string. For example, "" becomes
        // list_title_playlist.
        val heading: String = if (listTitle.isNullOrEmpty()) {
            getString(R.string.list_title_playlist)
        } else {
            listTitle!!
        }
        // Playback gets the list exactly as currently shown, so its order matches what the user
        // sees.
        ListPlayback.play(
            activity,
            listViewModel().snapshot().items as ArrayList<Episode>,
            identifier,
            autoPlay,
            heading,
            this,
            accessManager!!
        )
    }

    override fun setupTitle() {
        setToolbarTitle(getString(R.string.list_title_playlist))
    }

    override fun onListUpdated(pullToRefresh: Boolean) {
        val currentEpisodes = listViewModel().snapshot().items as ArrayList<Episode>
        // Keeps the player's queue equal to the visible playlist after every update.
        playerViewModel.queueItems = currentEpisodes
        playerViewModel.queueTitle = getString(R.string.word_episodes)
    }

    override fun onItemCountChanged(episodeCount: Int) {
        // The count is passed both as the plural quantity and as the format argument. With 3, the
        // plural form for 3 is chosen and shows 3.
        setListSubtitle(resources.getQuantityString(R.plurals.quantity_episodes_numbered, episodeCount, episodeCount))

        val orderSpinner = (binding!!.header as ListHeaderBinding).actionText as TextView
        // The listener is set again on every count change. Each time it replaces the previous one,
        // so only one toggle runs per click.
        orderSpinner.setOnClickListener { toggleEditMode() }
    }

    override fun onDownloadClicked(itemData: Episode) {
        val clickUsage = episodesViewModel.startDownload(requireContext(), itemData)
        // The download always starts. Only the usage hint depends on this check.
        if (accessManager!!.shouldShowHint(Screen.EPISODE_PLAYLIST.trackingName)) {
            FeedbackPresenter.showUsageHint(clickUsage, childFragmentManager, getSnackbarAnchor(), featureHintHost!!)
        }
    }

    override fun onEpisodeMoreClicked(itemData: Episode) {
        EpisodeNavigator.openEpisode(requireContext(), itemData)
    }

    override fun onEpisodePlaylistToggle(itemData: Episode, shouldBeAdded: Boolean) {
        d_2.a.j("onEpisodePlaylistToggle called with: episode = {%s}, checked = {%s}", itemData.id, shouldBeAdded)
        togglePlaylistEntry(itemData.id)
    }

    override fun onEpisodeRemoveClicked(itemData: Episode, shouldBeAdded: Boolean) {
        // Without a view there is no snackbar anchor, so the click is ignored and nothing is
        // deleted.
        if (view != null) {
            // remove previous deleted items before adding item again, so they don't stack up
            getPendingDeletion().episode?.let {
                removeEpisode(it)
            }

            // Only one episode can be pending. If A is removed and then B before A's snackbar
            // ends, A is deleted at once and B becomes pending.
            getPendingDeletion().episode = itemData

            // The first callback only clears the pending entry, which keeps the episode. The
            // second callback deletes it if it is still the pending entry.
            FeedbackPresenter.showUndoDelete(
                getSnackbarAnchor(),
                { getPendingDeletion().episode = null },
                {
                    // A late callback for an older episode finds a different pending entry and
                    // does nothing. That episode was already deleted when the newer removal
                    // replaced it.
                    if (getPendingDeletion().episode == itemData) {
                        removeEpisode(itemData)
                    }
                }
            )
        }
    }

    internal fun removeEpisode(itemData: Episode) {
        episodesViewModel.deleteEpisode(itemData)
        // Clearing the slot here means a later callback cannot delete the same episode twice.
        getPendingDeletion().episode = null
    }

    override fun onEditRequested(itemIds: List<String>) {
        d_2.a.j("onEditRequested with: itemIds = %s", itemIds)
        setPlaylistValues(itemIds, false)
    }

    internal fun setPlaylistValues(itemIds: List<String>, removeValues: Boolean) {
        // An empty list returns early, so nothing is updated and nothing is tracked.
        if (itemIds.isEmpty()) {
            return
        }
        if (itemIds.size == 1) {
            episodesViewModel.setPlaylistValue(itemIds[0], removeValues)
        } else {
            val viewModel = episodesViewModel
            // All ids get the same flag. For example, ["a","b"] with false gives {a=false,
            // b=false}. Duplicate ids collapse to one map entry, but the tracking loop below still
            // runs once per listed id.
            val playListValuesToPass = itemIds.associate {
                Pair(it, removeValues)
            }
            d_2.a.j("setPlaylistValues called with: playlistValues = [%s]", playListValuesToPass)
            viewModel.viewModelScope.launch {
                viewModel.applyPlaylistValues(playListValuesToPass)
            }
        }
        val currentContext = context
        val isPremium = accessManager!!.isPremium()
        // One tracking call is made per id, for both the single and the multiple path.
        for (itemId in itemIds) {
            PlaylistTracking.trackPlaylistChange(itemId, currentContext, isPremium, false)
        }
    }

    override fun doRevertEditAction(itemIds: List<String>) {
        d_2.a.j("doRevertEditAction called with: itemIds = %s", itemIds)
        // Uses the same path as onEditRequested with the flag flipped to true.
        setPlaylistValues(itemIds, true)
    }

    override fun onItemsRemoved(itemIds: List<String>) {
        view?.let {
            val text = getString(R.string.feedback_episode_playlist_removed)
            // Set before the snackbar is shown.
            snackbarShown = true
            val snackbar = FeedbackBars.make(it, 0, text)
            // The undo action calls undoLastEdit, while undoCallback is attached for the
            // snackbar's callbacks.
            snackbar.setAction(getString(R.string.undo)) { undoLastEdit() }
            snackbar.addCallback(undoCallback)
            snackbar.show()
        }
    }

}
