/*
 * Holds data tagged as a String (type 0) or an ArrayBuffer (type 1). getString returns the value
 * only for type 0 and otherwise throws an IllegalStateException naming the stored type.
 */
package unnamed;

public final class TypedData {
    public final String value;
    public final int type;

    public TypedData(byte[] bytes) {
        this.value = null;
        this.type = 1;
    }

    public final String getString() {
        int i = this.type;
        if (i != 0) {
            String expectedType = i != 0 ? i != 1 ? "Unknown" : "ArrayBuffer" : "String";
            throw new IllegalStateException(StringBuilders.appendAll(new StringBuilder("Wrong data accessor type detected. "), expectedType, " expected, but got ", "String"));
        }
        return this.value;
    }

    public TypedData(String value) {
        this.value = value;
        this.type = 0;
    }
}
