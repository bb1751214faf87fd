/*
 * Runs one of thirty suspend bodies, chosen by i, against the object held in lambda, and writes
 * each body as a resumable state machine. invoke asks create for a fresh instance bound to the
 * caller's continuation, then starts that instance through invokeSuspend with a successful Unit
 * result. Before each suspending call a body stores its next step in label and returns
 * COROUTINE_SUSPENDED if the callee suspends. On resume the callee's outcome arrives as p1, and
 * the branch for the stored label carries on from there. create copies i and lambda unchanged, so
 * a body number and its receiver type must agree, or the first cast throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Bundle

import androidx.work.impl.workers.ConstraintTrackingWorker

import com.urbanairship.Airship
import com.urbanairship.UALog

import de.calteto.android.AppApplication

import java.util.Arrays

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.time.Duration

/**
 * Several suspend lambdas merged into one class: [i] selects the body to run and
 * [lambda] holds the object that body works on.
 */
class ContinuationWorker(@JvmField val lambda: Any, completion: Continuation<Any?>?, @JvmField val i: Int) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    /**
     * p2 must be a Continuation, or the cast throws. p1 goes to create, which ignores it, so the
     * new instance's work depends only on this instance's lambda and i.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val result = (create(p1, p2 as Continuation<*>) as ContinuationWorker).invokeSuspend(Result.success(Unit))
        // These bodies never complete normally, so the caller always sees a suspension
        return if (i == 8 || i == 14 || i == 23) COROUTINE_SUSPENDED else result
    }

    /**
     * Resume point shared by every body. It is 0 on a fresh instance and is set to the next step
     * before each suspending call. A value that a body has no branch for makes it throw
     * IllegalStateException.
     */
    @JvmField
    var label = 0

    /**
     * invoke calls this first with Result.success(Unit), and each resume calls it again with the
     * callee's outcome. throwOnFailure in a resumed branch rethrows a failed callee's exception
     * into the body, and getOrNull extracts a successful value.
     */
    public override fun invokeSuspend(p1: Result<Any?>): Any? {
        when (i) {
            // label becomes 1 before the wait, so a resume skips straight to the callback. Whether
            // the call suspends or returns at once, the callback receives Airship.a only after
            // that call has completed.
            0 -> {
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        if (t31.B(Airship.b, SuspendPredicate(2, null, 0), this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> p1.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                (lambda as (Airship) -> Unit).invoke(Airship.a)
                return Unit
            }
            // Returns whatever Airship.a.n returns for the Duration in lambda, which may be
            // COROUTINE_SUSPENDED. On resume at label 1, the delivered value becomes the body's
            // result.
            1 -> {
                return when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        Airship.a.n(this.lambda as Duration?, this)
                    }
                    1 -> {
                        p1.throwOnFailure()
                        p1.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // The name, the value and a System.currentTimeMillis timestamp are read when the body
            // starts and handed to InsertEntryBlock. Any Exception from the insert is logged with
            // LogMessageProvider(7) and swallowed, whether it is thrown at once or delivered on
            // resume. The body therefore ends with Unit unless the starting result itself was a
            // failure, since that check sits outside the try.
            2 -> {
                if (this.label == 0) {
                    p1.throwOnFailure()
                    try {
                        val recorder = this.lambda as EventRecorder
                        this.label = 1
                        val name = recorder.name
                        val value = recorder.value
                        val currentTimeMillis = System.currentTimeMillis()
                        if (wo0.O(this, recorder.storage.database, false, true, InsertEntryBlock(name, value, currentTimeMillis)) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (throwable: Exception) {
                        UALog.e(throwable, LogMessageProvider(7))
                    }
                    return Unit
                } else if (this.label == 1) {
                    try {
                        p1.throwOnFailure()
                    } catch (throwable: Exception) {
                        UALog.e(throwable, LogMessageProvider(7))
                    }
                    return Unit
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Collects the AppController source's events through ValueCollector(lambda, 0). The
            // body reaches Unit only once that collect call completes.
            3 -> {
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        if ((this.lambda as AppController).source.events.a.a(ValueCollector(this.lambda, 0), this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> p1.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // The LogMessageProvider(24) message is written before label changes, so it appears on
            // the first entry only and not again on a resume at label 1.
            4 -> {
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        UALog.i(null, LogMessageProvider(24))
                        this.label = 1
                        if ((this.lambda as StartupTask).operation.execute(this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> p1.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Passes the readiness flow built by i88(AppState.readyState) and an ApplicationAction
            // for the AppApplication in lambda to t31.p. The body returns Unit once that call
            // completes.
            5 -> {
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        if (t31.p(i88(AppState.readyState), ApplicationAction(this.lambda as AppApplication, null, 1), this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> p1.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // The coordinator's started flag limits the APP_INIT emit and the version update to
            // the first run on a coordinator. Every run, including later ones, then goes on to
            // collect the combined state, settings and config flows.
            6 -> {
                var isUpdateResult: Any? = p1.getOrNull()
                val coordinator = lambda as StartupCoordinator
                val state = coordinator.state as sn9
                val resources = coordinator.appInfo as AppInfoProvider

                // Extracted COROUTINE_SUSPENDED as local val
                val coroutineSuspended = COROUTINE_SUSPENDED

                // Set only when started is already true at label 0. It skips both the APP_INIT
                // emit and the version update, so the body goes straight to the combined
                // collection.
                var alreadyStarted = false
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        if (coordinator.started) {
                            alreadyStarted = true
                        } else {
                            // started is set before the emit, so a later call that finds the emit
                            // still suspended does not emit APP_INIT a second time.
                            coordinator.started = true
                            this.label = 1
                            if ((coordinator.events as x79).emit(StartupEvent(StartupType.APP_INIT, null, 6), this) == coroutineSuspended) {
                                return coroutineSuspended
                            }
                        }
                    }
                    // Resume after the APP_INIT emit falls through to the isUpdate step below.
                    1 -> p1.throwOnFailure()
                    // Resume after isUpdate: p1 carries its Boolean, which was already read into
                    // isUpdateResult at the top.
                    2 -> p1.throwOnFailure()
                    // Resume after the combined collect means startup has run to its end.
                    3 -> {
                        p1.throwOnFailure()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                if (!alreadyStarted) {
                    // A resume at label 2 already carries the isUpdate result in isUpdateResult.
                    // This guard keeps isUpdate from being called twice for one start.
                    if (this.label != 2) {
                        this.label = 2
                        isUpdateResult = resources.isUpdate(this)
                        if (isUpdateResult == coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
                    // On an update, the loop rereads state.value and the package info on each pass
                    // and ends only when state.j(expected, updated) returns true. The copy is
                    // therefore always built from the same value that is passed as expected.
                    if (isUpdateResult as Boolean) {
                        var expected: Any?
                        var current: StartupState
                        var packageInfo: PackageInfo?
                        do {
                            expected = state.value
                            current = expected as StartupState
                            val context = resources.context
                            // versionCode becomes the string form of i32.m(packageInfo), or "-1"
                            // when getPackageInfo gives null.
                            packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                        } while (!state.j(expected, current.copy(versionCode = (if (packageInfo != null) i32.m(packageInfo) else -1L).toString())))
                    }
                }

                // Each source is wrapped in a FlowMapper with its own index (4, 5 and 6) before
                // being passed to t31.P. The step is reached on every entry at labels 0 to 2,
                // including runs where the coordinator had already started.
                val combined = t31.P(
                    FlowMapper(state, 4),
                    FlowMapper((coordinator.settingsRepository as SettingsRepository).settings, 5),
                    FlowMapper((coordinator.configRepository as ConfigRepository).config, 6)
                )
                // Label 3 is set first, so a resume after the collect returns Unit instead of
                // repeating startup.
                this.label = 3
                if (combined.a(ValueCollector(coordinator, 2), this) == coroutineSuspended) {
                    return coroutineSuspended
                }
                return Unit
            }
            // y01 wraps the intercepted continuation and is stored in
            // ConnectionAwaiter.continuation before connect() runs, so anything connect() triggers
            // can already reach it. The value of s() is returned as the body's result, and a later
            // resume at label 1 returns the delivered value.
            7 -> {
                return when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        val cancellableContinuation = y01(1, this.intercepted())
                        cancellableContinuation.u()
                        (lambda as ConnectionAwaiter).continuation = cancellableContinuation
                        (lambda as ConnectionAwaiter).connect()
                        cancellableContinuation.s()
                    }
                    1 -> {
                        p1.throwOnFailure()
                        p1.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // The body has no normal end: after the collect completes at either label it throws
            // KotlinNothingValueException. Bodies 14 and 23 end the same way, and invoke returns
            // COROUTINE_SUSPENDED for i of 8, 14 or 23.
            8 -> {
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        if ((this.lambda as MediaService).playbackState.a.a(ValueCollector(this.lambda, 4), this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> p1.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throw KotlinNothingValueException()
            }
            9 -> {
                val context = this.lambda as Context

                // Extracted COROUTINE_SUSPENDED
                val coroutineSuspended = COROUTINE_SUSPENDED

                // Null when BillingRepository.connection is null or when queryProducts yields
                // null. Both cases are reported as BILLING_PREVIOUS_ERROR.
                val result: ProductQueryResult?

                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        // Read once into a local, so the null check and the query both use the
                        // same connection.
                        val localBillingClient = BillingRepository.connection
                        if (localBillingClient == null) {
                            result = null
                        } else {
                            this.label = 1
                            val queried = BillingRepository.instance.queryProducts(localBillingClient, this)
                            if (queried == coroutineSuspended) {
                                return coroutineSuspended
                            }
                            result = queried as ProductQueryResult?
                        }
                    }
                    1 -> {
                        p1.throwOnFailure()
                        result = p1.getOrNull() as ProductQueryResult?
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                val text: String
                // A success with products publishes ProductsAvailable and returns early. A success
                // with an empty list is handled inline as BILLING_EMPTY. Null and
                // ProductQueryError fall through to the shared billing_error event and the
                // UNAVAILABLE state; for example, an error whose errorType is "X" logs
                // billing_error_type "X".
                when (result) {
                    null -> {
                        text = "BILLING_PREVIOUS_ERROR"
                        p8a.a.k("[%s] called with: %s", "trackBillingError", Arrays.toString(arrayOf("BILLING_PREVIOUS_ERROR")))
                    }
                    is ProductQuerySuccess -> {
                        val list = result.products
                        if (list.isEmpty()) {
                            p8a.a.k("[%s] called with: %s", "trackBillingError", Arrays.toString(arrayOf("BILLING_EMPTY")))
                            val bundle = Bundle()
                            bundle.putString("billing_error_type", "BILLING_EMPTY")
                            AnalyticsTracker.logEvent(context, "billing_error", bundle)
                            BillingRepository.productsState.l(null, BillingStatus.UNAVAILABLE)
                        } else {
                            // The list goes with ProductComparator(17) through ud1.h1 before being
                            // wrapped, and this is the only outcome that leaves productsState
                            // available.
                            BillingRepository.productsState.l(null, ProductsAvailable(ud1.h1(ProductComparator(17), list)))
                        }
                        return Unit
                    }
                    is ProductQueryError -> {
                        text = result.errorType
                        p8a.a.k("[%s] called with: %s", "trackBillingError", Arrays.toString(arrayOf(text)))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }

                // Shared tail for null and error results: the billing_error event carries the
                // chosen text, and productsState becomes UNAVAILABLE.
                val bundle = Bundle()
                bundle.putString("billing_error_type", text)
                AnalyticsTracker.logEvent(context, "billing_error", bundle)
                BillingRepository.productsState.l(null, BillingStatus.UNAVAILABLE)
                return Unit
            }
            // After bd8.A(5000L, this) completes, the watcher's job gets h(null) and is cleared,
            // but only when the scope's e() returns false. When e() is true the job is left
            // untouched.
            10 -> {
                val watcher = this.lambda as IdleWatcher
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        if (bd8.A(5000L, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> p1.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (!(watcher.scope as dx1).e()) {
                    val job: d05? = watcher.job as cl9?
                    job?.h(null)
                    watcher.job = null
                }
                return Unit
            }
            // Passes 1 as the first argument of load and returns its result directly,
            // COROUTINE_SUSPENDED included. A resume at label 1 returns the delivered value.
            11 -> {
                return when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        (this.lambda as RetryingLoader).load(1, this)
                    }
                    1 -> {
                        p1.throwOnFailure()
                        p1.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // The view is set pressed only when it has a foreground. isPressed is still cleared
            // after the wait in either case, so a view without a foreground also ends up not
            // pressed.
            12 -> {
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        if ((this.lambda as PressableLayout).foreground != null) {
                            (this.lambda as PressableLayout).isPressed = true
                        }
                        this.label = 1
                        if (bd8.B((this.lambda as PressableLayout).pressDuration, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> p1.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                (this.lambda as PressableLayout).isPressed = false
                return Unit
            }
            // Returns RequestRunner.run's result directly, or the delivered value on a resume at
            // label 1.
            13 -> {
                return when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        RequestRunner.run(this.lambda as RequestRunner, this)
                    }
                    1 -> {
                        p1.throwOnFailure()
                        p1.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Collects the session state through SessionStateCollector(lambda, 0). Like body 8,
            // this body never returns a value and throws KotlinNothingValueException once the
            // collect call completes.
            14 -> {
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        if ((this.lambda as CastController).session.state.a.a(SessionStateCollector(this.lambda, 0), this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> p1.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throw KotlinNothingValueException()
            }
            // Returns ConstraintTrackingWorker.c's result directly for the worker in lambda, or
            // the delivered value on a resume at label 1.
            15 -> {
                return when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        ConstraintTrackingWorker.c(this.lambda as ConstraintTrackingWorker, this)
                    }
                    1 -> {
                        p1.throwOnFailure()
                        p1.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // The repository items pass through t31.v(..., 1), then FlowTransform with index 2,
            // then t31.u. Only then are they collected by ValueCollector(lambda, 9), and the body
            // ends with Unit when that collect completes.
            16 -> {
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        val flow = t31.u(FlowTransform(t31.v((this.lambda as FeedController).repository.items, 1), 2))
                        if (flow.a(ValueCollector(this.lambda, 9), this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> p1.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // The key is read from settings once, when the body starts, and fixed inside
            // KeyedCollector. A later change to currentKey does not reach this collection.
            17 -> {
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        val controller = (this.lambda as KeyedObserver).controller
                        val key = controller.settings.currentKey()
                        this.label = 1
                        if (controller.updates.a.a(KeyedCollector(ValueCollector(this.lambda, 10), key, 1), this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> p1.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Three fresh qb8 instances are made on every run and handed with the monitor to
            // TripleStateCollector, so no run shares them with another. The body returns
            // COROUTINE_SUSPENDED whatever the collect call returns, and returns Unit only when
            // resumed at label 1.
            18 -> {
                return when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        val q = qb8()
                        val q2 = qb8()
                        val p = qb8()
                        this.label = 1
                        (this.lambda as ConnectivityMonitor).bus.events.a(TripleStateCollector(q, q2, p, this.lambda as ConnectivityMonitor, 1), this)
                        COROUTINE_SUSPENDED
                    }
                    1 -> {
                        p1.throwOnFailure()
                        Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Asks the Refresher for a refresh with RefreshReason.DEFAULT and returns Unit once
            // that call completes.
            19 -> {
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        if ((this.lambda as Refresher).refresh(RefreshReason.DEFAULT, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> p1.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Calls SyncHelper.sync for the target in lambda with null as its second argument,
            // then returns Unit.
            20 -> {
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        if (SyncHelper.sync(this.lambda as SyncTarget, null, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> p1.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Runs the Initializer's initialize and returns Unit once it completes, rethrowing any
            // failure it delivers on resume.
            21 -> {
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        if ((this.lambda as Initializer).initialize(this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> p1.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Hands UpdateAction(lambda, null, 5) to the manager's Store update and returns Unit
            // once the update call completes.
            22 -> {
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        if (((this.lambda as PreferencesManager).store as Store).update(UpdateAction(this.lambda, null, 5), this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> p1.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // The first entry always returns COROUTINE_SUSPENDED, whatever status.a returns. A
            // resume at label 1 first rethrows any failure and otherwise throws
            // KotlinNothingValueException, so this body never yields a value.
            23 -> {
                if (this.label == 0) {
                    p1.throwOnFailure()
                    this.label = 1
                    (this.lambda as StatusMonitor).status.a(ValueCollector(this.lambda, 15), this)
                    return COROUTINE_SUSPENDED
                } else if (this.label == 1) {
                    p1.throwOnFailure()
                    throw KotlinNothingValueException()
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            24 -> {
                val cache = this.lambda as Id5ResponseCache
                val result: Any?
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        result = cache.loadCached(this)
                        if (result == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        p1.throwOnFailure()
                        result = p1.getOrNull()
                    }
                    2 -> {
                        p1.throwOnFailure()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                // Cleanup happens only for a cached response whose age is at least
                // Id5Config.MAX_AGE; a missing or younger response only logs. For example, an age
                // exactly equal to MAX_AGE fails the < check, so the store is cleared.
                val response = result as Id5Response?
                if (response == null || Id5ResponseCache.ageOf(response) < Id5Config.MAX_AGE) {
                    p8a.a.b("ID5 response is not cached or still valid, no cleanup needed")
                } else {
                    p8a.a.b("Cached ID5 response is too old (age: %s), clearing it", Id5ResponseCache.ageOf(response))
                    // Label 2 makes a resume after clear return Unit at once, instead of loading
                    // the cache again.
                    this.label = 2
                    if (cache.store.clear(this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // The form state value and the info identifier are read when the body starts, so the
            // report carries the form as it stood then, converted with toJsonValue, even if it
            // changes while the handler runs.
            25 -> {
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        val reporter = this.lambda as FormReporter
                        val callback = reporter.callback
                        val value = reporter.formState.state.value as FormData
                        val identifier = reporter.info.identifier
                        this.label = 1
                        if ((callback.handler as ReportHandler).invoke(identifier, value.toJsonValue(), this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> p1.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Returns preferences.a() when t31.C on the data store's data yields a non-null value,
            // and n23.a when it yields null.
            26 -> {
                val result: Any?
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        val data = (this.lambda as PreferenceStore).dataStore.data
                        this.label = 1
                        result = t31.C(data, this)
                        if (result == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        p1.throwOnFailure()
                        result = p1.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val preferences = result as mk6?
                return if (preferences != null) preferences.a() else n23.a
            }
            // Only Exceptions from dispatchPending are caught. A failed wait rethrows from
            // throwOnFailure before the try is reached. A caught failure is logged and
            // scheduleRetry is called, and the body still returns Unit.
            27 -> {
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        if (bd8.B(PendingJobRunner.RETRY_DELAY, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> p1.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return try {
                    (lambda as PendingJobRunner).dispatchPending()
                    Unit
                } catch (throwable: Exception) {
                    UALog.e(throwable, "Failed to dispatch pending jobs, will retry")
                    (lambda as PendingJobRunner).scheduleRetry()
                    Unit
                }
            }
            // Same press sequence as body 12, but for a PressableImageView: pressed only with a
            // foreground, and always cleared after pressDuration.
            28 -> {
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        if ((this.lambda as PressableImageView).foreground != null) {
                            (this.lambda as PressableImageView).isPressed = true
                        }
                        this.label = 1
                        if (bd8.B((this.lambda as PressableImageView).pressDuration, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> p1.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                (this.lambda as PressableImageView).isPressed = false
                return Unit
            }
            else -> {
                // Every i outside 0 to 28 runs this ChangeListener body, and create builds such
                // instances with i set to 29.
                when (this.label) {
                    0 -> {
                        p1.throwOnFailure()
                        this.label = 1
                        if ((this.lambda as ChangeListener).changes.a(ValueCollector(this.lambda, 16), this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> p1.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }


    /**
     * value is ignored. Each branch keeps i and casts lambda to the type its body expects, so a
     * wrong receiver fails here, before any body code runs. The last branch maps every other i to
     * 29, which invokeSuspend treats as the ChangeListener body.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (i) {
            0 -> {
                ContinuationWorker((lambda as (Airship) -> Unit), completion as Continuation<Any?>, 0)
            }
            1 -> {
                ContinuationWorker(lambda as Duration, completion as Continuation<Any?>, 1)
            }
            2 -> {
                ContinuationWorker(lambda as EventRecorder, completion as Continuation<Any?>, 2)
            }
            3 -> {
                ContinuationWorker(lambda as AppController, completion as Continuation<Any?>, 3)
            }
            4 -> {
                ContinuationWorker(lambda as StartupTask, completion as Continuation<Any?>, 4)
            }
            5 -> {
                ContinuationWorker(lambda as AppApplication, completion as Continuation<Any?>, 5)
            }
            6 -> {
                ContinuationWorker(lambda as StartupCoordinator, completion as Continuation<Any?>, 6)
            }
            7 -> {
                ContinuationWorker(lambda as ConnectionAwaiter, completion as Continuation<Any?>, 7)
            }
            8 -> {
                ContinuationWorker(lambda as MediaService, completion as Continuation<Any?>, 8)
            }
            9 -> {
                ContinuationWorker(lambda as Context, completion as Continuation<Any?>, 9)
            }
            10 -> {
                ContinuationWorker(lambda as IdleWatcher, completion as Continuation<Any?>, 10)
            }
            11 -> {
                ContinuationWorker(lambda as RetryingLoader, completion as Continuation<Any?>, 11)
            }
            12 -> {
                ContinuationWorker(lambda as PressableLayout, completion as Continuation<Any?>, 12)
            }
            13 -> {
                ContinuationWorker(lambda as RequestRunner, completion as Continuation<Any?>, 13)
            }
            14 -> {
                ContinuationWorker(lambda as CastController, completion as Continuation<Any?>, 14)
            }
            15 -> {
                ContinuationWorker(lambda as ConstraintTrackingWorker, completion as Continuation<Any?>, 15)
            }
            16 -> {
                ContinuationWorker(lambda as FeedController, completion as Continuation<Any?>, 16)
            }
            17 -> {
                ContinuationWorker(lambda as KeyedObserver, completion as Continuation<Any?>, 17)
            }
            18 -> {
                ContinuationWorker(lambda as ConnectivityMonitor, completion as Continuation<Any?>, 18)
            }
            19 -> {
                ContinuationWorker(lambda as Refresher, completion as Continuation<Any?>, 19)
            }
            20 -> {
                ContinuationWorker(lambda as SyncTarget, completion as Continuation<Any?>, 20)
            }
            21 -> {
                ContinuationWorker(lambda as Initializer, completion as Continuation<Any?>, 21)
            }
            22 -> {
                ContinuationWorker(lambda as PreferencesManager, completion as Continuation<Any?>, 22)
            }
            23 -> {
                ContinuationWorker(lambda as StatusMonitor, completion as Continuation<Any?>, 23)
            }
            24 -> {
                ContinuationWorker(lambda as Id5ResponseCache, completion as Continuation<Any?>, 24)
            }
            25 -> {
                ContinuationWorker(lambda as FormReporter, completion as Continuation<Any?>, 25)
            }
            26 -> {
                ContinuationWorker(lambda as PreferenceStore, completion as Continuation<Any?>, 26)
            }
            27 -> {
                ContinuationWorker(lambda as PendingJobRunner, completion as Continuation<Any?>, 27)
            }
            28 -> {
                ContinuationWorker(lambda as PressableImageView, completion as Continuation<Any?>, 28)
            }
            else -> {
                ContinuationWorker(lambda as ChangeListener, completion as Continuation<Any?>, 29)
            }
        }
    }
}
