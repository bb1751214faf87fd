package unnamed

// Yields the elements in link order and records the index of each yielded element in the sink
fun chunkIterator(source: ChunkSource, sink: ChunkSink): suspend SequenceScope<Any?>.() -> Unit = {
    val table = source.table
    val links = table.links
    var index = table.head
    while (index != Int.MAX_VALUE) {
        // The next index sits in bits 31..61 of the link word. Int.MAX_VALUE ends the chain.
        val next = (links[index] shr 31 and 0x7fffffffL).toInt()
        // The index is set before yield so the consumer sees the index of the element it receives.
        sink.currentIndex = index
        yield(source.table.elements[index])
        index = next
    }
}
