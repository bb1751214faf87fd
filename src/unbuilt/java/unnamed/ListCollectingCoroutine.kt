package unnamed

/**
 * Collects the events of [source] into a new list, handing each to [sink].
 */
class ListCollectingCoroutine(
    private val source: EventSource,
    private val sink: ItemSink,
    private val mode: Int
) {
    suspend fun run() {
        // Each run starts with a fresh list, shared by every event of that run.
        val list = ArrayList<Any?>()
        val events = source.events
        // The collection does not complete on its own
        events.collectAll(ListAppender(list, sink, mode))
    }
}
