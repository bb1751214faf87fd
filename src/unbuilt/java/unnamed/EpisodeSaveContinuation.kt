/*
 * Extensions that log each call and then write download requests or favorites to the Room
 * database, or replace the fetcher's id state.
 */
package unnamed

import androidx.room.withTransaction
import de.calteto.android.base.models.Playable

suspend fun EpisodeRepository.saveEpisodeDownloadRequest(episodeId: String, parentId: String, downloadRequest: Boolean)
{
	PreferenceHelper.log("saveEpisodeDownloadRequest with: episodeId = [%s], parentId = [%s], download = [%s]",
			episodeId, parentId, downloadRequest)
	// Wraps the single id in a list to fit the DAO's batch update.
	database.episodeDao().updateDownloadRequest(listOf(episodeId), downloadRequest)
}

suspend fun EpisodeRepository.saveFavorites(favorites: List<Playable>, type: PlayableType, isFavorite: Boolean)
{
	PreferenceHelper.log("saveFavorites with: favorites = %s, type = %s, isFavorite = %s",
			favorites.map { it.favorite }, type, isFavorite)
	// withTransaction runs the favorite update inside one Room transaction.
	database.withTransaction {
		val list = favorites.map { it.mediaIdentifier }
		database.favoriteDao().updateFavorites(list, type, isFavorite)
	}
}

suspend fun Id5Fetcher.updateId5(externalApiKey: String, useId5: Boolean)
{
	// Replaces idState's whole value once fetchId5 returns.
	this.idState.value = fetchId5(externalApiKey, useId5)
}
