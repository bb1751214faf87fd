/*
 * Implements the Room-backed EpisodeDao for the RoomDatabase passed to the constructor. Some
 * methods the abstract base already implements are overridden only to wrap the super call in
 * performInTransactionSuspending, so the base body's statements commit or roll back together. The
 * other writes hand a prepared block object to performSuspending on a writable connection inside a
 * transaction, and those block objects carry the actual work. The companion reports
 * FieldConverters as the converter class this DAO depends on.
 */
package de.calteto.android.data.database.daos

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import de.calteto.android.base.models.EpisodeCoreData
import de.calteto.android.base.models.EpisodeList
import de.calteto.android.base.models.EpisodeRecentUserDataRaw
import de.calteto.android.base.models.EpisodeUserData
import de.calteto.android.base.models.PodcastUserData
import de.calteto.android.data.database.converters.FieldConverters
import kotlin.reflect.KClass
import unnamed.EpisodeCoreDataInsertBlock
import unnamed.EpisodeDaoInsertBlock
import unnamed.EpisodeUserDataInsertBlock
import unnamed.RecentUserDataInsertBlock
import unnamed.UpdateEpisodeSizeBlock
import unnamed.UpdateListsModifiedBlock
import unnamed.pj4

@Suppress("CAST_NEVER_SUCCEEDS", "ClassName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
public class EpisodeDao_Impl(__db: RoomDatabase) : EpisodeDao() {
    /**
     * Every method routes its database work through this one instance.
     */
    private val __db: RoomDatabase

    init {
        this.__db = __db
    }

    // Runs the base implementation inside a database transaction.
    public override suspend fun setDownloadVisibility(
        episodeIds: List<String>?,
        visible: Int,
    ) {
        performInTransactionSuspending(__db) {
            super@EpisodeDao_Impl.setDownloadVisibility(episodeIds, visible)
        }
    }

    /**
     * This follows the same pattern as setDownloadVisibility. The transaction is opened before the
     * base body runs, so everything that body does shares it.
     */
    override public suspend fun updateDetailSeen(episodeId: String) {
        performInTransactionSuspending(__db) {
            super@EpisodeDao_Impl.updateDetailSeen(episodeId)
        }
    }

    override public suspend fun updateDownloadProgress(episodeId: String, progress: Int) {
        performInTransactionSuspending(__db) {
            super@EpisodeDao_Impl.updateDownloadProgress(episodeId, progress)
        }
    }

    override public suspend fun updateDownloadRequested(episodeIds: List<String>?,
            download: Boolean) {
        performInTransactionSuspending(__db) {
            super@EpisodeDao_Impl.updateDownloadRequested(episodeIds, download)
        }
    }

    override public suspend fun updateEpisodeDuration(episodeId: String, duration: Int) {
        performInTransactionSuspending(__db) {
            super@EpisodeDao_Impl.updateEpisodeDuration(episodeId, duration)
        }
    }

    override public suspend fun updateEpisodeProgress_8Mi8wO0(episodeId: String, progress: Long) {
        performInTransactionSuspending(__db) {
            super@EpisodeDao_Impl.updateEpisodeProgress_8Mi8wO0(episodeId, progress)
        }
    }

    override public suspend fun updateEpisodeSize(episodeId: String, estimatedSize: Long) {
        // This method skips the base and passes a block straight to Room. The false argument asks
        // for a writable connection, and true asks for a transaction.
        performSuspending(__db, false, true, UpdateEpisodeSizeBlock(0, episodeId, estimatedSize))
    }

    override public suspend fun updateEpisodeStarted(episodeId: String,
            timestamp: pj4?) {
        performInTransactionSuspending(__db) {
            super@EpisodeDao_Impl.updateEpisodeStarted(episodeId, timestamp)
        }
    }

    override public suspend fun updateListsModifiedByEpisodes(episodeIds: Set<String>,
            modifiedTime: pj4) {
        // The IN list is built per call because the number of ids varies. For example, three ids
        // give "...episodeId in (?,?,?))". The first ? binds lastLocalModified, so the ids take
        // positions 2 onward.
        val stringBuilder = StringBuilder()
        stringBuilder.append("UPDATE EpisodeList SET lastLocalModified = ? WHERE id IN (SELECT episodeListId FROM EpisodeListRelation WHERE episodeId in (")
        val count = episodeIds.size
        // One placeholder per episode id
        appendPlaceholders(stringBuilder, count)
        // This closes both the IN list and the subquery opened in the SQL prefix.
        stringBuilder.append("))")
        val sql = stringBuilder.toString()
        // The finished SQL string travels inside the block together with the values to bind.
        performSuspending(__db, false, true, UpdateListsModifiedBlock(sql, this, modifiedTime, episodeIds, 1))
    }

    public override suspend fun insertOrIgnore(episodeUserData: EpisodeUserData) {
        // This method and insertOrReplace(EpisodeUserData) use the same block class and differ
        // only in the trailing integer, 0 here and 1 there.
        performSuspending(__db, false, true, EpisodeUserDataInsertBlock(this, episodeUserData, 0))
    }

    public override suspend fun insertOrReplace(recents: List<EpisodeRecentUserDataRaw>) {
        // The whole list goes to a single block, so every recent in it is written within one
        // performSuspending call.
        performSuspending(__db, false, true, RecentUserDataInsertBlock(this, recents, 5))
    }

    override public suspend fun insertOrIgnore(data: EpisodeCoreData) {
        // This method pairs with insertOrReplace(EpisodeCoreData) the same way: one block class,
        // with 0 here and 1 there.
        performSuspending(__db, false, true, EpisodeCoreDataInsertBlock(this, data, 0))
    }

    override public suspend fun insertOrReplace(episode: EpisodeUserData) {
        performSuspending(__db, false, true, EpisodeUserDataInsertBlock(this, episode, 1))
    }

    override public suspend fun insertOrIgnore(episodeRecentsUserData: EpisodeRecentUserDataRaw) {
        // EpisodeDaoInsertBlock serves several entity types, each call giving a different leading
        // integer (26, 24, 23) along with the entity.
        performSuspending(__db, false, true, EpisodeDaoInsertBlock(26, this, episodeRecentsUserData))
    }

    override public suspend fun insertOrReplace(episode: EpisodeCoreData) {
        performSuspending(__db, false, true, EpisodeCoreDataInsertBlock(this, episode, 1))
    }

    override public suspend fun insertOrIgnore(data: PodcastUserData) {
        performSuspending(__db, false, true, EpisodeDaoInsertBlock(24, this, data))
    }

    override public suspend fun insertOrReplace(episodeList: EpisodeList) {
        performSuspending(__db, false, true, EpisodeDaoInsertBlock(23, this, episodeList))
    }

    public companion object {
        /**
         * Returns a one-element list naming FieldConverters.
         */
        public fun getRequiredConverters(): List<KClass<*>> = listOf(FieldConverters::class)
    }
}
