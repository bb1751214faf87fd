/*
 * Declares the episode repository contract, which callers use without depending on any
 * implementation. Observable reads come back as Flow or LiveData with an unchecked element type.
 * Suspend functions and plain return types give a one-time answer instead. Bookmark,
 * download-request, visibility and auto-download operations return nothing.
 */
package de.calteto.android.data.repositories.domain

import androidx.lifecycle.LiveData
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.models.Episode
import kotlinx.coroutines.flow.Flow

interface EpisodeDomain {
    fun fetchEpisodeListData(podcastId: PlayableIdentifier): Flow<*>
    suspend fun fetchEpisodeBookmarkIdsImmediate(): List<String>
    fun fetchLatestEpisodeOfPodcast(podcastId: PlayableIdentifier): LiveData<*>
    /**
     * limit and forceRefresh default to null and false, so callers may pass only the podcast id
     * and the onRemoteResult callback.
     */
    fun fetchEpisodesOfPodcast(
        podcastId: PlayableIdentifier,
        limit: Int? = null,
        forceRefresh: Boolean = false,
        onRemoteResult: (() -> Unit)
    ): Flow<*>
    fun fetchEpisodesOfFavoritePodcasts(
        limit: Int?,
        onRemoteResult: (() -> Unit)
    ): Flow<*>

    fun fetchAllEpisodesOfPodcast(podcastId: String, limit: Int? = null): LiveData<*>
    fun getEpisodeBookmarks(limit: Int?): Flow<*>
    fun getAllInEpisodeBookmarks(): LiveData<*>
    fun hasEpisodesInBookmarks(): LiveData<*>
    fun saveEpisodeBookmarks(values: List<Episode>, isBookmark: Boolean)
    fun saveEpisodeBookmarkAt(identifier: String, isBookmark: Boolean, position: Int)
    fun fetchAllDownloadedEpisodes(limit: Int?): LiveData<*>
    fun fetchDownloadedEpisodes(limit: Int?): Flow<*>
    fun fetchDownloadStates(): LiveData<*>
    fun fetchEpisode(episodeId: String): LiveData<*>
    suspend fun fetchAllDownloadedEpisodeIdsImmediate(limit: Int?): List<String>
    /**
     * Neither suspending nor observable, and the Episode is nullable, so callers must handle a
     * null result.
     */
    fun fetchEpisodeImmediate(episodeId: String): Episode?
    fun setDetailScreenSeen(episodeId: String)
    fun checkEpisodesForAutoDownload()
    fun checkPodcastsForAutoDownload(autoDownloadPodcastCandidates: Collection<String>)
    /**
     * Takes the same candidate collection as checkPodcastsForAutoDownload, but returns a list of
     * strings instead of nothing.
     */
    fun fetchEpisodesForPodcastsForAutoDownload(
        autoDownloadPodcastCandidates: Collection<String>
    ): List<String>

    fun flagAutoDelete()
    fun setEpisodeDownloadRequest(
        episodeId: String,
        parentId: String,
        downloadRequested: Boolean
    )

    fun setEpisodeDownloadVisibility(
        episodes: List<Episode>,
        visible: Boolean
    )

    fun fetchAutoDownloadStates(): LiveData<*>
    fun hasDownloads(): LiveData<*>
    fun refreshEpisodes(ids: Set<String>)
}
