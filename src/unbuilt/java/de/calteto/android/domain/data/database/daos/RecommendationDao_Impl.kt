/*
 * Room DAO for the Recommendation table. It reads one recommendation per PlayableType as LiveData
 * and writes recommendations with INSERT OR REPLACE. The type enum is stored as its name string
 * through two private mappers, and the names list goes through ListConverters in both directions.
 * Reads are tied to the invalidation tracker on the "Recommendation" table.
 */
package de.calteto.android.domain.data.database.daos

import E3.l_2

import I3.d_2

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase

import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.data.database.converters.ListConverters
import de.calteto.android.domain.models.Recommendation

import kd.J_2

import ld.v_2

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "DEPRECATION")
class RecommendationDao_Impl(
  __db: RoomDatabase,
) : RecommendationDao {
  private val __db: RoomDatabase

  /**
   * This adapter is built once in init and reused by every insertOrReplace call.
   */
  private val __insertAdapterOfRecommendation: EntityInsertAdapter<Recommendation>
  init {
    this.__db = __db
    this.__insertAdapterOfRecommendation = object : EntityInsertAdapter<Recommendation>() {
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Recommendation` (`type`,`recommendationNames`,`expirationDate`) VALUES (?,?,?)"

      override fun bind(statement: d_2, entity: Recommendation) {
        // The type column always gets a value. playableTypeToString covers each enum constant, so
        // this position has no null branch.
        val _tmp: String = playableTypeToString(entity.type)
        statement.J(1, _tmp)
        val _tmpRecommendationNames: List<String>? = entity.recommendationNames
        val _tmp_1: String? = ListConverters.fromStringList(_tmpRecommendationNames)
        if (_tmp_1 == null) {
          statement.p(2)
        } else {
          statement.J(2, _tmp_1)
        }
        val _tmpExpirationDate: Long? = entity.expirationDate
        if (_tmpExpirationDate == null) {
          statement.p(3)
        } else {
          statement.o(3, _tmpExpirationDate)
        }
      }
    }
  }

  /**
   * The LiveData observes the "Recommendation" table through the invalidation tracker, so changes
   * to that table cause this query to be run again. The false argument is passed as
   * createLiveData's inTransaction flag.
   */
  override fun fetch(type: PlayableType): LiveData<Recommendation?> {
    val _sql: String = "SELECT * FROM Recommendation WHERE type = ?"
    return __db.invalidationTracker.createLiveData(arrayOf("Recommendation"), false) { _connection ->
        val _stmt: d_2 = _connection.t1(_sql)
        try {
          var _argIndex: Int = 1
          val _tmpType: String = playableTypeToString(type)
          _stmt.J(_argIndex, _tmpType)
          val _columnIndexOfType: Int = l_2.d(_stmt, "type")
          val _columnIndexOfRecommendationNames: Int = l_2.d(_stmt, "recommendationNames")
          val _columnIndexOfExpirationDate: Int = l_2.d(_stmt, "expirationDate")
          val _result: Recommendation?
          if (_stmt.n1()) {
            val _tmpType_1: PlayableType
            val _tmp: String
            _tmp = _stmt.Z0(_columnIndexOfType)
            // A stored string other than "STATION" or "PODCAST", such as "EPISODE", makes
            // stringToPlayableType throw IllegalArgumentException. The finally block still runs.
            _tmpType_1 = stringToPlayableType(_tmp)
            val _tmpRecommendationNames: List<String>?
            val _tmp_1: String?
            if (_stmt.isNull(_columnIndexOfRecommendationNames)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _stmt.Z0(_columnIndexOfRecommendationNames)
            }
            // toStringList receives null when the column is NULL, so its own handling of null
            // decides what recommendationNames becomes.
            _tmpRecommendationNames = ListConverters.toStringList(_tmp_1)
            val _tmpExpirationDate: Long?
            if (_stmt.isNull(_columnIndexOfExpirationDate)) {
              _tmpExpirationDate = null
            } else {
              _tmpExpirationDate = _stmt.getLong(_columnIndexOfExpirationDate)
            }
            _result = Recommendation(_tmpType_1,_tmpRecommendationNames,_tmpExpirationDate)
          } else {
            _result = null
          }
          _result
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * The lambda runs the shared insert adapter with the connection it is given and the item. The
   * replace rule comes from the adapter's SQL.
   */
  override suspend fun insertOrReplace(item: Recommendation): Unit = E3.b_2.g(__db, false, true,
      { _connection ->
      __insertAdapterOfRecommendation.insert(_connection, item)
      J_2.a
  })

  /**
   * As an expression over an enum, this when must cover every constant. A new PlayableType will
   * not compile until it is added here and also to stringToPlayableType.
   */
  private fun playableTypeToString(_value: PlayableType): String = when (_value) {
    PlayableType.STATION -> "STATION"
    PlayableType.PODCAST -> "PODCAST"
  }

  /**
   * Reverses playableTypeToString exactly. Matching is case-sensitive, so "station" is rejected.
   */
  private fun stringToPlayableType(_value: String): PlayableType = when (_value) {
    "STATION" -> PlayableType.STATION
    "PODCAST" -> PlayableType.PODCAST
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    public fun getRequiredConverters(): List<Hd.d_2<*>> = v_2.n()
  }
}
