/*
 * Holds one text value. The static block sets INDEX_KEY to the base-36 form of 0, which is "0".
 */
package unnamed;

public final class Tag2 {
    public static final String INDEX_KEY;

    public final String text;

    static {
        // Makes sure BuildInfo is initialized first.
        String deviceInfo = BuildInfo.DEVICE_INFO;
        INDEX_KEY = Integer.toString(0, 36);
    }

    public Tag2(String text) {
        this.text = text;
    }
}
