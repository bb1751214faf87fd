/*
 * Resolves the platform SDK level once, when the class loads, into a nullable Integer that other
 * code can read without linking against Android classes directly.
 */
package unnamed;

public abstract class AndroidVersion
{
    public static final Integer sdkInt;
    
    // Reads Build.VERSION.SDK_INT reflectively; null when unavailable or not positive.
    static {
        Integer reflectedSdkInt;
        try {
            final Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (value instanceof Integer) {
                reflectedSdkInt = (Integer)value;
            }
            else {
                reflectedSdkInt = null;
            }
        }
        catch (Throwable t) {
            reflectedSdkInt = null;
        }
        sdkInt = reflectedSdkInt != null && reflectedSdkInt.intValue() > 0 ? reflectedSdkInt : null;
    }
}
