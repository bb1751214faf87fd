/*
 * Shows a placeholder layout at once, then fetches a replacement layout over HTTP in a coroutine
 * and swaps it in when it loads. A fetch moves the state holder to loading, then to loaded or
 * error. Server errors are retried with capped exponential backoff. Image URLs in the fetched
 * layout may first be cached locally and merged into the environment's asset store. Content
 * reaches the screen through uiState, whose emissions the container renders. onCreateContentView
 * must run first, since it creates the asset manager and starts the fetch.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.view.View
import com.urbanairship.Airship
import com.urbanairship.UALog
import com.urbanairship.android.layout.assets.AirshipCachedAssets
import com.urbanairship.json.JsonValue
import kotlin.time.Duration.Companion.seconds
import kotlin.time.times
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

public class AsyncLayoutView(
    info: AsyncLayoutInfo, stateHolder: AsyncStateHolder, environment: ModelEnvironment, properties: ModelProperties, layoutLoader: LayoutModelFactory,
) : AbstractElementView(info, environment, properties) {

    private var renderContext: ViewEnvironment? = null

    private var viewState2: ViewState? = null

    /**
     * Created lazily on the first onCreateContentView; until then resolveAssets cannot cache
     * anything and returns null.
     */
    private var assetManager: AssetCacheManager? = null

    private val stateHolder3: AsyncStateHolder = stateHolder

    private val layoutLoader: LayoutModelFactory = layoutLoader

    private val requestExecutor: RequestExecutor = Airship.l().g().b

    private val channelIdProvider: () -> String? = { null }

    private val namedUserIdProvider: () -> String? = { null }

    /**
     * Null until loadLayout first builds a model; each successful build replaces the previous
     * content, while a failed build leaves it in place.
     */
    private val uiState: MutableStateFlow<ContentToDisplay?> = MutableStateFlow(null)

    private val uiStateFlow: FlowOperator = FlowOperator(uiState.asStateFlow(), 18)

    init {
        FlowOperator(environment.layoutEvents, 3)
            .onEach(AsyncLayoutTask(this, info, null, 7))
            .launchIn(scope)
    }

    override fun onCreateContentView(context: Context, viewEnvironment: ViewEnvironment, viewState: ViewState): View {
        renderContext = viewEnvironment
        viewState2 = viewState
        // The null check keeps one cache manager across repeated content view creations.
        if (assetManager == null) {
            assetManager = AssetCacheManager(context, AssetFileStore(context, "com.airship.layout.assets"), 10)
        }
        val placeholder: LayoutInfo = (viewInfo as AsyncLayoutInfo).placeholder
        // The placeholder is built before the fetch starts, so the container has content to show
        // while the request is in flight.
        loadLayout(placeholder, viewEnvironment, viewState)
        scope.launch { fetchLayoutWithRetry(this@AsyncLayoutView, viewEnvironment, viewState) }
        val contentView = AsyncViewContainer(context)
        listener = ContentViewListener(contentView, 0)
        // Collection runs on job, so rendering follows that job's lifetime rather than the fetch's
        // scope.
        uiStateFlow.onEach(contentView::render).launchIn(job)
        contentView.id = viewId
        return contentView
    }

    private suspend fun fetchLayoutWithRetry(asyncLayoutView: AsyncLayoutView, viewEnvironment: ViewEnvironment, viewState: ViewState) {
        val stateHolder = asyncLayoutView.stateHolder3
        val info = asyncLayoutView.viewInfo as AsyncLayoutInfo
        val requestSpec = info.request
        // Without the id needed for the requested auth there is no request, and nothing is logged
        val request: HttpRequest? = run createRequest@{
            try {
                val uri = Uri.parse(requestSpec.second)
                val auth: HttpAuth? = when (requestSpec.first) {
                    null -> null
                    AuthType.APP -> AppAuth
                    // A missing id ends the run block with null instead of throwing, which sends
                    // the view straight to LoadFailed below.
                    AuthType.CONTACT -> ContactAuth(asyncLayoutView.namedUserIdProvider.invoke() ?: return@createRequest null)
                    AuthType.CHANNEL -> ChannelAuth(asyncLayoutView.channelIdProvider.invoke() ?: return@createRequest null)
                }
                HttpRequest(uri, "GET", auth)
            } catch (e: Exception) {
                UALog.e(e) { "Failed to create async layout request" }
                null
            }
        }
        // A request that could not be built never reaches the loading state; the holder goes
        // directly to the error state.
        if (request == null) {
            asyncLayoutView.showError(LoadFailed)
            return
        }
        // The loading state keeps the holder's existing data.
        stateHolder.state.update { LoadingState(it.data) }

        val retryPolicy = info.retryPolicy
        // One first try plus the retries, e.g. maxRetries 3 gives 4 attempts.
        val attempts = retryPolicy.maxRetries + 1
        var attempt = 0
        var result: HttpResult? = null
        while (attempt < attempts) {
            // Exponential backoff, capped at the policy's maximum
            val backoff = if (attempt == 0) {
                0.seconds
            } else {
                // The first retry waits initialBackoff and each later one doubles it. With
                // initialBackoff 1s and maxBackoff 5s, attempts 1 to 4 wait 1s, 2s, 4s, then 8s
                // capped to 5s.
                val next = (1 shl (attempt - 1)) * retryPolicy.initialBackoff
                if (next > retryPolicy.maxBackoff) retryPolicy.maxBackoff else next
            }
            delay(backoff)
            val response = asyncLayoutView.requestExecutor.execute(request, ModelResponseParser(asyncLayoutView, 6))
            if (response.isSuccessful) {
                result = response
                break
            }
            response.exception?.let { UALog.e(it) { "Failed to fetch async layout" } }
            val status = response.status
            // Only server errors are retried
            if (status == null || status / 100 != 5) {
                break
            }
            attempt++
        }
        // No success, whether the attempts were used up or the failure is not retried: the
        // holder gets the error state.
        if (result == null) {
            asyncLayoutView.showError(LoadFailed)
            return
        }

        // A successful response with no parsed layout returns here, leaving the holder in the
        // loading state.
        val layoutInfo = result.value as LayoutInfo? ?: return
        val assetsStore = viewEnvironment.assetsStore as AssetsStore?
        if (assetsStore != null) {
            val resolved = asyncLayoutView.resolveAssets(layoutInfo)
            if (resolved != null) {
                // Only store kind 1 takes the resolved assets, added under a fresh key so earlier
                // entries are kept; other kinds ignore them.
                when (assetsStore.kind) {
                    1 -> {
                        val key = IdGenerator.next()
                        @Suppress("UNCHECKED_CAST")
                        (assetsStore.entries as MutableStateFlow<Map<String, AssetsStore>>).update { it + (key to resolved) }
                    }
                    else -> {}
                }
            }
        }
        val value = JsonValue.NULL
        // Loaded keeps the prior data and stores JsonValue.NULL as its value.
        stateHolder.state.update { LoadedState(it.data, value) }
        asyncLayoutView.loadLayout(layoutInfo, viewEnvironment, viewState)
    }

    private fun loadLayout(layoutInfo: LayoutInfo, viewEnvironment: ViewEnvironment, viewState: ViewState) {
        var result: AbstractElementView? = null
        try {
            // Any Throwable from the factory is caught, so a bad layout turns into the error state
            // instead of crashing the view.
            result = layoutLoader.create(layoutInfo, environment, environment.sharedState as SharedState)
        } catch (e: Throwable) {
            UALog.e(e) { "Failed to load async layout" }
        }

        val model = result
        if (model == null) {
            stateHolder3.state.update { ErrorState(it.data, LoadFailed) }
            showError(LoadFailed)
        } else {
            uiState.update { ContentToDisplay(model, viewEnvironment, viewState) }
        }
    }

    private fun showError(error: AsyncError) {
        stateHolder3.state.update { ErrorState(it.data, error) }
    }

    private suspend fun resolveAssets(layoutInfo: LayoutInfo): AssetsStore? {
        // Only IMAGE URLs are cached; other URL types are dropped.
        val cachedUris: List<String> = LayoutUrls.collect(layoutInfo).mapNotNull { urlInfo ->
            when (urlInfo.type) {
                UrlType.IMAGE -> urlInfo.url
                else -> null
            }
        }

        if (cachedUris.isEmpty()) {
            return null
        }

        val manager = assetManager
        if (manager == null) {
            UALog.d { "Asset manager not configured, cannot resolve local asset uris." }
            return null
        }

        val layoutId: String = (viewInfo as AsyncLayoutInfo).identifier.id
        // A failed caching result becomes null, and the layout still loads, just without local
        // assets.
        val resolvedAssets: AirshipCachedAssets? = manager.cacheAssets(layoutId, cachedUris).getOrNull()

        return if (resolvedAssets != null) AssetsStore(AssetsAdapter(resolvedAssets, 6), 2) else null
    }
}
