/*
 * Holds one shared default cache configuration, created once when the class loads.
 */
package unnamed;

public abstract class ConstantsHolder {
    public static final CacheConfig DEFAULT_CONFIG = new CacheConfig(new ExpiryConfig(26));
}
