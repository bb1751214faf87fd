/*
 * Keeps player state as a single row in playerstate and selects episodes that are candidates for
 * automatic download. The merge methods first make sure a row exists, then update it.
 */
package de.calteto.android.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.PlayerState

@Dao
abstract class StateDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertOrIgnore(playerState: PlayerState)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertOrReplace(playerState: PlayerState)

    @Query("SELECT * FROM playerstate LIMIT 1")
    abstract suspend fun fetchPlayerStateImmediate(): PlayerState?

    open suspend fun mergePlayerQueue(queueJson: String) {
        // An UPDATE changes nothing on an empty table, so a default row is inserted first. IGNORE
        // leaves any existing row untouched.
        insertOrIgnore(PlayerState())
        updatePlayerQueue(queueJson)
    }

    open suspend fun mergePlayerQueueTitle(title: String?) {
        // As above, IGNORE keeps an existing row's fields intact before the title is set.
        insertOrIgnore(PlayerState())
        updatePlayerQueueTitle(title)
    }

    @Query("UPDATE playerstate SET queue = :queueJson")
    abstract suspend fun updatePlayerQueue(queueJson: String)

    @Query("UPDATE playerstate SET queue_title = :title")
    abstract suspend fun updatePlayerQueueTitle(title: String?)

    /**
     * This picks episodes of subscriptions with status 2 that are unplayed, not downloaded, not
     * downloading and dated less than 14 days before now. The julianday difference is counted in
     * days. Grouping by podcast_id yields at most one episode per podcast.
     */
    @Query("SELECT episode.* FROM subscription, episode WHERE subscription.subscription_status = 2" +
            " AND episode.podcast_id = subscription.podcast_id" +
            " AND episode.played = 0 AND episode.downloaded = 0" +
            " AND (julianday('now') - julianday(episode.episode_date)) < 14" +
            " AND episode.downloading = 0 GROUP BY episode.podcast_id" +
            " HAVING MAX(episode.episode_date)")
    abstract suspend fun selectAutoDownloadCandidatesImmediate(): List<Episode?>?

    @Query("SELECT episode.* FROM subscription, episode WHERE subscription.subscription_status = 2" +
            " AND episode.podcast_id = subscription.podcast_id" +
            " AND episode.played = 0 AND episode.downloaded = 0" +
            " AND (julianday('now') - julianday(episode.episode_date)) < 14" +
            " AND episode.downloading = 0 AND episode.podcast_id NOT IN (:podcasts)" +
            " GROUP BY episode.podcast_id" +
            " HAVING MAX(episode.episode_date)")
    /**
     * This is the same selection, except that podcasts whose id is in the given collection are
     * left out.
     */
    abstract suspend fun selectAutoDownloadCandidatesImmediate(podcasts: Collection<String>): List<Episode?>?
}
