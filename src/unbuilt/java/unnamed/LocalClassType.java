/*
 * ClassType variant wrapping one MediaItemKey; equality, hash and text form all delegate to that
 * key, so instances with equal keys are interchangeable.
 */
package unnamed;

public final class LocalClassType extends ClassType {

    public final MediaItemKey type;

    public LocalClassType(MediaItemKey type) {
        this.type = type;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof LocalClassType) && this.type.equals(((LocalClassType) obj).type);
        }
        return true;
    }

    public final int hashCode() {
        return this.type.hashCode();
    }

    public final String toString() {
        return "LocalClass(type=" + this.type + ")";
    }
}
