/*
 * Immutable triple of la1 values held as javaClass, kotlinReadOnly and kotlinMutable. equals,
 * hashCode and toString all use the three fields in that order, so instances can act as map keys
 * or set members.
 */
package unnamed;

public final class PlatformMutabilityMapping {
    public final la1 javaClass;
    public final la1 kotlinReadOnly;
    public final la1 kotlinMutable;

    public PlatformMutabilityMapping(la1 javaClass, la1 kotlinReadOnly, la1 kotlinMutable) {
        this.javaClass = javaClass;
        this.kotlinReadOnly = kotlinReadOnly;
        this.kotlinMutable = kotlinMutable;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlatformMutabilityMapping)) {
            return false;
        } else {
            PlatformMutabilityMapping otherMapping = (PlatformMutabilityMapping) other;
            // Fields are compared with equals rather than by identity, so all three must be
            // non-null, because equals and hashCode call methods on them.
            return this.javaClass.equals(otherMapping.javaClass) && this.kotlinReadOnly.equals(otherMapping.kotlinReadOnly) && this.kotlinMutable.equals(otherMapping.kotlinMutable);
        }
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold, hash = (h1 * 31 + h2) * 31 + h3, which matches the fields
        // that equals compares.
        int result = this.javaClass.hashCode();
        result = result * 31 + this.kotlinReadOnly.hashCode();
        result = result * 31 + this.kotlinMutable.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "PlatformMutabilityMapping(javaClass=" + this.javaClass + ", kotlinReadOnly=" + this.kotlinReadOnly + ", kotlinMutable=" + this.kotlinMutable + ')';
    }
}
