/*
 * Value object pairing an identifier with gr1 data; equals, hashCode and toString all use just
 * these two fields.
 */
package unnamed;

public final class ErrorResult extends ResourceState {
    public final String identifier;
    public final gr1 data;

    public ErrorResult(String identifier, gr1 data) {

        super();

        this.identifier = identifier;
        this.data = data;
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ErrorResult)) {
            return false;
        } else {
            ErrorResult that = (ErrorResult) other;

            // Fields are compared with nu4.f, identifier first; a mismatch there returns false
            // without checking data.
            if (!nu4.f(this.identifier, that.identifier)) {

                return false;
            } else {

                if (!nu4.f(this.data, that.data)) {
                    return false;
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {

        int result = this.identifier.hashCode();
        // The hash is the identifier hash times 31 plus the data hash, e.g. 2 and 5 give 67.
        result = result * 31 + this.data.hashCode();
        return result;
    }

    @Override
    public String toString() {

        // The text starts with Error, not the class name.
        return "Error(identifier=" + this.identifier + ", data=" + this.data + ')';
    }
}
