/*
 * Chooses one of two coroutine bodies for a checkable view by caseId. Case 0 sets a checked-change
 * listener after a main-thread check and then suspends. Any other case emits the view's current
 * checked value once.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.FlowCollector

class CheckedChangeCoroutine(
    private val owner: CheckableItemView,
    private val caseId: Int,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(collector: Any): Any {
        return when (caseId) {
            0 -> {
                collector as ProducerScope<Boolean?>
                UiHolder.checkMainThread()
                owner.setCheckedChangeListener(o1b(collector))
                val block = fx8(owner, 22)
                // awaitClose suspends until the producer channel is closed or cancelled, then runs
                // block.
                collector.awaitClose(block)
                Unit
            }
            else -> {
                collector as FlowCollector<Boolean?>
                collector.emit(owner.getCheckableView().getCheckedValue())
                Unit
            }
        }
    }
}
