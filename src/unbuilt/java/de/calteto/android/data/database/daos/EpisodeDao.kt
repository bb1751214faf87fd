/*
 * Stores and reads podcast episodes in a local database. The abstract queries supply reads, either
 * as flows or as one-shot suspend calls, and writes as insert-or-ignore or insert-or-replace
 * statements, while the concrete methods combine them. Each incoming episode is split into core,
 * user and external parts, and the core part has its title and description reduced to allowed HTML
 * and capped in length before it is stored. Merging a list writes the list row, then the episodes,
 * then position-indexed relation rows. Several user-state updates first seed a default row with
 * insert-or-ignore, so that the following update statement has a row to change.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.consts.SortBy
import de.calteto.android.base.data.packets.RepoData
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.EpisodeBookmarkUserData
import de.calteto.android.base.models.EpisodeCoreData
import de.calteto.android.base.models.EpisodeExternalData
import de.calteto.android.base.models.EpisodeList
import de.calteto.android.base.models.EpisodeRecentUserDataRaw
import de.calteto.android.base.models.EpisodeUserData
import de.calteto.android.base.models.PodcastUserData
import de.calteto.android.data.database.EpisodeListRelation
import de.calteto.android.data.database.sqliteLimit
import de.calteto.android.data.remote.user.FavoriteItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import unnamed.AppLogger
import unnamed.KotlinInstant
import unnamed.TimeUtils
import unnamed.jw6
import unnamed.nf5

/**
 * Subclasses supply every abstract query; the open methods here only order those calls and shape
 * their arguments, and they can be overridden.
 */
abstract class EpisodeDao {

    abstract fun getEpisodesInBookmarksCount(): nf5

    abstract fun fetchEpisodeBookmarks(): jw6

    abstract fun fetchAllInEpisodeBookmarks(): nf5

    abstract suspend fun fetchEpisodeBookmarkDataImmediate(): List<EpisodeBookmarkUserData>?

    abstract suspend fun fetchEpisodeBookmarkIdsImmediate(): List<String>?

    abstract fun fetchAllEpisodeFavoriteItems(): Flow<List<FavoriteItem>>

    /**
     * Takes only the first emission of the favorites flow, turning the observable query into a
     * one-time snapshot; it suspends until that first value arrives.
     */
    suspend fun fetchAllFavoriteItemsImmediate(): List<FavoriteItem> {
        return fetchAllEpisodeFavoriteItems().first()
    }

    abstract fun getRecentEpisodes(limit: Int): jw6

    abstract fun getAllRecentEpisodes(limit: Int): nf5

    abstract suspend fun resetPlaybackDone(episodeIds: List<String>)

    abstract fun deleteEpisodeRelations(episodeListId: Long)

    abstract fun fetchAllDownloadEpisodes(limit: Int): nf5

    abstract fun fetchDownloadEpisodes(limit: Int): jw6

    abstract suspend fun fetchAllDownloadedEpisodeIdsImmediate(limit: Int): List<String>

    abstract fun fetchAllDownloadStates(): nf5

    abstract fun getDownloadCount(): nf5

    abstract fun fetchEpisodesOfFavoritePodcasts(limit: Int): jw6

    /* ---- INSERT ---- */
    abstract suspend fun insertOrIgnoreCores(cores: List<EpisodeCoreData>)

    abstract suspend fun insertOrIgnoreUsers(cores: List<EpisodeUserData>)

    abstract suspend fun insertOrIgnoreExternals(cores: List<EpisodeExternalData>)

    abstract suspend fun insertOrIgnore(episodeUserData: EpisodeUserData)


    abstract suspend fun insertOrReplaceCores(cores: List<EpisodeCoreData>)


    abstract suspend fun insertOrReplaceRelations(relations: List<EpisodeListRelation>)

    abstract suspend fun insertOrReplaceUsers(cores: List<EpisodeUserData>)

    abstract suspend fun insertOrReplaceExternals(cores: List<EpisodeExternalData>)

    abstract suspend fun insertOrReplace(episodeList: EpisodeList)

    abstract suspend fun insertOrReplace(episode: EpisodeUserData)

    abstract suspend fun insertOrReplace(episode: EpisodeExternalData)

    abstract suspend fun insertOrReplace(episode: EpisodeCoreData)

    abstract suspend fun insertOrIgnore(data: EpisodeCoreData)

    /* ---- FETCH ---- */

    abstract fun fetchEpisodeList(id: Long): Flow<EpisodeList>

    abstract fun fetchEpisodes(ids: Set<String>): nf5

    abstract fun fetchEpisodesForList(listKey: Long, limit: Int): jw6

    abstract fun fetchEpisodesForListByDate(listKey: Long, limit: Int): jw6

    abstract fun fetchAllEpisodesForList(listKey: Long, limit: Int): nf5

    fun fetchAllEpisodesForList(repoData: RepoData<*>, sort: SortBy? = null): nf5 {
        if (sort == SortBy.PUBLISH_DATE) {
            throw IllegalAccessError("Not yet implemented")
        }
        // Resolves the list by the repo data's numeric key and passes its limit through
        // sqliteLimit before querying.
        return fetchAllEpisodesForList(repoData.uniqueNumericKey(), sqliteLimit(repoData.limit))
    }

    /**
     * A publish-date sort switches to the date-ordered query; a null or any other sort value uses
     * the default list query, with the same key and limit handling in both cases.
     */
    fun fetchEpisodesForList(repoData: RepoData<*>, sort: SortBy? = null): jw6 {
        if (sort == SortBy.PUBLISH_DATE) {
            return fetchEpisodesForListByDate(repoData.uniqueNumericKey(), sqliteLimit(repoData.limit))
        }
        return fetchEpisodesForList(repoData.uniqueNumericKey(), sqliteLimit(repoData.limit))
    }

    // upsert stuff
    abstract suspend fun insertOrIgnoreEpisodeCoreData(data: List<EpisodeCoreData>): List<Long>

    /**
     * Writes the sanitized core row first, then the user and external parts only when present; a
     * null part leaves any stored row of that kind untouched.
     */
    open suspend fun mergeEpisode(update: Episode) {
        insertOrReplace(sanitize(update))

        val user = update.user
        if (user != null) {
            insertOrReplace(user)
        }
        val external = update.external
        if (external != null) {
            insertOrReplace(external)
        }
    }

    /**
     * Batch form of mergeEpisode, so the three lists can differ in length: 5 episodes of which 2
     * carry user data give 5 core rows, 2 user rows and only as many external rows as episodes
     * that have one.
     */
    open suspend fun mergeEpisodes(updates: List<Episode>) {
        insertOrReplaceCores(updates.map { sanitize(it) })

        insertOrReplaceUsers(updates.mapNotNull { it.user })

        insertOrReplaceExternals(updates.mapNotNull { it.external })
    }

    /**
     * Returns a copy of the core with only the title and description cleaned; every other core
     * field passes through unchanged.
     */
    private fun sanitize(episode: Episode): EpisodeCoreData {
        return episode.core.copy(
            title = sanitizeTitle(episode.core.title),
            description = sanitizeDescription(episode.core.description)
        )
    }

    private fun sanitizeDescription(description: String?): String? {
        if (description == null) return null
        // Allows basic formatting, lists, quotes and links; links keep only href with ftp, http,
        // https or mailto schemes and always get rel=nofollow, while Jsoup.clean strips every tag
        // and attribute not listed here.
        val safelist = Safelist()
            .addTags("a", "b", "blockquote", "br", "cite", "code", "dd", "dl", "dt", "em", "i", "li", "ol", "p", "pre", "q", "small", "span", "strike", "strong", "sub", "sup", "u", "ul")
            .addAttributes("a", "href")
            .addAttributes("blockquote", "cite")
            .addAttributes("q", "cite")
            .addProtocols("a", "href", "ftp", "http", "https", "mailto")
            .addProtocols("blockquote", "cite", "http", "https")
            .addProtocols("cite", "cite", "http", "https")
            .addEnforcedAttribute("a", "rel", "nofollow")


        val clean = Jsoup.clean(description, safelist)
        val sanitized = clean
            .trim() // trim the now (possibly) empty string
        // Longer text keeps its first 31997 characters plus three dots, so the capped result is
        // exactly 32000 characters.
        if (sanitized.length > 32000) {
            return sanitized.take(32000 - 3) + "..."
        }
        return sanitized
    }

    private fun sanitizeTitle(title: String): String {
        // Titles allow only simple inline emphasis tags with no attributes, so links and all other
        // markup are stripped.
        val safelist = Safelist()
            .addTags("b", "em", "i", "strong", "u")
        val clean = Jsoup.clean(title, safelist)
        val sanitized = clean
            .trim() // trim the now (possibly) empty string
        // Same capping scheme as descriptions at 16000: a 20000-character title becomes 15997
        // characters plus "...".
        if (sanitized.length > 16000) {
            return sanitized.take(16000 - 3) + "..."
        }
        return sanitized
    }

    /**
     * The order matters: the list row and the episode rows are written before the relation rows
     * that link their ids.
     */
    open suspend fun mergeEpisodeList(episodeList: EpisodeList, episodes: List<Episode>, clearExisting: Boolean, offset: Int) {
        AppLogger.log("mergeEpisodeList with: episodeList = {%s}, episodes = %s", episodeList, episodes)
        // 1. insert or replace the list
        insertOrReplace(episodeList)
        // 2. merge the episodes
        mergeEpisodes(episodes)
        // 3. Link list with episodes
        saveEpisodeRelations(episodeList, episodes, clearExisting, offset)
    }

    /**
     * Inserts given [Episode]s as relations of given [EpisodeList], positioned from [offset],
     * optionally deleting the previous relations first
     */
    private suspend fun saveEpisodeRelations(episodeList: EpisodeList, episodes: List<Episode>, clearExisting: Boolean, offset: Int) {
        val id = episodeList.id
        // Each position is the index plus offset: with offset 20, the first episode gets position
        // 20 and the third gets 22.
        val relations = episodes.mapIndexed { index, episode ->
            EpisodeListRelation(id, episode.id, index + offset)
        }

        // When clearExisting is set, the list's old relations are deleted just before the insert,
        // so the list holds exactly this batch. Otherwise, relations that this batch does not
        // replace remain.
        if (clearExisting) {
            deleteEpisodeRelations(id)
        }
        insertOrReplaceRelations(relations)
    }

    abstract fun fetchLastPlayedEpisode(): nf5

    /**
     * Insert-or-ignore creates a recent row with progress 0 only if none exists; an existing row
     * keeps its progress, and only its start time is then updated.
     */
    open suspend fun updateEpisodeStarted(episodeId: String, timestamp: KotlinInstant) {
        // make sure the row exists before updating it
        insertOrIgnore(EpisodeRecentUserDataRaw(episodeId, startedAt = timestamp, progress = 0L))

        doUpdateEpisodeStarted(episodeId, timestamp)
    }

    /**
     * The seed row is stamped with the current time as its start. If the row already exists, the
     * seed is ignored and only the progress changes, so the earlier start time is kept.
     */
    open suspend fun updateEpisodeProgress_8Mi8wO0(episodeId: String, progress: Long) {
        // make sure the row exists before updating it
        insertOrIgnore(EpisodeRecentUserDataRaw(episodeId, startedAt = TimeUtils.currentKotlinInstant(), progress = progress))

        doUpdateEpisodeProgress_8Mi8wO0(episodeId, progress)
    }

    /**
     * isDone is an Int flag and timestamp may be null; both go straight to the update query once
     * the user row exists.
     */
    open suspend fun saveEpisodeDone(id: String, isDone: Int, timestamp: Long?) {
        // make sure the row exists before updating it
        insertOrIgnore(EpisodeUserData(id))

        doSaveEpisodeDone(id, isDone, timestamp)
    }

    open suspend fun updateDownloadProgress(episodeId: String, progress: Int) {
        // make sure the row exists before updating it
        insertOrIgnore(EpisodeUserData(episodeId))

        doUpdateDownloadProgress(episodeId, progress)
    }

    open suspend fun updateDetailSeen(episodeId: String) {
        // make sure the row exists before updating it
        insertOrIgnore(EpisodeUserData(episodeId))

        doUpdateDetailSeen(episodeId)
    }

    /**
     * Single-id convenience that wraps the id in a one-element list.
     */
    open suspend fun updateDownloadRequested(episodeId: String, download: Boolean) {
        updateDownloadRequested(listOf(episodeId), download)
    }

    /**
     * Every row is seeded first so that both branches update existing rows. Unrequesting returns
     * early, while requesting stamps the whole batch with one shared wall-clock time in
     * milliseconds.
     */
    open suspend fun updateDownloadRequested(episodeIds: List<String>, download: Boolean) {
        // make sure the rows exist before updating them
        insertOrIgnore(episodeIds.map { EpisodeUserData(it) })

        if (!download) {
            setDownloadUnrequested(episodeIds)
            return
        }

        val currentTimeMillis = System.currentTimeMillis()
        setDownloadRequested(episodeIds, currentTimeMillis)
    }

    /**
     * Requesting and unrequesting both reset the playback-done state for the same ids, after the
     * download flag has changed.
     */
    open suspend fun setDownloadRequested(episodeIds: List<String>, downloadStartedTime: Long) {
        doUpdateDownloadRequested(episodeIds, downloadStartedTime)
        resetPlaybackDone(episodeIds)
    }

    open suspend fun setDownloadUnrequested(episodeIds: List<String>) {
        doUpdateDownloadUnrequested(episodeIds)
        resetPlaybackDone(episodeIds)
    }

    /**
     * Unlike the other updates, this one seeds no row. After writing the duration, it marks the
     * lists containing this episode as modified now, passing a one-element id set.
     */
    open suspend fun updateEpisodeDuration(episodeId: String, duration: Int) {
        doUpdateEpisodeDuration(episodeId, duration)

        val updatedSet = setOf(episodeId)
        val updatedTime = TimeUtils.currentKotlinInstant()
        updateListsModifiedByEpisodes(updatedSet, updatedTime)
    }

    abstract fun fetchLatestEpisodeFromPodcast(podcastId: String): nf5

    /**
     * Seeding the user rows lets the visibility update reach every id, including episodes that had
     * no user data yet.
     */
    open suspend fun setDownloadVisibility(episodeIds: List<String>, visible: Int) {
        // make sure the rows exist before updating them
        insertOrIgnore(episodeIds.map { EpisodeUserData(it) })

        doSetDownloadVisibility(episodeIds, visible)
    }


    // internal queries

    abstract suspend fun doUpdateEpisodeStarted(episodeId: String, timestamp: KotlinInstant)

    abstract suspend fun doUpdateEpisodeProgress_8Mi8wO0(episodeId: String, progress: Long)

    abstract suspend fun insertOrIgnore(episodeRecentsUserData: EpisodeRecentUserDataRaw)

    abstract suspend fun selectEpisodeProgressImmediate(id: String): Long?

    abstract suspend fun doSaveEpisodeDone(id: String, isDone: Int, timestamp: Long?)

    abstract suspend fun fetchEpisodeImmediate(id: String): Episode?

    abstract suspend fun doUpdateRecentsIsSynced(episodeId: String, isSynced: Boolean)

    abstract suspend fun doUpdateRecentsUuid(episodeId: String, uuid: String)

    abstract fun fetchNotSyncedRecentEpisodeItems(): Flow<List<EpisodeRecentUserDataRaw>>

    abstract suspend fun updateListsModifiedByEpisodes(episodeIds: Set<String>, modifiedTime: KotlinInstant)

    abstract suspend fun doUpdateEpisodeDuration(episodeId: String, duration: Int)

    abstract suspend fun doSetDownloadVisibility(episodeIds: List<String>, visible: Int)

    abstract suspend fun doUpdateDownloadUnrequested(episodeIds: List<String>)

    abstract suspend fun doUpdateDownloadRequested(episodeIds: List<String>, downloadStartedTime: Long)

    abstract suspend fun doUpdateDetailSeen(episodeId: String)

    abstract suspend fun doUpdateDownloadProgress(episodeId: String, progress: Int)

    abstract suspend fun doUpdateMarkForDeletion(episodeId: String)

    abstract suspend fun selectOutdatedImmediate(cutOffDate: Long): List<String>

    abstract suspend fun saveSpeedToPodcast(parentId: String, speed: Float)

    abstract suspend fun insertOrIgnore(data: PodcastUserData)

    abstract suspend fun insertOrIgnore(episodeUserData: List<EpisodeUserData>)

    abstract suspend fun saveSpeedToEpisodes(parentId: String, speed: Float)

    abstract fun selectSpeedByEpisode(episodeId: String): nf5

    abstract suspend fun insertOrReplaceBookmarks(bookmarks: List<EpisodeBookmarkUserData>)

    abstract suspend fun deleteBookmark(episodeId: String)

    abstract suspend fun deleteBookmarks(episodes: List<String>)

    abstract suspend fun clearBookmarks()

    abstract suspend fun insertOrReplace(recents: List<EpisodeRecentUserDataRaw>)

    abstract suspend fun clearRecentEpisodes()

    abstract suspend fun updateEpisodeSize(episodeId: String, estimatedSize: Long)

    abstract fun getAllEpisodeRecentsUserDataRaw(): Flow<List<EpisodeRecentUserDataRaw>>

    abstract suspend fun deleteRecent(episodeId: String)

    abstract suspend fun fetchParentIdImmediate(episodeId: String): String?

    open suspend fun saveSpeedByEpisode(episodeId: String, speed: Float) {
        // Returns without any change when the episode has no parent id.
        val parentId = fetchParentIdImmediate(episodeId) ?: return

        // make sure the row exists before updating it
        insertOrIgnore(PodcastUserData(parentId))

        // The speed is stored on the parent podcast's user row, which was seeded just above.
        saveSpeedToPodcast(parentId, speed)

        // make sure the row exists before updating it
        insertOrIgnore(EpisodeUserData(episodeId))

        // Only this episode's user row was seeded, but this episode-level update is keyed by the
        // parent id rather than by the episode id.
        saveSpeedToEpisodes(parentId, speed)
    }
}
