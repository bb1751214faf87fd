/*
 * Presents recently played episodes as a paged list and turns list actions into view-model calls,
 * snackbars and analytics events. Removing an episode takes two steps: onEpisodeRemoved marks the
 * episode as pending in removalState() and shows an undo snackbar. commitRemoval then deletes it
 * from recents through episodesViewModel, either when the snackbar is dismissed or when another
 * removal arrives. Most user actions end in trackModule, which logs "module_play" for playback and
 * "module_action" for other actions. injectDependencies must run before createListAdapter or
 * setupScreenObserver, because both read the lateinit episodesViewModel.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.paging.PagingData
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.UiListItem
import de.calteto.android.tracking.trackables.Screen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import unnamed.ActionModuleBuilder
import unnamed.ActionModuleFragment
import unnamed.AnalyticsHost
import unnamed.AnalyticsTracker
import unnamed.AppComponent
import unnamed.BundleUtils
import unnamed.ContentType
import unnamed.EpisodeActionListener
import unnamed.EpisodeActionsViewModel
import unnamed.EpisodeAdapter
import unnamed.EpisodeListAdapter
import unnamed.EpisodeListFragmentBase
import unnamed.FeatureFlags
import unnamed.Logging
import unnamed.MediaListAdapter
import unnamed.PlaybackLauncher
import unnamed.ShareUtils
import unnamed.SnackbarHelper

class EpisodeRecentsFullListFragment : EpisodeListFragmentBase<EpisodeListAdapter>(), EpisodeActionListener {

    /**
     * Set only in injectDependencies; as a lateinit property it throws
     * UninitializedPropertyAccessException if read before that.
     */
    lateinit var episodesViewModel: EpisodeActionsViewModel

    override fun onEpisodeRemoved(episode: Episode, fromUser: Boolean) {
        // Without a view there is no snackbar anchor, so the episode is neither marked pending nor
        // removed; only the interaction is tracked.
        if (view != null) {
            // a removal still waiting for undo is committed before the next one is shown
            val pendingEpisode = removalState().pendingEpisode
            if (pendingEpisode != null) {
                commitRemoval(pendingEpisode)
            }
            removalState().pendingEpisode = episode
            val anchor = snackbarAnchor()
            // Commits only on dismissals other than the undo action, and only while this episode
            // is still the pending one. Example: remove A, then remove B before A's snackbar
            // closes. A is committed at once and pending becomes B, so when A's snackbar is
            // dismissed later the check fails and A is not committed a second time.
            val removalCallback = object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    if (event != BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION
                        && removalState().pendingEpisode == episode
                    ) {
                        commitRemoval(episode)
                    }
                }
            }
            // Clearing the pending episode is what undoes the removal. The snackbar then closes
            // with DISMISS_EVENT_ACTION, which removalCallback ignores, so commitRemoval is never
            // called for this episode.
            val undoListener = View.OnClickListener {
                if (removalState().pendingEpisode == episode) {
                    removalState().pendingEpisode = null
                }
            }
            // The hash code is compared with SnackbarHelper.shownId, which is shared state, so a
            // removal whose snackbar is already visible does not stack a second one.
            val snackbarId = episode.hashCode()
            Logging.tree.debug("makeSnackbar with id = {%s}, shownId = {%s}", snackbarId, SnackbarHelper.shownId)
            val shownId = SnackbarHelper.shownId
            val snackbar: Snackbar?
            if (shownId == null || shownId != snackbarId) {
                snackbar = Snackbar.make(anchor, 2132017437, Snackbar.LENGTH_LONG)
                snackbar.setAction(2132018258, undoListener)
                // Resets the shared id on any dismissal, so a later removal with the same hash
                // code can show a snackbar again.
                snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        SnackbarHelper.shownId = null
                    }
                })
                SnackbarHelper.shownId = snackbarId
            } else {
                snackbar = null
            }
            if (snackbar != null) {
                snackbar.addCallback(removalCallback)
                snackbar.show()
            }
        }
        // Runs whether or not the view exists.
        trackModule(false)
    }

    override fun onItemsRemoved(items: List<Episode>) {
        if (view != null) {
            // Stays true until the lambda passed to showRemovedSnackbar sets it back to false.
            itemsRemoved = true
            val anchor = snackbarAnchor()
            SnackbarHelper.showRemovedSnackbar(anchor, ContentType.EPISODE) { itemsRemoved = false }
        }
    }

    override fun setupTitle() {
        setTitle(getString(2132017581))
    }

    /**
     * The play flag picks the event: true logs "module_play" and false logs "module_action", each
     * with a sanitized module_name parameter. A null or empty tracking name skips the event but
     * still writes the debug log.
     */
    fun trackModule(play: Boolean) {
        val trackingName = Screen.EPISODE_RECENTS_FULL_LIST.trackingName
        if (play) {
            val context = context
            Logging.tree.debug("[%s] called with: %s", "trackModulePlay", arrayOf<Any?>(trackingName).contentToString())
            if (!trackingName.isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putString("module_name", AnalyticsTracker.sanitizeName(trackingName))
                AnalyticsTracker.logEvent(context, "module_play", bundle)
            }
        } else {
            val context = context
            Logging.tree.debug("[%s] called with: %s", "trackModuleInteraction", arrayOf<Any?>(trackingName).contentToString())
            if (!trackingName.isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putString("module_name", AnalyticsTracker.sanitizeName(trackingName))
                AnalyticsTracker.logEvent(context, "module_action", bundle)
            }
        }
    }

    override fun injectDependencies(component: AppComponent) {
        preferences = component.preferencesProvider.get()
        screenTracker = component.screenTrackerProvider.get()
        playerViewModel = component.playerViewModelProvider.get()
        settingsRepository = component.settingsRepositoryProvider.get()
        navigationHelper = component.navigationHelperProvider.get()
        episodesViewModel = component.episodeActionsViewModelProvider.get()
    }

    override fun onSettingsLoaded(loadNotify: Boolean) {
        // Hands the adapter's current snapshot to the player as its queue. The cast requires the
        // snapshot's items to be an ArrayList; otherwise a ClassCastException is thrown.
        requirePlayerViewModel().queue = listAdapter().snapshot().items as ArrayList<UiListItem>
        requirePlayerViewModel().queueTitle = getString(2132017581)
        trackModule(false)
    }

    /**
     * pendingEpisode is cleared after the view-model call, so removalCallback and undoListener
     * afterwards find no pending episode.
     */
    override fun commitRemoval(episode: Episode) {
        episodesViewModel.removeFromRecents(episode)
        removalState().pendingEpisode = null
    }

    override fun onDownloadClicked(episode: Episode, download: Boolean) {
        val result = episodesViewModel.toggleDownload(episode.id, download)
        if (view != null) {
            SnackbarHelper.showDownloadResult(result, childFragmentManager, snackbarAnchor(), snackbarHost)
        }
        // A null hostCallbacks gives null here, and the == true comparison below counts that as
        // not connected.
        val connected = hostCallbacks?.isConnected()
        AnalyticsHost.trackDownload(episode.id, context, connected == true, download)
        trackModule(false)
    }

    override fun createListAdapter(): MediaListAdapter {
        return EpisodeAdapter(
            childFragmentManager, true, listSelection(), episodesViewModel, listViewModel.value,
            requirePlayerViewModel(), this, this, this, this, null
        )
    }

    /**
     * The flow builder is cold, so recentEpisodes() is called again each time the returned flow is
     * collected.
     */
    override fun setupScreenObserver(): Flow<PagingData<UiListItem>> = flow {
        emitAll(episodesViewModel.recentEpisodes())
    }

    /**
     * A null identifier does nothing. The current snapshot becomes the playback list, and
     * hostCallbacks!! throws a NullPointerException if no host callbacks are set.
     */
    override fun onPlayableClicked(identifier: MediaIdentifier?, autoplay: Boolean) {
        if (identifier != null) {
            val items = listAdapter().snapshot().items as ArrayList<UiListItem>
            PlaybackLauncher.startPlayback(
                activity, items, identifier, isAdAllowed(), getString(2132017581), this, hostCallbacks!!
            )
        }
    }

    override fun getEpisodeListScreenShouldZip(): Boolean = true

    override fun onPlayStarted() {
        trackModule(true)
    }

    override fun onItemRemoved(count: Int) {
        // count is passed twice: once as the quantity that picks the plural form and once as the
        // format argument.
        val quantityString = resources.getQuantityString(2131886094, count, count)
        messageBar.show(quantityString)
        showProgress(false)
    }

    override fun onAddToPlaylist(episode: Episode) {
        val result = episodesViewModel.addToPlaylist(requireContext(), episode)
        // The result snackbar is shown only when the host allows a dialog for this screen's
        // tracking name; adding to the playlist and tracking happen either way.
        if (hostCallbacks?.canShowDialog(Screen.EPISODE_RECENTS_FULL_LIST.trackingName) == true) {
            SnackbarHelper.showPlaylistResult(result, childFragmentManager, snackbarAnchor(), snackbarHost)
        }
        trackModule(false)
    }

    override fun onPlayableAdded(items: List<Episode>) {
        val repository = episodesViewModel.recentsRepository
        // Restoring is launched in the repository's own scope rather than in a lifecycle scope of
        // this fragment.
        repository.scope.launch { repository.restoreRecents(items) }
    }

    override fun getActionModule(): ActionModuleFragment {
        // Both buttons carry an initial tab. Button 1 always gets tab 1; button 2 gets tab 2 with
        // the redesign flag on and tab 3 with it off. The same flag also picks button 1's
        // destinations.
        val nav1Arg = BundleUtils.bundleWithInt(1, "BUNDLE_KEY_INITIAL_TAB")
        val nav2Arg = Bundle()
        nav2Arg.putInt("BUNDLE_KEY_INITIAL_TAB", if (FeatureFlags.isRedesignEnabled()) 2 else 3)

        val builder = ActionModuleBuilder("ActionModuleEpisodeRecentsFull")
        builder.iconRes = 2131231056
        builder.title = getString(2132017433)
        builder.subtitle = getString(2132017432)
        builder.button1Text = getString(2132018295)
        builder.button1Destination = if (FeatureFlags.isRedesignEnabled()) 2131362506 else 2131362511
        builder.button1DestinationOnItem = if (FeatureFlags.isRedesignEnabled()) 2131362243 else 2131362245
        builder.button1Args = nav1Arg
        builder.button2Text = getString(2132018307)
        builder.button2Args = nav2Arg
        builder.button2Destination = 2131362515
        builder.button2DestinationOnItem = 2131362247

        val args = builder.toBundle()
        val fragment = ActionModuleFragment()
        fragment.arguments = args
        return fragment
    }

    override fun isDownloadsList(): Boolean = false

    override fun onPlayClicked(identifier: MediaIdentifier) {
        // autoplay is passed as false, and the play is tracked after the playback launch.
        onPlayableClicked(identifier, false)
        trackModule(true)
    }

    override fun onPlayableRemoved(items: List<Episode>) {
        val repository = episodesViewModel.recentsRepository
        repository.scope.launch { repository.removeRecents(items) }
    }

    override fun getScreen(): Screen = Screen.EPISODE_RECENTS_FULL_LIST

    override fun onShareClicked(episode: Episode) {
        ShareUtils.shareEpisode(requireContext(), episode)
        trackModule(false)
    }

    override fun onListItemClicked(item: Episode, position: Int) {
        // no action on item clicks in this list
    }
}
