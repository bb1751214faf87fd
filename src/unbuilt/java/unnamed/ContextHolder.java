/*
 * Holds a single SourceProvider, fixed at construction.
 */
package unnamed;

public final class ContextHolder {
    public final SourceProvider source;

    public ContextHolder(SourceProvider sourceProvider) {
        this.source = sourceProvider;
    }
}
