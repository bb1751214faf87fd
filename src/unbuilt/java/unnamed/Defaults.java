/*
 * Holds one static local whose default comes from DefaultProviders.localDefault.
 */
package unnamed;

public abstract class Defaults {
    public static final StaticLocal DEFAULT_LOCAL = new StaticLocal(DefaultProviders.localDefault);
}
