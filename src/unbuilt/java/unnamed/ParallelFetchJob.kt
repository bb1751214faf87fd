/*
 * Starts detail loads on the coordinator's view model and tracks concurrent collectors with a
 * shared counter. A full refresh runs one view-model task and returns before any per-key tasks or
 * item application; otherwise each key gets its own item task, and any items are applied
 * afterwards.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class ParallelFetchJob {

    suspend fun fetchDetails(plan: FetchPlan, coordinator: FetchCoordinator) {
        if (plan.refreshAll) {
            val viewModel = coordinator.viewModel
            CoroutineLauncher.runWithContext(viewModel.context, ViewModelTask(viewModel, null, 3))
            return
        }
        plan.keys?.forEach { tab ->
            val viewModel = coordinator.viewModel
            CoroutineLauncher.runWithContext(viewModel.context, ItemTask(viewModel, tab, null, 0))
        }
        plan.items?.let { coordinator.viewModel.applyItems(it) }
    }

    suspend fun fetchConcurrently(
        source: SourceFlow,
        remaining: AtomicInteger,
        canceledSignal: CompletionSignal,
        sink: ResultSink,
        index: Int
    ) {
        try {
            source.collectInto(IndexedCollector(index, 1, sink))
        } finally {
            // The decrement sits in finally, so it happens even when collection throws; the
            // collector whose decrement brings the count to zero completes the signal.
            if (remaining.decrementAndGet() == 0) {
                canceledSignal.complete(null)
            }
        }
    }

    suspend fun ArrayList<ItemGroup>.applyAll(
        srcValue: HandlerHolder
    ) {
        // The handler is cast to ItemsHandler again for each group, then called with that group's
        // items.
        forEach { entry ->
            val handler = srcValue.handler as ItemsHandler
            handler.invoke(entry.items)
        }
    }
}
