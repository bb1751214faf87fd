/*
 * Starts and runs the background collectors that keep a ContentRepository in step with its
 * sources. The default kind waits for the loader, restores the repository once, and then launches
 * kinds 0, 1 and 2 together with a RepositoryTask. Kinds 0 to 2 each collect one source into a
 * StateCollector of the same kind.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BootstrapCoroutine(
    private val host: ContentRepository,
    private val kind: kotlin.Int
) {
    suspend fun run(scope: CoroutineScope) {
        when (kind) {
            0 -> host.session.events.collect(StateCollector(scope, host, 0))
            1 -> (host.controller.state as ObservableState).collect(StateCollector(scope, host, 1))
            2 -> {
                val first = host.primaryState
                val second = host.secondaryState
                // Changes to either state are merged, and equal consecutive values are dropped
                // before collection.
                FlowOperators.distinctUntilChanged(FlowCombinator(first, second, ComposeFlowHelper(3, null)))
                    .collect(StateCollector(scope, host, 2))
            }
            else -> {
                host.loader.awaitLoaded()
                ContentRepository.restore(host)
                // compareAndSet from null means the status is set only if no other status was
                // recorded first.
                host.restoreStatus
                    .compareAndSet(null, RestoreStatus.RESTORED)
                // Each collect suspends until its flow ends, so each runs in its own launch rather
                // than one after another.
                if (scope.isActive) {
                    scope.launch {
                        BootstrapCoroutine(host, 0).run(this)
                    }
                    scope.launch {
                        BootstrapCoroutine(
                            host,
                            1
                        ).run(this)
                    }
                    scope.launch {
                        BootstrapCoroutine(
                            host,
                            2
                        ).run(this)
                    }
                    scope.launch { RepositoryTask(host, 1).run(this) }
                }
            }
        }
    }
}
