/*
 * Runs one of two suspend actions picked by id: 0 passes the owner view model's state to t31.p,
 * and any other id calls g34.B with sl5.STARTED and a block that runs the id-0 action.
 */
package unnamed

class CollectingSuspendLambda(
    private val owner: CollectingFragment,
    private val id: Int
) {

    suspend fun run() {
        when (id){
            0-> t31.p(owner.getViewModel().state, e7(owner, null, 19))
            else -> g34.B(owner, sl5.STARTED) {
                CollectingSuspendLambda(owner, 0).run()
            }
        }
    }
}
