/*
 * Adapts a FieldDirective to FormatProvider by forwarding getFormat and getMediaType to it.
 * Equality, hash code and string form all come from the wrapped directive as well.
 */
package unnamed;

public final class BasicFormatStructureWrapper implements FormatProvider {
    public final FieldDirective format;

    @Override
    public final FormatSpec getFormat() {
        return this.format.getFormat();
    }

    @Override
    public final MediaKind getMediaType() {
        return this.format.getMediaType();
    }

    public BasicFormatStructureWrapper(FieldDirective format) {
        this.format = format;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only to another wrapper whose directive equals this one. A null or differently
        // typed argument fails instanceof and gives false.
        if (obj instanceof BasicFormatStructureWrapper) {
            FieldDirective otherFormat = ((BasicFormatStructureWrapper) obj).format;
            if (this.format.equals(otherFormat)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.format.hashCode();
    }

    @Override
    public final String toString() {
        return "BasicFormatStructure(" + this.format + ")";
    }
}
