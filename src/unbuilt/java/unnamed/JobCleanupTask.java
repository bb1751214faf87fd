/*
 * Runs one of two cleanup routines chosen by taskType, and returns kpa.a. Type 0 first runs a
 * MultiTaskRunnable through the database. Every other type first cancels platform jobs and runs a
 * CleanupBlock in a transaction. Both paths then end with DatabaseCleanup.cleanup on the manager's
 * configuration, database and executor.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

public final class JobCleanupTask implements ComposableFunction {
	public final int taskType;
	public final WorkManagerState workManager;

	public JobCleanupTask(WorkManagerState workManager, int taskType) {
		this.taskType = taskType;
		this.workManager = workManager;
	}

	@Override
	public final Object invoke() {
		switch (taskType) {
			case 0: {
				WorkDatabase database = workManager.database;

				database.getClass();
				MultiTaskRunnable task = new MultiTaskRunnable(19, database, workManager);
				database.r(new DispatchSupplier(task, 23));
				DatabaseCleanup.cleanup(workManager.configuration, database, workManager.executor);
				return kpa.a;
			}
			default: {
				WorkDatabase database = workManager.database;

				Context context = workManager.context;
				String tag = JobSchedulerHelper.TAG;
				// On API 34 and newer, SystemJobs for the context are cancelled first; the
				// JobScheduler loop below runs on every version.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
					SystemJobs.forContext(context).cancelAll();
				}

				JobScheduler scheduler = (JobScheduler) context.getSystemService("jobscheduler");
				ArrayList<JobInfo> pendingJobs = JobSchedulerHelper.getPendingJobs(context, scheduler);
				// A null or empty pending list skips cancellation; otherwise each job is cancelled
				// by its id.
				if (pendingJobs != null && !pendingJobs.isEmpty()) {
					for (JobInfo nextJob : pendingJobs) {
						int id = nextJob.getId();
						JobSchedulerHelper.cancelJob(scheduler, id);
					}
				}

				((Number) Coroutines.runInTransaction(database.z().a, false, true, new CleanupBlock(6))).intValue();

				DatabaseCleanup.cleanup(workManager.configuration, database, workManager.executor);
				return kpa.a;
			}
		}
	}
}
