/*
 * Single-method interface mapping a CallContext to an object, with a shared DEFAULT_VALUE built
 * once by createDefault.
 */
package unnamed;

public interface DefaultProvider {
    DefaultValue DEFAULT_VALUE = createDefault();

    static DefaultValue createDefault() {
        DefaultRegistry registry = DefaultRegistry.INSTANCE;
        return new DefaultValue();
    }

    Object apply(CallContext phrase);
}
