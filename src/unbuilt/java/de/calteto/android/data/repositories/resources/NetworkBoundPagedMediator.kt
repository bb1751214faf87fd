/*
 * Drives a Paging RemoteMediator that fills local storage from the network in pages of at most 50
 * items, bounded by the optional limit on repoData. initialize asks shouldFetch, with an
 * offset-zero request, whether to refresh at start. load ignores PREPEND, derives the next offset
 * from the last loaded page, stops once the limit is met, and otherwise hands an ApiData to
 * refresh. The boolean that refresh returns becomes the end-of-pagination flag, and its clear
 * argument is true only for REFRESH loads. IO and HTTP failures become MediatorResult.Error so
 * Paging can retry.
 */
package de.calteto.android.data.repositories.resources

import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.InitializeAction
import androidx.paging.RemoteMediator.MediatorResult
import de.calteto.android.base.data.packets.RepoData
import de.calteto.android.base.data.packets.RepoKey
import de.calteto.android.data.remote.ApiData
import retrofit2.HttpException
import unnamed.AppLogger
import java.io.IOException
import kotlin.math.min

class NetworkBoundPagedMediator<Key : RepoKey, ResultType : Any>(
    private val repoData: RepoData<Key>,
    private val shouldFetch: suspend (apiData: ApiData) -> Boolean,
    private val refresh: suspend (clear: Boolean, apiData: ApiData) -> Boolean
) : RemoteMediator<Int, ResultType>() {

    override suspend fun initialize(): InitializeAction {
        val defaultApiData = ApiData.make(repoData, DEFAULT_NETWORK_PAGE_SIZE, 0)

        return if (shouldFetch(defaultApiData)) {
            InitializeAction.LAUNCH_INITIAL_REFRESH
        } else {
            InitializeAction.SKIP_INITIAL_REFRESH
        }
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, ResultType>): MediatorResult {
        AppLogger.debug("Load[%s] with: loadType = %s, state = %s", repoData.key, loadType, state)

        when (loadType) {
            // Pages only grow at the end, so prepend always reports end of pagination.
            LoadType.PREPEND -> return MediatorResult.Success(true)

            else -> {
                // A null limit means the list is unbounded.
                val limit = repoData.limit ?: Int.MAX_VALUE
                // When the limit fits in one network page, any non-empty loaded page means the
                // first request already returned everything, so APPEND stops; REFRESH still
                // reloads.
                if (limit < DEFAULT_NETWORK_PAGE_SIZE && loadType != LoadType.REFRESH) {
                    val pages = state.pages
                    if (pages.isNotEmpty()) {
                        var hasData = false
                        for (page in pages) {
                            if (page.data.isNotEmpty()) {
                                hasData = true
                                break
                            }
                        }
                        if (hasData) {
                            AppLogger.debug(
                                "Load not needed, limit {%s} was already fulfilled without append",
                                limit)
                            return MediatorResult.Success(true)
                        }
                    }
                }

                val offset = calculateOffset(loadType, state)
                AppLogger.debug("Load offset = {%s}", offset)

                // Example: limit 120 and a last page with itemsBefore 100 holding 20 items give
                // offset 120, so no request is made.
                if (offset >= limit) {
                    AppLogger.debug("Load not needed, limit {%s} already reached", limit)
                    return MediatorResult.Success(true)
                }

                // Example: limit 30 requests 30 items, while no limit requests 50.
                val effectiveLimit = min(limit, DEFAULT_NETWORK_PAGE_SIZE)
                val apiData = ApiData.make(repoData, effectiveLimit, offset)

                // Only non-refresh loads are throttled, so a refresh always fetches. When
                // shouldFetch declines, pagination ends only if something is already loaded, so an
                // empty list is not marked finished.
                if (loadType != LoadType.REFRESH && !shouldFetch(apiData)) {
                    val interrupt = state.pages.lastOrNull()?.let {
                        it.data.isNotEmpty() || it.itemsBefore > 0
                    } ?: false
                    AppLogger.debug("Load throttled, interrupt = {%s}", interrupt)
                    return MediatorResult.Success(interrupt)
                }

                try {
                    val endOfPaginationReached = refresh(loadType == LoadType.REFRESH, apiData)
                    AppLogger.debug("Load success, endOfPaginationReached = {%s}", endOfPaginationReached)
                    return MediatorResult.Success(endOfPaginationReached)
                } catch (e: IOException) {
                    AppLogger.error(e, "IO Operation failed")
                    return MediatorResult.Error(e)
                } catch (e: HttpException) {
                    AppLogger.error(e, "Network Load failed")
                    return MediatorResult.Error(e)
                }
            }
        }
    }

    /**
     * The offset is the position just past the last loaded page, its itemsBefore plus its size.
     * REFRESH and an empty state start at zero.
     */
    private fun calculateOffset(loadType: LoadType, state: PagingState<Int, ResultType>): Int {
        return if (loadType == LoadType.REFRESH) {
            0
        } else {
            state.pages.lastOrNull()?.let {
                    it.data.size + it.itemsBefore
            } ?: 0
        }
    }

    private companion object {
        // Maximum number of items requested per network page
        const val DEFAULT_NETWORK_PAGE_SIZE = 50
    }
}
