/*
 * Maps the result of an earlier step to a new TaskFuture made from the stored request, and
 * registers that future with the owner's tracker before returning it. Both branches ignore the
 * incoming value.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public final class ResultTransform implements ResultFunction {
    public final int kind;
    public final TaskOwner owner;
    public final TaskRequest request;

    public ResultTransform(TaskOwner taskOwner, TaskRequest taskRequest, int kind) {
        this.kind = kind;
        this.owner = taskOwner;
        this.request = taskRequest;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        // The kind only picks the type the input is cast to: 0 expects Void, any other kind
        // expects a List, and a non-null input of another type throws ClassCastException.
        switch (this.kind) {
            case 0:
                Void ignored = (Void) obj;
                TaskRequest taskRequest = this.request;
                TaskOwner taskOwner = this.owner;
                TaskFuture create = taskOwner.delegate.create(taskRequest);
                // The future is registered with the tracker under code 20303 before it is
                // returned, in both branches.
                taskOwner.tracker.track(20303, create);
                return create;
            default:
                List results = (List) obj;
                TaskRequest taskRequest2 = this.request;
                TaskOwner taskOwner2 = this.owner;
                TaskFuture create2 = taskOwner2.delegate.create(taskRequest2);
                taskOwner2.tracker.track(20303, create2);
                return create2;
        }
    }
}
