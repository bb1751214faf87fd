/*
 * Flow builder that runs the block Q for a collector, then checks that the block ended in
 * awaitClose; g rebuilds it with the same block.
 */
package unnamed

internal class CallbackFlowBuilder<T>(
    @JvmField val Q: suspend fw7<T>.() -> Unit,
    context: xw1,
    capacity: Int,
    onBufferOverflow: zq0,
) : q41<T>(Q, context, capacity, onBufferOverflow, 0) {

    override suspend fun f(collector: fw7<T>) {
        super.f(collector)
        // When collector.Q.D() is true, collection ends normally; otherwise the error below is
        // thrown.
        if (collector.Q.D()) return
        error("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                "See callbackFlow API documentation for the details.")
    }

    override fun g(context: xw1, capacity: Int, onBufferOverflow: zq0): p41<T> = CallbackFlowBuilder(Q, context, capacity, onBufferOverflow)
}
