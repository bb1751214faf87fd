/*
 * Immutable singly linked node pairing a MediaItemKey with the node after it.
 */
package unnamed;

public final class ChainNode {
    public final MediaItemKey value;
    public final ChainNode next;

    public ChainNode(MediaItemKey value, ChainNode next) {
        this.value = value;
        this.next = next;
    }
}
