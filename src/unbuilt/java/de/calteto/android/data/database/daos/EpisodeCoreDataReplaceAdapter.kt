/*
 * Uses the same column list and parameter order as the ignore variant, but the statement is INSERT
 * OR REPLACE. When the new row conflicts with a stored one on a uniqueness constraint, the stored
 * row is deleted and the new one is inserted, so every column takes the entity's values.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.EpisodeCoreData

import unnamed.b98
import unnamed.i03

public class EpisodeCoreDataReplaceAdapter : i03<EpisodeCoreData>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `EpisodeCoreData` (`id`,`title`,`logo44x44`,`logo100x100`,`logo175x175`,`logo300x300`,`logo630x630`,`logo1200x1200`,`logo2160x2160`,`strikingColor1`,`strikingColor2`,`parentTitle`,`description`,`parentId`,`publishDate`,`duration`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Parameter numbers must stay aligned with the column list in createQuery. For example,
   * logo2160x2160 is the ninth listed column and is bound at 9, while the converter reads the same
   * field from index 8. Because a replace rewrites the whole row, a field that is null here does
   * not keep the value stored before it.
   */
  public override fun bind(statement: b98, entity: EpisodeCoreData) {
    statement.z(1, entity.id)
    statement.z(2, entity.title)
    if (entity.logo44x44 == null) {
      statement.j(3)
    } else {
      statement.z(3, entity.logo44x44!!)
    }
    if (entity.logo100x100 == null) {
      statement.j(4)
    } else {
      statement.z(4, entity.logo100x100!!)
    }
    if (entity.logo175x175 == null) {
      statement.j(5)
    } else {
      statement.z(5, entity.logo175x175!!)
    }
    if (entity.logo300x300 == null) {
      statement.j(6)
    } else {
      statement.z(6, entity.logo300x300!!)
    }
    if (entity.logo630x630 == null) {
      statement.j(7)
    } else {
      statement.z(7, entity.logo630x630!!)
    }
    if (entity.logo1200x1200 == null) {
      statement.j(8)
    } else {
      statement.z(8, entity.logo1200x1200!!)
    }
    if (entity.logo2160x2160 == null) {
      statement.j(9)
    } else {
      statement.z(9, entity.logo2160x2160!!)
    }
    if (entity.strikingColor1 == null) {
      statement.j(10)
    } else {
      statement.z(10, entity.strikingColor1!!)
    }
    if (entity.strikingColor2 == null) {
      statement.j(11)
    } else {
      statement.z(11, entity.strikingColor2!!)
    }
    if (entity.parentTitle == null) {
      statement.j(12)
    } else {
      statement.z(12, entity.parentTitle!!)
    }
    if (entity.description == null) {
      statement.j(13)
    } else {
      statement.z(13, entity.description!!)
    }
    statement.z(14, entity.parentId)
    if (entity.publishDate == null) {
      statement.j(15)
    } else {
      statement.g(15, entity.publishDate!!)
    }
    if (entity.duration == null) {
      statement.j(16)
    } else {
      statement.g(16, entity.duration!!.toLong())
    }
    if (entity.url == null) {
      statement.j(17)
    } else {
      statement.z(17, entity.url!!)
    }
  }
}
