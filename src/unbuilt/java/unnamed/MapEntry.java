/*
 * Stores key type, value type and default in a kcd. writeEntry sends the key with number 1 and the
 * value with number 2 through tue.b.
 */
package unnamed;

public final class MapEntry {
    public final kcd entry;

    public MapEntry(final wwe keyType, final wwe valueType, final e0e defaultValue) {
        this.entry = new kcd(keyType, valueType, defaultValue);
    }

    public static void writeEntry(final mue output, final kcd metadata, final Object key, final Object value) {
        tue.b(output, (wwe) metadata.a, 1, key);
        tue.b(output, (wwe) metadata.b, 2, value);
    }
}
