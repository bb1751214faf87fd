/*
 * ViewEvent carrying one identifier string; equality and hash use only that identifier, so reload
 * events for the same identifier are interchangeable as keys.
 */
package unnamed;

public final class AsyncViewReload extends ViewEvent {

    public final String identifier;

    public AsyncViewReload(String identifier) {
        this.identifier = identifier;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof AsyncViewReload) && this.identifier.equals(((AsyncViewReload) obj).identifier);
        }
        return true;
    }

    public final int hashCode() {
        return this.identifier.hashCode();
    }

    public final String toString() {
        return StringConcat.concat("AsyncViewReload(identifier=", this.identifier, ")");
    }
}
