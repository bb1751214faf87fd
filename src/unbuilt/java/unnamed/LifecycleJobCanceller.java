/*
 * Cancels a job once its lifecycle reaches DESTROYED, both at construction and on later state
 * changes. Both checks cast the lifecycle to LifecycleRegistryImpl, so other implementations fail
 * with ClassCastException.
 */
package unnamed;

/**
 * [LifecycleJobCanceller] automatically cancels the given [job] when the [lifecycle] is destroyed.
 */
public final class LifecycleJobCanceller implements LifecycleStateObserver, JobScope {

    public final ObservableLifecycle lifecycle;
    public final ScopeJob job;

    public LifecycleJobCanceller(ObservableLifecycle lifecycle, ScopeJob job) {
        this.lifecycle = lifecycle;
        this.job = job;

        // The constructor does not register itself as an observer; this check covers a lifecycle
        // that is already destroyed.
        if (((LifecycleRegistryImpl) lifecycle).state == LifecycleState.DESTROYED) {
            JobUtils.cancel(job, null);
        }
    }

    @Override
    public ScopeJob getJob() {
        return this.job;
    }

    @Override
    public void onStateChanged(LifecycleSource source, LifecycleEventType event) {
        ObservableLifecycle lifecycle = this.lifecycle;
        // Enum compareTo uses declaration order, so this matches DESTROYED and any state declared
        // before it.
        if (((LifecycleRegistryImpl) lifecycle).state.compareTo(LifecycleState.DESTROYED) <= 0) {
            lifecycle.removeObserver(this);
            JobUtils.cancel(job, null);
        }
    }
}
