/*
 * Declares the measurement session stitching token flag, which is off by default.
 */
package unnamed;

public final class SessionStitchingFlags {
    public static final FeatureFlag sessionStitchingTokenEnabled = FlagRegistry.factory.booleanFlag("measurement.session_stitching_token_enabled", false);
}
