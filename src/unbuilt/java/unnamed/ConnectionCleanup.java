/*
 * Releases a service binding held by a ServiceConnectionManager. Variant 0 unbinds once no other
 * calls still hold the connection; any other variant unlinks the death recipient from the bound
 * service and marks it unbound.
 */
package unnamed;

public final class ConnectionCleanup extends SafeRunnable {
    public final int variant;
    public final Object target;

    public ConnectionCleanup(Object target, int variant) {
        super();
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void execute() {
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                synchronized (((ServiceConnectionManager) obj).lock) {
                    ServiceConnectionManager connectionManager = (ServiceConnectionManager) obj;
                    // Short-circuit evaluation means a count already at or below zero is not
                    // decremented; otherwise a count of 2 drops to 1 and the connection stays
                    // open, while 1 drops to 0 and unbinding goes ahead.
                    if (connectionManager.pendingCalls.get() <= 0 || connectionManager.pendingCalls.decrementAndGet() <= 0) {
                        ServiceConnectionManager activeManager = (ServiceConnectionManager) obj;
                        // onUnbound runs even when no service is bound; only the unbind and the
                        // field reset depend on a service.
                        if (activeManager.service != null) {
                            activeManager.logger.info("Unbind from service.", new Object[0]);
                            ServiceConnectionManager boundManager = (ServiceConnectionManager) obj;
                            boundManager.context.unbindService(boundManager.connection);
                            ServiceConnectionManager resetManager = (ServiceConnectionManager) obj;
                            resetManager.bound = false;
                            resetManager.service = null;
                            resetManager.connection = null;
                        }
                        ((ServiceConnectionManager) obj).onUnbound();
                    } else {
                        ((ServiceConnectionManager) obj).logger.info("Leaving the connection open for other ongoing calls.", new Object[0]);
                    }
                }
                return;
            default:
                // The target here is a DeathListener whose manager must have a non-null service,
                // since that service's binder is dereferenced.
                ServiceConnectionManager binderManager = (ServiceConnectionManager) ((DeathListener) obj).manager;
                binderManager.logger.info("unlinkToDeath", new Object[0]);
                binderManager.service.asBinder().unlinkToDeath(binderManager.deathRecipient, 0);
                binderManager.service = null;
                binderManager.bound = false;
                return;
        }
    }
}
