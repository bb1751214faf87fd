/*
 * Boxes one mutable int that callers read and write directly through the public element field.
 */
package unnamed;

public final class IntRef {
    public int element = 0;

    @Override
    public final String toString() {
        int i = element;
        int hashCode = hashCode();
        Radix.checkRadix(16);
        // With hashCode not overridden, this is the identity hash in hex; 255 prints as ff.
        String hexString = Integer.toString(hashCode, 16);
        hexString.getClass();
        return "IntRef(element = " + i + ")@" + hexString;
    }
}
