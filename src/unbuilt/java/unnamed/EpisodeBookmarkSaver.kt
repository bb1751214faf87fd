/*
 * Persists episode bookmarks. The store extension either syncs every entry or uploads only the
 * non-local ones. The top-level function either deletes the given episodes' bookmark rows or
 * merges their bookmarks into the stored list by favorite rank and then writes back positions.
 */
package unnamed

import android.content.Context
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.EpisodeBookmarkUserData

internal suspend fun EpisodeBookmarkStore.saveEpisodeBookmarks(context: Context, entries: ArrayList<BookmarkEntry>, clear: Boolean, options: SyncOptions) {
    // With clear set, all entries, local ones included, go through syncAll instead of the
    // uploader.
    if (clear) {
        syncAll(context, entries)
    } else {
        // local entries are not uploaded
        uploader.upload(entries.filter { it !is LocalBookmarkEntry }, options)
    }
}
internal suspend fun saveEpisodeBookmarks(episodes: List<Episode>, removeRemoved: Boolean, accessor: DatabaseAccessor) {

    val ids = episodes.map { it.id }

    // When removeRemoved is false, the only effect is deleting rows whose favoriteId is among the
    // given episode ids, using ids.size placeholders.
    if (!removeRemoved) {
        // delete the bookmarks of the given episodes
        val dao = accessor.database.episodeBookmarkDao()
        val builder = StringBuilder()
        builder.append("DELETE FROM EpisodeBookmarkUserData WHERE favoriteId IN (")
        appendPlaceholders(ids.size, builder)
        val sql = builder.append(")").toString()
        performDatabaseOperation(dao.database, false, true, DaoStatementBlock(0, sql, ids))

    } else {

        // load all the bookmarks we have
        val dao = accessor.database.episodeBookmarkDao()
        @Suppress("UNCHECKED_CAST")
        var storedData = performDatabaseOperation(dao.database, true, true, DaoQueryBlock(dao, 0)) as List<EpisodeBookmarkUserData>

        accessor.replaceItems(ids)

        // insert the bookmark of every given episode by its favorite rank
        episodes.forEach { episode ->
            val newBookmark = episode.bookmark
                    ?: EpisodeBookmarkUserData(episode.id, 0, TimeSource.instance.currentTimeMillis())

            // storedData is reassigned each time, so every insertion sees the bookmarks placed
            // before it. An episode without a bookmark gets rank 0 and the current time.
            storedData = storedData.insertSorted(newBookmark, newBookmark.favoriteRank, ItemKeySelector(10))
        }

        accessor.database.episodeBookmarkDao().saveItem()
        accessor.runUpdatePositions(storedData)
    }
}
