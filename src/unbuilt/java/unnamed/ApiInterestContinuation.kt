/*
 * Runs a three-argument suspend lambda that answers a Boolean. When the holder's interest source
 * reports no API interest, it returns true at once. Otherwise it passes the flag, the cached value
 * and the three functions to the resolver and returns the resolver's Boolean. invoke builds a
 * fresh instance that holds its arguments and starts it at label 0; label 1 is where the run
 * resumes after the resolver suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class ApiInterestContinuation(
    val interestChecker: ApiInterestHolder,
    val interestResolver: InterestResolver,
    val resolverFunction: Function2<*, *, *>,
    val stateFunction: Function3<*, *, *, *>,
    val predicateFunction: Action4,
    completion: Continuation<Any?>?
) : SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {

    /**
     * 0 means the resolver has not been called yet, 1 means the run is waiting on it, and any
     * other value means resume came without a start.
     */
    var label = 0
    var enabledFlag = false
    var pendingResult: CachedValue? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // p1 must be a Boolean and p2 a CachedValue or null, or these casts throw
        // ClassCastException.
        val booleanValue = p1 as Boolean
        val rp1 = p2 as CachedValue?
        @Suppress("UNCHECKED_CAST") val completion = p3 as Continuation<Any?>
        val continuation = ApiInterestContinuation(
            interestChecker, interestResolver, resolverFunction, stateFunction, predicateFunction, completion
        )
        continuation.enabledFlag = booleanValue
        continuation.pendingResult = rp1
        return continuation.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val enabled = enabledFlag
        val cached = pendingResult
        var value: Any? = result.getOrNull()
        val failed = COROUTINE_SUSPENDED

        when (label) {
            0 -> {
                result.throwOnFailure()

                if (!interestChecker.interestSource.hasApiInterest()) {
                    return true
                }

                pendingResult = null
                enabledFlag = enabled
                label = 1

                value = interestResolver.resolve(
                    enabled, cached, resolverFunction, stateFunction, predicateFunction, this
                )
                // The suspension marker goes straight back to the caller; the later resume enters
                // at label 1, where value is the resolver's answer taken from result.
                if (value === failed) {
                    return failed
                }
            }
            1 -> {
                result.throwOnFailure()
            }
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        // Throws ClassCastException if the resolver's result is not a Boolean.
        return value as Boolean
    }
}
