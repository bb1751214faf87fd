/*
 * Value wrapper around an optional WriteResponse, whose equality, hash and string form come from
 * that response. EMPTY and the no-argument constructor both hold null.
 */
package unnamed;

public final class WriteResult {
    public static final WriteResult EMPTY = new WriteResult(null);
    public final WriteResponse response;

    public WriteResult() {
        this.response = null;
    }

    public WriteResult(WriteResponse response) {
        this.response = response;
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof WriteResult) && StringsEqual.equal(this.response, ((WriteResult) obj).response));
    }

    public final int hashCode() {
        WriteResponse response = this.response;
        // A null response hashes to 0, which keeps the hash of EMPTY stable.
        return response != null ? response.hashCode() : 0;
    }

    public final String toString() {
        return "WriteResult(response=" + this.response + ")";
    }
}
