/*
 * Copies a PodcastCoreData into the PodcastCoreData table. bind walks the thirteen columns of the
 * INSERT in order: the id first, then the name, seven logo sizes, two striking colours, the
 * categories and the author. categories is first turned into a single value by ListConverters, and
 * the result of that call is what gets checked for null. Every other nullable field is checked
 * directly, with one branch for null and another that binds the value at the same position.
 */
package de.calteto.android.domain.data.database.daos

import I3.d_2

import androidx.room.EntityInsertAdapter

import de.calteto.android.domain.data.database.converters.ListConverters
import de.calteto.android.domain.models.PodcastCoreData

class PodcastCoreDataInsertAdapter : EntityInsertAdapter<PodcastCoreData>() {
    /**
     * INSERT OR REPLACE overwrites an existing row on a key conflict. The thirteen placeholders
     * match the column order, so adding or moving a column means renumbering every index after it
     * in bind.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `PodcastCoreData` (`id`,`name`,`logo44x44`,`logo100x100`,`logo175x175`,`logo300x300`,`logo630x630`,`logo1200x1200`,`logo2160x2160`,`strikingColor1`,`strikingColor2`,`categories`,`author`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: d_2, entity: PodcastCoreData) {
        // The id is bound as a string with no null check, unlike every other column here.
        statement.J(1, entity.id)
        val _tmpName = entity.name
        if (_tmpName == null) {
            statement.p(2)
        } else {
            statement.J(2, _tmpName)
        }
        val _tmpLogo44x44 = entity.logo44x44
        if (_tmpLogo44x44 == null) {
            statement.p(3)
        } else {
            statement.J(3, _tmpLogo44x44)
        }
        val _tmpLogo100x100 = entity.logo100x100
        if (_tmpLogo100x100 == null) {
            statement.p(4)
        } else {
            statement.J(4, _tmpLogo100x100)
        }
        val _tmpLogo175x175 = entity.logo175x175
        if (_tmpLogo175x175 == null) {
            statement.p(5)
        } else {
            statement.J(5, _tmpLogo175x175)
        }
        val _tmpLogo300x300 = entity.logo300x300
        if (_tmpLogo300x300 == null) {
            statement.p(6)
        } else {
            statement.J(6, _tmpLogo300x300)
        }
        val _tmpLogo630x630 = entity.logo630x630
        if (_tmpLogo630x630 == null) {
            statement.p(7)
        } else {
            statement.J(7, _tmpLogo630x630)
        }
        val _tmpLogo1200x1200 = entity.logo1200x1200
        if (_tmpLogo1200x1200 == null) {
            statement.p(8)
        } else {
            statement.J(8, _tmpLogo1200x1200)
        }
        val _tmpLogo2160x2160 = entity.logo2160x2160
        if (_tmpLogo2160x2160 == null) {
            statement.p(9)
        } else {
            statement.J(9, _tmpLogo2160x2160)
        }
        val _tmpStrikingColor1 = entity.strikingColor1
        if (_tmpStrikingColor1 == null) {
            statement.p(10)
        } else {
            statement.J(10, _tmpStrikingColor1)
        }
        val _tmpStrikingColor2 = entity.strikingColor2
        if (_tmpStrikingColor2 == null) {
            statement.p(11)
        } else {
            statement.J(11, _tmpStrikingColor2)
        }
        val _tmpCategories = entity.categories
        // The null check runs on the converted value, not on the list itself. Whatever
        // ListConverters returns for the list decides whether column 12 gets a value or the null
        // branch.
        val _tmp = ListConverters.fromStringList(_tmpCategories)
        if (_tmp == null) {
            statement.p(12)
        } else {
            statement.J(12, _tmp)
        }
        // author is the last of the thirteen columns, which is why it uses index 13.
        val _tmpAuthor = entity.author
        if (_tmpAuthor == null) {
            statement.p(13)
        } else {
            statement.J(13, _tmpAuthor)
        }
    }
}
