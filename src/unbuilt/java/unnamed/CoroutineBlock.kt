/*
 * Runs one of sixteen suspendable bodies inside a single class, with the body chosen by blockId.
 * An instance built with a captured value acts as a template: invoke casts that value and the two
 * call arguments to the types the chosen body expects, builds a fresh instance with the same
 * blockId, and starts it through invokeSuspend with Unit. invokeSuspend branches on blockId and
 * then on label; before each suspension point it saves what it will need after resuming in first,
 * second or captured and advances label. Bodies can feed one another, as block 1 hands a block-7
 * template to njf.d. The bodies cover saving and transforming response bodies, sending and
 * validating requests, linking jobs, emitting flow values, fetching playables, storing episode
 * pages and emitting a fallback session.
 */
package unnamed

import android.util.Log
import com.urbanairship.json.JsonValue
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.models.EpisodeList
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Several suspend lambda bodies merged into one class: [blockId] picks the body,
 * [label] holds the resume point and [first]/[second] the saved arguments.
 */
class CoroutineBlock : bx9, Function3<Any?, Any?, Any?, Any?> {
    /**
     * Resume point inside the chosen body: 0 on first entry, then 1 or 2 after the first or second
     * suspension. Any other value reaches the else branch of every body.
     */
    @JvmField var label: Int = 0
    /**
     * Saved first argument. Bodies overwrite it with values needed after a suspension, or null it
     * once nothing later reads it.
     */
    @JvmField var first: Any? = null
    /**
     * Saved second argument. It follows the same rule as first: kept across a suspension only when
     * a later label reads it back.
     */
    @JvmField var second: Any? = null
    /**
     * Selects the body in both invoke and invokeSuspend. Ids 0 to 14 have their own branches, and
     * any other id falls into the else branches, which build and run block 15.
     */
    @JvmField val blockId: Int
    /**
     * Value the template closes over, cast per block: a transform function, a repository, a view
     * model and so on. Block 4 starts with it null and reuses it as a save slot.
     */
    @JvmField var captured: Any? = null

    /**
     * Both three-argument constructors do the same work and differ only in parameter order. invoke
     * picks one according to the static type of the cast captured value.
     */
    constructor(completion: Continuation<Any?>?, captured: Any?, blockId: Int) : super(3, completion) {
        this.blockId = blockId
        this.captured = captured
    }

    /**
     * Same as the constructor above with captured first. Blocks 0, 2 and 5 and most higher ids use
     * this order.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, blockId: Int) : super(3, completion) {
        this.blockId = blockId
        this.captured = captured
    }

    /**
     * Only block 4 is built this way. captured stays null here, and the body later fills it with
     * the request attributes.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        this.blockId = 4
    }

    /**
     * Never runs a body on the receiver itself: each call builds a new instance, so label, first
     * and second start clean per invocation, while the receiver keeps only blockId and captured.
     * The result is whatever the first invokeSuspend pass returns, either a finished value or
     * COROUTINE_SUSPENDED.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // The third argument becomes the new instance's completion, so the body resumes its caller
        // when it finishes after suspending.
        val completion = arg3 as Continuation<Any?>?
        when (blockId) {
            0 -> {
                // The captured transform travels to the new instance. first gets the mh7 context
                // and second the ag4 value it transforms.
                val block = CoroutineBlock(captured as Function2<Any?, Any?, Any?>?, completion, 0)
                block.first = arg1 as mh7?
                block.second = arg2 as ag4?
                return block.invokeSuspend(Unit)
            }
            1 -> {
                val block = CoroutineBlock(completion, captured as o50?, 1)
                block.first = arg1 as xn3?
                block.second = arg2
                return block.invokeSuspend(Unit)
            }
            2 -> {
                val block = CoroutineBlock(captured as c39?, completion, 2)
                block.first = arg1 as String?
                block.second = arg2 as JsonValue?
                return block.invokeSuspend(Unit)
            }
            3 -> {
                val block = CoroutineBlock(completion, captured as vc1?, 3)
                block.first = arg1 as xn3?
                block.second = arg2
                return block.invokeSuspend(Unit)
            }
            4 -> {
                // Block 4 has nothing captured, so the arity constructor is used and both
                // arguments go into first and second.
                val block = CoroutineBlock(3, completion)
                block.first = arg1 as mh7?
                block.second = arg2 as ag4?
                return block.invokeSuspend(Unit)
            }
            5 -> {
                val block = CoroutineBlock(captured as Function2<Any?, Any?, Any?>?, completion, 5)
                block.first = arg1 as xn3?
                block.second = arg2
                return block.invokeSuspend(Unit)
            }
            6 -> {
                val block = CoroutineBlock(completion, captured as xk2?, 6)
                block.first = arg1 as xn3?
                block.second = arg2 as Array<Any?>?
                return block.invokeSuspend(Unit)
            }
            7 -> {
                // Block 1 builds one of these templates with a null completion and gives it to
                // njf.d. Each call through invoke then gets its own completion.
                val block = CoroutineBlock(captured as Function3<Any?, Any?, Any?, Any?>?, completion, 7)
                block.first = arg1 as xn3?
                block.second = arg2 as Array<Any?>?
                return block.invokeSuspend(Unit)
            }
            8 -> {
                val block = CoroutineBlock(captured as List<*>?, completion, 8)
                block.first = arg1 as h29?
                block.second = arg2 as wf4?
                return block.invokeSuspend(Unit)
            }
            9 -> {
                val block = CoroutineBlock(captured as be4?, completion, 9)
                block.first = arg1 as mh7?
                block.second = arg2
                return block.invokeSuspend(Unit)
            }
            10 -> {
                val block = CoroutineBlock(captured as wb1?, completion, 10)
                block.first = arg1 as h29?
                block.second = arg2 as wf4?
                return block.invokeSuspend(Unit)
            }
            11 -> {
                val block = CoroutineBlock(captured as wb1?, completion, 11)
                block.first = arg1 as wf4?
                block.second = arg2 as ty3?
                return block.invokeSuspend(Unit)
            }
            12 -> {
                val block = CoroutineBlock(completion, captured as PlayableViewModel?, 12)
                block.first = arg1 as xn3?
                block.second = arg2
                return block.invokeSuspend(Unit)
            }
            13 -> {
                val block = CoroutineBlock(captured as EpisodeSearchRepository?, completion, 13)
                block.first = arg1 as pb7?
                block.second = arg2 as ApiData?
                return block.invokeSuspend(Unit)
            }
            14 -> {
                val block = CoroutineBlock(captured as l89?, completion, 14)
                block.first = arg1 as xn3?
                block.second = arg2 as Throwable?
                return block.invokeSuspend(Unit)
            }
            else -> {
                // arg2 is cast to bg4 only as a type check and is not stored. Block 15 reads its
                // container again from the context through c().
                val context = arg1 as mh7?
                arg2 as bg4?
                val block = CoroutineBlock(captured as Function5<Any?, Any?, Any?, Any?, Any?, Any?>?, completion, 15)
                // Only first is set, because block 15 reads nothing from second on entry.
                block.first = context
                return block.invokeSuspend(Unit)
            }
        }
    }

    /**
     * Takes the value delivered on resumption, or Unit on first entry, and continues the chosen
     * body from label. yqa.S(result) is called on every resumed path before result is used.
     * Returning COROUTINE_SUSPENDED leaves label and the saved fields in place for the next call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (blockId) {
            0 -> {
                val context: mh7
                val response: Any?
                when (label) {
                    // First entry. The captured transform runs on the ag4 value, and context is
                    // saved in first so that label 1 can still reach it.
                    0 -> {
                        yqa.S(result)
                        context = first as mh7
                        val original = second as ag4?
                        val transform = captured as Function2<Any?, Any?, Any?>
                        first = context
                        label = 1
                        response = transform.invoke(original, this)
                        // Suspended inside the transform. The transform's result will come back as
                        // result under label 1.
                        if (response === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        context = first as mh7
                        yqa.S(result)
                        response = result
                    }
                    2 -> {
                        yqa.S(result)
                        return Unit
                    }
                    else -> {
                        // A label outside 0 to 2 means the instance was resumed in a state this
                        // body never set. After dh.s, null is returned.
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A null transform result ends the body with Unit and context.e is never called. A
                // non-null result is handed on through context.e.
                val replacement = response as ag4?
                if (replacement != null) {
                    first = null
                    label = 2
                    // label 2 is set first, so a resume after this call takes the label 2 branch
                    // and only finishes with Unit.
                    if (context.e(this, replacement) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            1 -> {
                val owner = captured as o50
                when (label) {
                    0 -> {
                        yqa.S(result)
                        val collector = first as xn3
                        val pair = second as pb7
                        // pb7 carries two parts: a is read as a nullable String key and b as a
                        // nullable UUID.
                        val key = pair.a as String?
                        val id = pair.b as UUID?
                        val flag = ob8()
                        val latest = rb8()
                        // latest starts from the shared o50.h value before n50 receives it
                        // together with key, id and flag.
                        latest.a = o50.h
                        val source = n50(owner, key, id, latest, flag, null)
                        // The 10 passed to hy0 together with the n50 source builds the first of
                        // the two flows that are combined.
                        val sourceFlow = hy0(source, 10)
                        val otherFlow = owner.b
                        val transform = m50(owner, null, 0)
                        first = null
                        second = null
                        label = 1
                        // If the collector is an h8a, its a field is thrown before any flow work
                        // starts, so nothing is combined.
                        if (collector is h8a) {
                            throw collector.a
                        }
                        val flows = arrayOf<wn3>(sourceFlow, otherFlow)
                        // combines both flows and emits each transformed pair of values
                        val combined = njf.d(this, collector, as0.U, CoroutineBlock(transform as Any, null as Continuation<Any?>?, 7), flows)
                        if (combined === suspended) {
                            return suspended
                        }
                        return Unit
                    }
                    1 -> {
                        yqa.S(result)
                        return Unit
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            2 -> {
                val key = first as String?
                val value = second as JsonValue?
                when (label) {
                    0 -> {
                        yqa.S(result)
                        val target = captured as c39
                        // The value is wrapped by d0 with the argument 9 and passed to target.z
                        // together with the key. Both saved fields are cleared because nothing
                        // later needs them.
                        val valueProvider = d0(value, 9)
                        first = null
                        second = null
                        label = 1
                        if (target.z(key, valueProvider, this) === suspended) {
                            return suspended
                        }
                        return Unit
                    }
                    1 -> {
                        yqa.S(result)
                        return Unit
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            3 -> {
                when (label) {
                    0 -> {
                        yqa.S(result)
                        val collector = first as xn3
                        val state = second as sa7?
                        val item = ej6(captured as vc1?, state)
                        label = 1
                        if (collector.emit(item, this) === suspended) {
                            return suspended
                        }
                        return Unit
                    }
                    1 -> {
                        yqa.S(result)
                        return Unit
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            4 -> {
                val context: mh7
                val response: ag4
                val attributes: xk1
                var savedCall: Any? = null
                var failure: Throwable? = null
                when (label) {
                    0 -> {
                        yqa.S(result)
                        context = first as mh7
                        response = second as ag4
                        val call = response.c()
                        attributes = call.getAttributes()
                        // When the attributes already hold the pt2.a key, the body returns Unit
                        // right away. No saving, release or context.e call takes place.
                        if (attributes.b(pt2.a)) {
                            val logger = pt2.a()
                            if (logger.e()) {
                                logger.h("Skipping body saving for " + call.d().getUrl())
                            }
                            return Unit
                        }
                        try {
                            val logger = pt2.a()
                            if (logger.e()) {
                                logger.h("Saving body for " + call.d().getUrl())
                            }
                            // context, response and attributes are stored before bg1.M suspends
                            // because the code after the switch needs all three. Here captured
                            // serves as the third save slot.
                            first = context
                            second = response
                            captured = attributes
                            label = 1
                            savedCall = bg1.M(call, this)
                            if (savedCall === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    // Resuming after bg1.M restores the three values in reverse order of saving. A
                    // failure reported through yqa.S is kept in failure rather than thrown at
                    // once.
                    1 -> {
                        attributes = captured as xk1
                        response = second as ag4
                        context = first as mh7
                        try {
                            yqa.S(result)
                            savedCall = result
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    2 -> {
                        yqa.S(result)
                        return Unit
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                var savedResponse: ag4? = null
                // Only a successful save reads the body: savedCall must be a de4, and its e()
                // gives the response to pass on.
                if (failure == null) {
                    try {
                        savedResponse = (savedCall as de4).e()
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // the original response is released whether saving succeeded or not
                val releaseResult: Any? = try {
                    // This runs whether or not saving failed. A throw here becomes an xm8 value,
                    // so the release can never hide the saving failure.
                    c7c.f(response.d())
                    Unit
                } catch (e: Throwable) {
                    xm8(e)
                }
                // A release failure is only logged through pt2.a().f and is not thrown.
                val releaseFailure = ym8.a(releaseResult)
                if (releaseFailure != null) {
                    pt2.a().f(releaseFailure)
                }
                // A saving failure is rethrown only after the original response has been released.
                if (failure != null) {
                    throw failure
                }
                // Putting pt2.b into the attributes happens only after a successful save, and then
                // the saved response goes on through context.e.
                attributes.f(pt2.b, Unit)
                first = null
                second = null
                captured = null
                label = 2
                if (context.e(this, savedResponse) === suspended) {
                    return suspended
                }
                return Unit
            }
            5 -> {
                val collector: xn3
                val value: Any?
                when (label) {
                    0 -> {
                        yqa.S(result)
                        collector = first as xn3
                        val input = second
                        // Same shape as block 7 but with one input: the captured two-argument
                        // function gets the input and this continuation, and its result is emitted
                        // under label 2.
                        val transform = captured as Function2<Any?, Any?, Any?>
                        first = collector
                        label = 1
                        value = transform.invoke(input, this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        collector = first as xn3
                        yqa.S(result)
                        value = result
                    }
                    2 -> {
                        yqa.S(result)
                        return Unit
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                first = null
                label = 2
                if (collector.emit(value, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            6 -> {
                val collector: xn3
                val value: Any?
                when (label) {
                    0 -> {
                        yqa.S(result)
                        collector = first as xn3
                        // Block 6 needs at least five entries in values. A shorter array throws
                        // ArrayIndexOutOfBoundsException before anything is emitted.
                        val values = second as Array<Any?>
                        val reference: gz0 = captured as xk2
                        val value0 = values[0]
                        val value1 = values[1]
                        val value2 = values[2]
                        val value3 = values[3]
                        val value4 = values[4]
                        first = collector
                        label = 1
                        // The five values are passed to the Function5 held in the reference's
                        // receiver field. A suspended result resumes under label 1 with the value
                        // in result.
                        value = (reference.receiver as Function5<Any?, Any?, Any?, Any?, Any?, Any?>).invoke(value0, value1, value2, value3, value4)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        collector = first as xn3
                        yqa.S(result)
                        value = result
                    }
                    2 -> {
                        yqa.S(result)
                        return Unit
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                first = null
                label = 2
                if (collector.emit(value, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            7 -> {
                val collector: xn3
                val value: Any?
                when (label) {
                    0 -> {
                        yqa.S(result)
                        collector = first as xn3
                        val values = second as Array<Any?>
                        val transform = captured as Function3<Any?, Any?, Any?, Any?>
                        val value0 = values[0]
                        val value1 = values[1]
                        first = collector
                        label = 1
                        // The captured transform gets the first two combined values plus this
                        // continuation, and whatever it returns is emitted.
                        value = transform.invoke(value0, value1, this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        collector = first as xn3
                        yqa.S(result)
                        value = result
                    }
                    2 -> {
                        yqa.S(result)
                        return Unit
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                first = null
                label = 2
                if (collector.emit(value, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            8 -> {
                val sent: Any?
                when (label) {
                    0 -> {
                        yqa.S(result)
                        val sender = first as h29
                        val request = second as wf4?
                        first = null
                        label = 1
                        // Sends the request through sender.a. first is cleared because the
                        // validators come from captured and the call comes back as the result.
                        sent = sender.a.a(request, this)
                        if (sent === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        yqa.S(result)
                        sent = result
                    }
                    // Resuming after validation returns the call saved in first, so validation
                    // never replaces the call.
                    2 -> {
                        val call = first as de4?
                        yqa.S(result)
                        return call
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val call = sent as de4
                val validators = captured as List<*>?
                val response = call.e()
                first = call
                label = 2
                // The call is kept in first before yd4.b runs over the captured validators and the
                // response, so it can be returned on either path.
                if (yd4.b(validators, response, this) === suspended) {
                    return suspended
                }
                return call
            }
            9 -> {
                val call: Any?
                val context: mh7
                val received: Any?
                when (label) {
                    0 -> {
                        yqa.S(result)
                        context = first as mh7
                        call = second
                        // Any second argument that is not a de4 throws IllegalStateException
                        // naming the value and its class. A null value reaches call!! first and
                        // throws a NullPointerException instead.
                        if (call !is de4) {
                            val text = call.toString()
                            val type = call!!.javaClass
                            val message = "Error: HttpClientCall expected, but found " + text + "(" + nd8.a.b(type) + ")."
                            throw IllegalStateException(message)
                        }
                        val pipeline = (captured as be4).S
                        val response = call.e()
                        first = context
                        second = call
                        label = 1
                        // The captured be4's S pipeline receives Unit and the call's response. Its
                        // result becomes the response stored on the call.
                        received = pipeline.a(Unit, response, this)
                        if (received === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        call = second
                        context = first as mh7
                        yqa.S(result)
                        received = result
                    }
                    2 -> {
                        yqa.S(result)
                        return Unit
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val response = received as ag4?
                val clientCall = call as de4
                // The response from the pipeline is written into the call's c field before the
                // call, not the response, is passed on through context.e.
                clientCall.c = response
                first = null
                second = null
                label = 2
                if (context.e(this, call) === suspended) {
                    return suspended
                }
                return Unit
            }
            10 -> {
                val request: wf4?
                val sender: h29
                val sent: Any?
                when (label) {
                    0 -> {
                        yqa.S(result)
                        sender = first as h29
                        request = second as wf4?
                        first = sender
                        second = request
                        label = 1
                        sent = sender.a.a(request, this)
                        if (sent === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        request = second as wf4?
                        sender = first as h29
                        yqa.S(result)
                        sent = result
                    }
                    // Under label 2 the result of uf4.a is returned unchanged as the block's
                    // result.
                    2 -> {
                        yqa.S(result)
                        return result
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val call = sent as de4
                // When the call's method is not in the uf4.a set, the call is returned as is and
                // no follow step runs.
                if (!uf4.a.contains(call.d().getMethod())) {
                    return call
                }
                val client = (captured as wb1).a
                first = null
                second = null
                label = 2
                // uf4.a gets the sender, the request, the first call and the captured client. The
                // saved fields are cleared because nothing reads them after this point.
                val followed = uf4.a(sender, request, call, client, this)
                if (followed === suspended) {
                    return suspended
                }
                return followed
            }
            11 -> {
                val job: oz4
                var failure: Throwable? = null
                when (label) {
                    0 -> {
                        yqa.S(result)
                        val builder = first as wf4
                        val proceed = second as ty3
                        val parentJob = builder.e
                        // A new job is created as a child of the builder's current job, and the
                        // client's jz4 job comes from the client's d context through Y(a03.X).
                        val requestJob = xv9(parentJob)
                        val clientJob = (captured as wb1).a.d.Y(a03.X) as jz4
                        zf4.a
                        // ties the request job to the client job in both directions
                        val handle = clientJob.s(bl3(requestJob, 12))
                        // Each side receives a bl3 built around the other (tags 12 and 13). The
                        // handle returned by the first s call is what the request job is given.
                        requestJob.s(bl3(handle, 13))
                        job = requestJob
                        try {
                            // The builder's job is replaced before proceed runs, so work started
                            // during proceed sees the new request job.
                            builder.e = requestJob
                            first = requestJob
                            label = 1
                            if (proceed.invoke(this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    1 -> {
                        job = first as oz4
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
                // On failure the job gets X(vg1(false, failure)), the failure is rethrown, and s0
                // still runs through the finally block.
                if (failure != null) {
                    try {
                        job.X(vg1(false, failure))
                        throw failure
                    } finally {
                        job.s0()
                    }
                }
                // On success s0 is the only call on the job. There is no label 2 in this block,
                // because proceed is the only suspension point.
                job.s0()
                return Unit
            }
            12 -> {
                when (label) {
                    0 -> {
                        yqa.S(result)
                        val collector = first as xn3
                        val mediaIdentifier = second as MediaIdentifier?
                        var flow: wn3?
                        if (mediaIdentifier != null) {
                            val station = PlayableType.STATION
                            // A STATION identifier keeps its slug. Any other type uses the a part
                            // of w6d.G(slug) as its slug, with the same playable type carried
                            // over.
                            val identifier = PlayableIdentifier(
                                if (mediaIdentifier.type.playableType == station) mediaIdentifier.slug else w6d.G(mediaIdentifier.slug).a as String?,
                                mediaIdentifier.type.playableType
                            )
                            val type = identifier.type
                            val repository = (captured as PlayableViewModel).playableRepository
                            // STATION goes to fetchStation and every other type goes to
                            // fetchPodcast. The repository must be a PlayableRepositoryImpl, or
                            // the cast throws.
                            flow = tz5.b(if (type == station) (repository as PlayableRepositoryImpl).fetchStation(identifier) else (repository as PlayableRepositoryImpl).fetchPodcast(identifier))
                            if (flow == null) {
                                // A null from tz5.b, like a null media identifier, falls back to
                                // i23.a, so t31.w always gets a flow.
                                flow = i23.a
                            }
                        } else {
                            flow = i23.a
                        }
                        first = null
                        second = null
                        label = 1
                        // t31.w forwards the chosen flow into the collector. Both saved fields
                        // were cleared earlier because nothing reads them on resumption.
                        if (t31.w(collector, flow, this) === suspended) {
                            return suspended
                        }
                        return Unit
                    }
                    1 -> {
                        yqa.S(result)
                        return Unit
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            13 -> {
                // data and apiData are read before the label switch on every pass. Under label 1
                // they are null, because the fields were cleared before suspending, but that
                // branch does not use them.
                val data = first as pb7?
                val apiData = second as ApiData?
                when (label) {
                    0 -> {
                        yqa.S(result)
                        p8a.a.k("searchEpisodeList saveRemoteResult with: data = {%s}, apiData = {%s}", data, apiData)
                        val dataSource = (captured as EpisodeSearchRepository).dataSource
                        // data!! and, a few lines down, apiData!! throw a NullPointerException
                        // when either argument is null, but the log line above still runs first.
                        val episodeList = data!!.a as EpisodeList?
                        val episodes = data.b as List<*>?
                        first = null
                        second = null
                        label = 1
                        // the first page replaces what was stored before
                        val firstPage = apiData!!.offset == 0
                        val dao = dataSource.database.episodeDao()
                        val offset = apiData.offset
                        val database = dao.database
                        // wo0.N runs the EpisodeDaoBlock (id 0) against the dao's own database,
                        // carrying the list, the episodes, the page flag and the offset.
                        val saved = wo0.N(this, EpisodeDaoBlock(dao, episodeList, episodes, firstPage, offset, null, 0), database)
                        if (saved === suspended) {
                            return suspended
                        }
                        return Unit
                    }
                    1 -> {
                        yqa.S(result)
                        return Unit
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            14 -> {
                when (label) {
                    0 -> {
                        yqa.S(result)
                        val collector = first as xn3
                        val error = second as Throwable
                        // The fallback is built from a session that captured.b.a(null) creates.
                        // Its a field appears in the log line next to the error message.
                        val session: h49 = (captured as l89).b.a(null)
                        val fallback = d49(session, null, null)
                        Log.d(
                            "FirebaseSessions",
                            "Init session datastore failed with exception message: " + error.message
                                + ". Emit fallback session " + session.a
                        )
                        first = null
                        label = 1
                        // Instead of rethrowing, the error ends with the fallback being emitted,
                        // so the collector gets a value either way.
                        if (collector.emit(fallback, this) === suspended) {
                            return suspended
                        }
                        return Unit
                    }
                    1 -> {
                        yqa.S(result)
                        return Unit
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            else -> {
                val context: mh7
                val typeInfo: mla
                val transformed: Any?
                when (label) {
                    0 -> {
                        yqa.S(result)
                        context = first as mh7
                        // The context's c() must be a bg4. Its a is the expected type info and its
                        // b is the body.
                        val container = context.c() as bg4
                        typeInfo = container.a
                        val body = container.b
                        // A body that is not an iv0 ends the block with Unit, and context.e is
                        // never called.
                        if (body !is iv0) {
                            return Unit
                        }
                        val transform = captured as Function5<Any?, Any?, Any?, Any?, Any?, Any?>
                        val transformContext = aha()
                        val response = (context.a as de4).e()
                        first = context
                        second = typeInfo
                        label = 1
                        // The captured five-argument transform gets a fresh aha, the call's
                        // response, the body and the type info. Type info and context are saved
                        // because the check after the switch needs both.
                        transformed = transform.invoke(transformContext, response, body, typeInfo, this)
                        if (transformed === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        typeInfo = second as mla
                        context = first as mh7
                        yqa.S(result)
                        transformed = result
                    }
                    2 -> {
                        yqa.S(result)
                        return Unit
                    }
                    else -> {
                        dh.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A null transform result ends the block without passing anything on.
                if (transformed == null) {
                    return Unit
                }
                // The result passes if it is a gv6 or if typeInfo.a.w accepts it. Otherwise bf2.o
                // gets the mismatch details and null is returned.
                if (transformed !is gv6 && !typeInfo.a.w(transformed)) {
                    bf2.o("transformResponseBody returned ", transformed, " but expected value of type ", typeInfo)
                    return null
                }
                // An accepted result is wrapped in a new bg4 with the same type info and handed on
                // through context.e.
                val container = bg4(typeInfo, transformed)
                first = null
                second = null
                label = 2
                if (context.e(this, container) === suspended) {
                    return suspended
                }
                return Unit
            }
        }
    }
}
