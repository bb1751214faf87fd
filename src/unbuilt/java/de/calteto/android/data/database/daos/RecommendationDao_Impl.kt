/*
 * Stores and reads Recommendation rows, each with a type, a list of names and an optional
 * expiration value. Writing binds the type as its enum name text, the names as one text value from
 * ListConverters and the expiration as a long, through an INSERT OR REPLACE statement inside a
 * write block. Reading prepares a select by type inside the invalidation tracker call for the
 * Recommendation table and builds at most one Recommendation, or null when no row is read. The two
 * enum helpers map between PlayableType and the same text in both directions.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.models.Recommendation
import de.calteto.android.data.database.converters.ListConverters
import kotlin.reflect.KClass
import unnamed.b98
import unnamed.i03
import unnamed.k9a
import unnamed.l68
import unnamed.nf5
import unnamed.sra

@Suppress("UNCHECKED_CAST")
internal class RecommendationDao_Impl(
  __db: l68,
) : RecommendationDao {
  private val __db: l68

  private val __insertAdapterOfRecommendation: i03<Recommendation>

  // Resolved on first use from the database's registered type converters
  private val __listConverters: Lazy<ListConverters> = lazy {
    checkNotNull(__db.getTypeConverter(ListConverters::class))
  }

  init {
    this.__db = __db
    this.__insertAdapterOfRecommendation = object : i03<Recommendation>() {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Recommendation` (`type`,`recommendationNames`,`expirationDate`) VALUES (?,?,?)"

      // Positions 1 to 3 follow the column list of the query above: type, names, expiration; the
      // names and the expiration each have a separate branch for null.
      public override fun bind(statement: b98, entity: Recommendation) {
        statement.z(1, __PlayableType_enumToString(entity.type))
        val _tmp: List<String>? = entity.recommendationNames
        val _tmp_1: String? = __listConverters().fromStringList(_tmp)
        if (_tmp_1 == null) {
          statement.j(2)
        } else {
          statement.z(2, _tmp_1)
        }
        val _tmpExpirationDate: Long? = entity.expirationDate
        if (_tmpExpirationDate == null) {
          statement.j(3)
        } else {
          statement.g(3, _tmpExpirationDate)
        }
      }
    }
  }

  private fun __PlayableType_enumToString(_value: PlayableType): String = when(_value) {
    PlayableType.STATION ->
        "STATION"
    PlayableType.PODCAST ->
        "PODCAST"
  }

  /**
   * Only the exact text "STATION" or "PODCAST" maps back; anything else, such as "podcast" in
   * lower case, throws IllegalArgumentException, so a row with another type makes the fetch fail.
   */
  private fun __PlayableType_stringToEnum(_value: String): PlayableType = when {
    _value == "STATION" ->
        PlayableType.STATION
    _value == "PODCAST" ->
        PlayableType.PODCAST
    else ->
        throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __listConverters(): ListConverters = __listConverters.value

  /**
   * Hands the item to the insert adapter built in init, which supplies the INSERT OR REPLACE text
   * and the binding.
   */
  public override suspend fun insertOrReplace(item: Recommendation): Unit = sra.G(__db, false,
      true) { _connection ->
    __insertAdapterOfRecommendation.insert(_connection, item)
  }

  public override fun fetch(type: PlayableType): nf5<Recommendation?> {
    val _sql: String = "SELECT * FROM Recommendation WHERE type = ?"
    return __db.invalidationTracker.c(arrayOf("Recommendation"), false) { _connection ->
      val _stmt: b98 = _connection.B0(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.z(_argIndex, __PlayableType_enumToString(type))
        val _columnIndexOfType: Int = k9a.z(_stmt, "type")
        val _columnIndexOfRecommendationNames: Int = k9a.z(_stmt,
            "recommendationNames")
        val _columnIndexOfExpirationDate: Int = k9a.z(_stmt, "expirationDate")
        val _result: Recommendation?
        if (_stmt.x0()) {
          val _tmpType: PlayableType
          _tmpType = __PlayableType_stringToEnum(_stmt.m0(_columnIndexOfType))
          val _tmpRecommendationNames: List<String>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfRecommendationNames)) {
            _tmp = null
          } else {
            _tmp = _stmt.m0(_columnIndexOfRecommendationNames)
          }
          // The stored names go through the list converter even when the column is NULL, with null
          // passed in.
          _tmpRecommendationNames = __listConverters().toStringList(_tmp)
          val _tmpExpirationDate: Long?
          if (_stmt.isNull(_columnIndexOfExpirationDate)) {
            _tmpExpirationDate = null
          } else {
            _tmpExpirationDate = _stmt.getLong(_columnIndexOfExpirationDate)
          }
          _result = Recommendation(_tmpType,_tmpRecommendationNames,_tmpExpirationDate)
        } else {
          _result = null
        }
        return@c _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Lists the converter classes this DAO needs; ListConverters must be registered on the
     * database, because __listConverters fails its checkNotNull when getTypeConverter returns
     * null.
     */
    public fun getRequiredConverters(): List<KClass<*>> {
      return listOf<KClass<*>>(ListConverters::class)
    }
  }
}
