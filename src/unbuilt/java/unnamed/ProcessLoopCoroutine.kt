/*
 * Suspending block that runs a ProcessLoopBlock on the owner's dispatcher with a timeout-derived
 * context, holding owner.lock for its duration. Normal completion marks the loop signal done; on
 * any exit the lock and busy flags are cleared and the signal is finished.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal class ProcessLoopCoroutine(
    private val owner: ComponentHost,
    private val action: LoopAction,
    private val input: LoopInput,
    private val timeoutMillis: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val signal = owner.loopSignal
        // This derived context is what the process block receives, not the caller's original
        // context.
        val coroutineContext = ContextProvider.timeout(scope.coroutineContext)
        var exception: CancellationException? = null
        try {
            owner.lock = true

            val dispatcher = owner.dispatcher
            val processTaskBlock = ProcessLoopBlock(action, owner, input,
                timeoutMillis, coroutineContext, null)
            dispatcher.run(RunPriority.Default, processTaskBlock)
            // Reached only when the dispatcher run returns normally.
            signal.markDone()
        } catch (exc: CancellationException) {
            exception = exc
            // Rethrown so the cancellation still propagates after being recorded for finish.
            throw exc
        } finally {
            // Runs on every exit path, so owner.lock and owner.busy are always reset to false.
            owner.lock = false
            // Only a cancellation is handed on; other failures finish without a cause
            signal.finish(exception)
            owner.busy = false
        }
    }
}
