/*
 * Shows a compact player bar for the current queue item, drawn by Compose inside an inflated
 * ComposeView. playMedia records the play, gives the controller a queue title when it has no
 * queue, and starts playback. It sends failures to the shared controls store. updatePlayElements
 * pushes the stored playbackState into the shared player UI state, the controls store and a local
 * episode store. Each store value is swapped with a compare-and-set retry loop.
 * openFullScreenPlayer stacks a station or episode full-screen player on the host's navigator, but
 * only while the fragment has a host and a current item.
 */
package de.calteto.android.appbase.ui.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.a
import de.calteto.android.appbase.R
import de.calteto.android.base.consts.MediaIdentifier
import unnamed.BaseFullScreenPlayerFragment
import unnamed.BasePlayerFragment
import unnamed.BooleanArgumentDelegate
import unnamed.Callbacks
import unnamed.ComposableBlock
import unnamed.ComposeViewHelper
import unnamed.ContentLambda
import unnamed.ControlsStore
import unnamed.DialogHost
import unnamed.EpisodeFullScreenPlayerFragment
import unnamed.EpisodeState
import unnamed.FlagEvent
import unnamed.FragmentLambda
import unnamed.Holder
import unnamed.HostCallback
import unnamed.LogHelper
import unnamed.MediaControllerUtils
import unnamed.MediaIdentifierUtils
import unnamed.MediaType
import unnamed.NullChecks
import unnamed.PlayerHostActivity
import unnamed.PlayerStickyOrigin
import unnamed.PlayerUiState
import unnamed.ServiceState
import unnamed.SimpleEvent
import unnamed.StateStores
import unnamed.StationFullScreenPlayerFragment
import unnamed.StringUtils
import unnamed.StringsEqual
import unnamed.ValueEvent
import unnamed.ViewUtils
import unnamed.ViewVisibility

class StickyPlayerFragment : BasePlayerFragment() {

    /**
     * Set in onAttach by casting the context, so the host must implement DialogHost or attaching
     * throws. It is cleared in onDestroyView, so openFullScreenPlayer does nothing once the view
     * is gone.
     */
    var playerHost: DialogHost? = null

    /**
     * Holds the ComposeView root from onCreateView until onDestroyView. setPlayerVisible
     * dereferences it with !!, which is safe there only because it first checks that a view
     * exists.
     */
    var binding : Holder? = null

    val controls = BooleanArgumentDelegate(FragmentLambda(this, 12))
    /**
     * Starts as (true, true) and is rebuilt by updatePlayElements from the current queue item's
     * media type.
     */
    val episodeState = StateStores.create(EpisodeState(true, true))
    /**
     * Starts as stopped with unknown position and speed 1, so the first updatePlayElements in
     * onViewCreated always has a state to render, and the playing flag comes out false.
     */
    var playbackState: PlaybackStateCompat? = PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f).build()

    /**
     * One Callbacks class backs both the connection and the controller callback, told apart only
     * by its integer argument.
     */
    override fun createConnectionCallback(): HostCallback {
        return Callbacks(this, 0)
    }

    override fun createControllerCallback(): HostCallback {
        return Callbacks(this, 1)
    }

    override fun playMedia(mediaId: MediaIdentifier) {
        super.playMedia(mediaId)

        // The description comes from the current queue item, not from mediaId. With no queued item
        // or no activity, only the superclass call runs.
        val description = currentDescription()
        // Ensure we have an activity to work with
        val activity = activity
        if (activity != null && description != null) {
            ViewUtils.onPlay(context, PlayerStickyOrigin.PLAYER_STICKY)

            // Without a controller queue a title is supplied: the service state's title, or a
            // fallback string if it is null or blank. For example, a blank title with a station
            // item gives library_no_results_for_stations_description; any other type gives
            // library_no_results_description.
            if (!MediaControllerUtils.hasQueue(activity)) {
              var nowPlayingText = (getMediaState().serviceState as ServiceState).title
                if (nowPlayingText == null || StringUtils.isBlank(nowPlayingText)) {
                    nowPlayingText = if (MediaIdentifierUtils.toMediaIdentifier(currentDescription())?.type == MediaType.STATION) {
                        getString(R.string.library_no_results_for_stations_description)
                    } else {
                        getString(R.string.library_no_results_description)
                    }
                }
              // Both casts to ServiceState throw if the media state holds another type.
              MediaControllerUtils.setQueue(MediaControllerCompat.getMediaController(activity), nowPlayingText, (getMediaState().serviceState as ServiceState).queue.current())
            }

            // Check if we can launch playback immediately
            if (!MediaControllerUtils.startPlayback(activity, description, playbackSource!!)) {
                // A false return from startPlayback goes to onPlaybackFailed, which sends an event
                // to the controls store only while a view exists.
                onPlaybackFailed()
            }
        }
    }

    fun currentDescription(): MediaDescriptionCompat? {
        val playingQueueItem = getMediaState().currentQueueItem()
        return playingQueueItem?.description
    }

    override fun onPlayerInteraction() {
        ViewUtils.onInteraction(context, PlayerStickyOrigin.PLAYER_STICKY)
    }

    override fun onControllerStateChanged(display: Boolean) {
        // The controls store is touched only while the view exists, so controller callbacks after
        // onDestroyView are dropped.
        if (view != null) {
            (controls.getValue() as ControlsStore).update(FlagEvent(display, 1))
        }
    }

    override fun onPlaybackFailed() {
        if (view != null) {
            (controls.getValue() as ControlsStore).update(SimpleEvent(1))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        playerHost = context as DialogHost
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val inflated = inflater.inflate(R.layout.fragment_sticky_player, container, false)
        if (inflated != null) {
            val rootView = inflated as ComposeView
            binding = Holder(rootView, 19)
            return rootView
        }
        // A null inflation is reported through failMissing before null is returned.
        NullChecks.failMissing("rootView")
        return null
    }

    override fun onDestroyView() {
        // The host is dropped before the superclass teardown, and the binding after it.
        playerHost = null

        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Determine what to toggle view visibility with
        // Configure sticky player
        setPlayerVisible(currentDescription() != null)

        // Use last playback event to set initial state
        LogHelper.tree.debug("Setting UI using last playback update [%s]", playbackState)
        updatePlayElements()
    }

    fun setPlayerVisible(show: Boolean) {
        LogHelper.tree.debug("toggleView called with: show = [%s]", show)
        val rootView = view
        // Needs both a view and an activity, or nothing changes. Showing resets the Compose
        // content against the fragment lifecycle each time, while hiding only sets GONE.
        if (rootView != null && activity != null) {
            if (show) {
                ViewVisibility.set(rootView, View.VISIBLE)
                val composeView = binding!!.root as ComposeView
                val fragmentLifecycle = lifecycle
                ComposeViewHelper.setContent(composeView, fragmentLifecycle, ComposableBlock(794918524, true, ContentLambda(this, 19)))
                return
            }
            ViewVisibility.set(rootView, View.GONE)
        }
    }

    fun updateNowPlaying(nowPlaying: String?) {
        val logger = LogHelper.tree
        logger.debug("updateNowPlaying called with: nowPlaying = %s", nowPlaying)
        // The text is normalized before comparing, so the shared state is replaced only when the
        // normalized value differs.
        val newNowPlaying = if (nowPlaying != null) StringsEqual.normalize(nowPlaying) else null
        if (!StringsEqual.areEqual((getMediaState().playerUiState.getValue() as PlayerUiState).nowPlaying, newNowPlaying)) {
            logger.debug("nowPlayingText differs, do update with: %s", newNowPlaying)
            val playerUiState = getMediaState().playerUiState
            // Retry until the state is replaced atomically
            do {
                // If another writer changes the state between the read and the swap, compareAndSet
                // fails and the copy is rebuilt from the newer value.
                val value = playerUiState.getValue()
            } while (!playerUiState.compareAndSet(value, PlayerUiState.copyWith(value as PlayerUiState, null, null, null, false, newNowPlaying, null, null, 239)))
        }
    }

    fun updatePlayElements() {
        val state = playbackState
        if (state != null) {
            LogHelper.tree.debug("updatePlayElements: [%s]", state.state)
            val playerUiState = getMediaState().playerUiState
            // Retry until the state is replaced atomically
            do {
                // The playing flag is true only for STATE_PLAYING with a connected controller.
                // STATE_PAUSED gives false whatever the connection. requireActivity throws if the
                // fragment is detached.
                val value = playerUiState.getValue()
            } while (!playerUiState.compareAndSet(value, PlayerUiState.copyWith(value as PlayerUiState, null, null, null,
                    state.state == PlaybackStateCompat.STATE_PLAYING && MediaControllerUtils.isControllerConnected(requireActivity()),
                    null, null, null, 247)))
            (controls.getValue() as ControlsStore).update(ValueEvent(state, 9))
            do {
                // Each retry re-reads the current queue item, so the stored flags match the item
                // at the moment of the swap. An item whose identifier cannot be resolved gives
                // false for both flags.
                val value = episodeState.getValue()
                val description = currentDescription()
                val type = if (description != null) MediaIdentifierUtils.toMediaIdentifier(description)?.type else null
                val isEpisode = type == MediaType.EPISODE
                val nextDescription = currentDescription()
                var nextType: MediaType? = null
                if (nextDescription != null) {
                    val identifier = MediaIdentifierUtils.toMediaIdentifier(nextDescription)
                    if (identifier != null) {
                        nextType = identifier.type
                    }
                }
                val hasEpisode = nextType == MediaType.EPISODE
            } while (!episodeState.compareAndSet(value, EpisodeState(isEpisode, hasEpisode)))
        }
    }

    companion object {
        @JvmStatic
        fun openFullScreenPlayer(fragment: StickyPlayerFragment) {
            // The interaction is recorded even when no item or host exists. In that case no player
            // opens. A station item gets StationFullScreenPlayerFragment and any other gets
            // EpisodeFullScreenPlayerFragment. The host must be a PlayerHostActivity or the cast
            // throws.
            ViewUtils.onInteraction(fragment.context, PlayerStickyOrigin.PLAYER_STICKY)
            val description = fragment.currentDescription()
            if (description != null) {
                val host = fragment.playerHost
                if (host != null) {
                    val isStation = MediaIdentifierUtils.isStation(description)
                    val hostActivity = host as PlayerHostActivity
                    val logger = LogHelper.tree
                    logger.debug("onStickyPlayerTouched called with: isEpisode = %s", !isStation)
                    val navigator = hostActivity.fullScreenNavigator
                    logger.debug("showFullScreenPlayer called")
                    val playerFragment: BaseFullScreenPlayerFragment =
                            if (!isStation) EpisodeFullScreenPlayerFragment() else StationFullScreenPlayerFragment()
                    // Add the full screen player on top with an enter animation only
                    val transaction = a(navigator.fragmentManager as FragmentManager)
                    transaction.b = 2130772042
                    transaction.c = 0
                    transaction.d = 0
                    transaction.e = 0
                    transaction.f(2131361872, playerFragment, null, 1)
                    transaction.d()
                }
            }
        }
    }

}
