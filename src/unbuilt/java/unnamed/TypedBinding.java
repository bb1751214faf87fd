/*
 * An immutable record pairing a key with its binding provider and an integer priority; a null
 * provider throws at construction through getClass.
 */
package unnamed;

public final class TypedBinding {
    public final Object key;
    public final BindingProvider provider;
    public final int priority;

    public TypedBinding(KeyType key, BindingProvider provider, int priority) {
        provider.getClass();
        this.key = key;
        this.provider = provider;
        this.priority = priority;
    }
}
