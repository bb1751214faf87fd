/*
 * Waits a fixed delay, animates the scroller to target, then stores target as pending: orientation
 * 0 writes pendingX, any other value pendingY. Cancellation during the delay does neither.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SettleCoroutine(
    private val scroller: Scroller,
    private val target: Target,
    private val scrollState: ScrollState,
    private val orientation: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(SettleDelay.DEFAULT)

        scroller.animate(target)
        if (orientation == 0) {
            scrollState.pendingX = target
        } else {
            scrollState.pendingY = target
        }
    }
}
