/*
 * Holds one flag definition keyed by a string and defaulting to false.
 */
package unnamed;

public abstract class AdShieldFlags {
    public static final FlagDefinition ADSHIELD_INSTRUMENTATION_ENABLED = new FlagDefinition("gads:adshield:enable_adshield_instrumentation", false, 19, Boolean.FALSE);
}
