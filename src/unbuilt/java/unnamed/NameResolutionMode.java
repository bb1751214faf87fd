/*
 * Three modes carrying fixed numeric codes, where getCode returns the declared code and not the
 * ordinal.
 */
package unnamed;

public enum NameResolutionMode implements CodedValue {
    NONE(0),
    INTERNAL_TO_CLASS_ID(1),
    DESC_TO_CLASS_ID(2);

    public final int value;

    NameResolutionMode(int value) {
        this.value = value;
    }

    @Override
    public final int getCode() {
        return this.value;
    }
}
