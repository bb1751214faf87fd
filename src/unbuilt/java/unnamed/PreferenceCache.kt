/*
 * Reads and writes preference values in two places, both keyed by string keys that hold serialized
 * values: an in-memory CacheStore guarded by its lock, and a PreferenceDao over the database.
 * Context2 keys carry a key, a serializer and a deserializer for the cache. TypedHolder keys carry
 * a primary key, a secondary serializer and a tertiary deserializer for the DAO. Exceptions from a
 * serializer or deserializer are logged with UALog and turn into null results or skipped writes.
 */
package unnamed

import com.urbanairship.UALog
import com.urbanairship.preferences.PreferenceDatabase

class PreferenceCache(database: PreferenceDatabase, val cache: CacheStore) {

    val preferenceDao = PreferenceDao(database.u())

    @Suppress("UNCHECKED_CAST")
    fun <T: Any?> getCachedValue(key: Context2<T>): T? {
        val lock = cache.lock
        lock.lock()
        // Only the map lookup happens under the lock; deserialization runs after the lock is
        // released.
        val value = try {
            cache.values[key.key]
        } finally {
            lock.unlock()
        }
        return value?.let {
            try {
                key.deserializer(it)
            } catch (e: Throwable) {
                UALog.e(e) { "Failed to deserialize cached value for $key" }
                null
            }
        }
    }

    fun putValue(key: Context2<Any?>, value: Any?) {
        if (value == null) {
            // A null value is handed to cache.put without serialization.
            cache.put(key.key, null)
        } else {
            val newValue = try {
                key.serializer(value)
            } catch (e: Throwable) {
                UALog.e(e) { "Failed to serialize value for $key" }
                null
            }
            // A failed serialization leaves any existing cached entry as it was.
            if (newValue != null) {
                cache.put(key.key, newValue)
            }
        }
    }

    fun hasCachedValue(key: Context2<*>): Boolean {
        val lock = cache.lock
        lock.lock()
        try {
            return cache.values.containsKey(key.key)
        } finally {
            lock.unlock()
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <T: Any?> fetchValue(key: TypedHolder<T?>): T? {
        return preferenceDao.getValue(key.primary)?.let {
            try {
                key.tertiary(it)
            } catch (e: Throwable) {
                UALog.e(e) { "Failed to deserialize stored value for $key" }
                null
            }
        }
    }

    suspend fun <T: Any?> updateValue(key: TypedHolder<Any?>, value: T?) {
        if (value == null) {
            // A null value removes the stored row instead of writing one.
            preferenceDao.deleteValue(key.primary)
        } else {
            val newValue = try {
                key.secondary(value)
            } catch (e: Throwable) {
                UALog.e(e) { "Failed to serialize value for $key" }
                null
            }
            // A failed serialization leaves the stored value unchanged.
            if (newValue != null) {
                preferenceDao.putValue(key.primary, newValue)
            }
        }
    }

    suspend fun deleteValue(key: TypedHolder<*>) {
        preferenceDao.deleteValue(key.primary)
    }

    fun removeCachedValue(key: Context2<*>) {
        cache.put(key.key, null)
    }

    companion object {

        @JvmField
        val maxCacheSize = CacheSize(18)
    }
}
