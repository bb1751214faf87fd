/*
 * Copies a PodcastExternalData into the PodcastExternalData table with INSERT OR REPLACE. bind
 * writes podcastId and a boolean flag unconditionally. updates and subTitle are bound only when
 * they are non-null, and the episodes list is converted by ListConverters first.
 */
package de.calteto.android.domain.data.database.daos

import I3.d_2

import androidx.room.EntityInsertAdapter

import de.calteto.android.domain.data.database.converters.ListConverters
import de.calteto.android.domain.models.PodcastExternalData

class PodcastExternalDataInsertAdapter : EntityInsertAdapter<PodcastExternalData>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `PodcastExternalData` (`podcastId`,`isPlaylist`,`updates`,`subTitle`,`episodes`) VALUES (?,?,?,?,?)"

    override fun bind(statement: d_2, entity: PodcastExternalData) {
        statement.J(1, entity.podcastId)
        // The boolean isPlaylist is stored as an integer: true becomes 1L and false becomes 0L.
        statement.o(2, if (entity.isPlaylist) 1L else 0L)
        val _tmpUpdates = entity.updates
        if (_tmpUpdates == null) {
            statement.p(3)
        } else {
            statement.J(3, _tmpUpdates)
        }
        val _tmpSubTitle = entity.subTitle
        if (_tmpSubTitle == null) {
            statement.p(4)
        } else {
            statement.J(4, _tmpSubTitle)
        }
        val _tmpEpisodes = entity.episodes
        // The episodes list is converted to one value before binding. A null conversion result
        // takes the null branch for position 5.
        val _tmp = ListConverters.fromStringList(_tmpEpisodes)
        if (_tmp == null) {
            statement.p(5)
        } else {
            statement.J(5, _tmp)
        }
    }
}
