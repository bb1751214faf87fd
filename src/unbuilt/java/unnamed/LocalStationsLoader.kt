/*
 * Runs as a resumable coroutine step whose variant picks one of two jobs and whose label records
 * whether it has already suspended. Variant 0 asks the repository of the fragment's view model for
 * the local station list near a location, then collects the resulting flow into a collector bound
 * to the fragment. Any other variant wraps a new variant-0 instance and hands it to a lifecycle
 * helper that repeats it while the fragment is STARTED. Callers start it through invoke, which
 * builds a fresh instance so that label begins at 0.
 */
package unnamed

import android.location.Location
import de.calteto.android.appbase.ui.fragment.StationsLocalFullListFragment
import de.calteto.android.base.consts.StaticStationListSystemName

class LocalStationsLoader(
    val fragment: StationsLocalFullListFragment,
    val location: Location,
    continuation: Continuation2<*>?,
    val variant: Int
) : SuspendLambda(2, continuation),
    Function2<CoroutineScope, Continuation2<Unit>, Any?> {
    var label: Int = 0

    /**
     * Variant 0 copies to variant 0 and every other variant copies to 1; the copy keeps fragment
     * and location and takes the new completion.
     */
    override fun create(value: Any?, completion: Continuation2<*>): Continuation2<Unit> = when (variant) {
        0 -> LocalStationsLoader(fragment, location, completion, 0)
        else -> LocalStationsLoader(fragment, location, completion, 1)
    }

    /**
     * Both branches do the same work: the created copy, not this instance, runs the body with
     * Unit.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation2<Unit>): Any? {
        return when (variant) {
            0 -> (create(scope, completion) as LocalStationsLoader).invokeSuspend(Unit)
            else -> (create(scope, completion) as LocalStationsLoader).invokeSuspend(Unit)
        }
    }

    // Variant 0 collects the local station list; other variants run variant 0 while the fragment is STARTED.
    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                // A label of 1 means the collect call suspended and this call is its resumption: a
                // failure result is rethrown, otherwise the step finishes with Unit.
                if (label != 0) {
                    if (label != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                    return Unit
                }
                Results.throwOnFailure(result)
                val viewModel = fragment.getViewModel()
                LogHelper.logger.log(
                    "getLocalStationFullList called with: location = [%s]",
                    location
                )
                val repository = viewModel.repository as StationRepository
                // The request carries the STATIONS_LOCAL list key, a null second argument and the
                // current location.
                val request = StationListRequest(
                    StaticListKey(StaticStationListSystemName.STATIONS_LOCAL),
                    null,
                    location
                )
                // The builder receives the repository and the request plus four lambdas built from
                // them, and yields the flow that is collected below.
                val stations = ResourceFlows.build(
                    repository,
                    request,
                    RequestQueryLambda(request, repository, 1),
                    RepositoryLambda(repository, null, 1),
                    RepositoryFlagLambda(repository, true, null, 0),
                    RequestLambda(request, 3)
                )
                val collector = CoroutineTask(fragment, null, 15)
                // Label is set before collecting so that a later resume of this continuation takes
                // the label 1 path instead of building the request again.
                label = 1
                if (FlowHelpers.collect(stations, collector, this) === CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED
                }
                return Unit
            }

            else -> {
                // Uses the same resumption rule as variant 0: at label 1 a failure is rethrown or
                // the step ends with Unit, and any other nonzero label reports an illegal state.
                if (label != 0) {
                    if (label != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                    return Unit
                }
                Results.throwOnFailure(result)
                // The inner loader gets no continuation of its own; the lifecycle helper receives
                // it as the block and this instance as the continuation.
                val loader = LocalStationsLoader(fragment, location, null, 0)
                label = 1
                // COROUTINE_SUSPENDED is passed straight up; any other return means the lifecycle
                // run finished, and the step ends with Unit.
                if (LifecycleHelpers.repeatOnLifecycle(fragment, LifecycleState.STARTED, loader, this) ===
                    CoroutineSingletons.COROUTINE_SUSPENDED
                ) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED
                }
                return Unit
            }
        }
    }
}
