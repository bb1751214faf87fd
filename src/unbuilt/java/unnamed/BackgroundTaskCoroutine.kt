package unnamed

import de.calteto.android.base.models.Podcast

/**
 * Runs one of three background tasks, chosen by [ioDispatcher]:
 * 0 stores the favorite flag for a list of podcasts, 1 updates an episode entry,
 * 2 runs a [TimeoutBase] task and reports its result.
 */
class BackgroundTaskCoroutine(
    val factory: BaseRepository?,
    val service: Any?,
    val gson: Boolean,
    val ioDispatcher: Int
) {
    /**
     * This constructor always selects task 2 and leaves the repository null, so only a TimeoutBase
     * can run.
     */
    constructor(gson: Boolean, service: TimeoutBase) : this(null, service, gson, 2)

    suspend fun run(): Any? {
        return when (ioDispatcher) {
            0 -> {
                val podcastFavoriteBlank = factory as FavoriteRepository
                val database = podcastFavoriteBlank.database
                val podcast = service as List<Podcast>
                // Every podcast gets the same flag value, and duplicate podcasts end up as one map
                // key.
                val currentPodcastUserDataMap = podcast.associateWith { gson }
                val dao = database.appDatabase.userDataRepository()
                RoomCalls.execute(UserDataUpdate(dao, currentPodcastUserDataMap, null, 16), dao.db)
                Unit
            }

            1 -> {
                val episodeLogo = factory as PlayerRepository
                val episodeTransactionSize = service as String
                val dao = episodeLogo.database.appDatabase.episodeDao()
                // The boolean is stored as 1 or 0.
                val flag = if (gson) 1 else 0
                // The timestamp is only stored when the flag is set
                val time: Long? = if (flag != 0) System.currentTimeMillis() else null
                RoomCalls.execute(EpisodeUpdate(dao, episodeTransactionSize, flag, time, null), dao.db)
                Unit
            }

            else -> {
                val baseCoroutine = service as TimeoutBase
                try {
                    // When set, the task first waits on the timer for the given duration.
                    if (gson) {
                        TimeoutTimer.waitFor(baseCoroutine.timer, baseCoroutine.duration)
                        CoroutineChecks.checkpoint()
                    }
                    TimeoutBase.begin(baseCoroutine)
                    CoroutineChecks.checkpoint()
                    // A block result that is not a TaskResult makes the cast throw, so it is
                    // reported as a failure.
                    val codeBlock = baseCoroutine.block.invoke() as TaskResult
                    CoroutineChecks.checkpoint()
                    // complete is called before the result is returned, on both the success and
                    // the failure path.
                    TimeoutBase.complete(baseCoroutine, codeBlock)
                    codeBlock
                } catch (e: Exception) {
                    // Any failure is reported as a failed result instead of being thrown
                    val failure = TaskFailure()
                    TimeoutBase.complete(baseCoroutine, failure)
                    failure
                }
            }
        }
    }
}
