/*
 * Runs a full-screen media player screen. It builds its view by hand from a layout with a Compose
 * controls area, a gesture view and a toolbar, then copies the current queue item and the last
 * playback state into the player view model's uiState and into the controls state. A play request
 * first looks up the identifier in the repository queue. If a MediaControllerCompat is attached to
 * the activity, playback starts through the view model; otherwise the identifier waits in
 * pendingPlayId until refreshFullScreenView replays it. While playback is playing and
 * KEY_AUTO_PROGRESS is on, an auto-progress runnable is posted ten seconds ahead on the root view.
 * binding is non-null only between onCreateView and onDestroyView.
 */
package unnamed

import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings

import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.tracking.trackables.Screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The base class for all other FullScreenPlayers.
 *
 */
abstract class BaseFullScreenPlayerFragment : PlayableFragment() {

    /**
     * Must be set before onViewCreated, which observes its timer flow; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sleepTimerController: SleepTimerController

    /**
     * Holds the description last pushed into the view, written by both refreshFullScreenView and
     * updateMediaElements.
     */
    var currentDescription: MediaDescriptionCompat? = null

    /**
     * Set in onCreateView and cleared in onDestroyView; the accessors below use !!, so calling
     * them outside that window throws NullPointerException.
     */
    var binding: FragmentViewBinding? = null

    /**
     * While this is null, updatePlayElements changes nothing and stopAutoProgressIfActive always
     * cancels the auto-progress runnable.
     */
    var lastPlaybackState: PlaybackStateCompat? = null

    /**
     * If the user wants to play a show, but the MediaController isn't
     * available yet, this will keep track of the request.
     */
    var pendingPlayId: MediaIdentifier? = null

    /**
     * Read lazily by the viewModels delegate, so it must be set before the first access to
     * viewModel.
     */
    lateinit var viewModelFactory: ViewModelFactory

    val mediaDescriptionLazy = lazy(PlayerLazyValue(this, 0))
    /**
     * Initialised on the first getControlsState call, which casts the value to
     * PlayerControlsState.
     */
    val controlsStateLazy = lazy(PlayerLazyValue(this, 1))
    val viewModel: PlayableMediaViewModel by viewModels { viewModelFactory }
    val isForegroundFlow = MutableStateFlow(false)
    /**
     * One shared instance, so removeCallbacks with this same reference cancels any post made
     * earlier by scheduleAutoProgress.
     */
    val autoProgressRunnable = FragmentRunnable(this, 7)

    final override fun getAppBar(): View? = null

    /**
     * The screen counts as active only while the fragment is resumed.
     */
    final override fun isScreenActive(): Boolean = isResumed

    final override fun getNavigationIcon(): Int = 2131231083

    final override fun getNavigationContentDescription(): Int = android.R.string.cancel

    /**
     * Throws NullPointerException once the view is destroyed, and ClassCastException if the
     * binding's fourth view is not a TextView.
     */
    final override fun getToolbarTitle(): TextView {
        return binding!!.fourth as TextView
    }

    final override fun getToolbar(): Toolbar {
        return binding!!.third as Toolbar
    }

    /**
     * Does nothing without a navigation host; any other host type than MainNavigationHost fails
     * the cast.
     */
    final override fun onNavigationClicked(view: View) {
        val host = navigationHost
        if (host != null) {
            (host as MainNavigationHost).closePlayer()
        }
    }

    /**
     * Skipped entirely while detached, because requireActivity below would throw; error state is
     * reset before the screen is tracked.
     */
    final override fun onScreenForegrounded() {
        if (activity != null) {
            setupToolbar()
            resetPlayerState()
            p8a.a.k("onScreenForegrounded called on [%s]", this)
            ScreenTracker.trackScreen(requireActivity(), Screen.FULL_SCREEN_PLAYER)
        }
    }

    final override fun createMenuHandler(): MenuHandler {
        return FragmentMenuHandler(this, 5)
    }

    /**
     * Yields null when there is no current queue item or it has no description; otherwise the
     * result of MediaCompatUtils.toMediaIdentifier is passed through.
     */
    fun getCurrentMediaIdentifier(): MediaIdentifier? {
        val item = getCurrentQueueItem()
        if (item != null) {
            val description = item.description
            if (description != null) {
                return MediaCompatUtils.toMediaIdentifier(description)
            }
        }
        return null
    }

    fun getCurrentQueueItem(): MediaSessionCompat.QueueItem? {
        return getPlayerViewModel().currentQueueItem()
    }

    /**
     * Example: with queue [A, X] and identifier X, item X is found; with a controller attached,
     * pendingPlayId is cleared and X starts, otherwise X is kept for refreshFullScreenView.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun onPlayClicked(identifier: MediaIdentifier, autoPlay: Boolean) {
        p8a.a.k("onPlayClicked with: mediaId = [%s]", identifier)
        if (activity == null) {
            p8a.a.n("onPlayClicked: Activity not ready")
            return
        }
        InteractionTracker.begin(context, InteractionSource.PLAYER_FULLSCREEN)

        // A null queue leaves item null, so the request is dropped after the not-found log rather
        // than kept as pending.
        val currentQueue = (getPlayerViewModel().repository as PlayerRepository).queue.d() as List<MediaSessionCompat.QueueItem>?
        val item = currentQueue?.find { queueItem ->
            MediaCompatUtils.toMediaIdentifier(queueItem.description) == identifier
        }
        if (item == null) {
            p8a.a.d("Requested ID [%s] not found in Queue [%s]. Did you forget to update the queue?", identifier, currentQueue)
            p8a.a.g("onPlayClicked in FSP but media not ready")
            return
        }

        // The controller check comes after the queue lookup, so an identifier is only held as
        // pending if it is already in the queue.
        if (MediaControllerCompat.getMediaController(requireActivity()) != null) {
            pendingPlayId = null
            startPlay(item.description)
        } else {
            // The controller is not ready yet, play the ID once the view gets refreshed
            pendingPlayId = identifier
        }
    }

    /**
     * An identifier that cannot be derived from the description starts nothing; otherwise
     * selection, preparation and request run in that order before an observer is attached.
     */
    private fun startPlay(media: MediaDescriptionCompat) {
        p8a.a.k("startPlay with: media = [%s]", media)
        val identifier = MediaCompatUtils.toMediaIdentifier(media)
        if (identifier != null) {
            val model = viewModel
            model.selectedMedia.k(identifier)
            model.prepareMedia(identifier)
            model.requestMedia(identifier)

            // Episodes observe episodeData and everything else observes stationData. Both
            // observers are bound to the view lifecycle and are removed with the view; an earlier
            // play's observer is removed first, so only the latest media is played.
            if (identifier.type == MediaType.EPISODE) {
                viewModel.episodeData.removeObservers(viewLifecycleOwner)
                viewModel.episodeData
                    .f(viewLifecycleOwner, FunctionObserver(PlaybackCallback(this, media, 0), 5))
                return
            }
            viewModel.stationData.removeObservers(viewLifecycleOwner)
            viewModel.stationData
                .f(viewLifecycleOwner, FunctionObserver(PlaybackCallback(this, media, 2), 5))
        }
    }

    /**
     * The first call creates the controls state via controlsStateLazy.
     */
    fun getControlsState(): PlayerControlsState {
        return controlsStateLazy.value as PlayerControlsState
    }

    /**
     * Closes the interaction that onPlayClicked opens with the same PLAYER_FULLSCREEN source.
     */
    final override fun onScreenBackgrounded() {
        endInteraction()
    }

    /**
     * Hiding cancels a pending auto-progress; showing schedules one only when KEY_AUTO_PROGRESS is
     * true; the controls state hears of the change only while a view exists.
     */
    final override fun onVisibilityChanged(hidden: Boolean) {
        if (hidden) {
            if (view != null) {
                requireView().removeCallbacks(autoProgressRunnable)
            }
        } else if (PreferenceUtils.getDefaultPreferences((getPreferences() as AppPreferences).context)
                .getBoolean("KEY_AUTO_PROGRESS", false)
        ) {
            scheduleAutoProgress()
        }
        if (view != null) {
            getControlsState().update(VisibilityStateUpdate(hidden, 0))
        }
    }

    /**
     * The controls state is updated before the controller is checked, so the UI reflects the pause
     * even when the controller is not ready.
     */
    final override fun onPauseClicked() {
        if (view != null) {
            getControlsState().update(ControlsStateUpdate(22))
        }
        val activity = requireActivity()
        p8a.a.k("pause() called with: activity = [%s]", activity)
        val mediaController = MediaControllerCompat.getMediaController(activity)
        if (mediaController != null && mediaController.transportControls != null) {
            mediaController.transportControls.pause()
        } else {
            p8a.a.n("Trying to pause media but controller was not ready: [%s]", mediaController)
        }
    }

    /**
     * Before playing, an unloaded queue is filled from the repository, with a fallback title
     * chosen by getMediaType when the stored title is null or blank (for example "  ").
     */
    fun playMedia(description: MediaDescriptionCompat?) {
        val activity = requireActivity()
        if (!MediaControllerUtils.isQueueLoaded(activity)) {
            var title = (getPlayerViewModel().repository as PlayerRepository).queueTitle
            if (title.isNullOrBlank()) {
                title = if (getMediaType() == MediaType.STATION) {
                    getString(2132018311)
                } else {
                    getString(2132018297)
                }
            }
            val queue = (getPlayerViewModel().repository as PlayerRepository).queue.d() as List<*>?
            MediaControllerUtils.setQueue(MediaControllerCompat.getMediaController(activity), title, queue)
        }
        val currentActivity = requireActivity()
        // A false result from playFromDescription is handled by issuing a pause through
        // onPauseClicked.
        if (!MediaControllerUtils.playFromDescription(currentActivity, description, playbackTracker)) {
            onPauseClicked()
        }
    }

    /**
     * Only tablets rebuild the player state on a configuration change; on other devices nothing
     * beyond super runs.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        p8a.a.k("onConfigurationChanged with: newConfig = [%s]", newConfig)
        val isTablet = resources.getBoolean(R.bool.isTablet)

        if (isTablet && view != null) {
            p8a.a.k("onConfigurationChanged refreshing view")
            requireView().invalidate()
            resetPlayerState()
            refreshFullScreenView()
        }
    }

    /**
     * Looks up each required child in order; i always holds the id being looked up, so when one is
     * missing (say the toolbar) the exception names R.id.toolbar.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_full_screen_player_base, container, false)

        var i = R.id.composePlayerControls
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, R.id.composePlayerControls)
        if (composeView != null) {
            i = R.id.gestureview
            val gestureView = ViewBindings.findChildViewById<View>(view, R.id.gestureview)
            if (gestureView != null) {
                i = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                if (toolbar != null) {
                    i = R.id.toolbarTitle
                    val toolbarTitle = ViewBindings.findChildViewById<TextView>(view, R.id.toolbarTitle)
                    if (toolbarTitle != null) {
                        val layout = view as CoordinatorLayout
                        binding = FragmentViewBinding(layout, composeView, gestureView, toolbar, toolbarTitle, 14)
                        return layout
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the references to the destroyed view hierarchy so the accessors cannot reach stale
        // views.
        binding = null
    }

    final override fun onPause() {
        // Re-evaluates auto-progress when leaving the resumed state.
        super.onPause()
        stopAutoProgressIfActive()
    }

    final override fun onResume() {
        super.onResume()
        // Refreshing first applies any pending play request and the play elements before
        // auto-progress is re-evaluated.
        refreshFullScreenView()
        stopAutoProgressIfActive()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        p8a.a.k("onViewCreated with: savedInstanceState = [%s]", StringUtils.describe(savedInstanceState))
        super.onViewCreated(view, savedInstanceState)
        // The controls are composed against the fragment lifecycle, and binding's first view must
        // be the ComposeView.
        ComposeUtils.setContent(binding!!.first as ComposeView, lifecycle) {
            BasePlayerControls(this@BaseFullScreenPlayerFragment)
        }

        val toolbar = getToolbar()
        val insetsListener = InsetsListener(toolbar, InsetsHolder(), false, true, PlayerViewCallback(this, 0))
        // Window insets are applied to the toolbar through InsetsListener.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, insetsListener)

        // The sleep timer flow is turned into LiveData and observed with the view lifecycle, so
        // the observer goes away with the view.
        val timerState = LiveDataUtils.fromFlow(sleepTimerController.observeTimer())
        timerState.f(viewLifecycleOwner, FunctionObserver(PlayerViewCallback(this, 1), 5))

        val activity = activity
        if (activity != null) {
            val dispatcher = activity.onBackPressedDispatcher
            if (dispatcher != null) {
                // Bound to viewLifecycleOwner, so the back handler is removed when the view is
                // destroyed.
                dispatcher.addCallback(viewLifecycleOwner, PlayerBackPressedCallback(this, 0))
            }
        }
    }

    /**
     * The queue argument is only checked for null; the item shown comes from getCurrentQueueItem,
     * so an empty non-null list still triggers an update.
     */
    fun onPlaybackItemChanged(queue: List<MediaSessionCompat.QueueItem>?) {
        p8a.a.k("onPlaybackItemChanged with: smooth = [%s], queueSize = [%d]", true, queue?.size)
        if (view != null && queue != null) {
            val item = getCurrentQueueItem()
            if (item != null) {
                updateMediaElements(item.description)
            }
        }
    }

    /**
     * Title, fragment manager and lifecycle are captured before launch, and the dialog is shown
     * from a new main-dispatcher coroutine.
     */
    fun openSleepTimer(enabled: Boolean) {
        endInteraction()
        val title = getString(2132018105)
        val fragmentManager = childFragmentManager
        val lifecycle = lifecycle
        CoroutineScope(Dispatchers.Main).launch {
            SleepTimerDialogs.show(lifecycle, fragmentManager, title, enabled)
        }
    }

    /**
     * Resets the player controller and clears any error message shown in uiState.
     */
    fun resetPlayerState() {
        getPlayerController().reset()
        getPlayerViewModel().uiState.update { s -> s.copy(errorMessage = null) }
    }

    /**
     * The view is updated only when resumed, with a view and a current item; the pending play
     * request is replayed regardless, and may be stored again if the controller is still missing.
     */
    open fun refreshFullScreenView() {
        p8a.a.b("refreshFullScreenView on [%s] with: hasView = [%s]", getMediaType(), view != null)
        val item = getCurrentQueueItem()
        if (isResumed && view != null && item != null) {
            currentDescription = item.description
            updateMediaElements(item.description)
            updatePlayElements()
        }
        val pending = pendingPlayId
        if (pending != null) {
            p8a.a.g("There was a pending play request for [%s], playing now", pending)
            onPlayClicked(pending, false)
        }
    }

    /**
     * Removing before posting keeps at most one run queued; the ten-second delay becomes 10000 ms.
     */
    fun scheduleAutoProgress() {
        if (view != null) {
            val view = requireView()
            val runnable = autoProgressRunnable
            view.removeCallbacks(runnable)
            requireView().postDelayed(runnable, 10.toDuration(DurationUnit.SECONDS).inWholeMilliseconds)
        }
    }

    fun endInteraction() {
        InteractionTracker.end(context, InteractionSource.PLAYER_FULLSCREEN)
    }

    /**
     * Keeps the auto-progress scheduled while playing with auto-progress enabled, otherwise cancels it.
     */
    fun stopAutoProgressIfActive() {
        // Example: resumed, state PLAYING and the preference on gives a fresh 10 s schedule; any
        // other case, such as STATE_PAUSED, removes the runnable.
        if (isResumed) {
            val state = lastPlaybackState
            if (state != null && state.state == PlaybackStateCompat.STATE_PLAYING &&
                PreferenceUtils.getDefaultPreferences((getPreferences() as AppPreferences).context)
                    .getBoolean("KEY_AUTO_PROGRESS", false)
            ) {
                scheduleAutoProgress()
                return
            }
        }
        if (view != null) {
            requireView().removeCallbacks(autoProgressRunnable)
        }
    }

    /**
     * A null description is ignored; otherwise content type falls back to the previous value when
     * the media type is unknown, and a null title becomes an empty string.
     */
    open fun updateMediaElements(media: MediaDescriptionCompat?) {
        p8a.a.k("updateMediaElements called with media [%s]", media)
        if (media != null) {
            currentDescription = media
            getControlsState().update(PlaybackCallback(media, this))

            getPlayerViewModel().uiState.update { s ->
                val identifier = MediaCompatUtils.toMediaIdentifier(media)
                val type = identifier?.type
                val contentType = type?.contentType
                s.copy(
                    contentType = contentType ?: s.contentType,
                    imageUri = media.iconUri,
                    title = (media.title ?: "").toString()
                )
            }
        }
    }

    /**
     * Null input leaves uiState untouched, and an unchanged normalized value is not written again.
     */
    fun updateNowPlaying(nowPlaying: String?) {
        if (nowPlaying == null) {
            return
        }
        val normalized = StringUtils.normalize(nowPlaying)
        p8a.a.k("updateNowPlaying called with: nowPlaying = [%s]", normalized)

        if (getPlayerViewModel().uiState.value.nowPlaying != normalized) {
            getPlayerViewModel().uiState.update { state -> state.copy(nowPlaying = normalized) }
        }
    }

    /**
     * Needs a view, a playback state and a current item; auto-progress is re-evaluated even when
     * the state belongs to another queue item.
     */
    open fun updatePlayElements() {
        p8a.a.k("updatePlayElements with mLastPlaybackStateUpdate = [%s]", lastPlaybackState)
        if (view != null) {
            val state = lastPlaybackState
            val item = getCurrentQueueItem()
            if (state != null && item != null) {
                stopAutoProgressIfActive()
                // Only the active queue item updates the play elements
                if (state.activeQueueItemId == item.queueId) {
                    val playbackState = state.state
                    // isPlaying is stored as true only when playback is playing and the controller
                    // is connected, so PLAYING while disconnected shows as not playing.
                    val isPlaying = playbackState == PlaybackStateCompat.STATE_PLAYING
                    val isConnected = MediaControllerUtils.isConnected(requireActivity())
                    getPlayerViewModel().uiState.update { s -> s.copy(isPlaying = isPlaying && isConnected) }
                    getControlsState().update(PlaybackStateUpdate(playbackState, 5))
                }
            }
        }
    }

    /**
     * Subclass hooks that supply item loading, actions, media type, title, flows and next-track
     * playback.
     */
    abstract fun loadItems(offset: Int, type: ListType)

    abstract fun getActionHandler(): ActionHandler

    /**
     * @return the type for display in the view
     */
    abstract fun getMediaType(): MediaType

    abstract fun getScreenTitle(): String

    abstract fun getControlsFlow(): MutableStateFlow<*>

    abstract fun getDetailsFlow(): MutableStateFlow<*>

    abstract fun playNext()
}
