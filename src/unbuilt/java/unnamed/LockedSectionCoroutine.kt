/*
 * Runs a suspend block only after the job stored in the JobHolder has finished, rethrowing
 * cancellation but catching other failures, and afterward clears the LockHolder's job under its
 * mutex when that job is the calling coroutine's own.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job

class LockedSectionCoroutine(
    private val jobHolder: JobHolder,
    private val lock: LockHolder,
    private val block: suspend (LockedSectionScope) -> Any?,
    private val variant: Int,
) {
    // Waits for the previous job, runs the block and releases the lock owner if it is still this job.
    suspend fun run(): Any? {
        val previousJob = jobHolder.job
        previousJob?.join()
        jobHolder.job = null
        try {
            val result = runCatching { block(LockedSectionScope) }
            val error = result.exceptionOrNull()
            if (error is CancellationException) {
                throw error
            }
            // Variant 0 discards the outcome; any other variant returns the Result itself, so
            // non-cancellation failures reach the caller wrapped, not thrown.
            return if (variant == 0) Unit else result
        } finally {
            val thisJob = coroutineContext[Job]
            lock.mutex.lock()
            try {
                if (lock.job === thisJob) {
                    lock.job = null
                }
            } finally {
                lock.mutex.unlock()
            }
        }
    }
}
