/*
 * Resolves a media identifier to a playable stream URI and a start position, and stores the
 * playback speed of each episode. The stream string comes from the debug preference if it is set,
 * otherwise from the database. CandidateFactory turns it into a typed candidate, and remote
 * playlists are followed until an HLS or stream URI is found or resolution fails. Lookups run on
 * the job scope and complete a WaitingRequest that the caller has already received as LiveData.
 * Player ad state is held in a flow that starts at AdState.NONE.
 */
package de.calteto.android.data.repositories

import android.net.Uri
import androidx.lifecycle.LiveData
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.consts.MediaItemType
import de.calteto.android.base.consts.MediaType
import de.calteto.android.base.models.StreamData
import de.calteto.android.data.datasources.DatabaseDataSource
import de.calteto.android.data.datasources.ExternalNetworkDataSource
import de.calteto.android.data.repositories.domain.Resource
import de.calteto.android.data.repositories.domain.StreamDataDomain
import de.calteto.android.data.rulesets.TimeoutRuleBase
import java.io.IOException
import kotlinx.coroutines.launch
import unnamed.AdState
import unnamed.AdStateFlow
import unnamed.AppLogger
import unnamed.CandidateFactory
import unnamed.MutableAdStateFlow
import unnamed.StateFlows
import unnamed.TimeoutPreferences
import unnamed.WaitingRequest

class StreamDataRepository
constructor(
    private val externalNetworkDataSource: ExternalNetworkDataSource,
    private val database: DatabaseDataSource,
    timeoutRuleBase: TimeoutRuleBase,
    private val preferences: TimeoutPreferences
) : MediatedRepository(timeoutRuleBase),
    StreamDataDomain {

    private fun fetchMediaFromExternal(streamUrl: Uri): Pair<Uri, MediaItemType>? {
        // A non-null debug stream takes precedence over the network, so at every playlist hop the
        // debug string is parsed in place of the remote response.
        var playlistData = preferences.debugStream

        if (playlistData == null) {
            playlistData = fetchMediaStringFromExternal(streamUrl)
        }

        // A null or empty body yields null, which ends resolution of this chain.
        return if (playlistData == null || playlistData.isEmpty()) {
            AppLogger.log.debug("External get request for playlist unsuccessful, response: [%s]", playlistData)
            null
        } else {
            CandidateFactory.create(playlistData)
        }
    }

    private fun fetchMediaStringFromExternal(streamUrl: Uri): String? {
        try {
            val response = externalNetworkDataSource.get(streamUrl.toString())
            AppLogger.log.info("external response: [%s]", response)

            // An unsuccessful status or a missing body is reported as null, the same result as an
            // exception.
            return if (response.isSuccessful && response.body() != null) {
                val bodyString = response.body()!!.string()
                AppLogger.log.info("external response string: [%s]", bodyString)
                bodyString
            } else {
                null
            }
        } catch (ex: IOException) {
            AppLogger.log.error(ex, "External get request for playlist error: [%s]", ex.message)
            return null
        } catch (ex: IllegalStateException) {
            AppLogger.log.error(ex, "External get request for playlist error: [%s]", ex.message)
            return null
        }
    }

    override fun setPlayerAdState(state: AdState) {
        AppLogger.log.info("setAdState called with: state = [%s]", state)
        (playerAdStateUpdates as MutableAdStateFlow).updateState(null, state)
    }

    // setPlayerAdState casts this to MutableAdStateFlow, so it depends on StateFlows.of returning
    // that type.
    override val playerAdStateUpdates: AdStateFlow = StateFlows.of(AdState.NONE)

    override fun fetchStreamDataById(identifier: MediaIdentifier): LiveData<Resource<StreamData>> {
        val result = WaitingRequest<Resource<StreamData>>()

        // The lookup runs in the background; observers see a value only once fetchPlaylistData
        // calls complete.
        getJobScope().launch { fetchPlaylistData(identifier, result) }

        return result
    }

    private fun fetchPlaylistData(identifier: MediaIdentifier, result: WaitingRequest<Resource<StreamData>>) {
        AppLogger.log.info("fetchPlaylistData with: identifier = [%s]", identifier)

        // The debug stream also overrides the stored stream data, so every identifier resolves to
        // the same string while it is set.
        var data = preferences.debugStream

        if (data == null) {
            data = database.fetchStreamDataImmediate(identifier)
        }

        // resolve the stored stream data to a playable URI
        val bestCandidate: Uri? = if (data == null) { null } else { verifyMedia(data) }

        // Uri.EMPTY is treated like a missing URI, and both complete the request with NotFound.
        if (bestCandidate == null || bestCandidate == Uri.EMPTY) {
            AppLogger.log.warn("Unable to get playlist URL for id [%s] and data [%s]", identifier, data)
            result.complete(Resource.NotFound)
        } else {
            AppLogger.log.info("Found local playlist: ID [%s] -> [%s]", identifier, bestCandidate)
            result.complete(toPlaylistData(identifier, bestCandidate))
        }
    }

    private fun getDefinitiveMediaUri(candidate: Pair<Uri, MediaItemType>?): Uri? {
        val uri = candidate?.first
        val type = candidate?.second

        if (uri == null || type == null) {
            return null
        }

        // For example, a PLAYLIST candidate triggers a GET for its URI. The body is parsed again,
        // and this recursion repeats until an HLS_CANDIDATE or STREAM URI is returned, or until a
        // failed fetch or an UNSUPPORTED type gives null.
        return when (type) {
            MediaItemType.HLS_CANDIDATE -> uri
            MediaItemType.PLAYLIST -> getDefinitiveMediaUri(fetchMediaFromExternal(uri))
            MediaItemType.STREAM -> uri
            MediaItemType.UNSUPPORTED -> {
                AppLogger.log.warn("Unsupported format found in candidate: %s. Cannot play", candidate)
                null
            }
        }
    }

    private fun verifyMedia(streamUrl: String) = getDefinitiveMediaUri(CandidateFactory.create(streamUrl))

    private fun toPlaylistData(id: MediaIdentifier, newURI: Uri?): Resource<StreamData> {
        if (newURI == null || newURI == Uri.EMPTY) {
            AppLogger.log.debug("Cannot determine definitive result for candidate [%s]", newURI)
            return Resource.NotFound
        }

        val result = StreamData(newURI)

        // Stations always start at position 0, while episodes resume from the progress stored
        // under their slug.
        result.playbackPosition =
            if (id.type == MediaType.STATION) 0L else database.fetchEpisodeProgress(id.slug)

        return Resource.Success(result)
    }

    override fun getPlaybackSpeed(mediaId: MediaIdentifier): LiveData<Float> {
        // The speed is read as LiveData straight from the database, so observers pick up later
        // saves.
        return database.getPodcastSpeedByEpisode(mediaId.slug)
    }

    override fun savePlaybackSpeed(mediaId: String, speed: Float) {
        // The save is fire-and-forget on the job scope, and no result or error reaches the caller.
        getJobScope().launch {
            database.savePodcastSpeedByEpisode(mediaId, speed)
        }
    }
}
