/*
 * Wraps an int source code that is compared and hashed by that value alone; toString gives "Touch"
 * for 1, "Keyboard" for 2 and "Error" for any other value.
 */
package unnamed;

public final class InputSource {

    public final int value;

    public InputSource(int sourceInt) {
        this.value = sourceInt;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof InputSource) && this.value == ((InputSource) other).value;
    }

    @Override
    public final int hashCode() {
        return this.value;
    }

    @Override
    public final String toString() {
        int sourceInt = this.value;
        return sourceInt == 1 ? "Touch" : sourceInt == 2 ? "Keyboard" : "Error";
    }
}
