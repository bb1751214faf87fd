/*
 * ValidationState that holds one ValidationResult; its equality, hash and string form all come
 * from that result.
 */
package unnamed;

public final class Valid extends ValidationState {
    public final ValidationResult result;

    public Valid(ValidationResult result) {
        this.result = result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Valid) {
                // result must be non-null, because equals and hashCode call methods on it
                // directly.
                return this.result.equals(((Valid) obj).result);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.result.hashCode();
    }

    @Override
    public final String toString() {
        return "Valid(result=" + this.result + ")";
    }
}
