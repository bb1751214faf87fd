/*
 * Starts collecting one of the owner's state flows with a SyncHostCollector, chosen by switchId.
 * Id 0 collects owner.source.stateHolder and any other id collects owner.stateHolder, and the id
 * is passed on to the collector. The collection is treated as never returning normally, so the
 * body ends only by suspending or by throwing, and Unreachable.reached marks the paths that follow
 * a return from collect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class SuspendingBranchContinuation(
    val owner: SyncHost,
    completion: Continuation<Any?>?,
    val switchId: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * 0 before collect starts, 1 once it has suspended.
     */
    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (switchId) {
        // create keeps id 0 and maps any other id to 1.
        0 -> SuspendingBranchContinuation(owner, completion as Continuation<Any?>, 0)
        else -> SuspendingBranchContinuation(owner, completion as Continuation<Any?>, 1)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        val completion = p2 as Continuation<*>
        // The collection never completes normally, so the caller always sees a suspension
        return when (switchId) {
            // The result of invokeSuspend is dropped, but an exception from it still propagates to
            // the caller.
            0 -> {
                (create(scope, completion) as SuspendingBranchContinuation).invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            else -> {
                (create(scope, completion) as SuspendingBranchContinuation).invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val state = COROUTINE_SUSPENDED
        when (switchId) {
            0 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val flow = owner.source.stateHolder
                        val collector = SyncHostCollector(owner, 0)
                        label = 1
                        // If collect returns anything other than the suspension marker,
                        // Unreachable.reached is called and null is returned.
                        return if (flow.stateFlow.collect(collector, this) == state) state else null.also {
                            Unreachable.reached()
                        }
                    }
                    // On resume, a failure such as cancellation is rethrown here; a success falls
                    // through to Unreachable.reached.
                    1 -> result.throwOnFailure()
                    else -> {
                        // Any other label means resume ran before invoke.
                        CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                Unreachable.reached()
                return null
            }
            else -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val flow = owner.stateHolder
                        val collector = SyncHostCollector(owner, 1)
                        label = 1
                        // Same as the branch for id 0, but on the owner's own state holder with
                        // collector id 1.
                        return if (flow.stateFlow.collect(collector, this) == state) state else null.also {
                            Unreachable.reached()
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> {
                        CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                Unreachable.reached()
                return null
            }
        }
    }
}
