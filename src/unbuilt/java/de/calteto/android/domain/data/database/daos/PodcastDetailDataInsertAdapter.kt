/*
 * Copies a PodcastDetailData into the PodcastDetailData table, one row per podcastId. Two plain
 * text fields are bound directly, and three list fields (families, languages, aliases) each go
 * through ListConverters.fromStringList before their null check. Positions 1 to 6 follow the
 * column list in createQuery.
 */
package de.calteto.android.domain.data.database.daos

import I3.d_2

import androidx.room.EntityInsertAdapter

import de.calteto.android.domain.data.database.converters.ListConverters
import de.calteto.android.domain.models.PodcastDetailData

class PodcastDetailDataInsertAdapter : EntityInsertAdapter<PodcastDetailData>() {
    /**
     * On a key conflict the existing detail row is replaced as a whole, so any field passed as
     * null also ends up null in the stored row.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `PodcastDetailData` (`podcastId`,`homepageUrl`,`description`,`families`,`languages`,`aliases`) VALUES (?,?,?,?,?,?)"

    override fun bind(statement: d_2, entity: PodcastDetailData) {
        statement.J(1, entity.podcastId)
        val _tmpHomepageUrl = entity.homepageUrl
        if (_tmpHomepageUrl == null) {
            statement.p(2)
        } else {
            statement.J(2, _tmpHomepageUrl)
        }
        val _tmpDescription = entity.description
        if (_tmpDescription == null) {
            statement.p(3)
        } else {
            statement.J(3, _tmpDescription)
        }
        val _tmpFamilies = entity.families
        // The converted families value, not the list, decides between the null branch and the
        // bound value at position 4.
        val _tmp = ListConverters.fromStringList(_tmpFamilies)
        if (_tmp == null) {
            statement.p(4)
        } else {
            statement.J(4, _tmp)
        }
        // languages and aliases are converted inline in the same way, and their results are
        // checked for null at positions 5 and 6.
        val _tmp_1 = ListConverters.fromStringList(entity.languages)
        if (_tmp_1 == null) {
            statement.p(5)
        } else {
            statement.J(5, _tmp_1)
        }
        val _tmp_2 = ListConverters.fromStringList(entity.aliases)
        if (_tmp_2 == null) {
            statement.p(6)
        } else {
            statement.J(6, _tmp_2)
        }
    }
}
