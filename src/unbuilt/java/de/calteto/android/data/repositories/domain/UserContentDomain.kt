/*
 * Manages a user's recent stations and episodes and their favorites, both locally and against a
 * remote side reached with an access token. Reads come back as Flow or LiveData of
 * Resource-wrapped values, and adds and removes take lists. Syncing, observing and remote clearing
 * are suspend calls that must run in a coroutine.
 */
package de.calteto.android.data.repositories.domain

import androidx.lifecycle.LiveData
import de.calteto.android.base.consts.FavoriteSyncType
import de.calteto.android.base.consts.MediaType
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.Station
import kotlinx.coroutines.flow.Flow

@Suppress("LongParameterList")
interface UserContentDomain {
    fun getRecentStations(limit: Int? = null): Flow<Resource<List<Station>?>>
    /**
     * This overload takes an accessToken in addition to what the token-free variant takes, so the
     * two differ only by that leading String argument.
     */
    fun getRecentStations(accessToken: String, limit: Int? = null): Flow<Resource<List<Station>?>>
    fun getAllRecentStations(limit: Int? = null): LiveData<Resource<List<Station>?>>
    fun addRecentStations(items: List<Station>)
    fun removeRecentStations(items: List<Station>)
    fun getMostRecentStation(): LiveData<Resource<Station?>>

    fun getRecentEpisodes(limit: Int? = null): Flow<Resource<List<Episode>?>>
    fun getRecentEpisodes(accessToken: String, limit: Int? = null): Flow<Resource<List<Episode>?>>
    fun refreshRecentEpisodesByItemIds(accessToken: String, itemIds: Set<String>)
    fun getAllRecentEpisodes(limit: Int? = null): LiveData<Resource<List<Episode>?>>

    fun addRecentEpisodes(items: List<Episode>)
    fun removeRecentEpisodes(items: List<Episode>)
    fun getMostRecentEpisode(): LiveData<Resource<Episode?>>

    suspend fun startFavoritesSync(accessToken: String, type: FavoriteSyncType)
    suspend fun startRecentsSync(accessToken: String, type: MediaType)

    /**
     * Takes the token as a suspend lambda that may return null, rather than as a fixed string.
     */
    suspend fun observeLocalRecentStations(tokenProvider: suspend () -> String?)
    suspend fun observeLocalFavorites(type: FavoriteSyncType, tokenProvider: suspend () -> String?)
    suspend fun sendNotSyncedRecentEpisodeChanges(token: String)

    suspend fun clearRemoteRecents(accessToken: String)
    suspend fun clearRemoteFavorites(accessToken: String)
}
