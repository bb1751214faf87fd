/*
 * A combining future whose work is a CombinerTask run on that task's own executor. runTask submits
 * the task, and notifyDone interrupts it. Once reset(1) clears the task, both of them do nothing.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionException;

public final class ExecutorFutureTask extends CombiningFuture {
    public CombinerTask task;

    public ExecutorFutureTask(FutureCollection writer, boolean async, boolean object) {
        super(writer, async, object);
    }

    /**
     * Per-input results are not recorded by this subclass.
     */
    @Override
    public final void onResult(int completion, Object object) {
    }

    @Override
    public final void runTask() {
        CombinerTask current = this.task;
        if (current != null) {
            try {
                current.executor.execute(current);
            } catch (RejectedExecutionException rejectedExecutionException) {
                current.owner.setException(rejectedExecutionException);
            }
        }
    }

    /**
     * Always drops the inputs, but keeps the task unless reason is 1.
     */
    @Override
    public final void reset(int reason) {
        this.inputs = null;
        if (reason == 1) {
            this.task = null;
        }
    }

    @Override
    public final void notifyDone() {
        CombinerTask current = this.task;
        if (current != null) {
            current.interrupt();
        }
    }
}
