/*
 * Waits a computed delay and then drives a cache request's load action, in one of two modes picked
 * by switchId, which create and invoke carry into each fresh instance. Mode 0, built by the
 * constructor that takes the repository first, waits the offset delay if it is positive and runs
 * the load action once. Mode 1, built by the constructor that takes the request first, waits the
 * plain delay and then loops: it waits until the required items, status and session are ready,
 * fetches, and stops once the scope is inactive or the repository reports the request complete.
 * Across suspensions the scope and the waited time are kept in fields, and label records where to
 * resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive

class CacheFetchContinuation private constructor(
    val switchId: Int,
    val cacheRequest: CacheRequest?,
    val repository: CacheRepository,
    val requestTime: Long,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * The CoroutineScope handed to create; it must be set before invokeSuspend runs, because both
     * modes read it at label 0.
     */
    var scope: Any? = null
    /**
     * In mode 0: 1 after the delay, 2 after the fetch. In mode 1: 1 after the delay, 2 after
     * yielding, 3 after the session wait, 4 after the items wait, 5 after the status wait, 6 after
     * the fetch.
     */
    var label = 0
    /**
     * Holds the delay value across suspensions so that a resumed call reads it back into its
     * local.
     */
    var elapsedMillis: Long = 0L

    /**
     * Builds a mode 1 instance.
     */
    constructor(
        cacheRequest: CacheRequest?,
        repository: CacheRepository,
        requestTime: Long,
        completion: Continuation<Any?>?
    ) : this(1, cacheRequest, repository, requestTime, completion)

    /**
     * Builds a mode 0 instance; the two constructors differ only in the order of their first two
     * parameters.
     */
    constructor(
        repository: CacheRepository,
        cacheRequest: CacheRequest?,
        requestTime: Long,
        completion: Continuation<Any?>?
    ) : this(0, cacheRequest, repository, requestTime, completion)

    /**
     * The new instance keeps this one's switchId, request, repository and time, and stores value
     * as its scope.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (switchId) {
            0 -> {
                val repo = repository
                val req = cacheRequest
                val time = requestTime
                val continuation = CacheFetchContinuation(repo, req, time, completion as Continuation<Any?>)
                continuation.scope = value
                continuation
            }
            else -> {
                val req = cacheRequest
                val repo = repository
                val time = requestTime
                val continuation = CacheFetchContinuation(req, repo, time, completion as Continuation<Any?>)
                continuation.scope = value
                continuation
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = when (switchId) {
        0 -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as CacheFetchContinuation).invokeSuspend(Result.success(Unit))
        else -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as CacheFetchContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val state = COROUTINE_SUSPENDED
        val millis = requestTime
        val repo = repository
        val cacheReq = cacheRequest
        val done = Unit

        when (switchId) {
            0 -> {
                // The scope is cleared before the last suspension
                val scope = this.scope as CoroutineScope?
                val elapsed: Long
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        scope!!.ensureActive()
                        // The delay from computeDelay is shifted by the repository's delayOffset,
                        // whereas mode 1 uses computeDelay alone.
                        elapsed = Durations.offset(
                            CacheRepository.computeDelay(repo, cacheReq, millis),
                            CacheRepository.delayOffset
                        )
                        // A zero or negative delay skips the wait and goes on to the fetch without
                        // suspending.
                        if (Durations.isPositive(elapsed)) {
                            val scheduler = repo.scheduler
                            // The fields are written before each suspension so that the resumed
                            // call can restore them.
                            this.scope = scope
                            elapsedMillis = elapsed
                            label = 1
                            if (DelayScheduler.delay(scheduler, elapsed, this) === state) return state
                        }
                    }
                    1 -> {
                        elapsed = elapsedMillis
                        result.throwOnFailure()
                    }
                    2 -> {
                        result.throwOnFailure()
                        return done
                    }
                    else -> {
                        CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                scope!!.ensureActive()
                // Mode 0 needs a non-null request here; a null request throws at this !!.
                val loadAction = cacheReq!!.loadAction
                if (loadAction != null) {
                    val fetcher = repo.fetcher
                    this.scope = null
                    this.elapsedMillis = elapsed
                    label = 2
                    if (fetcher.fetch(loadAction, this) === state) return state
                }
                // Reached when there is no load action or when the fetch finished without
                // suspending.
                return done
            }
            else -> {
                // Mode 1 casts without a null check, so the scope must already be set.
                val scope = this.scope as CoroutineScope
                var waited = 0L

                // The three nested blocks give each resume label its entry point into the loop's
                // order of steps. Leaving l3 lands at the completion check, leaving l2 at the
                // session wait, and leaving l1 at the top of the while loop.
                run l1@{
                    run l2@{
                        run l3@{
                            when (label) {
                                0 -> {
                                    result.throwOnFailure()
                                    scope.ensureActive()
                                    // A null request ends mode 1 before any wait.
                                    if (cacheReq == null) return done
                                    waited = CacheRepository.computeDelay(repo, cacheReq, millis)
                                    if (Durations.isPositive(waited)) {
                                        val scheduler = repo.scheduler
                                        this.scope = scope
                                        elapsedMillis = waited
                                        label = 1
                                        if (DelayScheduler.delay(scheduler, waited, this) === state) return state
                                    }
                                    // After the delay, or with no delay, the first pass goes to
                                    // the completion check without fetching. The first fetch comes
                                    // in the loop, after the yield, session, items and status
                                    // steps.
                                    return@l3
                                }
                                // Labels 1 and 6 resume at the completion check, which is the step
                                // that follows a fetch in the loop.
                                1, 6 -> {
                                    waited = elapsedMillis
                                    result.throwOnFailure()
                                    return@l3
                                }
                                2 -> {
                                    waited = elapsedMillis
                                    result.throwOnFailure()
                                    return@l2
                                }
                                3 -> {
                                    waited = elapsedMillis
                                    result.throwOnFailure()
                                    return@l1
                                }
                                // Resuming after the items wait continues with the status check,
                                // as in the loop, and then falls out to the fetch below.
                                4 -> {
                                    waited = elapsedMillis
                                    result.throwOnFailure()
                                    scope.ensureActive()
                                    if (!repo.isStatusReady(cacheReq)) {
                                        val objectSlot = repo.store.statusState
                                        val request = DataAccess(objectSlot, cacheReq, 2)
                                        this.scope = scope
                                        elapsedMillis = waited
                                        label = 5
                                        if (FlowAwaits.awaitFirst(request, this) === state) return state
                                    }
                                }
                                // After the status wait, control falls out to the fetch.
                                5 -> {
                                    waited = elapsedMillis
                                    result.throwOnFailure()
                                }
                                else -> {
                                    CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                                    return null
                                }
                            }
                            scope.ensureActive()
                            val loadAction = cacheReq!!.loadAction
                            if (loadAction != null) {
                                val fetcher = repo.fetcher
                                this.scope = scope
                                elapsedMillis = waited
                                label = 6
                                if (fetcher.fetch(loadAction, this) === state) return state
                            }
                        }
                        // Stops when the scope is no longer active or the repository reports the
                        // request complete; otherwise the run yields before the next round.
                        if (!scope.isActive || repo.isComplete(cacheReq)) {
                            return done
                        }
                        this.scope = scope
                        elapsedMillis = waited
                        label = 2
                        if (CoroutineUtils.yieldNow(this) === state) return state
                    }
                    scope.ensureActive()
                    // When the session is not ready yet, the run waits for the first value from
                    // the session's state holder and resumes into the loop through label 3.
                    if (!repo.isSessionReady(cacheReq)) {
                        val objectSlot = repo.session.stateHolder
                        val request = DataAccess(objectSlot, cacheReq, 0)
                        this.scope = scope
                        elapsedMillis = waited
                        label = 3
                        if (FlowAwaits.awaitFirst(request, this) === state) return state
                    }
                }

                // Each round goes through items, status, fetch, completion check, yield and
                // session in that order. Any step that suspends returns the marker and is resumed
                // through its matching label above.
                while (true) {
                    scope.ensureActive()
                    val store = repo.store
                    val required = cacheReq!!.requiredItems
                    // Items are awaited only when the request lists at least one; null or empty
                    // means nothing is required.
                    val hasRequiredItems = required != null && !required.isEmpty()
                    val itemsMissing = if (hasRequiredItems) {
                        !CollectionsHelper.contains(cacheReq.requiredItems, store.itemsState.stateFlow.value)
                    } else false

                    if (itemsMissing) {
                        val objectSlot = store.itemsState
                        // The last DataAccess argument pairs with the slot: 0 for the session
                        // holder, 1 for the items state and 2 for the status state.
                        val request = DataAccess(objectSlot, cacheReq, 1)
                        this.scope = scope
                        elapsedMillis = waited
                        label = 4
                        if (FlowAwaits.awaitFirst(request, this) === state) return state
                    }

                    scope.ensureActive()
                    if (!repo.isStatusReady(cacheReq)) {
                        val objectSlot = repo.store.statusState
                        val request = DataAccess(objectSlot, cacheReq, 2)
                        this.scope = scope
                        elapsedMillis = waited
                        label = 5
                        if (FlowAwaits.awaitFirst(request, this) === state) return state
                    }

                    scope.ensureActive()
                    val loadAction = cacheReq.loadAction
                    if (loadAction != null) {
                        val fetcher = repo.fetcher
                        this.scope = scope
                        elapsedMillis = waited
                        label = 6
                        if (fetcher.fetch(loadAction, this) === state) return state
                    }

                    // An inactive scope ends the loop by returning Unit instead of throwing,
                    // unlike the ensureActive checks.
                    val active = scope.isActive
                    if (active) {
                        if (repo.isComplete(cacheReq)) {
                            return done
                        }
                        this.scope = scope
                        elapsedMillis = waited
                        label = 2
                        if (CoroutineUtils.yieldNow(this) === state) return state
                        scope.ensureActive()
                        if (!repo.isSessionReady(cacheReq)) {
                            val objectSlot = repo.session.stateHolder
                            val request = DataAccess(objectSlot, cacheReq, 0)
                            this.scope = scope
                            elapsedMillis = waited
                            label = 3
                            if (FlowAwaits.awaitFirst(request, this) === state) return state
                        }
                    } else {
                        return done
                    }
                }
            }
        }
    }
}
