/*
 * Exposes one shared CachedValue, built at class load over a LazyDefaultProvider created with
 * argument 1.
 */
package unnamed;

public abstract class CodecHolder {
    public static final CachedValue DEFAULT_CODEC;

    static {
        LazyDefaultProvider lazyDefaultProvider = new LazyDefaultProvider(1);
        DEFAULT_CODEC = new CachedValue(lazyDefaultProvider);
    }
}
