/*
 * Runs one of three short suspend blocks, chosen by variant. Variant 0 runs an episode query for a
 * key through DatabaseCoroutines.execute, then stamps that key with the current time. Variant 1
 * inserts a list of items through EpisodeDao, and any other value loads a key through ItemLoader.
 * invoke starts a fresh copy built by create, and invokeSuspend is re-entered on each resume, with
 * label recording which step to continue from.
 */
package unnamed

import java.io.Serializable
import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * One class for three suspend blocks; [variant] selects which one runs.
 */
class LoadItemsSuspendLambda(
    val target: Any?,
    val argument: Serializable?,
    val count: Int,
    completion: Continuation<Any?>?,
    val variant: Int
) : SuspendLambda(1, completion), Function1<Any?, Any?> {

    // Resume point of the hand-written state machine.
    var label: Int = 0

    /**
     * Returns a new instance with the same target, argument, count and variant, bound to the given
     * completion. Target and argument are cast to the types the chosen variant expects, so a
     * mismatched type fails here with a ClassCastException.
     */
    override fun create(completion: Continuation<Any?>): Continuation<Any?> {
        return when (variant) {
            0 -> LoadItemsSuspendLambda(target as PlayableRepository, argument as String, count, completion, 0)
            1 -> LoadItemsSuspendLambda(target as EpisodeDao, argument as ArrayList<*>, count, completion, 1)
            else -> LoadItemsSuspendLambda(target as ItemLoader, argument as String, count, completion, 2)
        }
    }

    override fun invoke(p1: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val completion = p1 as Continuation<Any?>
        // Each call runs on a fresh copy, so this instance's label is not touched. Unit is passed
        // as the first resume value, and the call returns either Unit or COROUTINE_SUSPENDED.
        return (create(completion) as LoadItemsSuspendLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                val key = argument as String
                val repository = target as PlayableRepository
                when (label) {
                    0 -> {
                        ResultSupport.throwOnFailure(result)
                        val dao = repository.database.episodeDao()
                        // label is advanced before the call so that, if the query suspends, the
                        // next resume enters branch 1 and goes on to the timestamp update.
                        label = 1
                        val outcome = DatabaseCoroutines.execute(
                            this,
                            EpisodeQuerySuspendLambda(dao, key, count, null, 0),
                            dao.database
                        )
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // After the query resumes, control leaves the when and falls through to the
                    // timestamp step below. This is the same path taken when execute does not
                    // suspend.
                    1 -> ResultSupport.throwOnFailure(result)
                    2 -> {
                        ResultSupport.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val dao = repository.database.episodeDao()
                val keys = setOf(key)
                val now = AppClock.instance.now()
                // Set to 2 so that a resume after updateTimestamps suspends lands in branch 2,
                // which only checks the result and returns Unit.
                label = 2
                if (dao.updateTimestamps(keys, now, this) !== COROUTINE_SUSPENDED) {
                    return Unit
                }
                return COROUTINE_SUSPENDED
            }
            1 -> {
                when (label) {
                    0 -> {
                        ResultSupport.throwOnFailure(result)
                        val dao = target as EpisodeDao
                        val items = argument as ArrayList<*>
                        // Variants 1 and 2 have a single suspending step. Label 1 only checks the
                        // resumed result and returns Unit, and any other label reaches the
                        // illegal-state branch.
                        label = 1
                        if (EpisodeDao.insertItems(dao, items, count, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultSupport.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        ResultSupport.throwOnFailure(result)
                        val loader = target as ItemLoader
                        val key = argument as String
                        label = 1
                        if (ItemLoader.load(loader, key, count, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultSupport.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
        }
    }
}
