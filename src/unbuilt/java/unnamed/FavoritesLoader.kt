/*
 * Coroutine body with two behaviours, chosen by caseId. Case 1 builds a case 0 loader and hands it
 * to CoroutineLauncher.repeatOnState with the fragment and LifecycleState.STARTED. Case 0 logs the
 * fragment's favorites limit, builds a flow from a PodcastFavoritesQuery on the repository's DAO,
 * and collects it with a SettleCoroutine tied to the fragment. Both cases use the same
 * resume-label scheme in field i.
 */
package unnamed

class FavoritesLoader(val fragment: FavoritesOwner, continuation: Continuation?, val caseId: Int) : SuspendLambda(2, continuation), Function2 {
    /**
     * Resume label: it is 0 before the first run and 1 once the suspending call has been started.
     * Any other value is reported as an illegal state and yields null.
     */
    var i: Int = 0

    /**
     * Each call builds a new loader with the same caseId, so its label starts at 0. The value
     * argument is ignored.
     */
    override fun create(value: Any?, completion: Continuation): Continuation {
        return when (caseId) {
            0 -> FavoritesLoader(fragment, completion, 0)
            else -> FavoritesLoader(fragment, completion, 1)
        }
    }

    /**
     * Casts its arguments to CoroutineScope and Continuation, so other types throw
     * ClassCastException. It then runs a fresh copy from the start.
     */
    override fun invoke(obj: Any?, third: Any?): Any? {
        val unit = Unit.INSTANCE
        val scope = obj as CoroutineScope
        val completion = third as Continuation
        return when (caseId) {
            0 -> (create(scope, completion) as FavoritesLoader).invokeSuspend(unit)
            else -> (create(scope, completion) as FavoritesLoader).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(obj: Any?): Any? {
        var result: Any? = Unit.INSTANCE
        val ch = CoroutineSingletons.COROUTINE_SUSPENDED
        when (caseId) {
            0 -> {
                val label = this.i
                if (label != 0) {
                    // A resume at label 1 only rethrows a failure carried in obj and then finishes
                    // with Unit.
                    if (label == 1) {
                        ResultKt.throwOnFailure(obj)
                    } else {
                        ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultKt.throwOnFailure(obj)
                    val repository = fragment.favoritesRepository()
                    val args = arrayOfNulls<Any>(1)
                    val limit = fragment.favoritesLimit
                    args[0] = limit
                    LogHelper.tree.info(
                        "getPodcastFavorites called with limit = [%d]",
                        *args
                    )
                    val dao = repository.dao as PodcastDao
                    val flow = FlowFactory.create(PodcastFavoritesQuery(dao, limit, 1))
                    val collector = SettleCoroutine(fragment, null, 11)
                    // The label is set before the call so that, if the call suspends, the later
                    // resume takes the label 1 path instead of starting over.
                    this.i = 1
                    // Returning COROUTINE_SUSPENDED tells the caller to suspend. Any other outcome
                    // ends the body with Unit.
                    if (FlowCollecting.collectWith(flow, collector, this) === ch) {
                        result = ch
                    }
                }
                return result
            }

            else -> {
                val label = this.i
                if (label != 0) {
                    if (label == 1) {
                        ResultKt.throwOnFailure(obj)
                    } else {
                        ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultKt.throwOnFailure(obj)
                    val flowStarted = FavoritesLoader(fragment, null, 0)
                    this.i = 1
                    if (CoroutineLauncher.repeatOnState(
                            fragment,
                            LifecycleState.STARTED,
                            flowStarted,
                            this
                        ) === ch
                    ) {
                        result = ch
                    }
                }
                return result
            }
        }
    }
}
