/*
 * Compose modifier element that creates and updates a RadioNode carrying a checked flag and a key.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

internal class SelectableNodeElement3(
    private val key: Action4,
    private val checked: Boolean,
) : ModifierNodeElement<RadioNode>() {
    override fun create(): RadioNode {
        val node = RadioNode()
        node.checked = checked
        node.key = key
        return node
    }

    override fun update(node: RadioNode) {
        node.checked = checked
        node.key = key
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectableNodeElement3) return false

        if (checked != other.checked) return false
        // The key is compared by identity, so an equal but distinct Action4 makes the elements
        // unequal; hashCode stays consistent because identical keys hash alike.
        if (key !== other.key) return false

        return true
    }

    override fun hashCode(): Int {
        var result = checked.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }
}
