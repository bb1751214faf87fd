/*
 * Checks once, while the class initializes, whether java.lang.ClassValue can be loaded, and
 * publishes the answer as a constant flag. Any Throwable from the lookup counts as unavailable
 * instead of failing class initialization.
 */
package unnamed;

public abstract class ClassValueSupport {
    public static final boolean CLASS_VALUE_AVAILABLE;

    static {
        boolean available;
        try {
            Class.forName("java.lang.ClassValue");
            available = true;
        } catch (Throwable unused) {
            available = false;
        }
        CLASS_VALUE_AVAILABLE = available;
    }
}
