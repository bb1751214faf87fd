/*
 * Singleton node element that creates a fresh ObjectNode and changes nothing on update.
 */
package unnamed

private object ObjectNodeElement : NodeElement<ObjectNode>() {
    override fun create(): ObjectNode = ObjectNode()
    override fun update(node: ObjectNode) {}
    override fun equals(other: Any?): Boolean = other === this
    override fun hashCode(): Int = -1929324230
}
