/*
 * Holds an ElementValue and copies it onto a ValueNode when the node is created or updated.
 */
package unnamed

internal class ValueNodeElement(private val value: ElementValue) : NodeElement<ValueNode>() {
    override fun createNode(): ValueNode {
        return ValueNode().also { it.value = value }
    }

    override fun updateNode(node: ValueNode) {
        // onValueChanged runs before the new value is set and only when the value differs, so the
        // old value can still be read in it.
        if (node.value != value) {
            node.onValueChanged()
            node.value = value
        }
    }

    /**
     * Hash and equality both depend only on value, so equal elements always share a hash.
     */
    override fun hashCode(): Int {
        return value.hashCode() * 31
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueNodeElement) return false
        return if (other.value != value) false else true
    }
}
