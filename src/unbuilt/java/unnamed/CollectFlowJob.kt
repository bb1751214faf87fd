/*
 * Passes a value through the owner's transform with the collector, or collects the owner's source
 * through a forwarding collector bound to a scope.
 */
package unnamed

class CollectFlowJob(private val owner: TransformingFlow, private val block: FlowCollector2) {

    suspend fun collectValue(it: Any?) {
        owner.transform.invoke(block, it)
    }

    suspend fun collectInScope(scope: ix1) {
        val jobHolder = ValueHolder()
        owner.source.collectInto(ForwardingCollector(jobHolder, scope, owner, block, 0))
    }
}
