package unnamed

object StateSingleton : se6() {
    override fun d(): ne6 = StateNode(0, null, 15)

    override fun e(ne: ne6) {
        // nothing to update; only the node type is checked
        ne as StateNode
    }

    /**
     * Identity equality and a fixed hash code, since there is only one instance.
     */
    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = 1739042953
}
