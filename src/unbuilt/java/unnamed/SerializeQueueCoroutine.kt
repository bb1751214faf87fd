/*
 * Turns the queue into QueueData, serializes it to JSON with the data source's Gson, and hands the
 * JSON to SaveQueueBlock inside a Room transaction on the player state DAO's database.
 */
package unnamed

import androidx.room.withTransaction
import com.google.gson.reflect.TypeToken
import de.calteto.android.data.media.MediaBuilderCore
import de.calteto.android.data.media.QueueData
import kotlinx.coroutines.CoroutineScope

class SerializeQueueCoroutine(
    private val repository: MediaPlayerRepository,
    private val queue: List<Media>
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val database = repository.database
        val dataSource = repository.dataSource
        val gson = dataSource.gson
        val list: List<QueueData> = MediaBuilderCore.toData(queue)
        // The TypeToken carries the List<QueueData> element type, which is erased at runtime, to
        // Gson.
        val json = gson.toJson(list, object : TypeToken<List<QueueData>>() {}.type)

        p8a.a.k(
            "Serialize queue with: source = [%s], result = [%s]",
            queue,
            json
        )

        val dao = database.appDatabase.playerStateDao()
        dao.database.withTransaction(SaveQueueBlock(dao, json, null, 0))
    }
}
