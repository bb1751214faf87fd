/*
 * Runs one suspending step on a PlayableSource, chosen by variant: 0 passes the payload to
 * PlayableSource.handlePayload, and any other value calls source.refresh. invoke builds a fresh
 * instance through create that holds the payload, then runs invokeSuspend. resumeState tells a
 * first run (0) apart from a resume after suspension (1); any other value raises an illegal-state
 * error.
 */
package unnamed

class PlayableSuspendLambda(val source: PlayableSource, completion: Continuation2<*>?, val variant: Int): SuspendLambdaBase(2, completion), TwoArgFunction<Payload, Continuation2<Unit>, Any?> {
    var resumeState: Int = 0
    /**
     * Holds the payload given to create; it is cleared before the call so the payload is not
     * retained while suspended.
     */
    var scope: Any? = null

    override operator fun invoke(payload: Payload, completion: Continuation2<Unit>): Any? {
        // Every invocation works on its own copy, so resumeState and scope are never shared
        // between calls.
        return (create(payload, completion) as PlayableSuspendLambda).invokeSuspend(UnitValue.instance)
    }

    override fun invokeSuspend(value: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when(variant) {
            0 -> {
                val payload = this.scope as Payload?
                if (resumeState != 0) {
                    if (resumeState != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(value)
                } else {
                    Results.throwOnFailure(value)
                    this.scope = null
                    resumeState = 1
                    // If handlePayload suspends, the marker is returned so the caller suspends
                    // too; on resume, resumeState is 1 and only the result is checked before Unit
                    // is returned.
                    if (PlayableSource.handlePayload(source, payload, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.instance
            }
            else -> {
                var outcome: Any? = value
                if (resumeState != 0) {
                    if (resumeState == 1) {
                        Results.throwOnFailure(outcome)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(outcome)
                    this.scope = null
                    resumeState = 1
                    // Unlike variant 0, which returns Unit, this variant returns whatever refresh
                    // returns, including the suspension marker.
                    outcome = source.refresh(this)
                    if (outcome === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }

    override fun create(value: Any?, completion: Continuation2<*>): Continuation2<Unit> {
        // The copy keeps the same source and variant and starts with resumeState 0.
        val helper = PlayableSuspendLambda(source, completion, variant)
        helper.scope = value
        return helper
    }
}
