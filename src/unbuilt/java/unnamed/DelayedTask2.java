/*
 * Runs a subclass's runTask after a delay, using one main-looper Handler that all instances share.
 * schedule always cancels any pending post before posting the single runnable again, so at most
 * one post per instance is pending.
 */
package unnamed;

import android.os.Handler;

public abstract class DelayedTask2 {

    /**
     * Created lazily in getHandler with double-checked locking; volatile makes the finished
     * instance visible to other threads.
     */
    public static volatile MainHandler mainHandler;

    public final ServiceHost host;

    public final TaskRunnable2 runnable;

    /**
     * Wall-clock time of the last successful scheduling step, reset to zero by cancel.
     */
    public volatile long scheduledAt;

    public DelayedTask2(ServiceHost serviceHost) {

        ArgChecks.checkNotNull(serviceHost);

        host = serviceHost;

        runnable = new TaskRunnable2(this, false, 16, serviceHost);
    }

    public final void cancel() {

        scheduledAt = 0L;

        getHandler().removeCallbacks(runnable);
    }

    /**
     * Schedule task for execution. This can be called multiple times, but each subsequent
     * invocation will cancel the previous one that hasn't run yet.
     */
    public final void schedule(long timeDelay) {

        cancel();

        // A negative delay only cancels and posts nothing.
        if (timeDelay >= 0) {

            ServiceConfig config = (ServiceConfig) host.getConfig();

            scheduledAt = System.currentTimeMillis();

            boolean isPosted = getHandler().postDelayed(runnable, timeDelay);

            // A failed post is only logged, and scheduledAt keeps the time it was given.
            if (!isPosted) {
                host.getLogger().warnings.log(timeDelay, "Failed to schedule delayed post. time");
            }
        }
    }

    public final Handler getHandler() {
        if (mainHandler != null) {
            return mainHandler;
        }
        synchronized (DelayedTask2.class) {
            if (mainHandler == null) {
                mainHandler = new MainHandler(host.getContext().getMainLooper(), 3);
            }
        }
        return mainHandler;
    }

    public abstract void runTask();
}
