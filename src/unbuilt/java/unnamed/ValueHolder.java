/*
 * Mutable pair of a value and its callback; both are public and start out null.
 */
package unnamed;

public final class ValueHolder {
    public Object value;
    public ValueCallback callback;
}
