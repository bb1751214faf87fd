package unnamed

/**
 * Indices keep counting across segments, so they are global offsets.
 */
internal fun SegmentScanner.getIndices(): Sequence<Int> = sequence {
    var index = 0
    for (segment in segments) {
        for (i in segment.indices step 6) {
            // Emit the index of every six-int entry that check() does not reject with -1
            if (check(index) != -1)
                this.yield(index)
            index += 6
        }
    }
}
