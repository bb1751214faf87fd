/*
 * Supplies a Compose modifier element that creates a BooleanToggleNode holding one flag, copies a
 * changed flag into the existing node on update, and compares equal by that flag alone.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

private class BooleanToggleElement(
    private val isEnabled: Boolean
) : ModifierNodeElement<BooleanToggleNode>() {
    override fun create() = BooleanToggleNode(isEnabled)
    override fun update(node: BooleanToggleNode) {
        if (node.enabled != isEnabled) {
            node.enabled = isEnabled
            // Only switching off requests a layout update and invalidates the node; switching on
            // just stores the value.
            if (!isEnabled) {
                NodeUtils.requireLayoutNode(node).requestUpdate(false)
                ModifierNodes.invalidateNode(node)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? BooleanToggleElement ?: return false
        return isEnabled == otherModifier.isEnabled
    }

    override fun hashCode(): Int = isEnabled.hashCode()
}
