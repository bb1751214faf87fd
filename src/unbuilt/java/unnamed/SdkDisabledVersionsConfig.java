/*
 * Config class whose p() returns a fixed key string; INSTANCE is a static field for a shared
 * instance.
 */
package unnamed;

public final class SdkDisabledVersionsConfig extends f34 {
    public static SdkDisabledVersionsConfig INSTANCE;

    @Override
    public final String p() {
        return "com.google.firebase.perf.SdkDisabledVersions";
    }

    public SdkDisabledVersionsConfig(int value) {
        super(value);
    }
}
