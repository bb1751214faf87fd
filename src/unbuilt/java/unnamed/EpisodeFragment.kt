/*
 * Shows one episode in a carousel and starts its playback through the activity's media controller.
 * onCreateView checks that every required child view exists and builds the binding, and
 * onViewCreated observes the session manager so that the latest episode is kept in a field. When
 * the media identifier changes, the controller's queue is filled with this episode if it is not
 * already loaded under the matching title, and then a play request is sent. Callbacks for playback
 * state and blocked state drive the play/pause button. The episode and the binding live only as
 * long as the view.
 */
package unnamed

import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import de.calteto.android.appbase.ui.views.play.PlayPauseButton
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.models.Episode
import de.calteto.android.data.media.MediaBuilderCore

/**
 * Fragment which represents an Episode.
 */
class EpisodeFragment : BaseCarouselFragment() {

    /**
     * Set in inject together with the inherited view models; its session manager supplies the
     * episode updates observed in onViewCreated.
     */
    lateinit var episodeViewModel: EpisodeActionsViewModel

    /**
     * Null until the first update arrives and again after onDestroyView; while it is null,
     * onMediaIdentifierChanged does nothing and updatePlaybackState shows the paused state.
     */
    private var episode: Episode? = null

    /**
     * Assigned only when every required child view is found; cleared in onDestroyView.
     */
    private var binding: EpisodeBinding? = null

    private var episodeState: EpisodeState? = null

    private var playbackSpeed = 1F

    override fun createOwnerObserver(): OwnerObserver = MultiCaseObserver(this, 0)

    override fun inject(component: AppComponent) {
        preferences = component.preferencesProvider.get()
        playerViewModel = component.playerViewModelProvider.get()
        playableViewModel = component.playableViewModelProvider.get()
        episodeViewModel = component.episodeActionsViewModel.get()
    }

    override fun onMediaIdentifierChanged(identifier: MediaIdentifier) {
        // Without a loaded episode, even the super call is skipped.
        episode?.let { safeEpisode ->
            super.onMediaIdentifierChanged(identifier)

            // Falls back to the literal "#EpisodeList#" when the parent title is null or empty.
            // Example: with parent title "Season 1", a controller holding items under queue title
            // "Season 1" counts as ready, so the queue is not rebuilt.
            val queueTitle = if (!safeEpisode.parentTitle.isNullOrEmpty()) safeEpisode.parentTitle!! else "#EpisodeList#"
            val activity = requireActivity()
            val controller = MediaControllerCompat.getMediaController(activity)
            // Only logs the not-ready case; execution goes on, and isQueueReady below becomes
            // false.
            if (null == controller || null == controller.transportControls) {
                LogHelper.instance.log(
                    "Checking queue with title [%s] for activity [%s] but controller was not ready: [%s]",
                    queueTitle, activity, controller
                )
            }

            // Ready requires a controller with transport controls, a non-empty queue and a queue
            // title equal to queueTitle.
            val isQueueReady = if (null == controller || null == controller.transportControls) {
                false
            } else {
                val queueList = controller.queue
                null != queueList && queueList.isNotEmpty() &&
                        null != controller.queueTitle && controller.queueTitle == queueTitle
            }

            // 1. Build the queue for the media controller only if it is not ready
            if (!isQueueReady) {
                // Uses the nullable activity, so the rebuild is skipped when it is absent.
                val hostActivity = this@EpisodeFragment.activity
                val expanded = isDescriptionExpanded()
                hostActivity?.let { host ->
                    val queue: List<MediaDescriptionCompat> =
                        listOf(MediaBuilderCore.toEpisodeDescription(safeEpisode, expanded).description)
                    // Sets the title before adding items, so the next readiness check can match
                    // the title.
                    MediaControllerCompat.getMediaController(host)?.takeIf { it.transportControls != null }?.run {
                        MediaControllerUtils.setQueueTitle(this, queueTitle)
                        // Add the episode to the queue
                        queue.forEach { desc ->
                            MediaControllerUtils.addQueueItem(this, desc)
                        }
                    }
                }
            }

            // 2. Play the episode
            requireActivity().also {
                // Sent whether or not the queue was rebuilt; this description is always built with
                // true, while the queue entry uses the current expanded state.
                MediaControllerUtils.playItem(
                    it,
                    MediaBuilderCore.toEpisodeDescription(safeEpisode, true).description,
                    sessionHost
                )
            }
        }
    }

    /**
     * Update the play/pause button status.
     *
     * @param state The latest playback state.
     */
    fun updatePlaybackState(state: PlaybackStateCompat?) {
        // Reflects the real state only when the state's media identifier matches this episode; a
        // null state, a missing episode or another item's state shows paused.
        if (null != state && episode != null && episode?.mediaIdentifier == PlaybackStateUtils.getMediaIdentifier(state)) {
            (binding!!.playButton as PlayPauseButton).updatePlaybackState(state.state)
        } else {
            (binding!!.playButton as PlayPauseButton).showPausedState(true)
        }
    }

    /**
     * Update the UI according changed blocking state status.
     *
     * @param isBlocked True if the playback is blocked, otherwise false
     */
    override fun onBlockedStateChanged(isBlocked: Boolean) {
        // Guards against a null binding before the view is created or after it is destroyed.
        if (null != this.view) {
            (binding!!.playButton as PlayPauseButton).updateBlockedState(isBlocked)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_episode, container, false)
        val layout = view as LinearLayout
        // Tracks the lookup in progress, so the failure message names the first missing view.
        var id = 2131362117
        val titleView = ViewFinder.findChildViewById(view, 2131362117) as TextView?
        if (titleView != null) {
            id = 2131362118
            val coverView = ViewFinder.findChildViewById(view, 2131362118) as ImageView?
            if (coverView != null) {
                id = 2131362119
                val subtitleView = ViewFinder.findChildViewById(view, 2131362119) as TextView?
                if (subtitleView != null) {
                    id = 2131362386
                    val playPauseButton = ViewFinder.findChildViewById(view, 2131362386) as PlayPauseButton?
                    if (playPauseButton != null) {
                        id = 2131362395
                        // Only its presence is checked; this view is not kept in the binding.
                        if (ViewFinder.findChildViewById(view, 2131362395) as TextView? != null) {
                            id = 2131362638
                            val progressBar = ViewFinder.findChildViewById(view, 2131362638) as ProgressBar?
                            if (progressBar != null) {
                                binding = EpisodeBinding(
                                    layout, layout, titleView, coverView, subtitleView, playPauseButton, progressBar, 7
                                )
                                return layout
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null.
        ErrorHelper.fail("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        episode = null
        // Later callbacks then see no binding, which onBlockedStateChanged checks through the
        // view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner so updates stop with the view; each emission replaces
        // episode, including null.
        episodeViewModel.sessionManager.updates().observe(
            viewLifecycleOwner,
            ObserverAdapter(
                { loaded: Episode? ->
                    episode = loaded
                },
                2
            )
        )
    }

    companion object
}
