/*
 * Writes EpisodeUserData with INSERT OR REPLACE, so saving an episode's user data again overwrites
 * the full stored row, including all four flags and the download fields.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.EpisodeUserData

import unnamed.b98
import unnamed.i03

public class EpisodeUserDataReplaceAdapter : i03<EpisodeUserData>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `EpisodeUserData` (`episodeId`,`detailSeen`,`downloadProgress`,`downloadDone`,`downloadVisible`,`downloadRequested`,`downloadRank`,`downloadStartedTime`,`speed`) VALUES (?,?,?,?,?,?,?,?,?)"

  /**
   * The nine parameters follow the column list, with episodeId first and speed last at 9. Flags
   * are sent as 1 or 0, and downloadProgress, downloadRank and downloadStartedTime go to j when
   * they are null. Because REPLACE rewrites the whole row, passing a null downloadRank here does
   * not keep any rank stored before.
   */
  public override fun bind(statement: b98, entity: EpisodeUserData) {
    statement.z(1, entity.episodeId)
    val _tmp: Int = if (entity.detailSeen) 1 else 0
    statement.g(2, _tmp.toLong())
    if (entity.downloadProgress == null) {
      statement.j(3)
    } else {
      statement.g(3, entity.downloadProgress!!.toLong())
    }
    val _tmp_1: Int = if (entity.downloadDone) 1 else 0
    statement.g(4, _tmp_1.toLong())
    val _tmp_2: Int = if (entity.downloadVisible) 1 else 0
    statement.g(5, _tmp_2.toLong())
    val _tmp_3: Int = if (entity.downloadRequested) 1 else 0
    statement.g(6, _tmp_3.toLong())
    if (entity.downloadRank == null) {
      statement.j(7)
    } else {
      statement.g(7, entity.downloadRank!!.toLong())
    }
    if (entity.downloadStartedTime == null) {
      statement.j(8)
    } else {
      statement.g(8, entity.downloadStartedTime!!)
    }
    statement.d(9, entity.speed.toDouble())
  }
}
