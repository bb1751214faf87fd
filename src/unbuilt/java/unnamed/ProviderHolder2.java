/*
 * Holds a ProviderModule reference for use as a DependencyProvider.
 */
package unnamed;

public final class ProviderHolder2 implements DependencyProvider {
    public final ProviderModule provider;

    public ProviderHolder2(ProviderModule provider) {
        this.provider = provider;
    }
}
