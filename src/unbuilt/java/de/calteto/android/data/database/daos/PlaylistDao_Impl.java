/*
 * Stores playlist rows keyed by id and looks up a playlist's URI by id on top of a Room database.
 * save writes inside a transaction through an insertion adapter that the constructor builds once.
 * getPlaylistUrlImmediate runs a one-parameter query and reads the first row of the result. Both
 * methods use the same database handle and first check that it is not inside a suspending
 * transaction.
 */
package de.calteto.android.data.database.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import de.calteto.android.data.entities.PlaylistEntity;

import n2.DBUtil;

import p2.SupportSQLiteStatement;

public final class PlaylistDao_Impl implements PlaylistDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PlaylistEntity> __insertionAdapterOfPlaylistEntity;

  public PlaylistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylistEntity = new EntityInsertionAdapter<PlaylistEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means saving an entity whose mId already exists overwrites that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `PlaylistEntity` (`mId`,`mUri`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistEntity value) {
        // Placeholders are 1-based and follow the column list, so mId is index 1 and mUri is index
        // 2; a null field takes a separate branch from a non-null one.
        if (value.mId == null) {
          stmt.A0(1);
        } else {
          stmt.h0(1, value.mId);
        }
        if (value.mUri == null) {
          stmt.A0(2);
        } else {
          stmt.h0(2, value.mUri);
        }
      }
    };
  }

  @Override
  public void save(final PlaylistEntity playlistEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // endTransaction in finally rolls back unless setTransactionSuccessful was reached, so a
    // failed insert leaves no partial write.
    try {
      __insertionAdapterOfPlaylistEntity.insert(playlistEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String getPlaylistUrlImmediate(final String id) {
    final String _sql = "SELECT mUri FROM PlaylistEntity WHERE mId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.g(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.A0(_argIndex);
    } else {
      _statement.h0(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.b(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first matching row is read; with no match the result is null, which callers
      // cannot tell apart from a stored null mUri.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed here whether reading succeeded or threw.
      _cursor.close();
      _statement.n();
    }
  }
}
