/*
 * Reconciles stored so1 entities with the configured list id and keeps the map scope.Q in step:
 * stale ids are deleted and dropped from the map, then new entities are inserted and cached with
 * their related rows. Map changes take the lock scope.d, and exceptions are returned as
 * Result.failure.
 */
package unnamed

import com.urbanairship.UALog
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class CacheSyncCoroutine(
    private val scope: fo1,
    private val id: List<ix3>,
) : suspend () -> Result<Unit> {

    override suspend fun invoke(): Result<Unit> {
        val dao = scope.b as jx3
        fo1.c(scope)
        return try {
            // One snapshot is read before any change, so staleIds and toInsert are both computed
            // against the same state.
            val stored = wo0.O(dao.a, true, false, h63(20)) as List<so1>
            val configIds = id.map { it.a }
            val entities = id.map { config ->
                val entity = so1()
                entity.b = config.a
                entity.d = config.b.toLong(DurationUnit.SECONDS)
                entity.c = config.c
                entity
            }
            // Uses so1's equality, so an entity is inserted only if no stored entity equals it.
            val toInsert = entities.filter { it !in stored }
            // Stored entries that are no longer configured or whose duration changed.
            val staleIds = stored.filter { entity ->
                entity.b !in configIds || id.any { config ->
                    entity.b == config.a && entity.d.toDuration(DurationUnit.SECONDS) != config.b
                }
            }.mapNotNull { it.b }

            // For example, a stored entity with id a and d = 60 is stale when config a now has 120
            // seconds, or when no config has id a.
            if (staleIds.isNotEmpty()) {
                wo0.N(bx0(dao, staleIds, null, 8), dao.a)
                wo0.N(bx0(dao, staleIds, null, 9), dao.a)
                (scope.d as ReentrantLock).withLock {
                    val entries = scope.Q as LinkedHashMap<String, uo1>
                    for (staleId in staleIds) {
                        entries.remove(staleId)
                    }
                }
            }

            for (entity in toInsert) {
                wo0.O(dao.a, false, true, p73(8, dao, entity))
                val entityId = entity.b
                if (entityId != null) {
                    val related = (wo0.O(dao.a, true, false, p90(entityId, 18)) as Collection<*>).toMutableList()
                    (scope.d as ReentrantLock).withLock {
                        (scope.Q as LinkedHashMap<String, uo1>).put(entityId, uo1(entity, related))
                    }
                }
            }
            Result.success(Unit)
        } catch (e: Exception) {
            UALog.e(e, db2(27))
            Result.failure(e)
        }
    }
}
