/*
 * Uses the same columns and binding as StationCoreDataIgnoreInsertAdapter, but the statement is
 * INSERT OR REPLACE. On a key or uniqueness conflict, SQLite deletes the existing row and inserts
 * this one. Every column then holds the entity's values, including NULLs for absent fields. Use
 * this adapter when fresh station data should win, and the ignore adapter when an existing row
 * must be kept. Positions are 1-based and follow createQuery's column list, from id at 1 to genres
 * at 19.
 */
package de.calteto.android.domain.data.database.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import de.calteto.android.domain.data.database.converters.FieldConverters
import de.calteto.android.domain.data.database.converters.ListConverters
import de.calteto.android.domain.models.StationCoreData

internal class StationCoreDataReplaceInsertAdapter : EntityInsertAdapter<StationCoreData>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `StationCoreData` (`id`,`name`,`logo44x44`,`logo100x100`,`logo175x175`,`logo300x300`,`logo630x630`,`logo1200x1200`,`logo2160x2160`,`strikingColor1`,`strikingColor2`,`hasValidStreams`,`isBlocked`,`adParams`,`streams`,`city`,`country`,`topics`,`genres`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: StationCoreData) {
        // id is bound without a null check. If the conflict is on id, the stored row with that id
        // is removed before this one is written.
        statement.bindText(1, entity.id)
        if (entity.name == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, entity.name)
        }
        // An absent logo URL binds NULL. Because the old row is deleted on replace, any logo it
        // had for that size does not carry over.
        if (entity.logo44x44 == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, entity.logo44x44)
        }
        if (entity.logo100x100 == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, entity.logo100x100)
        }
        if (entity.logo175x175 == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, entity.logo175x175)
        }
        if (entity.logo300x300 == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, entity.logo300x300)
        }
        if (entity.logo630x630 == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, entity.logo630x630)
        }
        if (entity.logo1200x1200 == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, entity.logo1200x1200)
        }
        if (entity.logo2160x2160 == null) {
            statement.bindNull(9)
        } else {
            statement.bindText(9, entity.logo2160x2160)
        }
        if (entity.strikingColor1 == null) {
            statement.bindNull(10)
        } else {
            statement.bindText(10, entity.strikingColor1)
        }
        if (entity.strikingColor2 == null) {
            statement.bindNull(11)
        } else {
            statement.bindText(11, entity.strikingColor2)
        }
        // Flags are stored as 1 or 0. For example, hasValidStreams = false writes 0 at position
        // 12.
        val _tmp: Int = if (entity.hasValidStreams) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        val _tmp_1: Int = if (entity.isBlocked) 1 else 0
        statement.bindLong(13, _tmp_1.toLong())
        if (entity.adParams == null) {
            statement.bindNull(14)
        } else {
            statement.bindText(14, entity.adParams)
        }
        // streams is converted by FieldConverters here, and topics and genres by ListConverters
        // below. A null converter result binds NULL, so after a replace that column is empty even
        // if the old row had a value.
        val _tmp_2: String? = FieldConverters.fromStreams(entity.streams)
        if (_tmp_2 == null) {
            statement.bindNull(15)
        } else {
            statement.bindText(15, _tmp_2)
        }
        if (entity.city == null) {
            statement.bindNull(16)
        } else {
            statement.bindText(16, entity.city)
        }
        if (entity.country == null) {
            statement.bindNull(17)
        } else {
            statement.bindText(17, entity.country)
        }
        val _tmp_3: String? = ListConverters.fromStringList(entity.topics)
        if (_tmp_3 == null) {
            statement.bindNull(18)
        } else {
            statement.bindText(18, _tmp_3)
        }
        val _tmp_4: String? = ListConverters.fromStringList(entity.genres)
        if (_tmp_4 == null) {
            statement.bindNull(19)
        } else {
            statement.bindText(19, _tmp_4)
        }
    }
}
