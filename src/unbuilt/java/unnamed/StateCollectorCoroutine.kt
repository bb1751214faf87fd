package unnamed

class StateCollectorCoroutine(
    val owner: LazyViewHolder,
    val branch: Int
) {
    suspend fun run() {
        // Branch 0 collects lifecycle state; any other value collects view model data. Suspends
        // until the flow ends or is cancelled.
        if (branch == 0) {
            val flow = owner.lifecycle.stateFlow
            flow.collect(ViewHolderCollector(owner, 0))
        } else {
            val stateFlow = owner.viewModel.dataFlow
            stateFlow.collect(ViewHolderCollector(owner, 1))
        }
    }
}
