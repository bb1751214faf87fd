/*
 * Adds or removes bookmarks for a batch of episodes. Removal deletes by id directly. Adding reads
 * the current bookmarks, checks that all episodes exist, folds each episode into the ranked list,
 * then clears and rewrites the bookmarks.
 */
package de.calteto.android.data.datasources

import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.EpisodeBookmarkUserData
import unnamed.IdFactory
import unnamed.insertRanked

suspend fun saveEpisodeBookmarks(
    items: List<Episode>,
    isBookmark: Boolean,
    source: DatabaseDataSource,
) {
    val ids = items.map { it.id }

    // Removal skips the read and existence check and deletes only the listed ids.
    if (!isBookmark) {
        source.database.episodeDao.deleteBookmarks(ids)
    } else {
        val oldList = source.database.episodeDao.fetchEpisodeBookmarkDataImmediate()
        source.verifyEpisodesExist(ids)
        var newList = oldList
        items.forEach {
            // An episode that already has a bookmark keeps its own rank; one without a bookmark
            // gets a fresh entry ranked 0.
            val oldOne = it.bookmark ?: EpisodeBookmarkUserData(it.id, 0, IdFactory.instance.newId())

            // generate a new list and only write it back to DB after all insertions have succeeded!
            newList = newList.insertRanked(
                oldOne, oldOne.favoriteRank,EpisodeBookmarkUserData::favoriteId,
            )
        }

        source.database.episodeDao.clearBookmarks()
        source.setOrderedBookmarks(newList)
    }
}
