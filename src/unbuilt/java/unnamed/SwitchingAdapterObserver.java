/*
 * Listens to adapter change notifications and acts on a target chosen by kind. Kind 0 sends every
 * notification through onChanged, which sets its GroupLoader to loading. Kind 1 acts only on an
 * insertion: it lets the adapter restore state once items exist, then unregisters itself, so it
 * fires at most once. Kind 2 calls refresh on its Refresher for every notification, while higher
 * kinds refresh only on insertions.
 */
package unnamed;

public final class SwitchingAdapterObserver extends AdapterDataObserver {
    public final int kind;
    public final Object target;

    public SwitchingAdapterObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((GroupLoader) target).setLoading(true);
                return;
            case 2:
                ((Refresher) target).refresh();
                return;
            default:
                return;
        }
    }

    @Override
    public void onStateRestorationPolicyChanged() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Sending kind 0 through onChanged keeps its single reaction, setLoading(true), in
                // one place for every callback.
                onChanged();
                return;
            case 2:
                ((Refresher) target).refresh();
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                onChanged();
                return;
            case 2:
                ((Refresher) target).refresh();
                return;
            default:
                // Kinds other than 0 and 2 hand the payload variant to the superclass.
                super.onItemRangeChanged(positionStart, itemCount, payload);
                return;
        }
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                onChanged();
                return;
            case 1:
                ObservableAdapter observableAdapter = (ObservableAdapter) target;
                // The policy becomes ALLOW only when it is PREVENT and the adapter has not yet
                // restored; otherwise it is left as it is.
                if (observableAdapter.getStateRestorationPolicy() == StateRestorationPolicy.PREVENT && !observableAdapter.restored) {
                    observableAdapter.setStateRestorationPolicy(StateRestorationPolicy.ALLOW);
                }
                // Unregistering inside the callback makes this observer one-shot, so later
                // insertions no longer reach it.
                observableAdapter.unregisterAdapterDataObserver(this);
                return;
            default:
                ((Refresher) target).refresh();
                return;
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                onChanged();
                return;
            case 2:
                ((Refresher) target).refresh();
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                onChanged();
                return;
            case 2:
                ((Refresher) target).refresh();
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                onChanged();
                return;
            case 2:
                ((Refresher) target).refresh();
                return;
            default:
                return;
        }
    }
}
