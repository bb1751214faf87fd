package de.calteto.android.data.database.daos

import de.calteto.android.base.models.PodcastUserData

import unnamed.b98
import unnamed.i03

/**
 * Inserts a podcast's user data only when no row with the same key exists, so settings already
 * stored are kept.
 */
public class PodcastUserDataIgnoreAdapter : i03<PodcastUserData>() {
  public override fun createQuery(): String =
      "INSERT OR IGNORE INTO `PodcastUserData` (`podcastId`,`playableInfo`,`detailSeen`,`isSubscribed`,`isAutoDownload`,`speed`) VALUES (?,?,?,?,?,?)"

  public override fun bind(statement: b98, entity: PodcastUserData) {
    statement.z(1, entity.podcastId)
    if (entity.playableInfo == null) {
      statement.j(2)
    } else {
      statement.z(2, entity.playableInfo!!)
    }
    // Flags are stored as 1 or 0, e.g. detailSeen true is written as 1.
    val _tmp: Int = if (entity.detailSeen) 1 else 0
    statement.g(3, _tmp.toLong())
    val _tmp_1: Int = if (entity.isSubscribed) 1 else 0
    statement.g(4, _tmp_1.toLong())
    val _tmp_2: Int = if (entity.isAutoDownload) 1 else 0
    statement.g(5, _tmp_2.toLong())
    statement.d(6, entity.speed.toDouble())
  }
}
