/*
 * Implements UserDao with an insert-or-replace adapter for writes, a DELETE that clears the User
 * table, and a Flow that exposes the table's first row. The authProcedures list is stored as text
 * through FieldConverters, which is fetched lazily from the TypeConverterScope the first time a
 * row is written or read.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.AuthProcedure
import de.calteto.android.base.models.User
import de.calteto.android.data.database.converters.FieldConverters
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass
import unnamed.ColumnIndexUtil
import unnamed.CoroutinesRoomFlow
import unnamed.CoroutinesRoomHelper
import unnamed.EntityInsertionAdapter
import unnamed.SQLiteConnection
import unnamed.SQLiteStatement
import unnamed.TypeConverterScope

@Suppress("UNCHECKED_CAST")
public class UserDao_Impl(
  __db: TypeConverterScope,
) : UserDao {
  private val __db: TypeConverterScope

  private val insertAdapterOfUser: EntityInsertionAdapter<User>

  /**
   * Resolved on first use. checkNotNull throws IllegalStateException if the scope has no
   * FieldConverters, which getRequiredConverters declares as required.
   */
  private val fieldConverters: FieldConverters by lazy {
    checkNotNull(__db.getTypeConverter(FieldConverters::class))
  }

  init {
    this.__db = __db
    this.insertAdapterOfUser = object : EntityInsertionAdapter<User>() {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `User` (`id`,`email`,`authProcedures`,`createdAtMilliseconds`) VALUES (?,?,?,?)"

      public override fun bind(statement: SQLiteStatement, entity: User) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.email)
        // The converter may return null, which is stored as SQL NULL; on the read side, a null
        // list from the converter is rejected instead.
        val _tmpAuthProcedures: String? = fieldConverters.fromAuthProcedures(entity.authProcedures)
        if (_tmpAuthProcedures == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAuthProcedures)
        }
        statement.bindLong(4, entity.createdAtMilliseconds)
      }
    }
  }

  private fun insertOrReplaceUser(_connection: SQLiteConnection, user: User) {
    insertAdapterOfUser.insert(_connection, user)
  }

  private fun fetchUserRow(_connection: SQLiteConnection): User? {
    // LIMIT 1 returns at most one user even if several rows exist, and an empty table yields null.
    val _sql: String = "SELECT * FROM User LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Columns are looked up by name because SELECT * gives no fixed order. A missing column
      // throws at once, before any row is read.
      val _columnIndexOfId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfEmail: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "email")
      val _columnIndexOfAuthProcedures: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "authProcedures")
      val _columnIndexOfCreatedAtMilliseconds: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt,
          "createdAtMilliseconds")
      val _result: User?
      if (_stmt.step()) {
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpEmail: String
        _tmpEmail = _stmt.getText(_columnIndexOfEmail)
        val _tmpAuthProcedures: List<AuthProcedure>
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfAuthProcedures)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfAuthProcedures)
        }
        // A NULL column is passed to the converter as null. If the converter returns null, reading
        // fails with IllegalStateException rather than building a User with a null list.
        val _tmp_1: List<AuthProcedure>? = fieldConverters.toAuthProcedures(_tmp)
        if (_tmp_1 == null) {
          throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<de.calteto.android.base.models.AuthProcedure>', but it was NULL.")
        } else {
          _tmpAuthProcedures = _tmp_1
        }
        val _tmpCreatedAtMilliseconds: Long
        _tmpCreatedAtMilliseconds = _stmt.getLong(_columnIndexOfCreatedAtMilliseconds)
        _result = User(
          id = _tmpId,
          email = _tmpEmail,
          authProcedures = _tmpAuthProcedures,
          createdAtMilliseconds = _tmpCreatedAtMilliseconds,
        )
      } else {
        _result = null
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  private fun runDeleteAll(_connection: SQLiteConnection) {
    val _sql: String = "DELETE FROM User"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // A single step runs the DELETE, which removes every User row, and the finally block closes
      // the statement whether or not it succeeds.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteAll() {
    return CoroutinesRoomHelper.performSuspending(__db, false, true) { _connection ->
      runDeleteAll(_connection)
    }
  }

  public override fun fetchUser(): Flow<User?> {
    val _tableNames: Array<String> = arrayOf("User")
    // Watches only the User table, the only table fetchUserRow reads.
    return CoroutinesRoomFlow.createFlow(__db, false, _tableNames) { _connection ->
      fetchUserRow(_connection)
    }
  }

  public override suspend fun insertOrReplace(user: User): Unit = CoroutinesRoomHelper.performSuspending(__db, false,
      true) { _connection ->
      insertOrReplaceUser(_connection, user)
  }

  public companion object {
    /**
     * Lists FieldConverters so the scope can supply the instance that the lazy fieldConverters
     * property looks up.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf(FieldConverters::class)
  }
}
