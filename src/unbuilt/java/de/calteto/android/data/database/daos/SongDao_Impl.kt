/*
 * Implements SongDao over the Song table. Inserts go through an adapter that writes NULL for any
 * missing artist, title or type. Reads return a LiveData that re-queries whenever the Song table
 * is invalidated. Deletes run a single statement keyed on playableId inside a suspending
 * transaction.
 */
package de.calteto.android.data.database.daos

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.calteto.android.base.models.Song
import kotlin.reflect.KClass

public class SongDao_Impl(
  __db: RoomDatabase,
) : SongDao {
  /**
   * playableId and rawInfo are always bound as text. The three optional fields get bindNull when
   * they are absent.
   */
  private val __insertAdapterOfSong: EntityInsertAdapter<Song> = object : EntityInsertAdapter<Song>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Song` (`playableId`,`rawInfo`,`artist`,`title`,`type`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Song) {
        statement.bindText(1, entity.playableId)
        statement.bindText(2, entity.rawInfo)
        val _tmpArtist: String? = entity.artist
        // bindText takes only a non-null String, so a null value needs its own bindNull call.
        if (_tmpArtist == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpArtist)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpTitle)
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpType)
        }
      }
  }

  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  public override fun fetchSongList(stationId: String): LiveData<List<Song>> {
    val _sql: String = "SELECT * FROM Song WHERE playableId = ?"
    // The invalidation tracker re-runs this block after every change to Song. The false means the
    // read is not wrapped in a transaction.
    return __db.invalidationTracker.createLiveData(arrayOf("Song"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Only rows whose playableId equals stationId are returned, and no match gives an empty
        // list.
        _stmt.bindText(1, stationId)
        val _columnIndexOfPlayableId: Int = getColumnIndexOrThrow(_stmt, "playableId")
        val _columnIndexOfRawInfo: Int = getColumnIndexOrThrow(_stmt, "rawInfo")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _result: MutableList<Song> = mutableListOf()
        while (_stmt.step()) {
          val _tmpPlayableId: String = _stmt.getText(_columnIndexOfPlayableId)
          val _tmpRawInfo: String = _stmt.getText(_columnIndexOfRawInfo)
          // The isNull check turns SQL NULL back into Kotlin null before getText is called.
          val _tmpArtist: String? = if (_stmt.isNull(_columnIndexOfArtist)) null else _stmt.getText(_columnIndexOfArtist)
          val _tmpTitle: String? = if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle)
          val _tmpType: String? = if (_stmt.isNull(_columnIndexOfType)) null else _stmt.getText(_columnIndexOfType)
          _result.add(Song(_tmpPlayableId, _tmpRawInfo, _tmpArtist, _tmpTitle, _tmpType))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The whole list is written in one transaction, and any conflicting row is replaced.
   */
  public override suspend fun insertOrReplaceSongs(items: List<Song>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSong.insert(_connection, items)
  }

  public override suspend fun deleteSongs(stationId: String) {
    val _sql: String = "DELETE FROM Song WHERE playableId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // This removes every song stored under the station in one statement.
        _stmt.bindText(1, stationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed because every column is plain text.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
