/*
 * Immutable holder pairing a Source and a Target with an integer position, all set in the
 * constructor.
 */
package unnamed;

public final class IndexedEntry {
    public final int position;
    public final Source source;
    public final Target target;

    public IndexedEntry(Source source, Target target, int position, long value) {
        this.source = source;
        this.target = target;
        this.position = position;
    }
}
