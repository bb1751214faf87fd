/*
 * Creates a new ScheduledTaskRunner on each get, taking an executor, a time source and a config
 * from the three providers in that order and casting each to the type the runner expects; nothing
 * is cached.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactoryBundle implements Provider2
{
    public final Provider executorProvider;
    public final Provider clockProvider;
    public final Provider configProvider;
    
    public ServiceFactoryBundle(final Provider executorProvider, final Provider clockProvider, final Provider configProvider) {
        this.executorProvider = executorProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
    }
    
    @Override
    public final ScheduledTaskRunner get() {
        return new ScheduledTaskRunner((ScheduledExecutorService)this.executorProvider.get(), (TimeSource)this.clockProvider.get(), (ServiceConfig)this.configProvider.get());
    }
}
