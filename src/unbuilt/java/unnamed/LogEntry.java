/*
 * Value type wrapping a content string; equality and hashing depend on content alone, and toString
 * yields Log{content=…}.
 */
package unnamed;

public final class LogEntry extends LogItem {
    public final String content;

    public LogEntry(String content) {
        this.content = content;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogItem) {
            return ((LogEntry) ((LogItem) obj)).content.equals(this.content);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR with 1000003 only flips fixed bits: content "a" hashes to 97, giving 999970.
        return this.content.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return FloatHasher.appendAndClose(new StringBuilder("Log{content="), this.content, "}");
    }
}
