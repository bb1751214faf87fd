package unnamed

import de.calteto.android.base.models.Podcast

/**
 * Runs one of three background tasks, chosen by [task]:
 * 0 stores the favorite flag for a list of podcasts, 1 updates an episode entry,
 * 2 runs a [TimeoutBase] task and reports its result.
 */
class BackgroundTaskCoroutine(
    val repository: BaseRepository?,
    val service: Any?,
    val flag: Boolean,
    val task: Int
) {
    /**
     * This constructor always selects task 2 and leaves the repository null, so only a TimeoutBase
     * can run.
     */
    constructor(flag: Boolean, service: TimeoutBase) : this(null, service, flag, 2)

    suspend fun run(): Any? {
        return when (task) {
            0 -> {
                val favoriteRepository = repository as FavoriteRepository
                val database = favoriteRepository.database
                val podcasts = service as List<Podcast>
                // Every podcast gets the same flag value, and duplicate podcasts end up as one map
                // key.
                val currentPodcastUserDataMap = podcasts.associateWith { flag }
                val dao = database.appDatabase.userDataRepository()
                RoomCalls.execute(UserDataUpdate(dao, currentPodcastUserDataMap, null, 16), dao.db)
                Unit
            }

            1 -> {
                val playerRepository = repository as PlayerRepository
                val episodeId = service as String
                val dao = playerRepository.database.appDatabase.episodeDao()
                // The boolean is stored as 1 or 0.
                val storedFlag = if (flag) 1 else 0
                // The timestamp is only stored when the flag is set
                val time: Long? = if (storedFlag != 0) System.currentTimeMillis() else null
                RoomCalls.execute(EpisodeUpdate(dao, episodeId, storedFlag, time, null), dao.db)
                Unit
            }

            else -> {
                val timeoutTask = service as TimeoutBase
                try {
                    // When set, the task first waits on the timer for the given duration.
                    if (flag) {
                        TimeoutTimer.waitFor(timeoutTask.timer, timeoutTask.duration)
                        CoroutineChecks.checkpoint()
                    }
                    TimeoutBase.begin(timeoutTask)
                    CoroutineChecks.checkpoint()
                    // A block result that is not a TaskResult makes the cast throw, so it is
                    // reported as a failure.
                    val result = timeoutTask.block.invoke() as TaskResult
                    CoroutineChecks.checkpoint()
                    // complete is called before the result is returned, on both the success and
                    // the failure path.
                    TimeoutBase.complete(timeoutTask, result)
                    result
                } catch (e: Exception) {
                    // Any failure is reported as a failed result instead of being thrown
                    val failure = TaskFailure()
                    TimeoutBase.complete(timeoutTask, failure)
                    failure
                }
            }
        }
    }
}
