/*
 * Adds a mutable int size field to MessageBase, with no other behaviour.
 */
package unnamed;

public final class CachedSizeMessage extends MessageBase {
    public int size;
}
