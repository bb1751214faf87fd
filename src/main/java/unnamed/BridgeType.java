/*
 * Lists three bridge kinds, each carrying a lowercase label that toString returns instead of the
 * constant name.
 */
package unnamed;

public enum BridgeType {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    public final String value;

    private BridgeType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
