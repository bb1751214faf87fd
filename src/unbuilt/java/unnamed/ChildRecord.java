/*
 * Immutable value that pairs a field with an optional predicate and a last process status;
 * equality, hashing and text all use the three values, so equal records hash alike.
 */
package unnamed;

public final class ChildRecord {

    public final InputAttribute field;

    public final ComposableFunction predicate;

    public final ProcessStatus lastProcessStatus;

    public ChildRecord(InputAttribute field, ComposableFunction predicate, ProcessStatus lastProcessStatus) {
        this.field = field;
        this.predicate = predicate;
        this.lastProcessStatus = lastProcessStatus;
    }

    /**
     * Identity returns true at once; otherwise the other object must be a ChildRecord whose field
     * and status match by equals and whose predicate matches through Objects2.equal. field and
     * lastProcessStatus are dereferenced, so they must be non-null.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChildRecord) {
                ChildRecord other = (ChildRecord) obj;
                if (this.field.equals(other.field) && Objects2.equal(this.predicate, other.predicate) && this.lastProcessStatus.equals(other.lastProcessStatus)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.field.hashCode() * 31;
        ComposableFunction function = this.predicate;
        // Combines hashes as (field*31 + predicate)*31 + status, with a null predicate counting as
        // 0; e.g. hashes 1, 2, 3 give (31+2)*31+3 = 1026.
        return ((hashCode + (function == null ? 0 : function.hashCode())) * 31) + this.lastProcessStatus.hashCode();
    }

    public final String toString() {
        return "Child(field=" + this.field + ", predicate=" + this.predicate + ", lastProcessStatus=" + this.lastProcessStatus + ")";
    }
}
