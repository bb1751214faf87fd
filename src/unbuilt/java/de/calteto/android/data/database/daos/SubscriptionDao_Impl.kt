/*
 * Implements SubscriptionDao over a TypeConverterScope. Writes go through insertion adapters or
 * single DELETE statements, each run by CoroutinesRoomHelper, and reads come from
 * querySubscriptions wrapped in a Flow. A read takes two passes: it collects every
 * SubscriptionData id, loads the matching GoogleSubscription rows in batches through
 * fetchRelationshipGoogleSubscription, then rebuilds each row and pairs it with its
 * GoogleSubscription, or null. Subscription status is stored as text and mapped by two private
 * functions, so no external type converter is needed.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.GoogleSubscription
import de.calteto.android.base.models.Subscription
import de.calteto.android.base.models.SubscriptionData
import de.calteto.android.base.models.SubscriptionStatus
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass
import unnamed.ColumnIndexUtil
import unnamed.CoroutinesRoomFlow
import unnamed.CoroutinesRoomHelper
import unnamed.EntityInsertionAdapter
import unnamed.LongSparseArray
import unnamed.SQLiteConnection
import unnamed.SQLiteStatement
import unnamed.StringUtil
import unnamed.TypeConverterScope

@Suppress("UNCHECKED_CAST")
public class SubscriptionDao_Impl(
  __db: TypeConverterScope,
) : SubscriptionDao {
  private val __db: TypeConverterScope

  /**
   * Writes SubscriptionData rows: status is converted to text, and the two optional id columns may
   * hold SQL NULL.
   */
  private val insertAdapterOfSubscriptionData: EntityInsertionAdapter<SubscriptionData>

  private val insertAdapterOfGoogleSubscription: EntityInsertionAdapter<GoogleSubscription>

  init {
    this.__db = __db
    this.insertAdapterOfSubscriptionData = object : EntityInsertionAdapter<SubscriptionData>() {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `SubscriptionData` (`id`,`status`,`originalTransactionId`,`fastspringSubscriptionId`) VALUES (?,?,?,?)"

      public override fun bind(statement: SQLiteStatement, entity: SubscriptionData) {
        statement.bindLong(1, entity.id)
        // Status is stored as the enum name; subscriptionStatusFromString must accept exactly the
        // same strings, or stored rows become unreadable.
        statement.bindText(2, subscriptionStatusToString(entity.status))
        val _tmpOriginalTransactionId: String? = entity.originalTransactionId
        // A missing id is stored as SQL NULL rather than as text, and querySubscriptions reads it
        // back as null through isNull.
        if (_tmpOriginalTransactionId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpOriginalTransactionId)
        }
        val _tmpFastspringSubscriptionId: String? = entity.fastspringSubscriptionId
        if (_tmpFastspringSubscriptionId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFastspringSubscriptionId)
        }
      }
    }
    // The Google adapter is a separate class but follows the same pattern: insert-or-replace over
    // three columns, bound by position.
    this.insertAdapterOfGoogleSubscription = GoogleSubscriptionInsertAdapter()
  }

  /**
   * The when is exhaustive over SubscriptionStatus, so a new enum constant will not compile until
   * it is mapped here and in subscriptionStatusFromString.
   */
  private fun subscriptionStatusToString(_value: SubscriptionStatus): String {
    val _result: String = when (_value) {
      SubscriptionStatus.ACTIVE -> "ACTIVE"
      SubscriptionStatus.CANCELED -> "CANCELED"
    }
    return _result
  }

  /**
   * Reverses subscriptionStatusToString. Any other stored text, such as a lowercase "active",
   * throws IllegalArgumentException and aborts the whole query.
   */
  private fun subscriptionStatusFromString(_value: String): SubscriptionStatus {
    val _result: SubscriptionStatus = when {
        _value == "ACTIVE" -> SubscriptionStatus.ACTIVE
        _value == "CANCELED" -> SubscriptionStatus.CANCELED
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " +
            _value)
    }
    return _result
  }

  /**
   * Fills _map in place. The keys are the SubscriptionData ids to look up, and each value is
   * replaced by the matching GoogleSubscription. Keys with no matching row keep their existing
   * value, which querySubscriptions seeds as null.
   */
  private fun
      fetchRelationshipGoogleSubscription(_connection: SQLiteConnection,
      _map: LongSparseArray<GoogleSubscription?>) {
    // With no keys there is nothing to look up, and an IN list with zero placeholders would be
    // invalid SQL.
    if (_map.isEmpty()) {
      return
    }
    // Larger key sets are queried in chunks of 999 keys, one bind argument per key.
    if (_map.size() > 999) {
      // Example: 2500 keys are split into chunks of 999, 999 and 502. Each chunk recurses into the
      // single-query path below, and its results are copied back into _map by key.
      val _tmpInnerMap: LongSparseArray<GoogleSubscription?> = LongSparseArray(999)
      var _tmpIndex: Int = 0
      var _mapIndex: Int = 0
      val _limit: Int = _map.size()
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null)
        _mapIndex++
        _tmpIndex++
        if (_tmpIndex == 999) {
          fetchRelationshipGoogleSubscription(_connection, _tmpInnerMap)
          for (i in 0 until _tmpInnerMap.size()) {
            _map.put(_tmpInnerMap.keyAt(i), _tmpInnerMap.valueAt(i))
          }
          // Clearing lets the same inner map be reused for the next chunk without carrying over
          // old keys.
          _tmpInnerMap.clear()
          _tmpIndex = 0
        }
      }
      // Flushes the last partial chunk, such as the final 502 keys in the example above.
      if (_tmpIndex > 0) {
        fetchRelationshipGoogleSubscription(_connection, _tmpInnerMap)
        for (i in 0 until _tmpInnerMap.size()) {
          _map.put(_tmpInnerMap.keyAt(i), _tmpInnerMap.valueAt(i))
        }
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `googleSubscriptionId`,`purchaseToken`,`appId` FROM `GoogleSubscription` WHERE `googleSubscriptionId` IN (")
    val _inputSize: Int = _map.size()
    // Appends one placeholder per key, so bind indexes 1..n line up with the map's key order in
    // the loop below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argIndex: Int = 1
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the result has no key column, every value stays unchanged and the finally block still
      // closes the statement.
      val _itemKeyIndex: Int = ColumnIndexUtil.getColumnIndex(_stmt, "googleSubscriptionId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Only rows whose id was requested are kept. The three fields are read by position,
        // matching the order of the SELECT list.
        val _tmpRelation: GoogleSubscription? = if(_map.indexOfKey(_tmpKey) >= 0) {
          val _tmpGoogleSubscriptionId: Long
          _tmpGoogleSubscriptionId = _stmt.getLong(0)
          val _tmpPurchaseToken: String
          _tmpPurchaseToken = _stmt.getText(1)
          val _tmpAppId: String
          _tmpAppId = _stmt.getText(2)
          GoogleSubscription(
            googleSubscriptionId = _tmpGoogleSubscriptionId,
            purchaseToken = _tmpPurchaseToken,
            appId = _tmpAppId,
          )
        } else {
          null
        }
        if (_tmpRelation != null) {
          _map.put(_tmpKey, _tmpRelation)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reads each row of the SubscriptionData/GoogleSubscription LEFT JOIN, keeping only the four
   * SubscriptionData columns, and pairs each row with its GoogleSubscription from the batched
   * lookup. An empty table yields an empty list.
   */
  private fun querySubscriptions(_connection: SQLiteConnection): List<Subscription> {
    val _sql: String =
        "SELECT `id`, `status`, `originalTransactionId`, `fastspringSubscriptionId` FROM (SELECT * FROM SubscriptionData s LEFT JOIN GoogleSubscription g ON (s.id = g.googleSubscriptionId))"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Column positions are fixed by the outer SELECT list, so they are constants rather than
      // name lookups.
      val _columnIndexOfId: Int = 0
      val _collectionSubscriptionData: LongSparseArray<GoogleSubscription?> = LongSparseArray()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
        // Each key goes in with a null value. A duplicate id collapses into one key, so each id is
        // looked up only once.
        _collectionSubscriptionData.put(_tmpKey, null)
      }
      // reset rewinds the prepared statement, so the second loop sees the same rows again without
      // preparing the SQL a second time.
      _stmt.reset()
      fetchRelationshipGoogleSubscription(_connection, _collectionSubscriptionData)
      val _result: MutableList<Subscription> = mutableListOf()
      var _columnIndexOfId_1: Int = 0
      var _columnIndexOfStatus_1: Int = 1
      var _columnIndexOfOriginalTransactionId: Int = 2
      var _columnIndexOfFastspringSubscriptionId: Int = 3
      while (_stmt.step()) {
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId_1)
        val _tmpStatus: SubscriptionStatus
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfStatus_1)
        _tmpStatus = subscriptionStatusFromString(_tmp)
        val _tmpOriginalTransactionId: String?
        if (_stmt.isNull(_columnIndexOfOriginalTransactionId)) {
          _tmpOriginalTransactionId = null
        } else {
          _tmpOriginalTransactionId = _stmt.getText(_columnIndexOfOriginalTransactionId)
        }
        val _tmpFastspringSubscriptionId: String?
        if (_stmt.isNull(_columnIndexOfFastspringSubscriptionId)) {
          _tmpFastspringSubscriptionId = null
        } else {
          _tmpFastspringSubscriptionId = _stmt.getText(_columnIndexOfFastspringSubscriptionId)
        }
        val _tmpSubscriptionData: SubscriptionData
        _tmpSubscriptionData = SubscriptionData(
          id = _tmpId,
          status = _tmpStatus,
          originalTransactionId = _tmpOriginalTransactionId,
          fastspringSubscriptionId = _tmpFastspringSubscriptionId,
        )
        val _tmpGoogleSubscriptionRelation: GoogleSubscription?
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_columnIndexOfId_1)
        // An id with no GoogleSubscription row gets null here, which gives a Subscription without
        // Google data.
        _tmpGoogleSubscriptionRelation = _collectionSubscriptionData.get(_tmpKey_1)
        _result.add(Subscription(_tmpSubscriptionData, _tmpGoogleSubscriptionRelation))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  private fun insertSubscriptionData(_connection: SQLiteConnection, entities:
      List<SubscriptionData>) {
    insertAdapterOfSubscriptionData.insert(_connection, entities)
  }

  private fun insertGoogleSubscriptions(_connection: SQLiteConnection, entities:
      List<GoogleSubscription>) {
    insertAdapterOfGoogleSubscription.insert(_connection, entities)
  }

  private fun runDeleteGoogleSubscriptions(_connection: SQLiteConnection) {
    // An unconditional DELETE that removes every GoogleSubscription row. SubscriptionData rows are
    // untouched and are cleared separately by deleteSubscriptionData.
    val _sql: String = "DELETE FROM GoogleSubscription"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun runDeleteSubscriptionData(_connection: SQLiteConnection) {
    val _sql: String = "DELETE FROM SubscriptionData"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Every write method calls performSuspending with the same arguments, and all the database work
   * runs inside the lambda on the connection it supplies.
   */
  public override suspend fun deleteGoogleSubscriptions() {
    return CoroutinesRoomHelper.performSuspending(__db, false, true) { _connection ->
      runDeleteGoogleSubscriptions(_connection)
    }
  }

  public override suspend fun deleteSubscriptionData() {
    return CoroutinesRoomHelper.performSuspending(__db, false, true) { _connection ->
      runDeleteSubscriptionData(_connection)
    }
  }

  public override fun fetchSubscriptions(): Flow<List<Subscription>> {
    // Lists both tables that querySubscriptions reads, so the flow is tied to each table the join
    // depends on.
    val _tableNames: Array<String> = arrayOf("GoogleSubscription", "SubscriptionData")
    return CoroutinesRoomFlow.createFlow(__db, true, _tableNames) { _connection ->
      querySubscriptions(_connection)
    }
  }

  /**
   * Saving replaces existing rows whose key conflicts, through the adapters' INSERT OR REPLACE
   * SQL.
   */
  public override suspend fun saveGoogleSubscriptions(googleSubscriptions:
      List<GoogleSubscription>): Unit = CoroutinesRoomHelper.performSuspending(__db, false, true) { _connection ->
      insertGoogleSubscriptions(_connection, googleSubscriptions)
  }

  public override suspend fun saveSubscriptionData(subscriptionData: List<SubscriptionData>): Unit
      = CoroutinesRoomHelper.performSuspending(__db, false, true) { _connection ->
      insertSubscriptionData(_connection, subscriptionData)
  }

  public override suspend fun saveSubscriptions(subscriptions: List<Subscription>) {
    return CoroutinesRoomHelper.performInTransactionSuspending(__db) {
        // Calls the interface's own saveSubscriptions body, wrapped by
        // performInTransactionSuspending so that its separate writes run inside that single call.
        super@SubscriptionDao_Impl.saveSubscriptions(subscriptions)
    }
  }

  public companion object {
    /**
     * Empty because the status mapping is done by the private functions above rather than by a
     * registered converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
