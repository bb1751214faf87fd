/*
 * Runs each request as a callable on the given executor through FutureUtils.submitAsync, registers
 * the resulting future with the tracker under a fixed numeric code per operation, and returns it.
 * clear and refresh share ServiceCallable and differ only in the int 0 or 1 passed to it.
 * isSupported does no work and answers TRUE at once.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;

public final class FutureRunnerImpl implements FutureRunner {

    public final TaskHandler handler;

    public final ExecutorService executor;

    public final FutureTracker tracker;

    public FutureRunnerImpl(TaskHandler handler, ExecutorService executorService, FutureTracker tracker) {
        this.handler = handler;
        this.executor = executorService;
        this.tracker = tracker;
    }

    @Override
    public final ListenableFuture submit(TaskRequest taskRequest, byte[] data, byte[] extra) {
        // The callable receives this runner along with the request and both arrays, so it can
        // reach the handler when the executor runs it.
        TaskFuture future = FutureUtils.submitAsync(new RequestCallable(this, taskRequest, data, extra, 7), this.executor);
        this.tracker.track(15321, future);
        return future;
    }

    @Override
    public final ListenableFuture submitData(TaskRequest taskRequest, byte[] data) {
        DataCallable callable = new DataCallable(15, this, taskRequest, data);
        TaskFuture future = FutureUtils.submitAsync(callable, this.executor);
        this.tracker.track(15305, future);
        return future;
    }

    @Override
    public final ListenableFuture isSupported() {
        // Never touches the executor or the tracker; the returned future is already complete.
        return FutureUtils.immediateFuture(Boolean.TRUE);
    }

    @Override
    public final ListenableFuture clear() {
        ServiceCallable callable = new ServiceCallable(this, 0);
        TaskFuture future = FutureUtils.submitAsync(callable, this.executor);
        this.tracker.track(15314, future);
        return future;
    }

    @Override
    public final TaskFuture refresh() {
        ServiceCallable callable = new ServiceCallable(this, 1);
        TaskFuture future = FutureUtils.submitAsync(callable, this.executor);
        this.tracker.track(15302, future);
        return future;
    }
}
