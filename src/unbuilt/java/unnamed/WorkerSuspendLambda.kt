/*
 * Each invocation collects one ChainWorker flow chosen by id. Ids 0, 1 and 3 collect status or
 * source state directly into a ChainWorkerCollector. Ids 2 and 4 wrap the event stream in
 * FlowAdapter and ChainWorkerFlow first, and any other id collects events through
 * CollectorAdapter.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

// Collects one of the worker's flows; the id selects which flow and which collector is used
class WorkerSuspendLambda(
    private val worker: ChainWorker,
    private val id: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (id) {
            0 -> worker.statusHolder.status.collect(ChainWorkerCollector(worker, 0))
            1 -> worker.primarySource.state.collect(ChainWorkerCollector(worker, 1))
            // This is the only branch that collects into DefaultCollector instead of a
            // ChainWorkerCollector.
            2 -> FlowUtils.wrap(ChainWorkerFlow(0, FlowAdapter(worker.eventSource.events, 10), worker))
                .collect(DefaultCollector)
            3 -> worker.secondarySource.state.collect(ChainWorkerCollector(worker, 2))
            4 -> FlowUtils.wrap(ChainWorkerFlow(1, FlowAdapter(worker.eventSource.events, 11), worker))
                .collect(ChainWorkerCollector(worker, 3))
            else -> worker.eventSource.events.collect(CollectorAdapter(ChainWorkerCollector(worker, 4), 14))
        }
    }
}
