/*
 * Loads a display ad for the ad module fragment and optionally runs a Prebid step first. loadAd
 * resets a module whose view already exists back to its shimmer state, stores the requested ad
 * type, then calls prepareAd. prepareAd builds a fresh ad view and ad request and decides from
 * remote config whether Prebid is enabled for the ad's format. If it is, it runs the
 * post-initialization task, first starting SDK initialization when the readiness checks fail.
 * Otherwise it reports completion with false straight away. A RuntimeException thrown while
 * preparing is sent to the crash reporter and the host is told the ad failed.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import de.calteto.android.AppApplication
import de.calteto.android.base.models.firebase.PrebidConfigItem
import de.calteto.android.base.models.firebase.PrebidType
import org.prebid.mobile.Host
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.api.data.AdFormat
import org.prebid.mobile.rendering.sdk.InitializationNotifier
import org.prebid.mobile.rendering.sdk.PrebidContextHolder
import org.prebid.mobile.rendering.sdk.SdkInitializer

internal class PrebidAdController(
    private val adHost: AdHost,
    settings: AppSettings
) : BaseAdController(settings) {

    /**
     * Looper.myLooper() is null on a thread without a looper, so the !! requires this controller
     * to be constructed on such a thread.
     */
    private val handler = Handler(Looper.myLooper()!!)
    private val adListener = DisplayAdListener(this)

    private lateinit var adView: DisplayAdView
    private lateinit var adType: AdType

    override suspend fun loadAd(context: Context, adType: AdType, config: Bundle?) {
        super.loadAd(context, adType, config)

        LogHolder.logger.debug("DisplayAdControllerLoadAd on (%s) called with: adType = [%s]", Thread.currentThread().name, adType)

        // This cast runs outside the try below, so a host fragment of another type throws
        // ClassCastException out of loadAd.
        val module = adHost.fragment as AdModuleFragment
        val moduleType = module.adType
        LogHolder.logger.debug("onAdLoading called with adType = [%s]", moduleType)
        if (module.view != null) {
            // When the module is already on screen (visible or invisible)
            adHost.prepareForLoading()
            val nModuleType = module.adType
            LogHolder.logger.debug("onModuleLoading with adType = [%s]", nModuleType)
            // show the shimmer again
            val binding  = module.binding
            ViewUtils.setVisibility(binding.shimmer as ShimmerFrameLayout, View.VISIBLE)
            module.setAdVisible(false)
        }

        // Must be stored before prepareAd, which reads this lateinit field. Calling prepareAd
        // first throws.
        this.adType = adType

        val app = context.applicationContext as AppApplication
        try {
            prepareAd(context)
        } catch (e: RuntimeException) {
            CrashReporter.recordException(e, null)
            adHost.onAdFailed()
        }
    }

    fun prepareAd(context: Context) {
        val adType = this.adType
        val appSettings = this.settings
        // settings must actually be an AppPreferences, and its debug flag is passed into the ad
        // info.
        val adInfo = AdInfoFactory.create(context, adType, (appSettings as AppPreferences).isDebugAdTesting)
        LogHolder.logger.verbose("prepareAd with: adType = [%s], adInfo = [%s]", adType, adInfo)
        // A new view replaces any previous one on every call, and it is wired to the shared
        // adListener.
        adView = DisplayAdView(context).apply {
            setAdListener(this@PrebidAdController.adListener)
            setOnPaidEventListener(ListenerAdapter(this, 0))
            adUnitId = adInfo.adUnitId
            setAdSize(adInfo.adSize)
            setPadding(0, 0, 0, 0)
        }
        val prebidAdBuilder = createRequestBuilder(context)
        // The request is built before the Prebid decision, and the same request goes down both the
        // Prebid path and the direct path.
        val adRequest: AdManagerAdRequest = prebidAdBuilder.build()
        val reportFetchCompleted = SwitchLambda(22, this, adRequest)
        val adFormat = adInfo.adFormat
        // Only BANNER and INTERSTITIAL formats can use Prebid. NATIVE, VAST and a null format give
        // a null type, which disables it.
        val prebidType = when (adFormat) {
            null -> null
            AdFormat.BANNER -> PrebidType.BANNER
            AdFormat.INTERSTITIAL -> PrebidType.INTERSTITIAL
            AdFormat.NATIVE, AdFormat.VAST -> null
        }
        val prebidEnabled: Boolean
        if (prebidType == null) {
            prebidEnabled = false
        } else {
            val gson = RemoteConfigHelper.gson
            val json = RemoteConfigHelper.getString(RemoteConfigKey.PREBID_CONFIG)
            var configs: Set<PrebidConfigItem> = emptySet()
            // A blank config string, a null parse result or a parse exception all leave configs
            // empty, so Prebid ends up disabled.
            if (!json.isBlank()) {
                try {
                    val parsed: Set<PrebidConfigItem>? = gson.b(json, RemoteConfigHelper.prebidConfigType)
                    if (parsed != null) {
                        configs = parsed
                    }
                } catch (e: Exception) {
                    LogHolder.logger.error(e, "Unable to parse prebid_config")
                }
            }
            // Disabled items are dropped, and identifiers that PrebidType.of maps to null are
            // skipped. For example, one enabled item mapping to BANNER and one disabled item
            // mapping to INTERSTITIAL give {BANNER}, so only banner ads use Prebid.
            val enabledTypes = configs
                .filter { it.enabled }
                .mapNotNullTo(LinkedHashSet()) { PrebidType.of(it.typeIdentifier) }
            prebidEnabled = enabledTypes.contains(prebidType)
            LogHolder.logger.debug("prebidEnabled for %s = %s", adFormat, prebidEnabled)
        }
        // Prebid also requires a non-null prebidConfig on the ad info. Otherwise completion is
        // reported with false.
        if (prebidEnabled && adInfo.prebidConfig != null) {
            // A debug preference switches the server host to the testing endpoint.
            val useTestEndpoint = PreferenceUtils
                .getDefaultPreferences(appSettings.app)
                .getBoolean("KEY_DEBUG_PREBID_TESTING", false)
            val afterInitialization = TaskRunner(18, adInfo, adRequest, reportFetchCompleted)
            val errorHandler = DispatchSupplier(reportFetchCompleted, 9)
            LogHolder.logger.debug("withInitializedPrebid called with adInfo = %s", adInfo)
            // When both checks pass, the post-initialization task runs immediately. Otherwise the
            // host is set and SDK initialization is started with a listener that wraps both the
            // error handler and that task.
            if (PrebidContextHolder.a() != null && InitializationNotifier.b) {
                afterInitialization.invoke()
            } else {
                val initCallback = InitResultHandler(9, errorHandler, afterInitialization)
                val hostUrl = if (useTestEndpoint) "https://fast.nexx360.io/inapp?testing=true" else "https://fast.nexx360.io/inapp"
                val initListener = ListenerAdapter(initCallback, 24)
                // Point Prebid at the custom server host before initializing the SDK
                val host = Host.b
                if (host == Host.b) {
                    host.a = hostUrl
                }
                PrebidMobile.f = host
                SdkInitializer.a(context, initListener)
            }
        } else {
            reportFetchCompleted.invoke(false)
        }
    }
}
