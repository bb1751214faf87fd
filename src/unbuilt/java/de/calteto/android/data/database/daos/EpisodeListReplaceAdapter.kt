/*
 * Saves an EpisodeList's id, totalCount, title and both modification times with INSERT OR REPLACE,
 * so a conflicting stored list row is swapped for this one. The id and the two time fields go to g
 * as they are, and totalCount goes to g after toLong. Each nullable field that is null sends only
 * its index to j; for example, a list with no title sends 3.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.EpisodeList

import unnamed.b98
import unnamed.i03

public class EpisodeListReplaceAdapter : i03<EpisodeList>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `EpisodeList` (`id`,`totalCount`,`title`,`lastModified`,`lastLocalModified`) VALUES (?,?,?,?,?)"

  public override fun bind(statement: b98, entity: EpisodeList) {
    statement.g(1, entity.id)
    if (entity.totalCount == null) {
      statement.j(2)
    } else {
      statement.g(2, entity.totalCount!!.toLong())
    }
    if (entity.title == null) {
      statement.j(3)
    } else {
      statement.z(3, entity.title!!)
    }
    if (entity.lastModified == null) {
      statement.j(4)
    } else {
      statement.g(4, entity.lastModified!!)
    }
    if (entity.lastLocalModified == null) {
      statement.j(5)
    } else {
      statement.g(5, entity.lastLocalModified!!)
    }
  }
}
