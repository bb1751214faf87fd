/*
 * Immutable holder of a string key and an int value, typed as a FlowCollector.
 */
package unnamed;

public final class StringIntPair extends FlowCollector {
    public final String key;
    public final int value;

    public StringIntPair(String key, int value) {
        this.key = key;
        this.value = value;
    }
}
