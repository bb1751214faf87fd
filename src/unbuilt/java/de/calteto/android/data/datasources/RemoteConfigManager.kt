package de.calteto.android.data.datasources

import android.content.res.Resources
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.data.entities.firebase.HighlightsEntity
import de.calteto.android.base.data.entities.firebase.RemoteTagShortList
import de.calteto.android.base.data.entities.firebase.TeaserCarouselConfig
import de.calteto.android.base.data.entities.firebase.validate
import de.calteto.android.base.models.ReviewTriggerType
import de.calteto.android.base.models.firebase.ID5Config
import de.calteto.android.base.models.firebase.OnboardingConfig
import de.calteto.android.base.models.firebase.PrebidConfigItem
import de.calteto.android.base.models.firebase.PrebidType
import de.calteto.android.base.models.firebase.SelectionDefault
import de.calteto.android.data.R
import de.calteto.android.data.repositories.domain.Resource
import java.io.IOException
import java.lang.reflect.Type
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import unnamed.AppLogger
import unnamed.AppRegistry
import unnamed.CompletionStep
import unnamed.ConfigChange
import unnamed.ConfigSnapshot
import unnamed.ConfigUpdateCallback
import unnamed.ConfigValueHandler
import unnamed.DirectRunner
import unnamed.KeyedConfigChange
import unnamed.ObservableRequest
import unnamed.RemoteConfigProvider
import unnamed.SuccessStep
import unnamed.TaskUtils
import unnamed.WaitingRequest
import unnamed.lm9

/**
 * Null, blank or unparsable JSON yields null; parse exceptions are logged, never thrown.
 */
fun <T> Gson.safeParse(json: String?, type: Type): T? = try {
    when {
        json.isNullOrBlank() -> null
        else -> fromJson<T>(json, type)
    }
} catch (e: Exception) {
    null
        .also { lm9.a.o(e, "Failed to parse JSON: $json") }
}

/**
 * Reified T lets the TypeToken keep generic arguments such as List<String>.
 */
inline fun <reified T> Gson.safeParse(json: String?): T? = try {
    when {
        json.isNullOrBlank() -> null
        else -> fromJson<T>(json, object : TypeToken<T>() {}.type)
    }
} catch (e: Exception) {
    null
        .also { lm9.a.o(e, "Failed to parse JSON: $json") }
}

/**
 * Provides configuration from Firebase Remote Config.
 *
 * This class is designed to handle requests that are:
 * - Highlights Station
 * - Selection Defaults
 * - CMP active changes
 * - Podcast teaser carousel changes
 * - Onboarding Config
 *
 * For other configs use explicit get methods with [getString], or other
 * primitive getter methods
 *
 * Dynamic Update Subscriber
 * There is a Firebase RemoteConfig Listener that reacts to config updates.
 * Upon detecting a relevant one it will activate the new values and notify subscribers.
 *
 * Be aware new subscribers must be added manually to [notifyListeners].
 */
internal object RemoteConfigManager {

    /**
     * False until a fetch has happened at some point or the fetch below succeeds. While false, the
     * getSafe getters return key defaults and getString returns null.
     */
    private var isReady: Boolean = false
    /**
     * Only true while the fetch started in init is in flight. The refresh methods use it to report
     * Loading instead of NotFound.
     */
    private var isRefreshing: Boolean = false

    /**
     * Anonymous TypeToken subclasses keep the generic element types, which Gson needs to build
     * typed lists, sets and maps.
     */
    private val TOKEN_HIGHLIGHTS = object : TypeToken<List<HighlightsEntity>>() {}.type
    private val TOKEN_SELECTION_DEFAULT = object : TypeToken<List<SelectionDefault>>() {}.type

    private val TOKEN_POPULAR_SEARCH_TERMS = object : TypeToken<List<String>>() {}.type
    private val TOKEN_SEARCH_FILTER_LANGUAGES = object : TypeToken<List<String>>() {}.type
    private val TOKEN_MAP_STRING_STRING = object : TypeToken<Map<String, String>>() {}.type
    private val TOKEN_PREBID_CONFIG = object : TypeToken<Set<PrebidConfigItem>>() {}.type

    private val gson = Gson()

    private val highlightsStationUpdates: WaitingRequest<List<HighlightsEntity>> = WaitingRequest()
    private val stationSelectionDefaults: WaitingRequest<List<SelectionDefault>> = WaitingRequest()
    private val podcastSelectionDefaults: WaitingRequest<List<SelectionDefault>> = WaitingRequest()

    private val onboardingConfig: WaitingRequest<OnboardingConfig> = WaitingRequest()

    /**
     * Property initializers and init blocks run in textual order, so isReady is still false here
     * and this always starts with the default of CMP_ACTIVE_REMOTE.
     */
    private val _cmpActiveUpdates = MutableStateFlow(cmpActive)
    /**
     * Stays null until notifyListeners runs with the teaser flag set, after the first successful
     * fetch or a realtime update that touches the teaser key.
     */
    private val _podcastTeaserUpdates = MutableStateFlow<TeaserCarouselConfig?>(null)

    private val cmpActive: Boolean
        get() = getSafeBoolean(RemoteKeyDefaultBoolean.CMP_ACTIVE_REMOTE)

    private val teaserCarousel: TeaserCarouselConfig?
        get() {
            val json = getString(RemoteKey.TEASER_CAROUSEL_PODCAST)
            var config: TeaserCarouselConfig? = null
            if (json != null) {
                try {
                    if (!json.isBlank()) {
                        config = gson.a(TeaserCarouselConfig::class.java, json) as TeaserCarouselConfig?
                    }
                } catch (e: Exception) {
                    AppLogger.instance.warn(e, "Failed to parse JSON: $json")
                }
            }
            return config
        }

    init {
        // Every access in this object goes through the config instance registered under
        // "firebase".
        val remote = (AppRegistry.getDefault().getComponent(RemoteConfigProvider::class.java) as RemoteConfigProvider)
            .getConfig("firebase")
        // set in app defaults, read from the bundled defaults XML
        val defaultsXml = R.xml.remote_config_defaults
        val context = remote.context
        val defaults = HashMap<String, String>()
        try {
            val resources: Resources? = context.resources
            if (resources == null) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML."
                )
            } else {
                val parser: XmlPullParser = resources.getXml(defaultsXml)
                var eventType = parser.eventType
                var tagName: String? = null
                var key: String? = null
                var value: String? = null
                // Expects entry elements, each with a key child and a value child. Text is stored
                // against whichever of those tags is open.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        // tagName is cleared on every end tag, so whitespace text between elements
                        // is never taken as a key or value.
                        tagName = parser.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (parser.name == "entry") {
                            if (key != null && value != null) {
                                // A duplicate key overwrites the earlier one, so the last entry
                                // wins.
                                defaults[key] = value
                            } else {
                                Log.w(
                                    "FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag."
                                )
                            }
                            // Reset per entry so a missing key or value is not carried over from
                            // the previous entry.
                            key = null
                            value = null
                        }
                        tagName = null
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        when (tagName) {
                            "key" -> key = parser.text
                            "value" -> value = parser.text
                            else -> Log.w(
                                "FirebaseRemoteConfig",
                                "Encountered an unexpected tag while parsing the defaults XML."
                            )
                        }
                    }
                    eventType = parser.next()
                }
            }
        } catch (e: XmlPullParserException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        }
        // If the map cannot be turned into JSON, nothing is written to the defaults cache.
        run defaults@{
            val container = try {
                val builder = ConfigSnapshot.builder()
                builder.configs = JSONObject(defaults)
                builder.build()
            } catch (e: JSONException) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
                TaskUtils.completed(null)
                return@defaults
            }
            remote.defaultsCache.put(container).onSuccessTask(DirectRunner.INSTANCE, SuccessStep(10))
        }

        // if already have some kind of cached values, set ready to true
        if (remote.info.lastFetchTime > 0) {
            isReady = true
        }

        // next will be the actual fetching, so we set refresh to true
        isRefreshing = true
        // A failed fetch clears isRefreshing and leaves isReady as set above. Only the waiting
        // requests are refreshed then.
        remote.fetch().addCompleteListener { task ->
            isRefreshing = false
            if (task.isSuccessful) {
                isReady = true
                // Both flags are true, so the CMP and teaser flows are pushed along with the
                // waiting requests.
                notifyListeners(true, true)
            } else {
                notifyListeners(false, false)
            }
        }

        val listener: ConfigUpdateCallback = object : ConfigUpdateCallback {
            override fun onError(error: FirebaseRemoteConfigException) {
                AppLogger.instance.error(error, "Firebase config update failed")
            }

            override fun onUpdate(configUpdate: ConfigChange) {
                val updatedKeys = (configUpdate as KeyedConfigChange).updatedKeys
                AppLogger.instance.info("onUpdate keys: %s", updatedKeys)

                // Only keys declared in one of the four key enums count. Updates that touch none
                // of them are logged and otherwise ignored.
                if (updatedKeys.isNotEmpty()) {
                    val keys = RemoteKey.entries
                        .map { key -> key.id }
                        .plus(RemoteKeyDefaultLong.entries.map { key -> key.id })
                        .plus(RemoteKeyDefaultString.entries.map { key -> key.id })
                        .plus(RemoteKeyDefaultBoolean.entries.map { key -> key.id })
                    var isRelevantUpdate = false
                    for (key in updatedKeys) {
                        if (keys.contains(key)) {
                            isRelevantUpdate = true
                            break
                        }
                    }

                    if (isRelevantUpdate) {
                        AppLogger.instance.debug("onUpdate will activate relevant update")
                        // activate once both the fetched and the active values are loaded
                        val fetched = remote.fetchedCache.load()
                        val active = remote.activeCache.load()
                        // Activation continues only after both the fetched and the active values
                        // have loaded.
                        TaskUtils.whenAllDone(fetched, active)
                            .continueWithTask(remote.executor, CompletionStep(remote, fetched, active, 6))
                            .addCompleteListener {
                                // Each flow is pushed only when its own key is among the updated
                                // keys. The waiting requests are refreshed on every relevant update.
                                notifyListeners(
                                    updatedKeys.contains(RemoteKeyDefaultBoolean.CMP_ACTIVE_REMOTE.id),
                                    updatedKeys.contains(RemoteKey.TEASER_CAROUSEL_PODCAST.id)
                                )
                            }
                    }
                }
            }
        }

        // register the listener for realtime config updates
        val realtimeUpdater = remote.realtimeHandler
        // The listener is added and the realtime handler started while holding the handler's lock.
        synchronized(realtimeUpdater) {
            (realtimeUpdater.listeners as LinkedHashSet<ConfigUpdateCallback>).add(listener)
            realtimeUpdater.start()
        }
    }

    private fun getSafeBoolean(key: RemoteKeyDefaultBoolean): Boolean {
        // Before the config is ready, the key's own default is returned without touching the
        // remote instance.
        if (!isReady) {
            return key.defaultValue
        }

        val remote = (AppRegistry.getDefault().getComponent(RemoteConfigProvider::class.java) as RemoteConfigProvider)
            .getConfig("firebase")
        val id = key.id
        // Source 0 means no value from any source, so the enum default is returned instead of the
        // handler's fallback.
        val value = remote.valueHandler.getValue(id).let { value ->
            when (value.source) {
                // in case there is no data, return the default value of the key
                0 -> key.defaultValue
                else -> value.asBoolean()
            }
        }

        AppLogger.instance.debug("getSafeBoolean(%s) -> %s", key, value)
        return value
    }

    private fun getSafeLong(key: RemoteKeyDefaultLong): Long {
        if (!isReady) {
            return key.defaultValue
        }

        val remote = (AppRegistry.getDefault().getComponent(RemoteConfigProvider::class.java) as RemoteConfigProvider)
            .getConfig("firebase")
        val id = key.id
        val value = remote.valueHandler.getValue(id).let { value ->
            when (value.source) {
                // in case there is no data, return the default value of the key
                0 -> key.defaultValue
                else -> value.asLong()
            }
        }

        AppLogger.instance.debug("getSafeLong(%s) -> %s", key, value)
        return value
    }

    private fun getSafeString(key: RemoteKeyDefaultString): String {
        if (!isReady) {
            return key.defaultValue
        }

        val remote = (AppRegistry.getDefault().getComponent(RemoteConfigProvider::class.java) as RemoteConfigProvider)
            .getConfig("firebase")
        val id = key.id
        val value = remote.valueHandler.getValue(id).let { value ->
            when (value.source) {
                // in case there is no data, return the default value of the key
                0 -> key.defaultValue
                else -> value.asString()
            }
        }

        AppLogger.instance.debug("getSafeString(%s) -> %s", key, value)
        return value
    }

    // falls back to the default value, and to an empty string if there is none
    private fun getString(key: RemoteKey): String? {
        // Unlike the getSafe getters, this returns null before the config is ready rather than a
        // default. Callers must handle null.
        if (!isReady) {
            return null
        }

        val remote = (AppRegistry.getDefault().getComponent(RemoteConfigProvider::class.java) as RemoteConfigProvider)
            .getConfig("firebase")
        val id = key.id

        val handler = remote.valueHandler
        val activeCache = handler.activeCache
        var value = ConfigValueHandler.readString(activeCache, id)
        // Access is reported only for values read from the active cache, not for values taken from
        // defaults.
        if (value != null) {
            handler.notifyAccess(id, activeCache.current())
        } else {
            value = ConfigValueHandler.readString(handler.defaultsCache, id)
            if (value == null) {
                ConfigValueHandler.logMissing(id, "String")
                // An empty string makes the JSON readers below treat the key as having no config.
                value = ""
            }
        }

        AppLogger.instance.debug("getString(%s) -> %s", key, value)
        return value
    }

    /**
     * Get the highlights configured for stations
     *
     * @return validated highlights, empty if there are none
     */
    val highlights: List<HighlightsEntity>
        get() {
            val highlights = gson.safeParse<List<HighlightsEntity>>(
                RemoteConfigManager.getSafeString(RemoteKeyDefaultString.HIGHLIGHTS_STATION),
                TOKEN_HIGHLIGHTS
            )
            AppLogger.instance.info("getHighlights will return [%s]", highlights?.size ?: "null")
            // A failed parse (null) and an empty parse both end as an empty list. Otherwise only
            // entries kept by validate are returned.
            return highlights?.validate() ?: emptyList()
        }

    private fun refreshHighlightsStation() {
        // Recomputing happens only when there is no value yet or the current one has been taken.
        if (highlightsStationUpdates.value != null && !highlightsStationUpdates.isTaken) {
            // a value is already cached and not yet taken,
            //  so we can skip any action
            return
        }

        val items = highlights
        AppLogger.instance.info("refreshHighlightsStation resulted in [%s]", items)
        // Success with a non-empty list. Loading while the first fetch runs. NotFound otherwise,
        // including before the config is ready.
        when {
            items.isNotEmpty() -> highlightsStationUpdates.update(Resource.Success(items))
            isRefreshing -> highlightsStationUpdates.update(Resource.Loading)
            else -> highlightsStationUpdates.update(Resource.NotFound)
        }
    }

    /**
     * Will fire if the highlights change
     * @return updates of the highlights list
     */
    val highlightsUpdates: ObservableRequest<List<HighlightsEntity>>
        get() {
            AppLogger.instance.info("getHighlightsUpdates")
            refreshHighlightsStation()
            return highlightsStationUpdates
        }

    private fun refreshOnboardingConfig() {
        // Same rule as for highlights: an untaken cached value is left alone.
        if (onboardingConfig.value != null && !onboardingConfig.isTaken) {
            // a value is already cached and not yet taken,
            //  so we can skip any action
            return
        }
        val onboardingConfig = getOnboardingConfig()
        AppLogger.instance.info("refreshOnboardingConfig resulted in [%s]", onboardingConfig)
        when {
            // A blank or unparsable ONBOARDING value gives null here. That becomes Loading or
            // NotFound, never Success.
            onboardingConfig != null -> this.onboardingConfig.update(Resource.Success(onboardingConfig))
            isRefreshing -> this.onboardingConfig.update(Resource.Loading)
            else -> this.onboardingConfig.update(Resource.NotFound)
        }
    }

    /**
     * Get the current onboarding config
     *
     * @return [OnboardingConfig] object, or null if there is none
     */
    fun getOnboardingConfig(): OnboardingConfig? {
        val json = getString(RemoteKey.ONBOARDING)
        var config: OnboardingConfig? = null
        if (json != null) {
            try {
                // Blank text and any parse exception both leave the result null. The exception is
                // logged with the raw JSON.
                if (!json.isBlank()) {
                    config = gson.a(OnboardingConfig::class.java, json) as OnboardingConfig?
                }
            } catch (e: Exception) {
                AppLogger.instance.warn(e, "Failed to parse JSON: $json")
            }
        }
        return config
    }

    /**
     * Get the update listener for the onboarding config
     *
     * @return update listener for Onboarding Config
     */
    val onboardingConfigUpdates: ObservableRequest<OnboardingConfig>
        get() {
            AppLogger.instance.info("getOnboardingConfigUpdates called")
            refreshOnboardingConfig()
            return onboardingConfig
        }

    fun clearOnboardingConfig() {
        // With the value null, the next onboardingConfigUpdates access skips the cache check and
        // recomputes.
        onboardingConfig.update(null)
    }

    private fun refreshSelectionDefaultsPodcast() {
        if (podcastSelectionDefaults.value != null && !podcastSelectionDefaults.isTaken) {
            // a value is already cached and not yet taken,
            //  so we can skip any action
            return
        }
        val selectionDefaultses = getSelectionDefaults(PlayableType.PODCAST)
        AppLogger.instance.info("refreshSelectionDefaultsPodcast resulted in [%s]", selectionDefaultses)
        when {
            selectionDefaultses.isNotEmpty() -> podcastSelectionDefaults.update(Resource.Success(selectionDefaultses))
            isRefreshing -> podcastSelectionDefaults.update(Resource.Loading)
            else -> podcastSelectionDefaults.update(Resource.NotFound)
        }
    }

    private fun refreshSelectionDefaultsStation() {
        if (stationSelectionDefaults.value != null && !stationSelectionDefaults.isTaken) {
            // a value is already cached and not yet taken,
            //  so we can skip any action
            return
        }
        val selectionDefaultses = getSelectionDefaults(PlayableType.STATION)
        AppLogger.instance.info("refreshSelectionDefaultsStation resulted in [%s]", selectionDefaultses)
        when {
            selectionDefaultses.isNotEmpty() -> stationSelectionDefaults.update(Resource.Success(selectionDefaultses))
            isRefreshing -> stationSelectionDefaults.update(Resource.Loading)
            else -> stationSelectionDefaults.update(Resource.NotFound)
        }
    }

    /**
     * Get the update listener for Selection Defaults
     *
     * @param type of selection default to return [PlayableType]
     * @return The update listener for Selection Defaults
     */
    fun getSelectionDefaultUpdates(type: PlayableType): ObservableRequest<List<SelectionDefault>> {
        AppLogger.instance.info("getSelectionDefaultUpdates with type = %s", type)

        // Any type other than STATION is served from the podcast request.
        return if (type == PlayableType.STATION) {
            refreshSelectionDefaultsStation()
            stationSelectionDefaults
        } else {
            refreshSelectionDefaultsPodcast()
            podcastSelectionDefaults
        }
    }

    /**
     * Get the current list of SelectionDefaults
     *
     * @param type of selection default to return [PlayableType]
     * @return list of [SelectionDefault]
     */
    fun getSelectionDefaults(type: PlayableType): List<SelectionDefault> {
        val json = getString(
            when (type) {
                PlayableType.STATION -> RemoteKey.SELECTION_DEFAULTS_STATION_DISCOVER
                else -> RemoteKey.SELECTION_DEFAULTS_PODCAST_DISCOVER
            }
        ) ?: return emptyList()
        val selectionDefaults =
            gson.safeParse<List<SelectionDefault>>(json, TOKEN_SELECTION_DEFAULT)
        AppLogger.instance.info(
            "getSelectionDefaults, isRefreshing = [%s] will return [%s]",
            isRefreshing,
            selectionDefaults?.size ?: "null"
        )
        // While the fetch is still running, a null parse is handed to validate instead of being
        // turned into an empty list.
        if (selectionDefaults == null && !isRefreshing) {
            return emptyList()
        }
        return SelectionDefault.validate(selectionDefaults, type)
    }

    /**
     * Whether the prime PUR flag is active or not
     *
     * @return whether the prime PUR flag is active or not
     */
    val isPrimePurActive: Boolean
        get() = getSafeBoolean(RemoteKeyDefaultBoolean.PRIME_PUR_ACTIVE)

    /**
     * Updates of the CMP active flag
     *
     * @return flow of the CMP active flag
     */
    val cmpActiveUpdates: StateFlow<Boolean>
        get() = _cmpActiveUpdates.asStateFlow()

    /**
     * The time to wait for another user action before submission
     *
     * @return time to wait for another user action
     */
    val searchSubmitDelay: Long
        get() = getSafeLong(RemoteKeyDefaultLong.SEARCH_SUBMIT_DELAY)

    /**
     * Obtain the ID5 configuration
     *
     * @return ID5 configuration
     */
    fun getID5Config(): ID5Config? {
        // getSafeString never returns null. A blank value or a parse failure yields a null config.
        val json: String? = getSafeString(RemoteKeyDefaultString.ID5_CONFIG)
        var config: ID5Config? = null
        if (json != null) {
            try {
                if (!json.isBlank()) {
                    config = gson.a(ID5Config::class.java, json) as ID5Config?
                }
            } catch (e: Exception) {
                AppLogger.instance.warn(e, "Failed to parse JSON: $json")
            }
        }
        return config
    }

    /**
     * Obtain the current legal url
     *
     * @return legal url
     */
    val legalUrl: String
        get() = getSafeString(RemoteKeyDefaultString.URL_LEGAL)

    /**
     * Obtain the current help center url
     *
     * @return help center url
     */
    val helpcenterUrl: String
        get() = getSafeString(RemoteKeyDefaultString.URL_HELPCENTER)

    /**
     * Obtain the current privacy policy url
     *
     * @return privacy policy url
     */
    val privacyUrl: String
        get() = getSafeString(RemoteKeyDefaultString.URL_PRIVACY)

    /**
     * Obtain the current terms and condition url
     *
     * @return terms and conditions url
     */
    val termsConditionsUrl: String
        get() = getSafeString(RemoteKeyDefaultString.URL_TERMS_CONDITIONS)

    /**
     * Obtain the configured enabled Prebid Type set
     *
     * @return enabled Prebid type set
     */
    val enabledPrebidTypes: Set<PrebidType>
        get() = gson.toPrebidConfig(
            getSafeString(RemoteKeyDefaultString.PREBID_CONFIG)
        ).filter { it.enabled }
            .mapNotNullTo(LinkedHashSet()) { PrebidType.of(it.typeIdentifier) }

    /**
     * The configured language mappings json
     *
     * @return the language mappings
     */
    val languageMappings: Map<String, String>
        get() = gson.toMapOfStringToString(getSafeString(RemoteKeyDefaultString.LANGUAGE_MAPPINGS_PODCAST))

    /**
     * The configured frequency capping time in seconds
     *
     * @return the frequency capping time in seconds
     */
    val frequencyCappingSeconds: Duration?
        get() {
            // For example, 30 gives a 30-second Duration, while 0 or -5 gives null.
            val seconds = getSafeLong(RemoteKeyDefaultLong.FREQUENCY_CAPPING_CLIENT)
            // a non-positive value yields no frequency capping duration
            return if (seconds > 0) seconds.seconds
            else null
        }

    /**
     * The delay to show review after
     * @return the delay in seconds
     */
    val reviewDelaySeconds: Long
        get() = getSafeLong(RemoteKeyDefaultLong.REVIEW_TRIGGER_DELAY)

    /**
     * The event that will trigger the review
     * @return the event
     */
    val reviewTriggerType: ReviewTriggerType
        get() = ReviewTriggerType.from(
            getSafeString(RemoteKeyDefaultString.REVIEW_TRIGGER_TYPE)
        )

    /**
     * Whether or not interstitials are enabled
     * @return enabled or not
     */
    val interstitialEnabled: Boolean
        get() = getSafeBoolean(RemoteKeyDefaultBoolean.INTERSTITIAL_ENABLED)

    /**
     * List of terms that will be suggested when
     *  the user opens an empty search dialog
     * @return a list of search terms, could return null
     */
    val popularSearchTerms: List<String>?
        get() = gson.safeParse<List<String>>(getString(RemoteKey.SEARCH_POPULAR_TERMS), TOKEN_POPULAR_SEARCH_TERMS)

    /**
     * List of languages as language codes, that will be
     *  available as filters in search dialog
     * @return list of language codes
     */
    val searchFilterLanguages: List<String>
        get() = gson.safeParse<List<String>>(
            getSafeString(RemoteKeyDefaultString.SEARCH_FILTER_LANGUAGES),
            TOKEN_SEARCH_FILTER_LANGUAGES
        ) ?: emptyList()

    /**
     * The configured tag short lists
     * @return the tag short lists
     */
    val tagShortLists: RemoteTagShortList?
        get() {
            // A blank value or a parse failure returns null. The failure is logged with the raw
            // JSON.
            val json: String? = getSafeString(RemoteKeyDefaultString.TAG_SHORTLISTS)
            var shortLists: RemoteTagShortList? = null
            if (json != null) {
                try {
                    if (!json.isBlank()) {
                        shortLists = gson.a(RemoteTagShortList::class.java, json) as RemoteTagShortList?
                    }
                } catch (e: Exception) {
                    AppLogger.instance.warn(e, "Failed to parse JSON: $json")
                }
            }
            return shortLists
        }

    /**
     * Obtain the Update Listener for the Podcast Teaser
     *
     * @return The Update Listener for the Podcast Teaser
     */
    val podcastTeaserUpdates: StateFlow<TeaserCarouselConfig?>
        get() = _podcastTeaserUpdates.asStateFlow()

    /**
     * Each refresh skips requests that still hold an untaken value. The two flows are set only
     * when their flag is true, so an unrelated update does not emit them again.
     */
    internal fun notifyListeners(cmpActiveUpdated: Boolean, teaserCarouselUpdated: Boolean) {
        refreshOnboardingConfig()
        refreshHighlightsStation()
        refreshSelectionDefaultsPodcast()
        refreshSelectionDefaultsStation()

        // The value is read again here, so it reflects whatever the remote instance holds when the
        // notification runs.
        if (cmpActiveUpdated) _cmpActiveUpdates.value = cmpActive
        if (teaserCarouselUpdated) _podcastTeaserUpdates.value = teaserCarousel
    }

    fun Gson.toMapOfStringToString(json: String?): Map<String, String> {
        return try {
            // Only null or empty input short-circuits. Blank input reaches Gson, and a null result
            // from Gson also becomes an empty map.
            if (json == null || json.isEmpty()) return emptyMap()
            fromJson<Map<String, String>>(json, TOKEN_MAP_STRING_STRING) ?: emptyMap()
        } catch (ignored: Exception) {
            // A parse failure is reported as critical and yields an empty map instead of throwing.
            AppLogger.instance.critical(ignored, "Cannot parse: $json")
            emptyMap()
        }
    }

    fun Gson.toPrebidConfig(json: String?): Set<PrebidConfigItem> {
        // Unlike toMapOfStringToString, whitespace-only input is also treated as no config.
        if (json.isNullOrBlank())
            return emptySet()

        return try {
            fromJson(json, TOKEN_PREBID_CONFIG) ?: emptySet()
        } catch (ignored: Exception) {
            AppLogger.instance.critical(ignored, "Unable to parse prebid_config")
            emptySet()
        }
    }
}
