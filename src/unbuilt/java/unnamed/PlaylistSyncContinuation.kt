/*
 * Runs a two-argument suspend lambda that compares the request's items through the presenter's
 * loader and page listener. It then reads the presenter's current PagerUiState and hands it, with
 * the request, to PagerPresenter.applyResult. switchId is 0, 1 or 2 and is carried into each new
 * instance, but invokeSuspend runs the same body for every id.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class PlaylistSyncContinuation(
    val syncer: PagerPresenter,
    val request: PlaylistRequest,
    completion: Continuation<Any?>?,
    val switchId: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * 0 before the comparison, 1 while waiting for it to resume.
     */
    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (switchId) {
        0 -> PlaylistSyncContinuation(syncer, request, completion as Continuation<Any?>, 0)
        1 -> PlaylistSyncContinuation(syncer, request, completion as Continuation<Any?>, 1)
        else -> PlaylistSyncContinuation(syncer, request, completion as Continuation<Any?>, 2)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = when (switchId) {
        0 -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as PlaylistSyncContinuation).invokeSuspend(Result.success(Unit))
        1 -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as PlaylistSyncContinuation).invokeSuspend(Result.success(Unit))
        else -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as PlaylistSyncContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val state = COROUTINE_SUSPENDED
        val requestParam = request
        val self = syncer

        when (switchId) {
            else -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val loader = self.loader
                        val items = requestParam.items
                        val dataListener = self.pageListener
                        label = 1
                        // If the comparison suspends, the marker is returned; the resume enters at
                        // label 1 and goes on to apply the result.
                        val status = ComparisonPair.compareItems(loader, items, dataListener, this)
                        if (status === state) return state
                    }
                    1 -> {
                        result.throwOnFailure()
                    }
                    else -> {
                        CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The state is read only after the comparison finishes; a value that is not a
                // PagerUiState throws ClassCastException.
                val payload = self.stateHolder2.stateHolder.stateFlow.value as PagerUiState
                PagerPresenter.applyResult(self, requestParam, payload)
                return Unit
            }
        }
    }
}
