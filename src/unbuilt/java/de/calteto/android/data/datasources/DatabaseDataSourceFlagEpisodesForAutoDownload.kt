/*
 * Picks episodes for auto download, taking up to autoDownloadCount candidates per podcast and
 * dropping played or already requested ones, then flags them, updates their lists and returns
 * their ids.
 */
package de.calteto.android.data.datasources

import de.calteto.android.base.models.Episode
import unnamed.lm9
import unnamed.sj4

/**
 * Mark episodes of given podcast IDs for auto download
 */
suspend fun DatabaseDataSource.flagEpisodesForAutoDownload(
    podcastIds: Collection<String>,
    autoDownloadCount: Int
): List<String> {
    // An empty collection runs the unfiltered candidate query instead of matching nothing.
    val episodes = if (podcastIds.isNotEmpty()) {
        database.stateDao.selectAutoDownloadCandidatesImmediate(podcastIds)
    } else {
        database.stateDao.selectAutoDownloadCandidatesImmediate()
    }
    // The filter runs after take, so with count 2 and candidates A (played), B, C only B is
    // flagged, not C.
    val filteredEpisodes = episodes
        .groupBy { it.core.parentId }
        .mapValues { (_: String, items: List<Episode>) ->
            items.take(autoDownloadCount)
                .filter { it.recent?.playbackDoneTime == null && it.user?.downloadRequested == null }
        }.values.flatMap { it }
        .map { it.id }
    lm9.a.a("flagEpisodesForAutoDownload will flag: %s", filteredEpisodes)
    database.episodeDao.updateDownloadRequested(filteredEpisodes, true)
    val uniqueTouchedEpisodes = filteredEpisodes.toSet()
    val now = sj4.a.f()
    database.episodeDao.updateListsModifiedByEpisodes(uniqueTouchedEpisodes, now)
    return filteredEpisodes
}
