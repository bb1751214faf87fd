/*
 * Sends remote recent items to the station or episode handler by media type, passes both flags
 * through unchanged and returns that handler's identifiers.
 */
package de.calteto.android.data.datasources

import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.consts.MediaType
import de.calteto.android.data.remote.user.RecentItem

/**
 * Add a number of recently played items by type.
 */
suspend fun DatabaseDataSource.addRecentlyListenedFromRemote(
    type: MediaType,
    data: List<RecentItem>,
    mergeWithLocalRecents: Boolean,
    clearExisting: Boolean
): List<MediaIdentifier> = when (type) {
    MediaType.STATION -> addRecentStationsFromRemote(data, mergeWithLocalRecents, clearExisting)

    MediaType.EPISODE -> addRecentEpisodesFromRemote(data, mergeWithLocalRecents, clearExisting)
}
