/*
 * Base for fetchers that get a remote result for a key and keep the latest successful one in a
 * single-entry cache valid for CACHE_TIMEOUT. resolveCached reuses that entry only when both the
 * key and the session id match. Otherwise it calls the subclass's fetchRemote and caches the
 * result if it succeeded. Subclasses supply fetchRemote and convert.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.UUID
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

public abstract class ResultFetcher(
    public val api: FetchApi,
    public val store: FetchStore,
    clock: ClockProvider,
    public val client: FetchClient,
    dispatcher: CoroutineDispatcher
) {
    public companion object {
        public val INITIAL_BACKOFF: Duration = 8.toDuration(DurationUnit.SECONDS)
        public val MAX_BACKOFF: Duration = 64.toDuration(DurationUnit.SECONDS)
        public val CACHE_TIMEOUT: Duration = 10.toDuration(DurationUnit.MINUTES)
    }

    public val scope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob())
    public val refresher: BooleanArgumentDelegate = BooleanArgumentDelegate(LambdaAction(this, 10))
    /**
     * A fresh random UUID for each instance.
     */
    public val sessionId: MutableStateFlow<UUID> = MutableStateFlow(UUID.randomUUID())
    public val cache: ResultCache = ResultCache(clock, CACHE_TIMEOUT)

    public abstract fun convert(serverSchemaType: Any?, store: Any?): Any?

    public abstract suspend fun fetchRemote(key: String): Result<Any?>

    // Returns the cached result for this key and session, otherwise fetches it and caches a success
    public suspend fun resolveCached(serverSchemaType: String, sessionId: UUID): KeyedResult {
        // This local shadows the store property and holds a matching cached result, if any.
        var store: Result<Any?>? = null
        ((this.cache.holder as ExpiringValue).get() as CacheEntry?)?.let { cached ->
            if (cached.key == serverSchemaType && cached.sessionId == sessionId) store = cached.result as Result<Any?>
        }

        return store?.let { KeyedResult(it, serverSchemaType) } ?: run {
            val result = fetchRemote(serverSchemaType)

            // Failures are not cached, so the next call with the same key fetches again.
            if (result.isSuccess) {
                val holder = this.cache.holder as ExpiringValue
                val entry = CacheEntry(serverSchemaType, sessionId, result)
                // Example: the 10 minute timeout makes the entry expire 600000 ms after now.
                val expiresAt = this.cache.timeout.inWholeMilliseconds + System.currentTimeMillis()
                // Both fields are set in one block synchronized on holder.lock, so the entry and
                // its expiry change together.
                synchronized(holder.lock) {
                    holder.value = entry
                    holder.expiresAt = expiresAt
                }
            }
            KeyedResult(result, serverSchemaType)
        }
    }
}
