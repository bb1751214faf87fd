package de.calteto.player.service;

import java.util.concurrent.Executor;

import timber.log.Timber;

/**
 * <p>
 * An {@link Executor} that runs one task at a time. A task submitted while another one is running
 * replaces any task that is still waiting, so only the latest submitted task runs next.
 */
public class SerialExecutor implements Executor {

    public static final String TAG = SerialExecutor.class.getSimpleName();
    public final Executor mExecutor;
    /**
     * Non-null from the moment a wrapped task is handed to mExecutor until it finishes and nothing
     * else is waiting.
     */
    public Runnable mActive;
    public Runnable mNextTask = null;

    public SerialExecutor(Executor executor) {
        mExecutor = executor;
    }

    public synchronized void execute(final Runnable r) {
        //Here we first store the runnable as the next task and then on completion of the active runnable
        // we will go ahead and see if there is a next task that needs to be executed and execute that. otherwise we are done.
        Timber.tag(TAG).i("execute() - Enqueuing: " + r.toString());
        // Overwrites any waiting task, which is then dropped and never runs. The finally block
        // lets the next task start even if r throws.
        mNextTask = new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                } finally {
                    scheduleNext();
                }
            }
        };
        Timber.tag(TAG).d("execute() - has active task: " + (mActive != null));
        // While a task runs, its wrapper picks up mNextTask when it finishes.
        if (mActive == null) { //If there is a thread currently executing we skip otherwise we execute next task.
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        Timber.tag(TAG).d("scheduleNext() - Existing queue has next task to clobber: " + (mNextTask != null));
        // Setting mActive to null when nothing waits marks the executor idle, so the next execute
        // starts immediately.
        if ((mActive = mNextTask) != null) {
            mNextTask = null;
            Timber.tag(TAG).i("scheduleNext() - Executing: " + mActive.toString());
            mExecutor.execute(mActive);
        }
    }


}
