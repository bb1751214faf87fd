/*
 * Binds a PodcastCoreData to an INSERT OR IGNORE statement with thirteen placeholders. If a stored
 * podcast row conflicts on a key, it is kept as it is and the new one is dropped. bind must set
 * parameters in the exact column order listed in createQuery, and positions are 1-based, so
 * position 1 is id and position 13 is author. Nullable text fields bind NULL instead of a value.
 * The categories list is turned into one text value by ListConverters before it is bound.
 */
package de.calteto.android.domain.data.database.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import de.calteto.android.domain.data.database.converters.ListConverters
import de.calteto.android.domain.models.PodcastCoreData

internal class PodcastCoreDataInsertAdapter : EntityInsertAdapter<PodcastCoreData>() {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `PodcastCoreData` (`id`,`name`,`logo44x44`,`logo100x100`,`logo175x175`,`logo300x300`,`logo630x630`,`logo1200x1200`,`logo2160x2160`,`strikingColor1`,`strikingColor2`,`categories`,`author`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: PodcastCoreData) {
        // id is the only value bound without a null check, so every inserted row gets a key value.
        statement.bindText(1, entity.id)
        if (entity.name == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, entity.name)
        }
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
        // categories is stored in a single column, and the text returned by fromStringList is what
        // gets stored. A null result is written as SQL NULL at position 12.
        val _tmp: String? = ListConverters.fromStringList(entity.categories)
        if (_tmp == null) {
            statement.bindNull(12)
        } else {
            statement.bindText(12, _tmp)
        }
        if (entity.author == null) {
            statement.bindNull(13)
        } else {
            statement.bindText(13, entity.author)
        }
    }
}
