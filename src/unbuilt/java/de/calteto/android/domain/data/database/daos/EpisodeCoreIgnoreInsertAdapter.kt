/*
 * Turns an EpisodeCoreData object into one row of the EpisodeCoreData table using INSERT OR
 * IGNORE, so a row that clashes with a stored one on a unique constraint is skipped and the stored
 * row stays as it is. Room takes the SQL from createQuery and then calls bind to fill its
 * seventeen placeholders, one per column, in the order the column list names them.
 */
package de.calteto.android.domain.data.database.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import de.calteto.android.domain.models.EpisodeCoreData

class EpisodeCoreIgnoreInsertAdapter : EntityInsertAdapter<EpisodeCoreData>() {
    /**
     * Placeholder numbers start at 1 and must follow the column order in createQuery. Shifting one
     * index would write every later value into the wrong column.
     */
    protected override fun bind(statement: SQLiteStatement, entity: EpisodeCoreData) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        val logo44x44 = entity.logo44x44
        // Each nullable field uses the same pattern: null binds SQL NULL and anything else binds
        // its value, so a missing logo is stored as NULL.
        if (logo44x44 == null) statement.bindNull(3) else statement.bindText(3, logo44x44)
        val logo100x100 = entity.logo100x100
        if (logo100x100 == null) statement.bindNull(4) else statement.bindText(4, logo100x100)
        val logo175x175 = entity.logo175x175
        if (logo175x175 == null) statement.bindNull(5) else statement.bindText(5, logo175x175)
        val logo300x300 = entity.logo300x300
        if (logo300x300 == null) statement.bindNull(6) else statement.bindText(6, logo300x300)
        val logo630x630 = entity.logo630x630
        if (logo630x630 == null) statement.bindNull(7) else statement.bindText(7, logo630x630)
        val logo1200x1200 = entity.logo1200x1200
        if (logo1200x1200 == null) statement.bindNull(8) else statement.bindText(8, logo1200x1200)
        val logo2160x2160 = entity.logo2160x2160
        if (logo2160x2160 == null) statement.bindNull(9) else statement.bindText(9, logo2160x2160)
        val strikingColor1 = entity.strikingColor1
        if (strikingColor1 == null) statement.bindNull(10) else statement.bindText(10, strikingColor1)
        val strikingColor2 = entity.strikingColor2
        if (strikingColor2 == null) statement.bindNull(11) else statement.bindText(11, strikingColor2)
        val parentTitle = entity.parentTitle
        if (parentTitle == null) statement.bindNull(12) else statement.bindText(12, parentTitle)
        val description = entity.description
        if (description == null) statement.bindNull(13) else statement.bindText(13, description)
        // id, title and parentId go straight to bindText with no null check, so the entity holds
        // them as non-null values.
        statement.bindText(14, entity.parentId)
        val publishDate = entity.publishDate
        if (publishDate == null) statement.bindNull(15) else statement.bindLong(15, publishDate)
        val duration = entity.duration
        // duration is an Int widened for bindLong, so 3600 binds as 3600L. publishDate is passed
        // to bindLong unchanged.
        if (duration == null) statement.bindNull(16) else statement.bindLong(16, duration.toLong())
        val url = entity.url
        if (url == null) statement.bindNull(17) else statement.bindText(17, url)
    }

    override fun createQuery(): String {
        return "INSERT OR IGNORE INTO `EpisodeCoreData` (`id`,`title`,`logo44x44`,`logo100x100`,`logo175x175`,`logo300x300`,`logo630x630`,`logo1200x1200`,`logo2160x2160`,`strikingColor1`,`strikingColor2`,`parentTitle`,`description`,`parentId`,`publishDate`,`duration`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }
}
