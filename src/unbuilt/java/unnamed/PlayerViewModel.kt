/*
 * Exposes player UI state by reading playback, player and queue state from the repository and by
 * keeping its own stationStateFlow. Construction passes a ScopedTask to Launcher.launch with the
 * view model's scope, derives transformedState from playerState, and seeds stationStateFlow.
 * updateStateByPlayable merges a Playable's type, logo uri, name and striking colors into that
 * flow with a compare-and-set loop. setStoppedState writes a stopped PlaybackStateCompat into the
 * repository's playback state.
 */
package unnamed

import android.app.Application
import android.net.Uri
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import de.calteto.android.base.models.Playable
import de.calteto.android.base.models.StrikingColors
import de.calteto.android.base.models.getBestLogoUrl

class PlayerViewModel(application:Application, val repository:PlayerRepository, val playbackService: PlaybackService) : BaseViewModel(application) {
    var items: ArrayList<Any>? = null
    var label: String? = null

    val transformedState: StreamRequest
    val stationStateFlow: MutableStateFlow

    init {
        Launcher.launch(
            ViewModelScopes.scopeOf(this), null, null, ScopedTask(this, null, 16), 3
        )
        // Recomputed through SwitchLambda whenever playerState changes.
        this.transformedState = LiveTransforms.switchMap(
            playerState(),
            SwitchLambda(this, 9)
        )
        val initihilState = ProgressState(0, 0, 0, 0)
        val col = StrikingColors(null, null)
        val playback = ContentType.PODCAST
        // Starts with zero progress and empty striking colors until a playable is applied.
        this.stationStateFlow = StateFlowKt.MutableStateFlow(PlayerUiState(playback, initihilState, null, false, null, null, false, col))
    }

    /**
     * Each accessor casts repository to MediaPlayerRepository, so any other PlayerRepository
     * implementation fails with ClassCastException on first use.
     */
    fun currentQueueItem():MediaSessionCompat.QueueItem? {
        return (repository as MediaPlayerRepository).currentQueueItem
    }

    fun playbackState():MutableLiveState {
        return (repository as MediaPlayerRepository).playbackState
    }

    fun playerState():LiveState {
        return (repository as MediaPlayerRepository).playerState
    }

    fun queueState():LiveState {
        return (repository as MediaPlayerRepository).queueState
    }

    fun setStoppedState() {
        // Position -1 is PlaybackStateCompat's unknown position, and 1.0 is normal playback speed.
        val stateBuilder: PlaybackStateCompat.Builder =
            PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_STOPPED, -1, 1.0f)
        (repository as MediaPlayerRepository).playbackState.setValue(stateBuilder.build())
    }

    fun updateStateByPlayable(playable:Playable) {
        LogHelper.tree.debug("updateStateByPlayable, $playable")
        // Retry until the state is replaced without a concurrent change
        do {
            // The copy is rebuilt from the freshly read value on every pass, so a concurrent
            // update is not overwritten.
            val stateFlow = this.stationStateFlow
            // This read is the expected value for compareAndSet, so a write from another caller
            // between here and the swap makes the swap fail and the loop read again.
            val value = stateFlow.getValue()
            val state = value as PlayerUiState
            var uri: Uri? = null
            val logoUrl = playable.getBestLogoUrl()
            // Without a logo URL the uri stays null.
            if (logoUrl != null) {
                uri = Uri.parse(logoUrl)
            }
            val type = playable.type
            // Type, uri, name and striking colors come from the playable, while the other copyWith
            // arguments stay fixed on every pass.
            val strikingColors = playable.strikingColors
        } while (!stateFlow.compareAndSet(
                value,
                PlayerUiState.copyWith(
                    state,
                    type,
                    null,
                    uri,
                    false,
                    null,
                    playable.name,
                    strikingColors,
                    90)))
    }
}
