/*
 * Packs eleven coroutine bodies into one class that is both a factory and a state machine:
 * caseIndex 0 to 9 select a body, and any other index runs the last body, which create rebuilds
 * with index 10. A constructor stores captured values in the shared slots, create copies those
 * slots into a fresh instance bound to a new completion and the call's argument, and invoke runs
 * create and then invokeSuspend on that copy. invokeSuspend dispatches on caseIndex and then on
 * label, which each body sets before any call that can return COROUTINE_SUSPENDED, so a later
 * resume re-enters at that point. Before suspending, a body writes its live locals into
 * savedValue, arg1, arg2 or captured and reads them back on resume, so what a slot holds depends
 * on both caseIndex and label.
 */
package unnamed

import android.os.ResultReceiver
import com.urbanairship.android.layout.assets.DefaultAirshipCachedAssets
import java.nio.charset.Charset

/**
 * Several suspend lambda bodies sharing one class: [caseIndex] selects the body,
 * [label] records the point at which a suspended body resumes.
 */
class SuspendLambdaTask : bx9, ez3 {
    /**
     * Starts at 0 for a fresh copy from create. A body moves it to the resume point just before a
     * call that may suspend. Any value a body does not expect is reported through dh.s with the
     * resume-before-invoke message, and the body returns null.
     */
    @JvmField var label: Int = 0
    /**
     * Fixed at construction and read by create, invoke and invokeSuspend, so a copy always runs
     * the same body as its template.
     */
    @JvmField val caseIndex: Int
    /**
     * Holds a constructor value for some bodies and a local kept across a suspension for others:
     * the buffer in body 2, a lock or snapshot in body 5, the observer handle in body 8 and the
     * tracker in body 9.
     */
    @JvmField var savedValue: Any? = null
    /**
     * Holds a constructor value and, in bodies 1, 5 and 9, a local saved across a suspension (the
     * payload, the first lock, the change channel).
     */
    @JvmField var arg1: Any? = null
    /**
     * Holds a constructor value, or the call argument that create stores for bodies 5 and 9.
     * Several bodies also rewrite it with the same value before each suspension.
     */
    @JvmField var arg2: Any? = null
    /**
     * This is the only slot that cannot change after construction. Each body reads one fixed input
     * from it, such as the pair, the second sink, the logger, the fetcher, the receiver, the
     * reader or the reference.
     */
    @JvmField val savedArg: Any?
    @JvmField var captured: Any? = null

    /**
     * This is the only constructor for body 7. Create case 7 reads captured, savedValue, arg1,
     * arg2 and savedArg back with casts in this same order, so the stores here and those casts
     * must stay paired.
     */
    constructor(
        owner: qk4?,
        holder: v88?,
        settings: zb9?,
        environment: a03?,
        listener: rj4?,
        completion: nv1?,
    ) : super(2, completion) {
        caseIndex = 7
        captured = owner
        savedValue = holder
        arg1 = settings
        arg2 = environment
        savedArg = listener
    }

    /**
     * This constructor is for body 1. It puts target in arg2 and pair in savedArg, which is where
     * create case 1 and invokeSuspend case 1 read them.
     */
    constructor(target: rq?, pair: pb7?, completion: nv1?) : super(2, completion) {
        caseIndex = 1
        arg2 = target
        savedArg = pair
    }

    /**
     * This is the one-value form used by bodies 5 and 9. Create stores the call argument in arg2
     * afterwards, and the body reads it from there.
     */
    constructor(value: Any?, completion: nv1?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        savedArg = value
    }

    /**
     * This is the three-value form used by body 2, body 8 and the fallback body. Create passes
     * arg1, arg2 and savedArg back in that order, so each copy keeps every value in the same slot.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: nv1?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        arg1 = first
        arg2 = second
        savedArg = third
    }

    /**
     * This is the four-value form used by bodies 0, 3, 4 and 6, with the values stored in slot
     * order savedValue, arg1, arg2, savedArg.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: nv1?,
        caseIndex: Int,
    ) : super(2, completion) {
        this.caseIndex = caseIndex
        savedValue = first
        arg1 = second
        arg2 = third
        savedArg = fourth
    }

    /**
     * Builds a new instance on each call, so the receiver stays a reusable template and each run
     * gets its own label and slots. The call argument goes into captured for bodies 0, 2, 3, 8 and
     * the fallback, and into arg2 for bodies 5 and 9. Bodies 1, 4, 6 and 7 ignore it.
     */
    override fun create(value: Any?, completion: nv1?): nv1 {
        val saved = savedArg
        when (caseIndex) {
            0 -> {
                val task = SuspendLambdaTask(savedValue, arg1, arg2, saved, completion, 0)
                task.captured = value
                return task
            }
            // Body 1 passes its two values back through the typed constructor, so the copy gets
            // them in the arg2 and savedArg slots again.
            1 -> return SuspendLambdaTask(arg2 as rq?, saved as pb7?, completion)
            2 -> {
                val task = SuspendLambdaTask(arg1, arg2, saved, completion, 2)
                task.captured = value
                return task
            }
            3 -> {
                val task = SuspendLambdaTask(savedValue, arg1, arg2, saved, completion, 3)
                task.captured = value
                return task
            }
            // Bodies 4 and 6 take no call argument, so value is dropped here.
            4 -> return SuspendLambdaTask(savedValue, arg1, arg2, saved, completion, 4)
            5 -> {
                val task = SuspendLambdaTask(saved, completion, 5)
                task.arg2 = value
                return task
            }
            6 -> return SuspendLambdaTask(savedValue, arg1, arg2, saved, completion, 6)
            // Body 7 rebuilds from this instance's own captured slot, not from value, so the owner
            // given at construction is kept.
            7 -> return SuspendLambdaTask(
                captured as qk4?,
                savedValue as v88?,
                arg1 as zb9?,
                arg2 as a03?,
                saved as rj4?,
                completion,
            )
            8 -> {
                val task = SuspendLambdaTask(arg1, arg2, saved, completion, 8)
                task.captured = value
                return task
            }
            9 -> {
                val task = SuspendLambdaTask(saved, completion, 9)
                task.arg2 = value
                return task
            }
            else -> {
                // Any unknown caseIndex lands here and produces a copy with index 10, which
                // invokeSuspend also routes to the last body.
                val task = SuspendLambdaTask(arg1, arg2, saved, completion, 10)
                task.captured = value
                return task
            }
        }
    }

    /**
     * Casts the argument to the type the selected body expects, builds a copy through create and
     * starts it with kpa.a as the first result. A non-null argument of the wrong type fails the
     * cast before any body code runs.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val unit = kpa.a
        return when (caseIndex) {
            0, 1, 2, 4, 6, 7, 8 -> (create(value as ix1?, completion as nv1?) as SuspendLambdaTask).invokeSuspend(unit)
            3 -> (create(value as jw0?, completion as nv1?) as SuspendLambdaTask).invokeSuspend(unit)
            5 -> (create(value as ta9?, completion as nv1?) as SuspendLambdaTask).invokeSuspend(unit)
            9 -> {
                (create(value as xn3?, completion as nv1?) as SuspendLambdaTask).invokeSuspend(unit)
                // For body 9, whatever invokeSuspend returned is discarded and COROUTINE_SUSPENDED
                // is reported. That body's loop only leaves by suspending or by throwing.
                jx1.COROUTINE_SUSPENDED
            }
            else -> (create(value as ux8?, completion as nv1?) as SuspendLambdaTask).invokeSuspend(unit)
        }
    }

    /**
     * Each branch is one body. Label 0 means first entry with the start value in result, and
     * higher labels mean a resume whose result is the value of the call that suspended.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val scope = captured as ix1?
                when (label) {
                    0 -> {
                        yqa.S(result)
                        // The URL list from savedValue is passed through ud1.u1 before iterating,
                        // and each element is cast to String when its child is built.
                        val urls = ud1.u1(savedValue as List<*>?) as Iterable<*>
                        val assets = arg1 as DefaultAirshipCachedAssets?
                        val options = arg2 as di1?
                        val name = savedArg as String?
                        val downloads = ArrayList<Any?>(vd1.o0(urls, 10))
                        for (url in urls) {
                            // Starts one child per URL through tz5.d, each running iw with the
                            // same assets, options and name. For example, three URLs give three
                            // children.
                            downloads.add(tz5.d(scope, null, iw(assets, url as String?, options, name, null), 3))
                        }
                        // The scope is cleared before waiting so this instance no longer refers to
                        // it while vva.m waits on the downloads.
                        captured = null
                        label = 1
                        // The result of vva.m is returned directly. Label 1 is reached only if
                        // that call suspended and the body is resumed.
                        return vva.m(downloads, this)
                    }
                    1 -> {
                        // On resume, the awaited value is passed through yqa.S and then becomes
                        // the body's result.
                        yqa.S(result)
                        return result
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            1 -> {
                val target: rq
                val payload: wu9
                val value: Any?
                when (label) {
                    0 -> {
                        yqa.S(result)
                        // Requests a value from kl0.a.f with kl0.d as the key. The service, target
                        // and payload are saved first so the label-1 path can rebuild target and
                        // payload after a suspension.
                        val service: kl0 = kl0.a
                        target = arg2 as rq
                        val second = (savedArg as pb7).b as wu9
                        val key: zk0 = kl0.d
                        captured = service
                        savedValue = target
                        arg1 = second
                        label = 1
                        value = service.f(key, this)
                        // If the call finished without suspending, control falls through with
                        // value already set and the label-1 path is skipped.
                        if (value === jx1.COROUTINE_SUSPENDED) {
                            return jx1.COROUTINE_SUSPENDED
                        }
                        payload = second
                    }
                    1 -> {
                        payload = arg1 as wu9
                        target = savedValue as rq
                        yqa.S(result)
                        value = result
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Both paths meet here with the same target, payload and fetched value, and the
                // body ends with kpa.a.
                kl0.d(target, payload, value as nw7)
                return kpa.a
            }
            // Reads the source chunk by chunk into one pooled buffer and writes each chunk to both
            // sinks at the same time. The next read waits until both writes finish, because both
            // writers share the buffer.
            2 -> {
                val source = arg1 as iv0
                val second = savedArg as zu0
                val first = arg2 as zu0
                val scope: ix1?
                val buffer: ByteArray
                when (label) {
                    0 -> {
                        yqa.S(result)
                        // On first entry the buffer comes from bu0.a.t(). On a resume it is read
                        // back from savedValue so the same buffer stays in use.
                        scope = captured as ix1?
                        buffer = bu0.a.t() as ByteArray
                    }
                    1, 2 -> {
                        buffer = savedValue as ByteArray
                        scope = captured as ix1?
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                var failure: Throwable? = null
                try {
                    var read: Any? = null
                    // true when resumed with a finished read that still has to be copied
                    var hasRead = false
                    // Label 1 resumes with a finished read count that still has to be copied.
                    // Label 2 resumes after both copies, so the loop goes on to the next read.
                    if (label == 1) {
                        yqa.S(result)
                        read = result
                        hasRead = true
                    } else if (label == 2) {
                        yqa.S(result)
                    }
                    while (true) {
                        if (!hasRead) {
                            // The loop ends when source.g() is true. Otherwise a read into the
                            // whole buffer is started.
                            if (source.g()) {
                                break
                            }
                            captured = scope
                            savedValue = buffer
                            label = 1
                            read = l7c.F(source, buffer, buffer.size, this)
                            if (read === jx1.COROUTINE_SUSPENDED) {
                                return jx1.COROUTINE_SUSPENDED
                            }
                        }
                        hasRead = false
                        val count = (read as Number).toInt()
                        // A zero or negative count copies nothing and goes straight back to the
                        // next read. For example, 0 leads to another g() check, while 5 sends
                        // buffer[0, 5) to each sink.
                        if (count <= 0) {
                            continue
                        }
                        // The two children get the same buffer and count, with index 0 for the
                        // first sink and 1 for the second, and both are awaited together through
                        // vva.m.
                        val firstCopy = tz5.d(scope, null, fv0(first, buffer, count, null, 0), 3)
                        val copies = r6e.T(
                            arrayOf<th2>(firstCopy, tz5.d(scope, null, fv0(second, buffer, count, null, 1), 3))
                        )
                        captured = scope
                        savedValue = buffer
                        label = 2
                        if (vva.m(copies, this) === jx1.COROUTINE_SUSPENDED) {
                            return jx1.COROUTINE_SUSPENDED
                        }
                    }
                    // After the loop, any cause reported by source.d() is thrown, so it takes the
                    // same failure path as an error thrown while reading or copying.
                    val cause = source.d()
                    if (cause != null) {
                        throw cause
                    }
                } catch (e: Throwable) {
                    failure = e
                }
                // A failure is handed to the source and both sinks through c. The failure is not
                // rethrown: after this block the body releases the buffer and returns normally.
                if (failure != null) {
                    try {
                        source.c(failure)
                        first.c(failure)
                        second.c(failure)
                    } catch (e: Throwable) {
                        // If a c call throws, the buffer is still returned and both sinks get a(),
                        // and then the new exception propagates.
                        bu0.a.d0(buffer)
                        first.a()
                        second.a()
                        throw e
                    }
                }
                // This normal exit runs the same release steps as the error path: the buffer goes
                // back to bu0.a and both sinks get a().
                bu0.a.d0(buffer)
                first.a()
                second.a()
                return kpa.a
            }
            // Makes one call to gd5.a with the handler, descriptor, info, charset and channel.
            // Label 1 only checks the resumed result.
            3 -> {
                when (label) {
                    0 -> {
                        yqa.S(result)
                        val channel = captured as jw0?
                        val handler = savedValue as gd5?
                        val descriptor = arg1 as wn3
                        val info = arg2 as z75
                        val charset = savedArg as Charset?
                        label = 1
                        if (gd5.a(handler, descriptor, info, charset, channel, this) === jx1.COROUTINE_SUSPENDED) {
                            return jx1.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> yqa.S(result)
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return kpa.a
            }
            // Appends the body between the BODY START and BODY END markers in the builder. It then
            // always hands the builder text to the logger and calls a(), even when appending
            // failed.
            4 -> {
                val logger = savedArg as he4
                val builder = arg2 as StringBuilder
                when (label) {
                    0 -> yqa.S(result)
                    // Label 1 skips the check here. The resumed result is checked inside the inner
                    // try, so anything thrown there also ends as the omitted text.
                    1 -> {}
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                var failure: Throwable? = null
                try {
                    // a body that cannot be read or decoded is logged as omitted
                    val body: String? = try {
                        val charset: Charset?
                        val content: Any?
                        if (label == 0) {
                            charset = arg1 as Charset?
                            captured = charset
                            label = 1
                            content = l7c.J(savedValue as zu0?, this)
                            if (content === jx1.COROUTINE_SUSPENDED) {
                                return jx1.COROUTINE_SUSPENDED
                            }
                        } else {
                            charset = captured as Charset?
                            yqa.S(result)
                            content = result
                        }
                        // The content is decoded by qwa.I with the charset and the constant 2. Any
                        // throwable from reading or decoding makes body null.
                        qwa.I(content as uh9?, charset, 2)
                    } catch (e: Throwable) {
                        null
                    }
                    builder.append("BODY START")
                        .append('\n')
                        .append(body ?: "[request body omitted]")
                        .append('\n')
                        .append("BODY END")
                } catch (e: Throwable) {
                    failure = e
                }
                // The log call and a() run before any failure is rethrown, so the logger is closed
                // on both outcomes.
                logger.c(builder.toString())
                logger.a()
                if (failure != null) {
                    throw failure
                }
                return kpa.a
            }
            // Checks that the fetcher is collected only once, starts three child jobs on the
            // producer and then runs up to five ordered steps. Where a body starts depends on the
            // fetcher's state, and where it resumes depends on label: label 1 resumes at step 1,
            // label 2 at step 4 and label 3 at step 5.
            5 -> {
                val fetcher = savedArg as r67
                var snapshot = fetcher.k
                lateinit var producer: ta9
                lateinit var fetchState: nh8
                lateinit var generation: lb7
                lateinit var firstLock: ml6
                lateinit var lockedSnapshot: s67
                lateinit var refreshLock: ml6
                // 1: read under the first lock, 2: post the result, 3: collect,
                // 4: take the refresh lock, 5: check the refresh state
                var step: Int
                when (label) {
                    0 -> {
                        yqa.S(result)
                        producer = arg2 as ta9
                        // The flag in fetcher.i is set atomically, so a second collection fails
                        // this compare-and-set and is reported through dh.s, returning null.
                        if (!fetcher.i.compareAndSet(false, true)) {
                            dh.s("Attempt to collect twice from pageEventFlow, which is an illegal operation. Did you forget to call Flow<PagingData<*>>.cachedIn(coroutineScope)?")
                            return null
                        }
                        tz5.s(producer, null, null, gx4(fetcher, producer, null, 28), 3)
                        // The channel from t31.a(0, 6, null) is shared by the second and third
                        // children, which both receive it.
                        val channel = t31.a(0, 6, null)
                        tz5.s(producer, null, null, gx4(fetcher, channel, null, 29), 3)
                        tz5.s(producer, null, null, z57(channel, fetcher, null, 1), 3)
                        val state = fetcher.f
                        // With no fetcher.f the body goes straight to collecting. With fetcher.g
                        // present, that value is posted without locking. Otherwise the body locks
                        // the snapshot and reads the value at step 1.
                        if (state == null) {
                            step = 3
                        } else {
                            val current = fetcher.g
                            if (current != null) {
                                fetchState = state
                                generation = current
                                step = 2
                            } else {
                                val lock = snapshot.a
                                arg2 = producer
                                captured = state
                                savedValue = snapshot
                                arg1 = lock
                                label = 1
                                // All locals used later are saved in the slots first, because if
                                // lock.b suspends, the label-1 branch rebuilds them from those
                                // slots.
                                if (lock.b(this) === jx1.COROUTINE_SUSPENDED) {
                                    return jx1.COROUTINE_SUSPENDED
                                }
                                fetchState = state
                                firstLock = lock
                                lockedSnapshot = snapshot
                                step = 1
                            }
                        }
                    }
                    1 -> {
                        firstLock = arg1 as ol6
                        lockedSnapshot = savedValue as s67
                        fetchState = captured as nh8
                        producer = arg2 as ta9
                        yqa.S(result)
                        step = 1
                    }
                    2 -> {
                        producer = arg2 as ta9
                        yqa.S(result)
                        step = 4
                    }
                    3 -> {
                        refreshLock = savedValue as ml6
                        snapshot = captured as s67
                        producer = arg2 as ta9
                        yqa.S(result)
                        step = 5
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (step == 1) {
                    generation = try {
                        // The lock is released in finally, so a failing read still frees it before
                        // the exception leaves.
                        lockedSnapshot.b.a(null)
                    } finally {
                        firstLock.h(null)
                    }
                    step = 2
                }
                if (step == 2) {
                    fetchState.c.l(n87(18, fetchState, generation))
                    step = 3
                }
                if (step == 3) {
                    // Every slot except producer is cleared before fetcher.f runs, so the wait
                    // holds only what step 4 needs.
                    arg2 = producer
                    captured = null
                    savedValue = null
                    arg1 = null
                    label = 2
                    if (fetcher.f(this) === jx1.COROUTINE_SUSPENDED) {
                        return jx1.COROUTINE_SUSPENDED
                    }
                    step = 4
                }
                if (step == 4) {
                    val lock = snapshot.a
                    refreshLock = lock
                    arg2 = producer
                    captured = snapshot
                    savedValue = lock
                    label = 3
                    if (lock.b(this) === jx1.COROUTINE_SUSPENDED) {
                        return jx1.COROUTINE_SUSPENDED
                    }
                }
                // The REFRESH entry is read while refreshLock is held, and finally releases the
                // lock even when the read throws.
                val refreshState: p61 = try {
                    snapshot.b.k.p(lr5.REFRESH)
                } finally {
                    refreshLock.h(null)
                }
                // r67.d runs only when the refresh state is not an hr5.
                if (refreshState !is hr5) {
                    r67.d(fetcher, producer)
                }
                return kpa.a
            }
            // Queries the permission status, runs the request with the flag and the mode chosen
            // from request.b, and then reports the status before and after through the receiver.
            6 -> {
                val manager = savedValue as fg7
                val request = arg1 as b11
                val permission = request.c as qf7
                val before: yf7
                val outcome: Any?
                when (label) {
                    // Labels 0 and 1 share this block. Label 1 takes the status from result
                    // instead of calling manager.b again, and then goes on to the request.
                    0, 1 -> {
                        val status: Any?
                        if (label == 0) {
                            yqa.S(result)
                            label = 1
                            status = manager.b(permission, this)
                            if (status === jx1.COROUTINE_SUSPENDED) {
                                return jx1.COROUTINE_SUSPENDED
                            }
                        } else {
                            yqa.S(result)
                            status = result
                        }
                        before = status as yf7
                        val flag = request.a
                        val mode: kmb = if (request.b) vf7.f else uf7.f
                        // The status before the request is saved in captured because the label-2
                        // resume needs it for the report.
                        captured = before
                        label = 2
                        outcome = manager.d(permission, flag, mode, this)
                        if (outcome === jx1.COROUTINE_SUSPENDED) {
                            return jx1.COROUTINE_SUSPENDED
                        }
                    }
                    2 -> {
                        before = captured as yf7
                        yqa.S(result)
                        outcome = result
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val after = (outcome as wf7).a
                val receiver = savedArg as ResultReceiver?
                if (receiver != null) {
                    val pairs = arrayOf(
                        pb7("permission", permission.toJsonValue().toString()),
                        pb7("before", before.toJsonValue().toString()),
                        pb7("after", after.toJsonValue().toString()),
                    )
                    receiver.send(-1, yva.m(pairs))
                }
                return kpa.a
            }
            // Builds a we2 from the stored values and returns the result of its b call directly.
            // The listener is not passed on: only whether it is non-null is.
            7 -> {
                when (label) {
                    0 -> {
                        yqa.S(result)
                        val owner = captured as qk4?
                        val task = we2(
                            owner,
                            (savedValue as v88).c.a,
                            0,
                            owner,
                            arg1 as zb9?,
                            arg2 as a03?,
                            savedArg != null,
                        )
                        label = 1
                        return task.b(this)
                    }
                    1 -> {
                        yqa.S(result)
                        return result
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            // Takes the recomposer's single run slot for a new job, registers an apply observer
            // and the instance, runs the loop body, and then always undoes those steps in reverse.
            8 -> {
                val job: jz4
                val observerHandle: xy8
                var failure: Throwable? = null
                when (label) {
                    0 -> {
                        yqa.S(result)
                        job = rc7.n((captured as ix1).b())
                        val recomposer = arg1 as ea8
                        // All checks run under recomposer.c before d is set. A stored close cause
                        // is thrown as is, a state ordered at or below ShuttingDown is refused,
                        // and a second concurrent run is refused because d is already set.
                        synchronized(recomposer.c) {
                            val closeCause = recomposer.e
                            if (closeCause != null) {
                                throw closeCause
                            }
                            if ((recomposer.u.value as ba8) <= ba8.ShuttingDown) {
                                throw IllegalStateException("Recomposer shut down")
                            }
                            if (recomposer.d != null) {
                                throw IllegalStateException("Recomposer already running")
                            }
                            recomposer.d = job
                            if (recomposer.y() != null) {
                                ej1.a("called outside of runRecomposeAndApplyChanges")
                            }
                        }
                        val applyObserver = gd0(arg1 as ea8, 13)
                        xf9.e(xf9.a)
                        synchronized(xf9.c) {
                            // The observer is added to xf9.h under xf9.c. xy8 wraps it so
                            // observerHandle.b() can undo the registration later.
                            xf9.h = ud1.a1(xf9.h, applyObserver)
                        }
                        observerHandle = xy8(applyObserver, 5)
                        val registration = (arg1 as ea8).y
                        // Retries the compare-and-set on ea8.z until the value is already up to
                        // date or j succeeds, so concurrent updates do not overwrite each other.
                        do {
                            val holder = ea8.z
                            val current = holder.value as wg7
                            val updated = current.c(registration)
                        } while (current !== updated && !holder.j(current, updated))
                        try {
                            val owner = arg1 as ea8
                            val compositions = synchronized(owner.c) {
                                owner.D()
                            }
                            val size = compositions.size
                            for (i in 0 until size) {
                                // Goes through each composition from D(), taken under the lock.
                                // Only y98 entries with a non-null a are passed to that target's
                                // s.
                                for (entry in (compositions[i] as wj1).Q.c) {
                                    val item = if (entry is y98) entry else null
                                    if (item != null) {
                                        val target = item.a
                                        if (target != null) {
                                            target.s(item, null)
                                        }
                                    }
                                }
                            }
                            val body = z57(arg2 as da8, savedArg as xk, null, 7)
                            captured = job
                            savedValue = observerHandle
                            label = 1
                            // The job and observer handle are stored first because the label-1
                            // resume reads them back. Any failure is kept so the cleanup below
                            // still runs.
                            if (lvf.m(body, this) === jx1.COROUTINE_SUSPENDED) {
                                return jx1.COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    1 -> {
                        observerHandle = savedValue as xy8
                        job = captured as jz4
                        try {
                            yqa.S(result)
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                observerHandle.b()
                val recomposer = arg1 as ea8
                synchronized(recomposer.c) {
                    // Clears d only if it still holds this run's job, so a newer run's job is left
                    // in place.
                    if (recomposer.d === job) {
                        recomposer.d = null
                    }
                    if (recomposer.y() != null) {
                        ej1.a("called outside of runRecomposeAndApplyChanges")
                    }
                }
                val registration = (arg1 as ea8).y
                // Removes the registration with the same retry loop, using d instead of c.
                do {
                    val holder = ea8.z
                    val current = holder.value as wg7
                    val updated = current.d(registration)
                } while (current !== updated && !holder.j(current, updated))
                // The saved failure is rethrown only after the observer, run slot and registration
                // have all been undone.
                if (failure != null) {
                    throw failure
                }
                return kpa.a
            }
            // Emits the tracked value from tracker.h, then waits for each change and emits again
            // only when the value differs from the last one emitted. For example, the values A, A,
            // B produce the emissions A and B.
            9 -> {
                val reader = savedArg as qy3
                val collector: xn3
                val tracker: wv7
                val changes: w31
                when (label) {
                    0 -> {
                        yqa.S(result)
                        collector = arg2 as xn3
                        // A fresh tracker gets a new nb9 in b, and the change channel comes from
                        // t31.a(1, 6, null). Both are kept in slots across every suspension.
                        tracker = wv7(7)
                        tracker.b = nb9()
                        changes = t31.a(1, 6, null)
                    }
                    1, 2, 3 -> {
                        changes = arg1 as w31
                        tracker = savedValue as wv7
                        collector = arg2 as xn3
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    var current: Any?
                    // false when resumed right after a change notification was received
                    var awaitChange = true
                    if (label == 0) {
                        current = tracker.h(changes, reader)
                        arg2 = collector
                        savedValue = tracker
                        arg1 = changes
                        captured = current
                        label = 1
                        if (collector.emit(current, this) === jx1.COROUTINE_SUSPENDED) {
                            return jx1.COROUTINE_SUSPENDED
                        }
                    } else {
                        // Label 1 resumes after the first emit and label 3 after a later emit, and
                        // both go on to wait. Label 2 resumes after a change and skips the wait to
                        // recompute.
                        current = captured
                        yqa.S(result)
                        if (label == 2) {
                            awaitChange = false
                        }
                    }
                    if (awaitChange) {
                        arg2 = collector
                        savedValue = tracker
                        arg1 = changes
                        captured = current
                        label = 2
                        if (changes.l(this) === jx1.COROUTINE_SUSPENDED) {
                            return jx1.COROUTINE_SUSPENDED
                        }
                    }
                    // The loop has no normal exit. The body leaves only by suspending or by an
                    // exception, which the catch below handles.
                    while (true) {
                        val next = tracker.h(changes, reader)
                        // The comparison uses equals, so an equal recomputed value is not sent
                        // again.
                        if (next != current) {
                            arg2 = collector
                            savedValue = tracker
                            arg1 = changes
                            captured = next
                            label = 3
                            if (collector.emit(next, this) === jx1.COROUTINE_SUSPENDED) {
                                return jx1.COROUTINE_SUSPENDED
                            }
                            current = next
                        }
                        arg2 = collector
                        savedValue = tracker
                        arg1 = changes
                        captured = current
                        label = 2
                        if (changes.l(this) === jx1.COROUTINE_SUSPENDED) {
                            return jx1.COROUTINE_SUSPENDED
                        }
                    }
                } catch (e: Throwable) {
                    // On any exception, the channel is handed to e on the registered tf9 if there
                    // is one. The tracker is then disposed through c and b is cleared before
                    // rethrowing.
                    val registered = tracker.b as tf9?
                    if (registered != null) {
                        registered.e(changes)
                    }
                    val disposing = tracker.b as tf9?
                    if (disposing == null) {
                        // A null b is reported through qr7.b before the non-null assertion below
                        // is reached.
                        qr7.b("Called dispose on a manager that has been disposed of")
                    }
                    disposing!!.c()
                    tracker.b = null
                    throw e
                }
            }
            else -> {
                // Applies the amount derived from the reference's current value, stops once that
                // value's c flag is set, and otherwise waits for the next value from the owner's
                // channel and repeats.
                val converter = arg2 as wx8
                val ref = savedArg as sb8
                val owner = arg1 as oga
                var value: Any?
                var handle: ux8
                var holder: sb8
                when (label) {
                    0 -> {
                        yqa.S(result)
                        val scope = captured as ux8
                        // The amount goes through converter.e and then converter.i, and the target
                        // applies it through d, h, the scope's a with 1, e and g, in that order.
                        val amount = converter.i(converter.e((ref.a as mga).a))
                        val target = owner.a
                        target.g(target.e(scope.a(1, target.h(target.d(amount)))))
                        if ((ref.a as mga).c) {
                            return kpa.a
                        }
                        val channel = owner.f
                        captured = scope
                        savedValue = ref
                        label = 1
                        value = lvf.m(gx4(channel, null, 22), this)
                        if (value === jx1.COROUTINE_SUSPENDED) {
                            return jx1.COROUTINE_SUSPENDED
                        }
                        handle = scope
                        holder = ref
                    }
                    1 -> {
                        holder = savedValue as sb8
                        handle = captured as ux8
                        yqa.S(result)
                        value = result
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                while (true) {
                    // holder and ref are the same object, so the awaited value becomes the new
                    // ref.a.
                    holder.a = value
                    val latest = ref.a as mga
                    val tracker = owner.e
                    val time = latest.b
                    // The packed long holds two floats: the high 32 bits feed tracker b and the
                    // low 32 bits feed tracker c, both with the same time. For example,
                    // 0x3F80000040000000 gives 1.0f and 2.0f.
                    val packed = latest.a
                    (tracker.b as rt6).a(Float.fromBits((packed shr 32).toInt()), time)
                    (tracker.c as rt6).a(Float.fromBits((packed and 0xffffffffL).toInt()), time)
                    // A pending value taken from the channel by oga.e is recorded the same way and
                    // merged into ref.a before the amount is computed.
                    val pending = oga.e(owner.f)
                    if (pending != null) {
                        val pendingTracker = owner.e
                        val pendingTime = pending.b
                        val pendingPacked = pending.a
                        (pendingTracker.b as rt6).a(Float.fromBits((pendingPacked shr 32).toInt()), pendingTime)
                        (pendingTracker.c as rt6).a(Float.fromBits((pendingPacked and 0xffffffffL).toInt()), pendingTime)
                        ref.a = (ref.a as mga).a(pending)
                    }
                    val amount = converter.i(converter.e((ref.a as mga).a))
                    val target = owner.a
                    target.g(target.e(handle.a(1, target.h(target.d(amount)))))
                    // The loop returns kpa.a once the current value's c flag is set. Otherwise it
                    // waits on the channel again, with the handle and ref saved for the label-1
                    // resume.
                    if ((ref.a as mga).c) {
                        return kpa.a
                    }
                    val channel = owner.f
                    captured = handle
                    savedValue = ref
                    label = 1
                    value = lvf.m(gx4(channel, null, 22), this)
                    if (value === jx1.COROUTINE_SUSPENDED) {
                        return jx1.COROUTINE_SUSPENDED
                    }
                    holder = ref
                }
            }
        }
    }
}
