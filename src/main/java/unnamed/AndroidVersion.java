package unnamed;

public abstract class AndroidVersion
{
    public static final Integer sdkInt;
    
    // Reads Build.VERSION.SDK_INT reflectively; null when unavailable or not positive.
    static {
        Integer sdkInt2;
        try {
            final Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (value instanceof Integer) {
                sdkInt2 = (Integer)value;
            }
            else {
                sdkInt2 = null;
            }
        }
        catch (Throwable t) {
            sdkInt2 = null;
        }
        // A zero or negative value also becomes null, so callers need only a null check.
        sdkInt = sdkInt2 != null && sdkInt2.intValue() > 0 ? sdkInt2 : null;
    }
}
