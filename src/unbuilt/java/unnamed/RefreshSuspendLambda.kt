/*
 * Runs one of four coroutine jobs for a PagerPresenter, chosen by kind: kinds 0 and 1 collect the
 * presenter's pager flow into a PagerStateHandler, kind 1 first passing it through Flows.distinct,
 * kind 2 only reloads, and any other kind collects a transformed, distinct flow through a
 * FirstEmissionCollector.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/** Suspend block run for a [PagerPresenter]; [kind] selects which job it runs. */
class RefreshSuspendLambda(
        private val presenter: PagerPresenter,
        private val kind: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val pager = presenter.stateHolder.pager
                val handler = PagerStateHandler(presenter, 0)
                pager.flow.collectWith(CollectorAdapter(handler, 5))
            }
            1 -> {
                val pager = presenter.stateHolder.pager
                val distinctFlow = Flows.distinct(PagerFlow(pager, 23))
                val handler = PagerStateHandler(presenter, 1)
                distinctFlow.collectWith(CollectorAdapter(handler, 6))
            }
            // This branch collects nothing and returns once PagerPresenter.reload returns.
            2 -> PagerPresenter.reload(presenter)
            else -> {
                // Set before the first emission and handed to the collector
                val isFirst = BooleanHolder()
                isFirst.value = true
                val pager = presenter.stateHolder.pager
                val pagerFlow = PagerFlow(pager, 24)
                val distinctFlow = Flows.distinct(FlowTransform(pagerFlow, 9))
                // The collector receives the same isFirst holder, so it starts with the flag
                // already set to true.
                val collector = FirstEmissionCollector(15, isFirst, presenter)
                distinctFlow.collectWith(collector)
            }
        }
    }
}
