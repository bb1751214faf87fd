package unnamed

/**
 * Coroutine bodies run for the push manager; [variant] selects which one runs.
 */
class PushTokenSyncTask(
    val pushManager: com.urbanairship.push.a,
    val variant: Int
) {

    suspend fun run(): Any? {
        // Variant 0 returns the first value of z the predicate accepts. 1 and any other value
        // collect until their flow ends, then return Unit.
        return when (variant) {
            0 -> pushManager.z.first(ValuePredicate(2, null, 6))
            1 -> {
                MappedFlow(pushManager.z, 26).distinctUntilChanged()
                    .collect(PushFlowCollector(pushManager, 0))
                Unit
            }
            else -> {
                pushManager.i.l.collect(PushFlowCollector(pushManager, 1))
                Unit
            }
        }
    }
}
