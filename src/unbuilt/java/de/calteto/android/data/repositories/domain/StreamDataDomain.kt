package de.calteto.android.data.repositories.domain

import androidx.lifecycle.LiveData
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.models.StreamData
import kotlinx.coroutines.flow.StateFlow
import unnamed.AppLogger
import unnamed.PlayerAdState
import unnamed.PlayerAdStateProvider

interface StreamDataDomain : PlayerAdStateProvider {
    /**
     * This function tells you if an ad is running.
     * For a more detailed check use the state update [playerAdStateUpdates] flow.
     */
    fun isPlayerAdStartingOrStarted(): Boolean {
        // Reads a single snapshot. The state can change right after this call.
        val state = playerAdStateUpdates.value
        AppLogger.k("isAdRunning returned: [%s]", state)
        return state.isStartingOrStarted()
    }

    /**
     * A StateFlow always holds a value, so the default method never suspends or waits.
     */
    override val playerAdStateUpdates: StateFlow<PlayerAdState>
    fun setPlayerAdState(state: PlayerAdState)
    fun fetchStreamDataById(identifier: MediaIdentifier): LiveData<Resource<StreamData?>>
    fun savePlaybackSpeed(mediaId: String, speed: Float)
    fun getPlaybackSpeed(mediaId: MediaIdentifier): LiveData<Resource<Float?>>
}
