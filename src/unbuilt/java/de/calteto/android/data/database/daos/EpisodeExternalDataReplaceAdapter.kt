/*
 * Writes episodeId and size into EpisodeExternalData with INSERT OR REPLACE, so a conflicting
 * stored row is removed and this one takes its place. size goes to g only when it is not null.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.EpisodeExternalData

import unnamed.b98
import unnamed.i03

public class EpisodeExternalDataReplaceAdapter : i03<EpisodeExternalData>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `EpisodeExternalData` (`episodeId`,`size`) VALUES (?,?)"

  public override fun bind(statement: b98, entity: EpisodeExternalData) {
    statement.z(1, entity.episodeId)
    if (entity.size == null) {
      statement.j(2)
    } else {
      statement.g(2, entity.size!!)
    }
  }
}
