/*
 * Creates one of two clients on each provide call, chosen by index, which is set by the order of
 * the constructor arguments. (provider, container) gives index 1 and a DataClient; (container,
 * provider) gives index 0 and a TrainingClient. Both read the PackageClient from
 * container.owner.client and call the provider each time.
 */
package unnamed;

/**
 * Factory that builds its instance from the container's client and the given provider.
 */
public final class ProviderFactory implements Provider2 {
    public final ComponentContainer container;

    public final ProviderHolder dependencyProvider;

    public final int index;

    /**
     * @param dependencyProvider dependency provider
     * @param container container holding the client
     */
    public ProviderFactory(ScopedProvider dependencyProvider, ComponentContainer container) {
        index = 1;
        this.dependencyProvider = dependencyProvider;
        this.container = container;
    }

    /**
     * @param container container holding the client
     * @param dependencyProvider dependency provider
     */
    public ProviderFactory(ComponentContainer container, ScopedProvider dependencyProvider) {
        index = 0;
        this.container = container;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object provide() {
        int index = this.index;
        ComponentContainer container = this.container;
        ProviderHolder dependencyProvider = this.dependencyProvider;
        switch (index) {
            case 0: {
                PackageClient packageClient = (PackageClient) container.owner.client;
                // The client is checked before the provider is called, so a missing client fails
                // without the provider ever running.
                Checks.checkNotNull(packageClient);

                TrainingSetManager trainingSetManager = (TrainingSetManager) dependencyProvider.provide();
                return new TrainingClient(packageClient, trainingSetManager);
            }
            default: {
                // Here the provider is called first, so it runs even if the client check below
                // then fails.
                PackageDataSource dataSource = (PackageDataSource) dependencyProvider.provide();

                PackageClient packageClient = (PackageClient) container.owner.client;
                Checks.checkNotNull(packageClient);
                return new DataClient(dataSource, packageClient);
            }
        }
    }
}
