/*
 * Wraps work of a CoroutineWorker in a resumable two-argument coroutine step whose variant chooses
 * between two bodies and whose label marks whether the body has already suspended. invoke makes a
 * fresh copy through create and runs it from label 0. Variant 0 then returns Unit whatever the
 * body produced, while other variants pass the body's result or the suspension marker back to the
 * caller.
 */
package unnamed

import androidx.work.CoroutineWorker

class WorkerCoroutine(
    val worker: CoroutineWorker,
    continuation: Continuation2<*>?,
    val variant: Int
) : SuspendLambda(2, continuation),
    Function2<CoroutineScope, Continuation2<Unit>, Any?> {
    var label: Int = 0

    override fun invoke(scope: CoroutineScope, completion: Continuation2<Unit>): Any? {
        return when(variant) {
            0 -> {
                (create(scope, completion) as WorkerCoroutine).invokeSuspend(Unit)
                Unit
            }
            else -> { (create(scope, completion) as WorkerCoroutine).invokeSuspend(Unit) }
        }
    }

    override fun create(value: Any?, completion: Continuation2<*>): Continuation2<Unit> = when(variant) {
        // Variant 0 copies to variant 0 and every other variant copies to 1; the copy shares the
        // same worker.
        0 -> { WorkerCoroutine(this.worker, completion, 0) }
        else -> { WorkerCoroutine(this.worker, completion, 1) }
    }

    // Variant 0 always fails with "Not implemented"; other variants delegate to the worker.
    override fun invokeSuspend(result: Any?): Any? {
        when(variant) {
            0 -> {
                // On resume at label 1, a failure is rethrown and the resumed value is returned as
                // is; any other nonzero label reports an illegal state and yields null.
                if (this.label != 0) {
                    if (this.label != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    } else {
                        Results.throwOnFailure(result)
                        return result
                    }
                }
                Results.throwOnFailure(result)
                // Label becomes 1 before the error is raised, so any later resume takes the label
                // 1 path.
                this.label = 1
                CoroutineErrors.illegalState("Not implemented")
                return null
            }
            else -> {
                // The local result is reassigned below so that one return at the end covers the
                // resume, error and immediate-completion paths.
                var result = result
                if (this.label != 0) {
                    if (this.label != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    } else {
                        Results.throwOnFailure(result)
                    }

                } else {
                    Results.throwOnFailure(result)
                    // Label is set before the worker call so that, if the call suspends, resuming
                    // this continuation goes straight to the failure check.
                    this.label = 1
                    result = worker.a(this)
                    if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }

                }

                // When the worker call did not suspend, its value is returned directly; after a
                // resume, it is the resumed value.
                return result
            }
        }
    }
}
