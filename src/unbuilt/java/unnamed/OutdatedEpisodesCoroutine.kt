/*
 * Returns a suspend lambda rather than doing the work at once. The cutoff is taken when the lambda
 * runs, not when it is built, and nothing is updated when the query finds no episodes.
 */
package unnamed

// Marks episodes older than the given age as unavailable.
fun EpisodeRepository.makeOutdatedEpisodesUnavailable(outdatedAgeThresholdMillis: Long): suspend () -> Unit = {
    val episodeDao = database.episodeDao()
    val episodeOutdatedThreshold = System.currentTimeMillis() - outdatedAgeThresholdMillis

    val oldEpisodes =
        DatabaseUtils.querySuspending(episodeDao.db, true, false) { connection ->
            selectOutdatedEpisodes(connection, episodeOutdatedThreshold)
        }
    if (oldEpisodes.isNotEmpty()) {
        AppLog.info(
            "Making outdated episodes older than [%d] unavailable: [%s]",
            outdatedAgeThresholdMillis,
            oldEpisodes
        )
        database.episodeDao()
            .updateAvailability(oldEpisodes, false)
    }
}
