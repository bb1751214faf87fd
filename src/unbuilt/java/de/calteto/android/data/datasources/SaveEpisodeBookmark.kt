/*
 * Puts one episode bookmark at a given rank by reading all current bookmarks, checking the episode
 * exists, and building a ranked list in memory. It then clears the stored bookmarks and writes the
 * new ordered list.
 */
package de.calteto.android.data.datasources

import de.calteto.android.base.models.EpisodeBookmarkUserData
import unnamed.IdFactory
import unnamed.insertRanked

suspend fun saveEpisodeBookmark(
    source: DatabaseDataSource,
    identifier: String,
    position: Int,
) {
    val oldList = source.database.episodeDao.fetchEpisodeBookmarkDataImmediate()
    source.verifyEpisodeExists(identifier)
    val newList = oldList.insertRanked(
        EpisodeBookmarkUserData(identifier, position, IdFactory.instance.newId()), position,
        EpisodeBookmarkUserData::favoriteId,
    )
    source.database.episodeDao.clearBookmarks()
    source.setOrderedBookmarks(newList)
}
