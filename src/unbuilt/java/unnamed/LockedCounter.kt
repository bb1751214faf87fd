/*
 * Provides a counter and a coroutine mutex for callers: an atomic count, code run under the lock,
 * and code run after a non-blocking lock attempt, together with a fixed scope handle.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicInteger

class LockedCounter(name: String) : CounterLock {
    private val mutex = Mutex()
    private val counter = AtomicInteger()
    
    private val scope = ScopeHandle(ScopeConfig(2, null, 4), 10)

    override suspend fun getCount(): Int = counter.get()

    override suspend fun incrementCount(): Int = counter.incrementAndGet()

    override suspend fun <T> runWithLock(action: suspend () -> T): T = mutex.withLock { action() }

    /**
     * The block always runs and is told whether tryLock succeeded. The mutex is released
     * afterwards only if this call acquired it, even when the block throws.
     */
    override suspend fun <T> runLockedSuspend(block: suspend (Boolean) -> T): T {
        val locked = mutex.tryLock()
        try {
            return block(locked)
        } finally {
            if (locked) {
                mutex.unlock()
            }
        }
    }

    override fun getScope(): ScopeProvider = scope
}
