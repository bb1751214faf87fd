/*
 * Mutable holder that pairs a key with an int main-axis size and prints both as
 * CachedItem(key=..., mainAxisSize=...).
 */
package unnamed;

public final class CachedItem {
    public static final faf DEFAULT_SAVER = new faf();
    public int mainAxisSize;
    public Object key;

    @Override
    public final String toString() {
        return FloatHasher.q(new StringBuilder("CachedItem(key=").append(this.key).append(", mainAxisSize="), this.mainAxisSize, ')');
    }
}
