/*
 * Room DAO for cached songs grouped by a station's playableId: it can observe them, replace them
 * in bulk, or delete them per station.
 */
package de.calteto.android.data.database.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.calteto.android.base.models.Song

@Dao
interface SongDao {

    @Query("SELECT * FROM Song WHERE playableId = :stationId")
    fun fetchSongList(stationId: String): LiveData<List<Song>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrReplaceSongs(items: List<Song>)

    @Query("DELETE FROM Song WHERE playableId = :stationId")
    suspend fun deleteSongs(stationId: String)
}
