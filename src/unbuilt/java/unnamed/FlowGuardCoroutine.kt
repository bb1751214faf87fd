package unnamed

/**
 * Runs the block of [variant] in [ExecutionMode.IMMEDIATE]; while [check] reports false,
 * waits for a change before and refreshes after.
 */
internal suspend fun FlowGate.flowGuard(variant: Int, mainMutex: ContentRepository, block: Action4): Any? {
    // When check is false, suspends until the snapshot changes before running the block.
    if (!check()) {
        mainMutex.snapshot.awaitChange()
    }

    val result = execute(ExecutionMode.IMMEDIATE, GuardedBlock(null, block, variant))

    // check is read again after the block, since it may have changed meanwhile.
    if (!check()) {
        val snapshot = mainMutex.snapshot
        snapshot.tracker.refresh(snapshot.onScheduled, snapshot.onCompleted)
    }

    return result
}
