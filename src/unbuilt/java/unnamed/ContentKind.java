/*
 * Single-constant enum that also owns one shared, statically created BufferPool.
 */
package unnamed;

public enum ContentKind {
    CONTENT;

    public static final BufferPool BUFFER_POOL = new BufferPool(10);
}
