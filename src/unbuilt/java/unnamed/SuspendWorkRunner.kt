/*
 * Runs one call of ItemFlows.process as a resumable five-argument lambda over fixed items, a
 * filter set and a handler. Each invoke builds a new runner, copies in the emitter and value for
 * that call, and runs it from label 0. Label 0 starts the work, and label 1 handles the resumption
 * once process has suspended.
 */
package unnamed

class SuspendWorkRunner(
    val handler: ItemHandler,
    completion: Continuation2<*>?,
    val items: List<*>,
    val filterSet: Set<*>
) : SuspendLambda(5, completion), Lambda5 {

    var label: Int = 0
    var flow: Emitter? = null
    var value: Any? = null
    override fun invokeSuspend(result: Any?): Any? {
        when (this.label) {
            0 -> {
                Results.throwOnFailure(result)
                // The emitter and value are read into locals, then the emitter field is cleared so
                // the runner no longer holds it while process runs.
                val flow = this.flow
                val value = this.value
                this.flow = null
                this.label = 1
                val outcome =
                    ItemFlows.process(
                        this.items,
                        this.filterSet,
                        this.handler,
                        flow,
                        value,
                        this
                    )
                // Both branches return outcome unchanged; the suspension marker tells the caller
                // to wait for a later resume at label 1.
                return if (outcome === CoroutineSingletons.COROUTINE_SUSPENDED) {
                    CoroutineSingletons.COROUTINE_SUSPENDED
                } else {
                    outcome
                }
            }

            // On resume, the result is rethrown if it is a failure; otherwise it is the final
            // value of the work.
            1 -> {
                Results.throwOnFailure(result)
                return result
            }

            else -> {
                CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }

    override fun invoke(
        scope: Any?,
        flow: Any?,
        value: Any?,
        state: Any?,
        completion: Any?
    ): Any? {
        // A new runner for each call keeps label, flow and value separate between invocations.
        val suspendWorkRunner = SuspendWorkRunner(
            this.handler,
            completion as Continuation2<*>?,
            this.items,
            this.filterSet
        )
        suspendWorkRunner.flow = flow as Emitter?
        suspendWorkRunner.value = value
        return suspendWorkRunner.invokeSuspend(Unit)
    }
}
