/*
 * Compose modifier element that gives an OffsetNode fixed x and y offsets, with rtlAware always
 * set to true.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.unit.Dp

private class OffsetModifierElement(
    val x: Dp,
    val y: Dp,
) : ModifierNodeElement<OffsetNode>() {
    override fun create(): OffsetNode {
        val node = OffsetNode()
        node.x = x
        node.y = y
        node.rtlAware = true
        return node
    }

    override fun update(node: OffsetNode) {
        // Only request a new layout pass when the offset actually changed
        if (node.x != x || node.y != y || !node.rtlAware) {
            // A change to either offset, or a node not yet marked rtlAware, triggers a relayout
            // before the new values are stored.
            NodeLayoutUtils.layoutNodeOf(node).invalidateLayout(false)
        }
        node.x = x
        node.y = y
        node.rtlAware = true
    }

    /**
     * The constant true mirrors rtlAware; equals ignores it since it never varies, so equal
     * elements still hash alike.
     */
    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + true.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? OffsetModifierElement ?: return false
        return x == otherModifier.x && y == otherModifier.y
    }

    override fun toString(): String = "OffsetModifierElement(x=$x, y=$y, rtlAware=true)"
}
