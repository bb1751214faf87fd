/*
 * Stores Permission rows in one SQLite table and converts PermissionType to and from its constant
 * name as text. Writes go through an insert adapter bound in column order, and reads go through a
 * flow created for the Permission table. deleteAll clears the table. Both writes run in
 * RoomCoroutines.execute with the db passed to the constructor.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.Permission
import de.calteto.android.base.models.PermissionType
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import unnamed.ColumnIndexUtil
import unnamed.EntityInsertAdapter
import unnamed.RoomCoroutines
import unnamed.RoomFlows
import unnamed.SQLiteStatement
import unnamed.TypeConverterScope

@Suppress(names = ["unchecked", "LocalVariableName"])
public class PermissionDao_Impl(
  private val db: TypeConverterScope,
) : PermissionDao {
  private val insertAdapterOfPermission: EntityInsertAdapter<Permission> = object :
      EntityInsertAdapter<Permission>() {
    // With INSERT OR REPLACE, a row that clashes on a unique key replaces the stored row instead
    // of failing the insert.
    public override fun createQuery(): String = "INSERT OR REPLACE INTO `Permission` (`id`,`type`) VALUES (?,?)"

    public override fun bind(statement: SQLiteStatement, entity: Permission) {
      statement.bindText(1, entity.id)
      // The enum is stored as its constant name; for example, CROSS_DEVICE_SYNC becomes the text
      // CROSS_DEVICE_SYNC.
      val _tmp: String = __permissionType_enumToString(entity.type)
      statement.bindText(2, _tmp)
    }
  }

  override suspend fun deleteAll(): Unit {
    // There is no WHERE clause, so a single step removes every row.
    val _sql: String = "DELETE FROM Permission"
    return RoomCoroutines.execute(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  override fun fetchPermissions(): Flow<List<Permission>> {
    val _sql: String = "SELECT * FROM Permission"
    return RoomFlows.createFlow(db, false, arrayOf("Permission")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name because SELECT * does not pin their positions.
        val _columnIndexOfId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "type")
        val _result: MutableList<Permission> = mutableListOf<Permission>()
        while (_stmt.step()) {
          val _item: Permission
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpType: PermissionType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfType)
          // A type string outside the two known names makes the conversion throw, and that fails
          // the whole read.
          _tmpType = __permissionType_stringToEnum(_tmp)
          _item = Permission(_tmpId,_tmpType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun insertOrReplace(permissions: List<Permission>): Unit =
      RoomCoroutines.execute(db, false, true) { _connection ->
    insertAdapterOfPermission.insert(_connection, permissions)
  }

  private fun __permissionType_enumToString(_value: PermissionType): String {
    val _result: String = when (_value) {
      PermissionType.SUPPRESS_ADS ->
        "SUPPRESS_ADS"
      PermissionType.CROSS_DEVICE_SYNC ->
        "CROSS_DEVICE_SYNC"
    }
    return _result
  }

  /**
   * Both mappings list the same two constants, so a new PermissionType needs an arm in each; for
   * any other text this function throws IllegalStateException through error.
   */
  private fun __permissionType_stringToEnum(_value: String): PermissionType {
    val _result: PermissionType = when (_value) {
      "SUPPRESS_ADS" ->
        PermissionType.SUPPRESS_ADS
      "CROSS_DEVICE_SYNC" ->
        PermissionType.CROSS_DEVICE_SYNC
      else ->
        error("Can't convert value to enum, unknown value: ${_value}")
    }
    return _result
  }

  public companion object {
    /**
     * Returns an empty list, so no type converters are listed for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
