/*
 * Compose modifier element that passes an enabled flag and an amount to a ScaleNode, setting both
 * when the node is created and copying them onto the existing node on each update.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

private class ScaleElement(
    val enabled: Boolean,
    val amount: Float
) : ModifierNodeElement<ScaleNode>() {
    override fun create(): ScaleNode = ScaleNode().also {
        it.enabled = enabled
        it.amount = amount
    }

    override fun update(node: ScaleNode) {
        node.enabled = enabled
        node.amount = amount
    }

    /**
     * Both fields are compared, so Compose can skip update when neither value changed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val otherElement = other as? ScaleElement ?: return false
        return amount == otherElement.amount && enabled == otherElement.enabled
    }

    override fun hashCode(): Int = amount.hashCode() * 31 + enabled.hashCode()
}
