/*
 * Attaches a layout id to a LayoutIdNode on creation and again on every update, and as a data
 * class it compares equal to any element with an equal id.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

private data class LayoutIdElement(val layoutId: Any) : ModifierNodeElement<LayoutIdNode>() {

    override fun create(): LayoutIdNode {
        val node = LayoutIdNode()
        node.layoutId = layoutId
        return node
    }

    override fun update(node: LayoutIdNode) {
        node.layoutId = layoutId
    }

}
