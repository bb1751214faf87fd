package unnamed

class CacheUpdater(
    @JvmField val repository: ContentRepository
) {
    @JvmField
    val mutex = TaskQueue(7)

    @JvmField
    val launcher = s90(this,2)

    companion object {
        // Removes the entry stored under the same key, then writes the new one, both in a transaction
        @JvmStatic
        suspend fun replace(updater: CacheUpdater, entry: CacheEntry) {
            val key = entry.key
            // The delete must run before the write. Swapping them would remove the new entry under
            // the same key.
            wo0.O(updater.repository, false, true, p90(key, 2))
            wo0.O(updater.repository, false, true, u(13, updater, entry))
        }
    }
}
