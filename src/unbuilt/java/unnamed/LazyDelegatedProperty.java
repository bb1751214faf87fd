/*
 * Represents a property whose getter callable and delegate are each created lazily on first use,
 * through LazyGetterFactory with selector 0 for the getter and 1 for the delegate. get, invoke,
 * getCallable and getGetter all read the same lazily built getter, so whichever is called first
 * builds it for the rest. copyWith and bindTo create a fresh instance for another container and
 * signature, keeping this instance's name descriptor.
 */
package unnamed;

public class LazyDelegatedProperty extends PropertyBase
        implements DelegatedProperty {

    public final LazyValue getterHolder;
    public final LazyValue delegateHolder;

    public LazyDelegatedProperty(
            Container container,
            Name descriptor,
            Signature signature) {
        super(container, descriptor, signature);

        this.getterHolder = Lazies.lazy(LazyMode.PUBLICATION, new LazyGetterFactory(this, 0));
        this.delegateHolder = Lazies.lazy(LazyMode.PUBLICATION, new LazyGetterFactory(this, 1));
    }

    public LazyDelegatedProperty(Container container, String name, String signature, Object boundReceiver) {
        super(container, name, signature, boundReceiver);
        // Both constructors set up the same two lazy holders; only the super call differs.
        this.getterHolder = Lazies.lazy(LazyMode.PUBLICATION, new LazyGetterFactory(this, 0));
        this.delegateHolder = Lazies.lazy(LazyMode.PUBLICATION, new LazyGetterFactory(this, 1));
    }

    @Override
    public final Object get() {
        return ((GetterCallable) getterHolder.getValue()).call();
    }

    @Override
    public final Object getDelegate() {
        return delegateHolder.getValue();
    }

    @Override
    public final PropertyAccessor getCallable() {
        return (GetterCallable) getterHolder.getValue();
    }

    @Override
    public final Object invoke() {
        return get();
    }

    public LazyDelegatedProperty copyWith(Container container, Signature signature) {
        return new LazyDelegatedProperty(container, getNameDescriptor(), signature);
    }

    @Override
    public Bound bindTo(Container container, Signature signature) {
        return copyWith(container, signature);
    }

    @Override
    public final Getter getGetter() {
        return (GetterCallable) getterHolder.getValue();
    }

}
