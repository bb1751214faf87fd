/*
 * Lets one class run a two-argument suspending function as a coroutine body, with the variant
 * selecting what happens around the call. Variants 0, 1 and 4 just invoke it with the payload;
 * variant 2 freezes the MutablePreferences it returns; variant 3 runs it on a mutable copy of a
 * MutablePreferences payload and returns that copy. Any other variant runs a CollectLambda built
 * from the payload and function through ScopeRunner.runScoped. Every body is the same label
 * machine: label 0 does the work and moves to 1 before the call that may suspend, label 1 only
 * checks the resumed result, and any other label goes to Failures.illegalState.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

// One class for several suspend blocks; variant picks the block that invokeSuspend runs.
class ResumableLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    var label = 0
    val variant: Int
    val function: Function2<Any?, Any?, Any?>
    var payload: Any? = null

    /**
     * Fixes variant 1 with a payload supplied up front, so create later copies that payload
     * instead of the invoke argument.
     */
    constructor(function: Function2<Any?, Any?, Any?>, payload: Any?, completion: Continuation<*>?) : super(2, completion) {
        this.variant = 1
        this.function = function
        this.payload = payload
    }

    /**
     * Leaves payload null; create fills it from the invoke argument.
     */
    constructor(function: Function2<Any?, Any?, Any?>, completion: Continuation<*>?, variant: Int) : super(2, completion) {
        this.variant = variant
        this.function = function
    }

    /**
     * Every variant outside 0 to 4 is normalised to 5. For example, an instance built with variant
     * 9 creates a variant-5 copy, which invokeSuspend handles in its else branch just like 9.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        return when (variant) {
            1 -> ResumableLambda(function, payload, completion)
            0, 2, 3, 4 -> {
                val lambda = ResumableLambda(function, completion, variant)
                lambda.payload = value
                lambda
            }
            else -> {
                val lambda = ResumableLambda(function, completion, 5)
                lambda.payload = value
                lambda
            }
        }
    }

    /**
     * p2 must be a Continuation. The new instance starts at label 0 with Unit as its result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as ResumableLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                val value = payload
                if (this.label != 0) {
                    if (this.label == 1) {
                        MediaIdentifierUtils.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    MediaIdentifierUtils.throwOnFailure(result)
                    // After this the argument exists only in the local value, so the suspended
                    // instance no longer refers to it through payload.
                    payload = null
                    this.label = 1
                    if (function.invoke(value, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            1, 4 -> {
                if (this.label != 0) {
                    if (this.label == 1) {
                        MediaIdentifierUtils.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    MediaIdentifierUtils.throwOnFailure(result)
                    val value = payload
                    this.label = 1
                    if (function.invoke(value, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            2 -> {
                // On a resume, result is the function's outcome; otherwise it is replaced by the
                // direct return value, so both paths reach the cast with what the function
                // produced.
                var outcome = result
                if (this.label != 0) {
                    if (this.label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    MediaIdentifierUtils.throwOnFailure(result)
                } else {
                    MediaIdentifierUtils.throwOnFailure(result)
                    val value = payload
                    this.label = 1
                    outcome = function.invoke(value, this)
                    if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                // Throws ClassCastException if the function produced anything other than
                // MutablePreferences.
                val preferences = outcome as MutablePreferences
                // freezes the preferences returned by the transform
                (preferences.frozen.delegate as AtomicBoolean).set(true)
                return preferences
            }
            3 -> {
                val outcome: Any?
                if (this.label != 0) {
                    if (this.label == 1) {
                        outcome = payload
                        MediaIdentifierUtils.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    MediaIdentifierUtils.throwOnFailure(result)
                    // The transform receives a new MutablePreferences over a LinkedHashMap copy,
                    // so the preferences in payload before this step are not mutated. The copy is
                    // created with false as its second argument.
                    val map = (payload as MutablePreferences).asMap()
                    val copy = LinkedHashMap(map)
                    val preferences = MutablePreferences(copy, false)
                    payload = preferences
                    this.label = 1
                    // The function's own return value is discarded, and the copy is the result.
                    // After a suspension the resume returns the copy kept in payload; for an
                    // unexpected label, null is returned.
                    outcome = if (function.invoke(preferences, this) !== COROUTINE_SUSPENDED) preferences else COROUTINE_SUSPENDED
                }
                return outcome
            }
            else -> {
                if (this.label != 0) {
                    if (this.label == 1) {
                        MediaIdentifierUtils.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    MediaIdentifierUtils.throwOnFailure(result)
                    // The payload stored by create is used as the collector, and the CollectLambda
                    // pairs it with the wrapped function.
                    val collector = payload
                    val block = CollectLambda(collector, function, null, 27)
                    this.label = 1
                    if (ScopeRunner.runScoped(block, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
        }
    }
}
