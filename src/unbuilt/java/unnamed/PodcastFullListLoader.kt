/*
 * Fills a PodcastBySystemNameFullListFragment with its complete list through a coroutine body that
 * builds a network-backed list flow and collects it into the fragment. Each run is a two-step
 * label machine. At label 0 it does the work and moves to label 1 before the call that may return
 * COROUTINE_SUSPENDED; at label 1 it only checks the resumed result and finishes with Unit. create
 * copies fragment and variant into a fresh instance, and invoke always goes through create, so
 * every invocation starts at label 0.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import de.calteto.android.appbase.ui.fragment.PodcastBySystemNameFullListFragment
import de.calteto.android.base.consts.ListSystemName
import de.calteto.android.base.consts.PodcastListSystemName
import de.calteto.android.base.consts.StaticPodcastListSystemName
import de.calteto.android.base.consts.StaticStationListSystemName
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Variant 0 loads and collects the full podcast list; variant 1 runs variant 0 while the fragment is started.
class PodcastFullListLoader : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * 0 means not started and 1 means waiting on the suspending call. Any other value is treated
     * as a resume that came before invoke.
     */
    var label = 0
    val variant: Int
    val fragment: PodcastBySystemNameFullListFragment

    /**
     * Passes arity 2 to SuspendLambda, matching the Function2 this class implements.
     */
    constructor(fragment: PodcastBySystemNameFullListFragment, completion: Continuation<*>?, variant: Int) : super(2, completion) {
        this.variant = variant
        this.fragment = fragment
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        return when (variant) {
            0 -> PodcastFullListLoader(fragment, completion, 0)
            else -> PodcastFullListLoader(fragment, completion, 1)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p2 must be a Continuation, or the cast fails. p1 is ignored by create, and the new
        // instance runs at once with Unit as its result.
        return (create(p1, p2 as Continuation<*>) as PodcastFullListLoader).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                if (this.label != 0) {
                    if (this.label == 1) {
                        MediaIdentifierUtils.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    MediaIdentifierUtils.throwOnFailure(result)
                    val viewModel = fragment.getViewModel()
                    // The cast throws ClassCastException if the fragment's list name is not a
                    // PodcastListSystemName.
                    val systemName: PodcastListSystemName = fragment.listSystemName as PodcastListSystemName
                    val current: ListSystemName? = fragment.listSystemName
                    // The request is capped at 100 items only for the two top-list names; any
                    // other name, for example a podcast category, sends a null size.
                    val listSize: Int? = if (current != StaticStationListSystemName.STATIONS_TOP
                            && current != StaticPodcastListSystemName.PODCASTS_TOP) null else 100
                    AndroidLogAdapter.logger.verbose("getPodcastFullList called with: systemName = [%s]", systemName)
                    val repository = viewModel.repository as FavoriteRepository
                    val query = SystemNameQuery(systemName)
                    val request = ListRequest(query, listSize, null)
                    // The flow combines a database query, a network fetch and a result saver on
                    // the same repository, with FetchCondition deciding from the request whether
                    // to fetch.
                    val fromApiFlow = NetworkBoundResource.create(repository, request, DatabaseQuery(request, repository, 0),
                            NetworkFetch(repository, null, 0), ResultSaver(repository, null, 0), FetchCondition(request, 2))
                    // Each emission of the flow is handed to this collector, which holds the
                    // fragment.
                    val collector = ListUpdateLambda(fragment, null, 8)
                    // Set before the call: if collection suspends, the later resume enters the
                    // label 1 branch instead of building a second flow.
                    this.label = 1
                    if (FlowUtils.collectWith(fromApiFlow, collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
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
                    // The inner loader gets no completion of its own; it is a fresh label-0
                    // instance that repeatOnLifecycle can start.
                    val loader = PodcastFullListLoader(fragment, null, 0)
                    this.label = 1
                    if (LifecycleUtils.repeatOnLifecycle(fragment, Lifecycle.State.STARTED, loader, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
        }
    }
}
