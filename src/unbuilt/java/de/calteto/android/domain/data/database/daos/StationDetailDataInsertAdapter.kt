/*
 * Binds a StationDetailData to an INSERT OR REPLACE statement with eight placeholders, starting
 * with stationId. A conflicting stored row is deleted and replaced as a whole, not merged field by
 * field. Nullable text columns bind NULL when absent. families, languages and aliases are each
 * stored as one text column produced by ListConverters.
 */
package de.calteto.android.domain.data.database.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import de.calteto.android.domain.data.database.converters.ListConverters
import de.calteto.android.domain.models.StationDetailData

internal class StationDetailDataInsertAdapter : EntityInsertAdapter<StationDetailData>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `StationDetailData` (`stationId`,`homepageUrl`,`description`,`families`,`languages`,`aliases`,`region`,`continent`) VALUES (?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: StationDetailData) {
        // stationId is the only column bound without a null check.
        statement.bindText(1, entity.stationId)
        if (entity.homepageUrl == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, entity.homepageUrl)
        }
        if (entity.description == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, entity.description)
        }
        // Each list column calls fromStringList separately. A null result writes NULL at that
        // column's position: families at 4, languages at 5, aliases at 6.
        val _tmp: String? = ListConverters.fromStringList(entity.families)
        if (_tmp == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmp)
        }
        val _tmp_1: String? = ListConverters.fromStringList(entity.languages)
        if (_tmp_1 == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmp_1)
        }
        val _tmp_2: String? = ListConverters.fromStringList(entity.aliases)
        if (_tmp_2 == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, _tmp_2)
        }
        if (entity.region == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, entity.region)
        }
        if (entity.continent == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, entity.continent)
        }
    }
}
