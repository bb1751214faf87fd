/*
 * Element carrying an interaction source and an enabled flag onto a SelectableNode. create builds
 * a node with both values and update copies them onto an existing node. Equality covers both
 * values, so elements holding the same pair compare equal.
 */
package unnamed

private class SelectableNodeElement(
    private val interactionSource: InteractionSource,
    private val enabled: Boolean,
) : NodeElement<SelectableNode>() {
    override fun create(): SelectableNode {
        val node = SelectableNode()
        node.interactionSource = interactionSource
        node.enabled = enabled
        return node
    }

    override fun update(node: SelectableNode) {
        node.interactionSource = interactionSource
        node.enabled = enabled
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherElement = other as? SelectableNodeElement ?: return false
        return interactionSource == otherElement.interactionSource && enabled == otherElement.enabled
    }

    override fun hashCode(): Int = interactionSource.hashCode() * 31 + enabled.hashCode()
}
