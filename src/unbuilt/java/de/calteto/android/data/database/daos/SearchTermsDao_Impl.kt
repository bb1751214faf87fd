/*
 * Keeps a history of search terms in the SearchTerm table and reads it back newest first. Inserts
 * and deletes go through per-entity adapters that the constructor builds. Each write runs in a
 * suspending transaction on the stored database. The same SELECT is offered two ways: as a Flow
 * that re-runs whenever the SearchTerm table changes, or as a one-shot snapshot.
 */
package de.calteto.android.data.database.daos

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.calteto.android.base.models.SearchTerm
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

public class SearchTermsDao_Impl(
  __db: RoomDatabase,
) : SearchTermsDao {
  /**
   * INSERT OR REPLACE swaps out a conflicting row instead of failing, so saving a term again can
   * refresh its lastSearchedTime.
   */
  private val __insertAdapterOfSearchTerm: EntityInsertAdapter<SearchTerm> = object : EntityInsertAdapter<SearchTerm>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `SearchTerm` (`searchTerm`,`lastSearchedTime`) VALUES (?,?)"

      // Bind positions 1 and 2 must follow the column order written in the query above.
      protected override fun bind(statement: SQLiteStatement, entity: SearchTerm) {
        statement.bindText(1, entity.searchTerm)
        statement.bindLong(2, entity.lastSearchedTime)
      }
  }

  /**
   * Only the searchTerm text is bound, so rows are matched by that text alone and the entity's
   * lastSearchedTime plays no part.
   */
  private val __deleteAdapterOfSearchTerm: EntityDeleteOrUpdateAdapter<SearchTerm> = object : EntityDeleteOrUpdateAdapter<SearchTerm>() {
      protected override fun createQuery(): String =
          "DELETE FROM `SearchTerm` WHERE `searchTerm` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SearchTerm) {
        statement.bindText(1, entity.searchTerm)
      }
  }

  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * The arguments mean not read-only and inside a transaction, so the insert is atomic.
   */
  public override suspend fun insertSearchTerm(searchTerm: SearchTerm?): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSearchTerm.insert(_connection, searchTerm)
  }

  /**
   * handleMultiple runs the single-row delete once per list element, all inside the one
   * transaction.
   */
  public override suspend fun deleteSearchTerms(searchTerms: List<SearchTerm?>?): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfSearchTerm.handleMultiple(_connection, searchTerms)
  }

  public override suspend fun deleteAllSearchTerms() {
    // With no WHERE clause, this empties the whole history.
    val _sql: String = "DELETE FROM SearchTerm"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun fetchHistoryOfSearchTerms(limit: Int): Flow<MutableList<SearchTerm>> {
    val _sql: String = "SELECT * FROM SearchTerm ORDER BY lastSearchedTime DESC LIMIT ?"
    // Listing "SearchTerm" as the observed table makes every write to it re-run the query and emit
    // a new list.
    return createFlow(__db, false, arrayOf("SearchTerm")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // With 8 stored rows and limit 5, the 5 most recent come back. SQLite treats a negative
        // LIMIT as no upper bound.
        _stmt.bindLong(1, limit.toLong())
        // Indexes are looked up by name because SELECT * does not fix the column order in the
        // query text, and a missing column throws.
        val _columnIndexOfSearchTerm: Int = getColumnIndexOrThrow(_stmt, "searchTerm")
        val _columnIndexOfLastSearchedTime: Int = getColumnIndexOrThrow(_stmt, "lastSearchedTime")
        val _result: MutableList<SearchTerm> = mutableListOf()
        while (_stmt.step()) {
          val _tmpSearchTerm: String = _stmt.getText(_columnIndexOfSearchTerm)
          val _tmpLastSearchedTime: Long = _stmt.getLong(_columnIndexOfLastSearchedTime)
          _result.add(SearchTerm(_tmpSearchTerm, _tmpLastSearchedTime))
        }
        _result
      } finally {
        // The finally block closes the statement even if reading a row throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun fetchHistoryOfSearchTermsImmediate(limit: Int): MutableList<SearchTerm> {
    val _sql: String = "SELECT * FROM SearchTerm ORDER BY lastSearchedTime DESC LIMIT ?"
    // This runs read-only and outside a transaction, and returns a single list that never updates
    // afterwards.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, limit.toLong())
        val _columnIndexOfSearchTerm: Int = getColumnIndexOrThrow(_stmt, "searchTerm")
        val _columnIndexOfLastSearchedTime: Int = getColumnIndexOrThrow(_stmt, "lastSearchedTime")
        val _result: MutableList<SearchTerm> = mutableListOf()
        while (_stmt.step()) {
          val _tmpSearchTerm: String = _stmt.getText(_columnIndexOfSearchTerm)
          val _tmpLastSearchedTime: Long = _stmt.getLong(_columnIndexOfLastSearchedTime)
          _result.add(SearchTerm(_tmpSearchTerm, _tmpLastSearchedTime))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed because both columns map straight to text and integer.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
