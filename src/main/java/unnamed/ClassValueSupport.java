package unnamed;

public abstract class ClassValueSupport {
    public static final boolean CLASS_VALUE_AVAILABLE;

    static {
        boolean z;
        // Checks once at class load. Any Throwable, including a missing class, leaves the flag
        // false.
        try {
            Class.forName("java.lang.ClassValue");
            z = true;
        } catch (Throwable unused) {
            z = false;
        }
        CLASS_VALUE_AVAILABLE = z;
    }
}
