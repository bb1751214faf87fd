/*
 * Runs one suspending call as a hand-built state machine. invoke makes a new copy for the given
 * scope and starts it. On its first pass, invokeSuspend reads the source's state and calls
 * firstStep or secondStep, chosen by variant. If that call suspends, the suspension marker is
 * returned and the coroutine later resumes at label 1, which only rethrows a failure and then
 * finishes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class CoroutineStep(
    private val source: StepSource,
    completion: Continuation<Any?>?,
    private val variant: Int
) : SuspendLambda(
    arity = 2,
    completion = completion
), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CoroutineStep(
            this.source,
            completion as Continuation<Any?>,
            if (this.variant == 0) 0 else 1
        )
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        return (this.create(scope, completion) as CoroutineStep).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                result.getOrThrow()
                val state = this.source.state
                // The label is advanced before the call, so a resume after suspension lands in the
                // second branch instead of running the step again.
                this.label = 1
                val step = if (this.variant == 0) {
                    state.firstStep.perform(this)
                } else {
                    state.secondStep.execute(this)
                }
                if (step == suspended) {
                    return suspended
                }
            }
            1 -> {
                result.getOrThrow()
            }
            else -> {
                CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }

}
