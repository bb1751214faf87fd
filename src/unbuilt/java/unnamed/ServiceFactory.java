/*
 * Builds a new service on each get call from a context holder and a dependency provider, with the
 * constructor's parameter order choosing which service. Context first gives kind 0, which makes a
 * ServiceImpl from a Context and a Dependency; provider first gives kind 1, which makes a
 * ServiceImpl2 from a Dependency2 and an AppContext.
 */
package unnamed;

import android.content.Context;

public final class ServiceFactory implements Provider {
    public final int kind;
    public final ContextHolder contextProvider;
    public final DependencyProvider dependencyProvider;

    public ServiceFactory(ContextHolder contextHolder, DependencyProviderImpl dependencyProvider) {
        this.kind = 0;
        this.contextProvider = contextHolder;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        ContextHolder contextHolder = this.contextProvider;
        DependencyProvider dependencyProvider = this.dependencyProvider;
        switch (kind) {
            case 0:
                // dependencyProvider.get is called on every get, so each service is built from
                // whatever the provider returns at that moment.
                Context context = (Context) contextHolder.value;
                return new ServiceImpl(context, (Dependency) dependencyProvider.get());
            default:
                Dependency2 dependency = (Dependency2) dependencyProvider.get();
                AppContext appContext = (AppContext) contextHolder.value;
                return new ServiceImpl2(dependency, appContext);
        }
    }

    public ServiceFactory(DependencyProviderImpl dependencyProvider, ContextHolder contextHolder) {
        this.kind = 1;
        this.dependencyProvider = dependencyProvider;
        this.contextProvider = contextHolder;
    }
}
