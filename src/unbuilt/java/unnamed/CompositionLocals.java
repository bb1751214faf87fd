/*
 * Declares six shared composition locals, two static and four dynamic, each given a default from a
 * provider holder, plus a helper that fails with IllegalStateException naming a local that is not
 * present.
 */
package unnamed;

public abstract class CompositionLocals {
    public static final StaticLocal firstStaticLocal = new StaticLocal(LocalDefaultProviders.firstStaticDefault);
    public static final DynamicLocal firstDynamicLocal = new DynamicLocal(LocalDefaultProviders.firstDynamicDefault);
    public static final StaticLocal secondStaticLocal = new StaticLocal(ExtraLocalDefaultProviders.secondStaticDefault);
    public static final DynamicLocal secondDynamicLocal = new DynamicLocal(LocalDefaultProviders.secondDynamicDefault);
    public static final DynamicLocal thirdDynamicLocal = new DynamicLocal(LocalDefaultProviders.thirdDynamicDefault);
    public static final DynamicLocal fourthDynamicLocal = new DynamicLocal(LocalDefaultProviders.fourthDynamicDefault);

    /**
     * Always throws, with a message such as "CompositionLocal foo not present".
     */
    public static final void error(String name) {
        throw new IllegalStateException(("CompositionLocal " + name + " not present").toString());
    }
}
