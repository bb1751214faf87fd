package de.calteto.android.data.repositories

import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.PagingSource
import com.google.gson.JsonSyntaxException
import de.calteto.android.base.data.packets.RepoData
import de.calteto.android.base.data.packets.RepoKey
import de.calteto.android.base.exceptions.RepositoryException
import de.calteto.android.data.remote.ApiContainerEntity
import de.calteto.android.data.remote.ApiData
import de.calteto.android.data.repositories.domain.Resource
import de.calteto.android.data.repositories.resources.NetworkBoundPagedMediator
import de.calteto.android.data.rulesets.TimeoutRuleBase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import retrofit2.HttpException
import retrofit2.Response
import unnamed.AppLogger
import unnamed.DataFlow
import unnamed.FlowUtils
import unnamed.IoDispatchers
import unnamed.MediatedFlowSource
import unnamed.PagingSettings
import java.io.IOException
import java.util.Objects

/**
 * Runs the source's flow on the IO dispatcher instead of the collector's context.
 */
fun <T> MediatedFlowSource<T>.flowOnIo(): DataFlow<T> = FlowUtils.flowOn(this.flow, IoDispatchers.IO)

/**
 * Paging settings shared across this module.
 */
internal val defaultPagingConfig = PagingSettings()

/**
 * MediatedRepository provides support for general operations on a remote API.
 * In particular, it offers actual data fetching from the API and paging of remote data.
 */
abstract class MediatedRepository(
    val timeoutRuleBase: TimeoutRuleBase
) : Repository() {

    private fun hasFetched(requestData: ApiData<*>) {
        timeoutRuleBase.updateSafetyTimeout(requestData)
    }

    /**
     * Processes a response coming from the API by comparing request and response content
     * and passing on the result-map and eventually stores the result entity in the local data source
     * (in general, a DAO).
     *
     * @return **true** if the item is considered loaded, **false** if meaningful more items will be
     * loaded from the API.
     */
    private suspend fun <Key : RepoKey, RequestType : ApiContainerEntity<*>, ResponseType> processApiData(
        requestData: ApiData<Key>,
        response: Response<RequestType?>?, //TODO what is response null?
        saveRemoteResult: suspend (ResponseType, ApiData<Key>) -> Unit,
        map: (RequestType) -> ResponseType
    ): Boolean {
        if (response == null) {
            AppLogger.logger.warn("processApiData: No request was made for [%s]", requestData)
            // Code 0 marks that no HTTP status exists because no response came back.
            errorStream.value = RepositoryException("No response", 0)
            return false
        }

        val requestResult = response.body()
        if (!response.isSuccessful || requestResult == null) {
            AppLogger.logger.error(
                "processApiData: Error in response [%s] for request {%s}",
                response,
                requestData
            )
            errorStream.value = RepositoryException("Bad response", response.code())
            // The error is published before throwing, so observers see it even though the
            // HttpException reaches the caller. fetch does not catch it.
            throw HttpException(response)
        }

        // A response with more items than requested, or with a different offset, is dropped.
        // Nothing is saved and the safety timeout is not updated. Returning true makes paging
        // treat the list as ended.
        if ((requestResult.count != null && requestResult.count!! > requestData.count) ||
            (requestResult.offset != null && requestResult.offset != requestData.offset)
        ) {
            AppLogger.logger.debug(
                "processApiData: Corrupt response for request {%s}, ignoring result out of caution",
                requestData
            )
            errorStream.value = RepositoryException("Bad response", response.code())
            // save nothing, but fake loading as successful
            return true
        } else {
            AppLogger.logger.info("processApiData: Network refresh result: [%s]", response)
            return processResponse(requestData, requestResult, saveRemoteResult, map)
        }
    }
    /**
     * Performs some checks on the request and response data and then saves it inside the database.
     *
     * @param requestData extra data submitted with the request that was originally issued
     * to retrieve the response
     * @param requestResult the received API entity
     * @param saveRemoteResult saves the received data locally
     * @param map converts the received data from [RequestType] to [ResponseType]
     * @param <RequestType> the type of the API entity
     * @param <ResponseType> the type of the resource that is used for local storage
     *
     * @return true if the end of the list is reached, false otherwise.
     */
    private suspend fun <Key : RepoKey, RequestType : ApiContainerEntity<*>, ResponseType> processResponse(
        requestData: ApiData<Key>,
        requestResult: RequestType,
        saveRemoteResult: suspend (ResponseType, ApiData<Key>) -> Unit,
        map: (RequestType) -> ResponseType
    ): Boolean {
        if (!requestResult.validate()) {
            // On a later page, an invalid result is read as the end of the list (true). On the
            // first page it is only reported as not loaded (false).
            return if (requestData.offset > 0) {
                // if not first page, most probably caused by exceeding the available data
                AppLogger.logger.verbose(
                    "API result invalid, probably end of list: response = [%s], request = [%s]",
                    requestResult,
                    requestData
                )
                true
            } else {
                AppLogger.logger.warn(
                    "API result invalid: response = [%s], request = [%s]",
                    requestResult,
                    requestData
                )
                false
            }
        }

        AppLogger.logger.info("API result valid")
        // The safety timeout is only updated after a valid result. Null, failed, corrupt or
        // invalid responses leave it unchanged, so a later shouldFetch can still allow a retry.
        hasFetched(requestData)
        // Mapping comes before saving, so saveRemoteResult only ever receives the converted
        // ResponseType.
        val result = map(requestResult)
        saveRemoteResult(result, requestData)

        val totalCount = requestResult.totalCount
        // A null totalCount leaves emptiness as the only end signal, so a non-empty page always
        // asks for more.
        return if (totalCount == null) {
            // without a total count, an empty result means we're at the end
            requestResult.isEmpty
        } else {
            // With a total count, the end is reached once this page covers it. For example,
            // totalCount 45, offset 40 and count 10 gives 45 <= 50, so this is the end. With
            // offset 20 and the same values, 45 <= 30 is false, so more pages follow.
            totalCount <= requestData.offset + requestData.count
        }
    }

    /**
     * Gives a hint if we should go fetch data from the network based on the safety timeout
     * of the request.
     *
     * @return True if we should make an API call, false otherwise.
     */
    private fun shouldFetch(requestData: ApiData<*>): Boolean {
        return timeoutRuleBase.hasSafetyTimeoutPassed(requestData)
    }

    /**
     * Basic wrapper for the API call providing some error handling.
     *
     * @param forceRefresh if the refresh is forced, no matter what
     * @param apiData request data containing necessary parameters
     * @param loadRemoteData makes the actual API call
     * @param saveRemoteResult stores the mapped result locally
     * @param map converts the API entity for local storage
     *
     * @return true if we reached the end of the results list, false otherwise
     *
     * @see shouldFetch for information on when the actual network call is invoked
     */
    suspend fun <Key : RepoKey, RequestType : ApiContainerEntity<*>, ResponseType> fetch(
        forceRefresh: Boolean = true,
        apiData: ApiData<Key>,
        loadRemoteData: suspend (ApiData<Key>) -> Response<RequestType?>?,
        saveRemoteResult: suspend (ResponseType, ApiData<Key>) -> Unit,
        map: (RequestType) -> ResponseType
    ): Boolean {
        // forceRefresh skips the timeout check. Returning false means "not fetched", not "end
        // reached", so paging may ask again.
        if (!forceRefresh && !shouldFetch(apiData)) {
            AppLogger.logger.verbose("Network call not allowed, but end of paging may not be reached")
            return false
        }

        val response: Response<RequestType?>?
        try {
            response = loadRemoteData(apiData)
        } catch (exc: IOException) {
            AppLogger.logger.error(exc, "IO Exception during network call: [%s]", exc.message)
            errorStream.value = RepositoryException(exc)
            return false
        } catch (exc: IllegalStateException) {
            AppLogger.logger.error(exc, "State Exception during network call: [%s]", exc.message)
            errorStream.value = RepositoryException(exc)
            return false
        } catch (exc: JsonSyntaxException) {
            AppLogger.logger.error(exc, "Json Exception during network call: [%s]", exc.message)
            errorStream.value = RepositoryException(exc)
            return false
        }
        return processApiData(apiData, response, saveRemoteResult, map)
    }

    /**
     * Creates a paged resource that can load remotely obtained data following a pattern of locating
     * the data remotely first and then simply obtain it from local storage on subsequent requests.
     * Remote loading is driven by [NetworkBoundPagedMediator].
     *
     * @param loadLocalData local data source, for example a DAO
     * @param shouldFetch tells if we should make an API call or not, by default based on the safety timeout
     * @param loadRemoteData of type [RequestType], loads the data via API
     * @param saveRemoteResult stores the mapped result locally
     * @param map converts the API entity for local storage
     *
     * @return a flow of [PagingData] from local storage.
     */
    fun <Key : RepoKey, RequestType : ApiContainerEntity<*>, ResponseType, ResultType : Any> networkBoundPagedResource(
        repoData: RepoData<Key>,
        loadLocalData: (RepoData<Key>) -> PagingSource<Int, ResultType>,
        shouldFetch: suspend (ApiData<Key>) -> Boolean = { timeoutRuleBase.hasSafetyTimeoutPassed(it) },
        loadRemoteData: suspend (ApiData<Key>) -> Response<RequestType?>?,
        saveRemoteResult: suspend (ResponseType, ApiData<Key>) -> Unit,
        map: (RequestType) -> ResponseType
    ): Flow<PagingData<ResultType>> {

        // The mediator decides when to load remotely. The Pager below reads only local storage, so
        // remote results show up through what saveRemoteResult stores.
        val localToRemoteMediator = NetworkBoundPagedMediator<Key, ResultType>(
            repoData,
            shouldFetch
        ) { forceRefresh: Boolean, data: ApiData<Key> ->
            // without interest in the API, skip the network call and always return "fetched"
            if (!repoData.key.hasApiInterest()) {
                true
            } else {
                fetch(forceRefresh, data, loadRemoteData, saveRemoteResult, map)
            }
        }

        return Pager(
            defaultPagingConfig,
            null,
            localToRemoteMediator
        ) {
            loadLocalData(repoData)
        }
            .flowOnIo()
    }

    /**
     * Similar to [networkBoundPagedResource] i.e. it creates a paged resource,
     * but does not communicate with remote data sources.
     *
     * @param loadLocalData local data source, for example a DAO
     *
     * @return a flow of [PagingData] from local storage.
     */
    fun <ResultType : Any> pagedResource(loadLocalData: () -> PagingSource<Int, ResultType>): Flow<PagingData<ResultType>> {
        // If defaultPagingConfig is null, this throws NullPointerException here instead of inside
        // Pager.
        return Pager(Objects.requireNonNull(defaultPagingConfig), null, loadLocalData)
            .flowOnIo()
    }

    /**
     * Creates a plain resource that does not make use of [androidx.paging.Pager].
     * It emits [Resource.Loading] first and then the data retrieved from local storage.
     *
     * @param tag for identifying the calling instance
     * @param loadLocalData local data source, for example a DAO, used exclusively for fetching data from
     *
     * @return a flow of [Resource] wrapping [ResultType] from local storage.
     */
    fun <ResultType> resource(
        tag: String,
        loadLocalData: () -> Flow<ResultType>
    ): Flow<Resource<ResultType>> {
        return flow<Resource<ResultType>> {
            // Loading is always the first emission, before any local value or error.
            emit(Resource.Loading)
            emitAll(
                try {
                    loadLocalData()
                        .map { data ->
                            AppLogger.logger.info("resource {%s} loadLocalData SUCCESS", tag)
                            // A null local value becomes NotFound instead of a Success holding
                            // null.
                            data?.let { Resource.Success(it) } ?: Resource.NotFound
                        }
                        .catch { exc ->
                            AppLogger.logger.exception(exc, "resource {%s} loadLocalData ERROR", tag)
                            emit(Resource.Error(exc))
                        }
                } catch (exc: Throwable) {
                    // In the error case, a single Error carrying the exception is emitted.
                    AppLogger.logger.exception(exc, "resource {%s} loadLocalData ERROR", tag)
                    flowOf<Resource<ResultType>>(Resource.Error(exc))
                }
            )
        }
    }
}
