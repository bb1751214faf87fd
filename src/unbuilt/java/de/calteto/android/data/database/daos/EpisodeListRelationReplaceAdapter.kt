/*
 * Stores one EpisodeListRelation row that pairs an episodeListId with an episodeId, plus an
 * optional insertIndex converted with toLong. Under OR REPLACE, a row that conflicts with a stored
 * one replaces it.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.data.database.EpisodeListRelation

import unnamed.b98
import unnamed.i03

public class EpisodeListRelationReplaceAdapter : i03<EpisodeListRelation>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `EpisodeListRelation` (`episodeListId`,`episodeId`,`insertIndex`) VALUES (?,?,?)"

  public override fun bind(statement: b98, entity: EpisodeListRelation) {
    statement.g(1, entity.episodeListId)
    statement.z(2, entity.episodeId)
    if (entity.insertIndex == null) {
      statement.j(3)
    } else {
      statement.g(3, entity.insertIndex!!.toLong())
    }
  }
}
