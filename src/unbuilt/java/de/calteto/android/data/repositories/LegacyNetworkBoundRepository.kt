/*
 * Exposes repository data as a stream of Resource values that combines a local database LiveData
 * with network refreshes of the first page. SimpleResource.start resets mappedResult to Loading
 * and loads the local LiveData. It wires the DB, API and prefetch status LiveDatas into
 * mappedResult, then sets up prefetch and API status, in that order. DB values are attached either
 * at once or only after a remote result has been processed, depending on shouldWaitForApiResults.
 * refreshRemote gates network loads through timeoutRuleBase; duplicate concurrent requests park
 * their apiStatus and receive the running request's outcome. Failures are pushed to the inherited
 * errorStream.
 */
package de.calteto.android.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow

import com.google.gson.JsonSyntaxException

import de.calteto.android.base.data.packets.RepoData
import de.calteto.android.base.data.packets.RepoKey
import de.calteto.android.base.exceptions.RepositoryException
import de.calteto.android.data.datasources.DatabaseDataSource
import de.calteto.android.data.datasources.RadioNetworkDataSource
import de.calteto.android.data.remote.ApiData
import de.calteto.android.data.repositories.domain.Resource
import de.calteto.android.data.rulesets.TimeoutRuleBase

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import retrofit2.Response

import timber.log.Timber

/**
 * Holds the DB and network data sources for subclass resources; the timeout rules go to the
 * parent, and resources use them to throttle and deduplicate requests.
 */
abstract class LegacyNetworkBoundRepository(
        val databaseDataSource: DatabaseDataSource,
        val networkDataSource: RadioNetworkDataSource,
        timeoutRuleBase: TimeoutRuleBase
) : MediatedRepository( timeoutRuleBase ) {

    /**
     * Internal implementation
     *
     * Contains control flow for lower levels.
     */
    abstract inner class RemoteResource<Entity, Model, Mapped, Key : RepoKey> constructor(
            val repoData: RepoData<Key>) {

        /**
         * Each status holds Resource<Unit>; mappedResult turns NotFound only once all three hold
         * NotFound, so each must be set somewhere (publishValue, refreshRemote/initApi,
         * initPrefetching) for NotFound ever to appear.
         */
        val apiStatus = MutableLiveData<Resource<Unit>>()
        val dbStatus = MutableLiveData<Resource<Unit>>()
        val prefetchStatus = MutableLiveData<Resource<Unit>>()

        // Result from post processing that will be published
        val mappedResult = MediatorLiveData<Resource<Model>>()

        // Set once a remote result has been processed
        val remoteResultIsProcessed = MutableStateFlow( false )

        /**
         * Override this for the type of remote source is used, determines which "load"-function is used
         *
         * @return RAW or RADIO_API_RESPONSE
         */
        open fun getRemoteSource(): RemoteSource = RemoteSource.RADIO_API_RESPONSE

        /**
         * Override this to decide if the first page of data for the given source should be loaded asap
         * at initialisation of the Repo.
         */
        open fun shouldRefreshInitially(repoData: RepoData<Key>): Boolean = true

        /**
         * Override this to hold back publishing until the first API call results have been processed.
         *
         * @return Wait for first API call results until published
         */
        open fun shouldWaitForApiResults(): Boolean {
            return false
        }

        /**
         * Publishes NotFound once all status sources report NotFound.
         */
        fun monitorStatus() {
            // Sources are removed before being re-added because MediatorLiveData.addSource throws
            // when a source is already added with a different observer, and each call creates new
            // lambdas; without this a second start() would fail.
            mappedResult.removeSource(dbStatus)
            mappedResult.removeSource(apiStatus)
            mappedResult.removeSource(prefetchStatus)
            mappedResult.addSource(dbStatus) { evaluateStatus("DB") }
            mappedResult.addSource(apiStatus) { evaluateStatus("API") }
            mappedResult.addSource(prefetchStatus) { evaluateStatus("Prefetch") }
        }

        open fun refresh() {
            // Default first-page size of 50 items.
            refresh(50)
        }

        fun refresh(pageSize: Int) {
            // Runs the refresh as a coroutine in jobScope so the blocking network load happens off
            // the caller.
            jobScope.launch {
                refreshRemote( pageSize )
            }
        }

        /**
         * Example: DB NotFound, API Success, prefetch NotFound publishes nothing; only all three
         * equal to NotFound does.
         */
        private fun evaluateStatus( source: String) {
            Timber.d("Status (%s) from source [%s]: DB status [%s], API status [%s], Prefetch Status [%s]",
                    repoData.key, source, dbStatus.value, apiStatus.value, prefetchStatus.value)

            if (dbStatus.value == Resource.NotFound
                    && apiStatus.value == Resource.NotFound
                    && prefetchStatus.value == Resource.NotFound) {

                // Skips re-setting NotFound so observers are not notified twice for the same
                // state.
                if (mappedResult.value == null
                        || mappedResult.value != Resource.NotFound) {
                    mappedResult.value = Resource.NotFound
                }
            }
        }

        /**
         * Always requests offset 0, i.e. the first page. If fetching is not due, apiStatus becomes
         * NotFound without a network call; if the same request is already running, this apiStatus
         * is parked and later receives that request's outcome.
         */
        fun refreshRemote(pageSize: Int) {
            val requestData = ApiData.make( repoData, pageSize, 0 )

            if (shouldFetch(requestData)) {
                if (timeoutRuleBase.acquireRequestRun(requestData)) {
                    val success = doRefreshRemote(requestData)
                    // The run is released only after the load returns; then parked statuses are
                    // popped and all get the same Success or NotFound as this apiStatus.
                    timeoutRuleBase.releaseRequestRun(requestData)

                    val waitingRequests = timeoutRuleBase.popWaitingRequests( requestData )
                    setApiStatusResult( waitingRequests, success )
                } else {
                    timeoutRuleBase.pushWaitingRequest( requestData, apiStatus )
                    Timber.w( "Request for [%s] already running, not starting another one", requestData)
                }
            } else {
                apiStatus.postValue( Resource.NotFound )
            }
        }

        /**
         * Default returns null, which processApiData reports as "No response"; resources using
         * RADIO_API_RESPONSE must override it.
         */
        @Throws(IOException::class)
        open fun loadRemoteApiData(apiData: ApiData<Key>): Response<Entity?>? {
            return null
        }

        /**
         * Default returns null, which refreshRawData reports as "No response"; resources using RAW
         * must override it.
         */
        open fun loadRawData(apiData: ApiData<Key>): Entity?{
            return null
        }

        private fun setApiStatusResult(waitingRequests: List<MutableLiveData<Resource<Unit>>>, success: Boolean) {
            // postValue is used because this runs inside the jobScope coroutine, not necessarily
            // on the main thread.
            apiStatus.postValue( if (success) { Resource.Success( Unit ) } else { Resource.NotFound } )
            for ( waitingOne in waitingRequests ) {
                waitingOne.postValue( if (success) { Resource.Success( Unit ) } else { Resource.NotFound } )
            }
        }

        /**
         * Waiting for API results bypasses the safety timeout, so such resources fetch on every
         * refresh; otherwise a fetch happens only after the timeout recorded by hasFetched has
         * passed.
         */
        open fun shouldFetch(requestData: ApiData<Key>): Boolean =
                shouldWaitForApiResults() || timeoutRuleBase.hasSafetyTimeoutPassed( requestData )

        private fun doRefreshRemote(requestData: ApiData<Key>): Boolean {
            // Notify listeners that we loading the remote results
            apiStatus.postValue( Resource.Loading )

            // Exhaustive over RemoteSource, so a new source value forces a branch here.
            val status = when (getRemoteSource()) {
                RemoteSource.RADIO_API_RESPONSE -> refreshRemoteApi(requestData)
                RemoteSource.RAW -> refreshRawData(requestData)
            }
            return status
        }

        private fun refreshRawData(requestData: ApiData<Key>): Boolean {
            val rawData = loadRawData( requestData )

            // Process the results
            return if (rawData != null) {
                processResponse(requestData, rawData)
            } else {
                errorStream.value = RepositoryException("No response", 0)
                false
            }
        }

        private fun refreshRemoteApi(requestData: ApiData<Key>): Boolean {
            // Only IOException, IllegalStateException and JsonSyntaxException are turned into
            // errorStream entries and a false result; any other exception leaves this method.
            val responseData: Response<Entity?>? = try {
                loadRemoteApiData(requestData)
            } catch (e: IOException) {
                postError(e)
                return false
            } catch (e: IllegalStateException) {
                postError(e)
                return false
            } catch (e: JsonSyntaxException) {
                postError(e)
                return false
            }

            // Process the results
            return processApiData( requestData, responseData )
        }

        /**
         * A null response, a non-2xx code, or a null body all fail. Example: HTTP 404 yields
         * RepositoryException("Bad response", 404) and false.
         */
        private fun processApiData(requestData: ApiData<Key>, responseData: Response<Entity?>?): Boolean {

            if (null == responseData) {
                Timber.w( "processApiData No request was made for [%s]", requestData)
                errorStream.value = RepositoryException("No response", 0)
                return false
            }

            val result: Entity? = responseData.body()

            if (responseData.isSuccessful && null != result) {
                Timber.d("processApiData Network refresh result: [%s] -> [%s]", responseData, responseData.body())

                // Call validation, store data in DB
                return processResponse(requestData, result)
            } else {
                Timber.e("processApiData Unknown error in API response, bad ResponseData [%s] ", responseData)
                errorStream.value = RepositoryException("Bad response", responseData.code())
                return false
            }
        }

        /**
         * Validation runs first, so a subclass validate that accepts null still ends here as false
         * with only a log entry. On success the safety timeout is updated, the mapped data saved,
         * and remoteResultIsProcessed raised, in that order.
         */
        private fun processResponse(requestData: ApiData<Key>, responseData: Entity?): Boolean {

            if (validate(responseData)) {
                if (null != responseData) { // Validation stage separated from null case to allow log entry
                    hasFetched(requestData)

                    // Process data
                    saveRemoteResult(map(responseData), requestData)

                    // Notify processed for resource
                    remoteResultIsProcessed.value = true
                    return true
                } else {
                    Timber.w("Processing null response was validated with requestData = $requestData")
                }
                return false
            } else {
                errorStream.value = RepositoryException("Invalid data", 0)
                // Invalid data at a nonzero offset is logged at info level only; refreshRemote
                // itself always sends offset 0.
                if ( requestData.offset > 0 ) {
                    Timber.i("API result invalid, probably end of list: response = [%s], request = [%s]", responseData, requestData)
                } else {
                    Timber.w("API result invalid: response = [%s], request = [%s]", responseData, requestData)
                }
                return false
            }
        }

        private fun postError(e: Exception) {
            Timber.e(e, "Exception during network call: [%s]", e.message)

            // Post exception to the error stream
            errorStream.value = RepositoryException(e)
        }

        /**
         * Recording the fetch makes shouldFetch return false until the safety timeout passes,
         * unless the resource waits for API results.
         */
        open fun hasFetched(requestData: ApiData<Key>) {
            // Safety timeout: Remember that we have loaded the results of this content
            timeoutRuleBase.updateSafetyTimeout( requestData )
        }

        /**
         * Return true to store the data in the DB otherwise do not.
         */
        open fun validate(item: Entity?): Boolean {
            // Default accepts everything, including null, which processResponse then rejects.
            return true
        }

        /**
         * Implement this in the subclasses to actually map the data and eventually store it
         */
        abstract fun map(entity: Entity): Mapped

        /**
         * Override this to store the mapped remote result
         */
        open fun saveRemoteResult(remoteData: Mapped, requestData: ApiData<Key>) {
        }
    }

    /**
     * Implementation for lists of item resources
     */
    abstract inner class SimpleListResource<Entity, Model, ModelList : List<Model>, Mapped, Key : RepoKey>(
            repoData: RepoData<Key>
    ) : SimpleResource<Entity, ModelList, Mapped, Key>(repoData) {

        /**
         * The list variant runs non-null DB values through sortTrim before publishing; null marks
         * the DB status NotFound instead.
         */
        override fun publishValue(model: ModelList?) {
            if (null == model) {
                dbStatus.value = Resource.NotFound
            } else {
                mappedResult.value = Resource.Success( sortTrim( model ))
            }
        }

        abstract fun sortTrim(models: ModelList): ModelList
    }

    /**
     * Implementation for single item resources
     */
    abstract inner class SimpleResource<Entity, Model, Mapped, Key : RepoKey>(
            repoData: RepoData<Key>
    ): RemoteResource<Entity, Model, Mapped, Key>( repoData ) {

        /**
         * Assigned in start(); mediateResults must not run before start has set it, or lateinit
         * access throws.
         */
        private lateinit var rawResult: LiveData<Model>

        /**
         * Kept so a repeated start() can cancel the previous collectors before launching new ones.
         */
        private var waitJob: Job? = null

        /**
         * Override this for per-entity loading from the DB
         */
        open fun loadLocalData(): LiveData<Model> {
            // The default LiveData never emits, so publishValue is never called and dbStatus stays
            // unset, which keeps the all-NotFound state unreachable.
            return MutableLiveData()
        }

        /**
         * Methods for publishing rawResult
         */
        internal open fun publishValue(model: Model?) {
            // A null DB value is not published as data; it only sets dbStatus, so mappedResult
            // changes only if API and prefetch are NotFound too.
            if (null == model) {
                dbStatus.value = Resource.NotFound
            } else {
                mappedResult.value = Resource.Success( model )
            }
        }

        /**
         * A null limit falls back to 50. Without API interest or an initial refresh, apiStatus is
         * NotFound at once so the all-NotFound check can still complete.
         */
        private fun initApi() {
            // Initial load from API
            if (repoData.key.hasApiInterest() && shouldRefreshInitially(repoData)) {
                refresh(repoData.limit ?: 50)
            } else {
                apiStatus.value = Resource.NotFound
            }
        }

        /**
         * Keys that prefetch leave prefetchStatus unset here.
         */
        private fun initPrefetching() {
            // Mark prefetch status as not found when the key does no prefetching
            if (!repoData.key.doesPrefetching()) {
                prefetchStatus.value = Resource.NotFound
            }
        }

        /**
         * Returns the exposed mappedResult Livedata and starts the internal process
         *
         * @see start()
         */
        @Deprecated("Use mappedFlow instead")
        val mappedResource: LiveData<Resource<Model>>
            get() {
                // Every read of this getter calls start() again, resetting mappedResult to
                // Loading, reloading local data and possibly starting another refresh.
                start()
                return mappedResult
            }

        /**
         * Same restart on every read as mappedResource; the Flow comes from asFlow over the same
         * mappedResult.
         */
        val mappedFlow: Flow<Resource<Model>>
            get() {
                start()
                return mappedResult.asFlow()
            }

        /**
         * Starts loading local data and monitoring the status sources
         */
        private fun start() {
            // Set loading status, then process results
            mappedResult.value = Resource.Loading
            // Cleared before wiring so an error left from an earlier run is not taken as this
            // run's result by the error collector.
            errorStream.value = null

            // Get results from local storage
            rawResult = loadLocalData()

            // Monitor results
            monitorStatus()

            // Status monitoring and DB wiring happen before initApi, so API results that arrive
            // quickly already have observers attached.
            if (shouldWaitForApiResults()) {
                waitForOnSaveRemoteResults()
            } else {
                mediateResults()
            }

            initPrefetching()

            initApi()
        }

        private fun waitForOnSaveRemoteResults() {
            // Cancelling first stops collectors from a previous start() stacking up.
            waitJob?.cancel()
            waitJob = jobScope.launch( Dispatchers.Main ) {
                launch {
                    // The filter plus distinctUntilChanged attaches the DB source once, when the
                    // flag first reads true; if a previous run already set it, mediation happens
                    // immediately.
                    remoteResultIsProcessed.filter { it }.distinctUntilChanged().collectLatest {
                        if (shouldWaitForApiResults()) {
                            mediateResults()
                        }
                    }
                }

                launch {
                    // collectLatest passes each new non-null error to publishError while the wait
                    // job is active.
                    errorStream.filterNotNull().collectLatest( ::publishError )
                }
            }
        }

        /**
         * Errors reach mappedResult only in wait-for-API mode; otherwise they stay on errorStream
         * alone.
         */
        private fun publishError(e: RepositoryException) {
            if (shouldWaitForApiResults()) {
                mappedResult.setValue( Resource.Error( e ) )
            }
        }

        private fun mediateResults() {
            // Each DB emission goes through publishValue, so subclasses control how null and list
            // values are published.
            mappedResult.addSource( rawResult ) { data -> publishValue(data) }
        }

        abstract override fun map(entity: Entity): Mapped
    }
}
