package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.isActive

/**
 * Runs [block] again and again while [context] is active. After each run, and after a
 * cancellation while the context is still active, waits until all pointers are up.
 */
fun gestureLoop(
    context: CoroutineContext,
    block: suspend PointerEventScope.() -> Unit
): suspend PointerEventScope.() -> Unit = {
    while (context.isActive) {
        try {
            block()
            awaitAllUp(PointerPass.Final)
        } catch (cancellation: CancellationException) {
            // A cancellation of one gesture run is swallowed only while the outer context is still
            // active. Once the context is cancelled it is rethrown so the loop ends.
            if (!context.isActive) {
                throw cancellation
            }
            // Waiting for every pointer to lift means the next run of block never starts in the
            // middle of a press.
            awaitAllUp(PointerPass.Final)
        }
    }
}

/**
 * Yields the values returned by [next] until it returns null.
 */
fun <T : Any> yieldUntilNull(next: () -> T?): suspend SequenceScope<T>.() -> Unit = {
    while (true) {
        // A null from next ends the sequence and is never yielded.
        val item = next() ?: break
        yield(item)
    }
}

/**
 * Waits until the pointers are released or the gesture is cancelled and stores the outcome in [result].
 */
fun releaseOrCancel(
    pass: PointerPass,
    result: Ref.ObjectRef<Any>
): suspend PointerEventScope.() -> Unit = block@{
    while (true) {
        val event = awaitEvent(pass)
        val changes = event.changes
        // Release is checked first, so a full release counts as PointerUp even when some changes
        // are consumed or out of bounds.
        if (changes.all { it.changedToUp() }) {
            result.element = PointerUp(changes[0])
            return@block
        }
        if (event.type == 2) {
            result.element = PointerInterrupted
            return@block
        }
        // The bounds are widened by touchPadding, so a pointer just outside the node does not
        // cancel.
        if (changes.any { it.isConsumed || it.isOutOfBounds(inputNode.boundsSize, touchPadding()) }) {
            result.element = PointerCanceled
            return@block
        }
        // A change consumed in the final pass cancels as well
        val finalEvent = awaitEvent(PointerPass.Final)
        if (finalEvent.changes.any { it.isConsumed }) {
            result.element = PointerCanceled
            return@block
        }
    }
}
