/*
 * Schedules jobs after the larger of the job's minimum delay and the wait its rate limits require,
 * and runs them while recording each run against those limits. Rate-limit state lives in
 * quotaTracker's state flow, and jobs that jobInfoScheduler refused sit in pendingJobs. Both are
 * changed only through compare-and-set loops, so concurrent callers retry on a fresh value instead
 * of overwriting each other's update. Refused jobs are offered again on the next enqueue, and
 * restartPendingCheck launches a ContinuationWorker while there are pending jobs.
 */
package unnamed

import android.content.Context
import com.urbanairship.UALog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.locks.ReentrantLock
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class JobScheduler2(context: Context) {
    companion object {
        // Delay used when a job still asks for a retry after too many attempts
        val RESCHEDULE_DELAY: Duration = 1.toDuration(DurationUnit.HOURS)
        val ONE_SECOND: Duration = 1000.toDuration(DurationUnit.MILLISECONDS)

        /**
         * Volatile, so a write from one thread is visible to reads on other threads.
         */
        @Volatile
        var sharedInstance: JobScheduler2? = null
    }

    val jobInfoScheduler = JobInfoScheduler(22)
    val jobRunner = JobRunner()
    /**
     * Its state is used below as a MutableStateFlow of QuotaTrackerState, which maps each rate
     * limit id to a list of run timestamps in milliseconds and to a QuotaLimit.
     */
    val quotaTracker: CastStateOwner = CastStateOwner(3)
    /**
     * SupervisorJob keeps one failing launched coroutine from cancelling the scope and its other
     * coroutines.
     */
    val scope = CoroutineScope(DispatcherProvider.create() + SupervisorJob())
    val context: Context = context.applicationContext
    /**
     * Jobs, with their delays, that jobInfoScheduler could not accept; schedulePendingJobs offers
     * them again.
     */
    val pendingJobs = MutableStateFlow<List<PendingJob>>(emptyList())

    val lock = ReentrantLock()
    /**
     * Read and replaced only while lock is held.
     */
    var pendingJob: Job? = null

    /**
     * Example: a minDelay of 10 s and a rate-limit wait of 30 s give a 30 s delay.
     */
    fun schedule(jobInfo: JobInfo2) {
        val minDelay = jobInfo.minDelay
        val rateLimitDelay = getNextRunDelay(jobInfo)
        val max = maxOf(minDelay, rateLimitDelay)
        enqueue(jobInfo, max)
    }

    fun enqueue(jobInfo: JobInfo2, delay: Duration) {
        try {
            // Pending jobs are flushed first. If that throws, this job is never passed to
            // jobInfoScheduler and is appended to pendingJobs with its delay instead.
            schedulePendingJobs()
            this.jobInfoScheduler.schedule(this.context, jobInfo, delay)
        } catch (e: Exception) {
            UALog.e(e, "Scheduler failed to schedule jobInfo");
            // Retries the append until no other thread has changed the list in between.
            while (true) {
                val flow = this.pendingJobs
                val value = flow.value
                val list = value
                val new = list + PendingJob(jobInfo, delay)
                if (flow.compareAndSet(value, new)) break
            }
        }

        if (!this.pendingJobs.value.isEmpty()) restartPendingCheck()
    }

    /**
     * Offers every pending job to jobInfoScheduler. If all succeed, the list becomes empty. On the
     * first failure, the jobs already scheduled are removed, the rest are kept, and the exception
     * is rethrown after the list is updated. If the compare-and-set loses, the whole pass runs
     * again on the new list, so jobs scheduled in the earlier pass may be scheduled again.
     */
    fun schedulePendingJobs() {
        var e: Exception? = null
        while (true) {
            val old = pendingJobs.value
            val scheduled = LinkedHashSet<PendingJob>()
            var new: List<PendingJob> = emptyList()
            try {
                old.iterator().also {
                    var job: PendingJob
                    while (true) {
                        if (!it.hasNext()) break else job = it.next()
                        jobInfoScheduler.schedule(context, job.jobInfo, job.delay)
                        scheduled.add(job)
                    }
                }
            } catch (exc: Exception) {
                e = exc
                // Subtraction goes by equality, so every pending entry equal to a scheduled one is
                // removed.
                new = old - scheduled
            }

            if (pendingJobs.compareAndSet(old, new)) break
        }

        if (e != null) throw e
    }

    /**
     * For each rate limit id that has both records and a limit, the records are pruned with
     * filterWithinLimit and written back. If any record remains, the id is OVER, with a delay of
     * the limit duration minus the age of the newest kept record. Example: a 60 s limit whose last
     * record is 20 s old gives a 40 s wait. Ids without records or a limit add nothing. The result
     * is the largest OVER delay, or zero.
     */
    fun getNextRunDelay(jobInfo: JobInfo2): Duration {
        val results = ArrayList<QuotaResult>()
        for (rateLimitId in jobInfo.rateLimitIds) {
            val now = System.currentTimeMillis()
            val flow = quotaTracker.state as MutableStateFlow<QuotaTrackerState>
            var result: QuotaResult? = null
            while (true) {
                val old = flow.value
                var new = old
                val list = old.records[rateLimitId]
                val limit = old.limits[rateLimitId]
                if (list != null && limit != null) {
                    val pruned = CastStateOwner.filterWithinLimit(list, limit, now)
                    result = if (pruned.size >= 1) QuotaResult(
                        OverOrUnder.OVER,
                        limit.duration - (now - pruned[pruned.size - 1]).toDuration(DurationUnit.MILLISECONDS))
                    else QuotaResult(OverOrUnder.UNDER, 0.toDuration(DurationUnit.SECONDS))
                    new = QuotaTrackerState(old.records + (rateLimitId to pruned), old.limits)
                }
                if (flow.compareAndSet(old, new)) break
            }
            if (result != null) results.add(result)
        }

        // Get highest delay from all policies
        return results.filter { it.status == OverOrUnder.OVER }
            .maxOfOrNull { it.delay } ?: 0.toDuration(DurationUnit.SECONDS)
    }

    /**
     * Runs the job only when no rate limit asks for a wait. Otherwise it schedules a delayed
     * reschedule and reports FAILURE without running the job.
     */
    suspend fun runJob(jobInfo: JobInfo2, attempt: Long): JobResult {
        UALog.v("Running job: $jobInfo, run attempt: $attempt")
        val rateLimitDelay = getNextRunDelay(jobInfo)

        if (rateLimitDelay.isPositive()) {
            scope.launch(block = DelayedReschedule(this, jobInfo, rateLimitDelay, null))
            return JobResult.FAILURE
        }

        // Record this run against each of the job's rate limits
        jobInfo.rateLimitIds.forEach {
            // The current time is appended before pruning, so this run counts against each limit.
            // Ids lacking records or a limit are left unchanged.
            val now = System.currentTimeMillis()
            val flow = quotaTracker.state as MutableStateFlow<QuotaTrackerState>
            while (true) {
                val old = flow.value
                val list = old.records[it]
                val limit = old.limits[it]
                val new =
                    if (list == null || limit == null) old
                    else QuotaTrackerState(old.records + (it to CastStateOwner.filterWithinLimit(list + now, limit, now)), old.limits)
                if (flow.compareAndSet(old, new)) break
            }
        }

        val run = jobRunner.run(jobInfo)
        UALog.v("Job finished. Job info: $jobInfo, result: $run")
        // The job's own result is replaced only when it asked to retry, the attempt is at least 5
        // and the policy is not APPEND. For example, RETRY on attempt 4 is returned as is, while
        // RETRY on attempt 5 under another policy is rescheduled an hour later and reported as
        // FAILURE.
        val retry = run == JobResult.RETRY
        val retryLimitReached = attempt >= 5
        val appendPolicy = jobInfo.policy == JobPolicy.APPEND

        return if (!retry || !retryLimitReached || appendPolicy) run else {
            UALog.v("Job retry limit reached. Rescheduling for a later time. Job info: $jobInfo")
            scope.launch(block = DelayedReschedule(this, jobInfo, RESCHEDULE_DELAY, null))
            JobResult.FAILURE
        }
    }

    /**
     * Sets the limit for this id and resets its records to an empty list, which drops any earlier
     * run timestamps.
     */
    fun recordRunTime(duration: Duration, rateLimitId: String) {
        val flow = quotaTracker.state as MutableStateFlow<QuotaTrackerState>
        while (true) {
            val value = flow.value
            val limits = value.limits + (rateLimitId to QuotaLimit(duration))
            val records = value.records + (rateLimitId to emptyList<Long>())

            if (flow.compareAndSet(value, QuotaTrackerState(records, limits))) break
        }
    }

    /**
     * The lock makes cancel-and-replace one step, so concurrent calls cannot both launch a worker
     * and leave one of them unreferenced.
     */
    fun restartPendingCheck() {
        lock.lock()
        try {
            pendingJob?.cancel(null)
            pendingJob = scope.launch(block = ContinuationWorker(this, null, 27))
        } finally {
            lock.unlock()
        }
    }
}
