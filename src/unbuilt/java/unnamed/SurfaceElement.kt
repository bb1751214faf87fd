/*
 * Carries surface drawing settings and turns them into a DrawElement node, creating it with
 * DEFAULT_TYPE and then updating it in place. On update, only changes in layer source, shape
 * identity or the shadow flag ask updateCommonParams to invalidate layer parameters. Colours and
 * the tonal flag are always overwritten without forcing that.
 */
package unnamed

class SurfaceElement(val layerSource: pd9,
                     val shape: r27,
                     val clipEnabled: Boolean,
                     val border: bk6?,
                     val tonalEnabled: Boolean,
                     val startColor: gz3,
                     val endColor: gz3,
                     val shadowEnabled: Boolean
):se6<DrawElement>(){
    override fun d(): DrawElement {
        return DrawElement(DEFAULT_TYPE, clipEnabled, border, shape).apply {
            this.layerSource = this@SurfaceElement.layerSource
            this.shape = this@SurfaceElement.shape
            this.tonalEnabled = this@SurfaceElement.tonalEnabled
            this.startColor = this@SurfaceElement.startColor
            this.endColor = this@SurfaceElement.endColor
            this.forceShadow = this@SurfaceElement.shadowEnabled
        }
    }

    override fun e(node: DrawElement) {
        var invalidateLayerParams = false
        // Compared with equals here, whereas shape below is compared by identity, so an equal but
        // distinct shape instance still counts as a change.
        if (node.layerSource!=layerSource){
            node.layerSource = layerSource
            invalidateLayerParams = true
        }

        if (node.shape!==shape){
            node.shape = shape
            invalidateLayerParams = true
        }
        if (node.forceShadow!=shadowEnabled){
            node.forceShadow  = shadowEnabled
            invalidateLayerParams = true
        }
        node.startColor = startColor
        node.endColor = endColor
        node.tonalEnabled = tonalEnabled
        // Clip, border and shape are passed on every update; the flag tells the node whether layer
        // parameters must be rebuilt.
        node.updateCommonParams(DEFAULT_TYPE,clipEnabled,border,shape,invalidateLayerParams)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Layer source and shape must be the very same instances, while the remaining fields only
        // need to be equal.
        if (other == null || javaClass != other.javaClass) return false
        other as SurfaceElement
        if (layerSource !== other.layerSource) return false
        return shape === other.shape && clipEnabled == other.clipEnabled && border == other.border &&
                tonalEnabled == other.tonalEnabled && startColor == other.startColor &&
                endColor == other.endColor && shadowEnabled == other.shadowEnabled
    }

    override fun hashCode(): Int {
        // Hashes layer source and shape by value; identical instances always hash alike, so this
        // agrees with the identity checks in equals.
        var result = layerSource.hashCode()
        result = 31 * result + shape.hashCode()
        result = 31 * result + clipEnabled.hashCode()
        result = 31 * result + (border?.hashCode() ?: 0)
        result = 31 * result + tonalEnabled.hashCode()
        result = 31 * result + startColor.hashCode()
        result = 31 * result + endColor.hashCode()
        result = 31 * result + shadowEnabled.hashCode()
        return result
    }

    companion object {
        @JvmField
        val DEFAULT_TYPE = ActionDispatcher(23)
    }
}
