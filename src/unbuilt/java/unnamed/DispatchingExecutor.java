/*
 * Runs submitted work in a way chosen by the kind fixed at construction. Kind 0 hands the command
 * to the shared disk IO executor, kind 1 neither runs nor queues it, and any other kind runs it on
 * the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DispatchingExecutor implements Executor {
    public final int kind;

    public DispatchingExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.kind) {
            case 0:
                TaskExecutorHolder.getInstance().delegate.diskIoExecutor.execute(command);
                return;
            case 1:
                return;
            default:
                command.run();
                return;
        }
    }

    private final void runDirect(Runnable command) {
    }
}
