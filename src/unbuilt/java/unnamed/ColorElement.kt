/*
 * Passes a color, an optional brush and a color filter to a ColorNode through Compose's modifier
 * system. create builds a new node from these values, and update copies them onto an existing node
 * and asks it to redraw. equals and hashCode use the same four values, so elements built from
 * equal inputs count as equal.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement

internal class ColorElement(
    private val color: androidx.compose.ui.graphics.Color = Color.Unspecified,
    private val brush: Brush? = null,
    private val colorFilter: q69
) : ModifierNodeElement<ColorNode>() {

    /**
     * Always 1.0 and not a constructor parameter, so every node gets full opacity and alpha never
     * makes two elements differ.
     */
    private val alpha: Float = 1.0f

    override fun create(): ColorNode {
        val node = ColorNode()
        node.color = this.color
        node.brush = this.brush
        node.alpha = this.alpha
        node.colorFilter = this.colorFilter
        // two packed NaN floats: no size cached yet
        node.cachedSize = 9205357640488583168L
        return node
    }

    override fun update(node: ColorNode) {
        node.color = this.color
        node.brush = this.brush
        node.alpha = this.alpha
        // The old filter is kept so the filter-specific invalidation runs only on a real change,
        // while the draw invalidation below runs on every update.
        val oldCf = node.colorFilter
        node.colorFilter = this.colorFilter

        if (oldCf != node.colorFilter)
            node.invalidateColorFilter()

        node.invalidateDraw()
    }

    override fun equals(other: Any?): Boolean {
        val otherElement = other as? ColorElement ?: return false
        return color == otherElement.color &&
            brush == otherElement.brush &&
            alpha == otherElement.alpha &&
            colorFilter == otherElement.colorFilter
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + (brush?.hashCode() ?: 0)
        result = 31 * result + alpha.hashCode()
        result = 31 * result + colorFilter.hashCode()
        return result
    }

}
