/*
 * Creates or updates a TargetNode to hold target. Two elements are equal only when they share the
 * same target instance, and hashCode stays consistent with that.
 */
package unnamed

private class ValueElement(val target: NodeTarget) : NodeElement<TargetNode>() {
    override fun create(): TargetNode = TargetNode().also { it.target = target }

    override fun update(node: TargetNode) {
        node.target = target
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueElement) return false
        return target === other.target
    }

    override fun hashCode(): Int = target.hashCode()
}
