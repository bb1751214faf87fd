/*
 * Describes a list item node that carries a ListGroup. createNode builds a new ListItemNode with
 * the group, and updateNode assigns it to an existing node. Equality and hashCode depend only on
 * the group.
 */
package unnamed

private class ListItemDescriptor(@JvmField val group: ListGroup) : NodeElement() {

    override fun createNode(): ElementNode {
        val node = ListItemNode()
        node.group = group
        return node
    }

    override fun updateNode(node: ElementNode) {
        (node as ListItemNode).group = group
    }

    override fun equals(other: Any?): Boolean {
        val that = other as? ListItemDescriptor
        if (that == null) {
            return false
        }
        return group == that.group
    }

    override fun hashCode(): Int {
        return group.hashCode()
    }
}
