/*
 * For branch 0 it collects the owner's lifecycle state flow, otherwise the view model's data flow,
 * each into a ViewHolderCollector.
 */
package unnamed

class StateCollectorCoroutine(
    val owner: LazyViewHolder,
    val branch: Int
) {
    suspend fun run() {
        if (branch == 0) {
            owner.lifecycle.stateFlow.collect(ViewHolderCollector(owner, 0))
        } else {
            owner.viewModel.dataFlow.collect(ViewHolderCollector(owner, 1))
        }
    }
}
