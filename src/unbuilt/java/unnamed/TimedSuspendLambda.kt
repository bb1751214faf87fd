/*
 * Single-argument coroutine body with four variants chosen by [variant], using [first], [second]
 * and [longValue] as its captured data and label as its resume state. Variant 0 throttles a call:
 * it waits out the rest of a 5 s window since CallThrottle.lastCallTime, waits a further 200 ms,
 * runs the call and stamps the time afterwards. Variant 1 runs a database operation for one id and
 * string, then passes a value from vr4.a.i() together with ids made from that string by ibb.E to
 * applyToIds. Variants 2 and 3 each make one PodcastEpisodeDao call with a list or a string and
 * the id held in longValue.
 */
package unnamed

class TimedSuspendLambda : bx9, ty3 {
    var label: Int = 0
    val variant: Int
    val first: Any?
    val second: Any?
    var longValue: Long = 0L

    constructor(variant: Int, longValue: Long, completion: nv1, first: Any?, second: Any?) : super(1, completion) {
        this.variant = variant
        this.first = first
        this.second = second
        this.longValue = longValue
    }

    /**
     * Throttle form: variant is 0 and longValue starts at 0, since state 0 computes its own delay.
     */
    constructor(throttle: CallThrottle, call: ty3, completion: nv1) : super(1, completion) {
        this.variant = 0
        this.first = throttle
        this.second = call
    }

    /**
     * Each invocation runs on a new copy built here, so labels never carry over between calls.
     * Variants 1 to 3 copy longValue because it is their id, and any variant above 2 is rebuilt as
     * 3.
     */
    override fun create(completion: nv1): nv1 {
        when (variant) {
            0 -> return TimedSuspendLambda(first as CallThrottle, second as ty3, completion)
            1 -> return TimedSuspendLambda(1, longValue, completion, first as PodcastEpisodeRepository, second as String)
            2 -> return TimedSuspendLambda(2, longValue, completion, first as PodcastEpisodeDao, second as List<*>)
            else -> return TimedSuspendLambda(3, longValue, completion, first as PodcastEpisodeDao, second as String)
        }
    }

    override fun invoke(obj: Any?): Any? {
        val continuation = obj as nv1
        when (variant) {
            0 -> return (create(continuation) as TimedSuspendLambda).invokeSuspend(kpa.a)
            1 -> return (create(continuation) as TimedSuspendLambda).invokeSuspend(kpa.a)
            2 -> return (create(continuation) as TimedSuspendLambda).invokeSuspend(kpa.a)
            else -> return (create(continuation) as TimedSuspendLambda).invokeSuspend(kpa.a)
        }
    }

    public override fun invokeSuspend(obj: Any?): Any? {
        val suspended = jx1.COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                // waits until 5 s after the last call plus 200 ms, then runs the call
                val throttle = first as CallThrottle
                var value = obj
                if (label != 3) {
                    val delayMillis: Long
                    if (label == 2) {
                        delayMillis = longValue
                        yqa.S(obj)
                    } else {
                        if (label == 1) {
                            delayMillis = longValue
                            yqa.S(obj)
                        } else if (label == 0) {
                            yqa.S(obj)
                            // Example: a last call 2000 ms ago gives 3000 ms here, so the call
                            // runs after 3200 ms. A last call 6000 ms ago gives a negative value,
                            // which skips this wait and leaves only the 200 ms.
                            delayMillis = throttle.lastCallTime + 5000L - System.currentTimeMillis()
                            if (delayMillis > 0L) {
                                longValue = delayMillis
                                label = 1
                                if (bd8.A(delayMillis, this) == suspended) {
                                    return suspended
                                }
                            }
                        } else {
                            CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // longValue keeps the delay across each suspension so the resumed state
                        // can restore it.
                        longValue = delayMillis
                        label = 2
                        if (bd8.A(200L, this) == suspended) {
                            return suspended
                        }
                    }
                    longValue = delayMillis
                    label = 3
                    value = (second as ty3).invoke(this)
                    if (value == suspended) {
                        return suspended
                    }
                } else {
                    yqa.S(obj)
                }
                // On resumption at label 3 the call's result arrives as obj, and in either path it
                // must be a Boolean. The time is recorded only after the call returns, so the next
                // window starts at its end.
                val called = value as Boolean
                throttle.lastCallTime = System.currentTimeMillis()
                return called
            }
            1 -> {
                val str = second as String
                val repository = first as PodcastEpisodeRepository
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            yqa.S(obj)
                            return kpa.a
                        }
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    yqa.S(obj)
                } else {
                    yqa.S(obj)
                    val podcastEpisodeDao = repository.database.podcastEpisodeDao()
                    val id = longValue
                    label = 1
                    // Any non-suspended result is replaced by kpa.a, so only suspension stops here
                    // and the ids step always follows.
                    var o3 = wo0.O(this, podcastEpisodeDao.database, false, true, c63(0, id, str))
                    if (o3 != suspended) {
                        o3 = kpa.a
                    }
                    if (o3 == suspended) {
                        return suspended
                    }
                }
                // This step is reached both straight from state 0 and on resumption at label 1. It
                // fetches the dao again, turns the string into ids with ibb.E and passes them with
                // vr4.a.i() to applyToIds.
                val podcastEpisodeDao = repository.database.podcastEpisodeDao()
                val ids = ibb.E(str)
                val now = vr4.a.i()
                label = 2
                if (podcastEpisodeDao.applyToIds(ids, now, this) != suspended) {
                    return kpa.a
                }
                return suspended
            }
            2 -> {
                var result: Any? = kpa.a
                if (label != 0) {
                    if (label == 1) {
                        yqa.S(obj)
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    yqa.S(obj)
                    val podcastEpisodeDao = first as PodcastEpisodeDao
                    val list = second as List<*>
                    // longValue is the id that create copied into this instance.
                    val id = longValue
                    label = 1
                    if (PodcastEpisodeDao.applyToList(podcastEpisodeDao, list, id, this) == suspended) {
                        result = suspended
                    }
                }
                return result
            }
            else -> {
                var result: Any? = kpa.a
                if (label != 0) {
                    if (label == 1) {
                        yqa.S(obj)
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    yqa.S(obj)
                    val podcastEpisodeDao = first as PodcastEpisodeDao
                    val str = second as String
                    val id = longValue
                    label = 1
                    // This is the same single-step shape as variant 2, with a string instead of a
                    // list.
                    if (PodcastEpisodeDao.applyToId(podcastEpisodeDao, str, id, this) == suspended) {
                        result = suspended
                    }
                }
                return result
            }
        }
    }
}
