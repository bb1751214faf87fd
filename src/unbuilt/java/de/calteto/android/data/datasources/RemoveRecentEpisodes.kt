/*
 * Calls the episode DAO's mark-for-deletion update once per given episode id; an empty list does
 * nothing.
 */
package de.calteto.android.data.datasources

import de.calteto.android.base.models.Episode

suspend fun removeRecentEpisodes(episodes: List<Episode>, source: DatabaseDataSource) {
    episodes.forEach { source.database.episodeDao.doUpdateMarkForDeletion(it.id); }
}
