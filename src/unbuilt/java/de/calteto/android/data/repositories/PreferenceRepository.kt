/*
 * Stores app settings, consent choices, debug switches and per-key fetch timestamps in the
 * SharedPreferences returned by PreferenceHelper. Remote-config values are forwarded from
 * RemoteConfigManager without being stored. The class holds only the context and Gson and fetches
 * the preferences again in every accessor. Setters using edit(commit = false) apply
 * asynchronously, while putTimeoutByKey commits synchronously. Construction purges fetch
 * timestamps depending on the stored build code. Enums and tag sets are kept as strings and parsed
 * back with fallbacks, API credentials are decoded from string resources, and debug behaviour is
 * gated by a cached check for the internal companion app.
 */
package de.calteto.android.data.repositories

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import de.calteto.android.base.consts.Feature
import de.calteto.android.base.consts.PlayerDataSourceMode
import de.calteto.android.base.consts.TagType
import de.calteto.android.base.consts.api.ApiMode
import de.calteto.android.base.consts.api.ApiType
import de.calteto.android.base.models.AuthProcedureType
import de.calteto.android.base.models.ReviewTriggerType
import de.calteto.android.base.models.SubscriptionStoreType
import de.calteto.android.base.models.Tag
import de.calteto.android.base.models.firebase.ID5Config
import de.calteto.android.base.models.firebase.PrebidType
import de.calteto.android.data.R
import de.calteto.android.data.datasources.RemoteConfigManager
import unnamed.AirshipChannelStore
import unnamed.AppLogger
import unnamed.CmpActiveUpdates
import unnamed.Duration
import unnamed.Failures
import unnamed.InterestsWrapper
import unnamed.InternalAppCache
import unnamed.JsonObject
import unnamed.PackageHelper
import unnamed.PreferenceHelper
import unnamed.PreferenceWriter
import unnamed.Selection
import unnamed.StoreKey
import unnamed.StringCodec
import unnamed.TimeoutPreferences
import unnamed.UnitValue
import unnamed.UserProperty
import unnamed.UserPropertyFive
import unnamed.UserPropertyFour
import unnamed.UserPropertyKey
import unnamed.UserPropertyOne
import unnamed.UserPropertyThree
import unnamed.UserPropertyTwo
import unnamed.UserPropertyValue

private const val CAST_OVERLAY_SHOWN = "cast_overlay_shown"
private const val LONG_NOT_FOUND = -1
private const val PACKAGE_NAME_INTERNAL = "de.calteto.android.internal"

/**
 * For storing common app data.
 */
class PreferenceRepository(
    private val appContext: Context,
    private val gson: Gson
) : TimeoutPreferences {

    /**
     * Runs on every construction: when the stored build code is below 100229, or missing and read
     * as 0, every key starting with KEY_LAST_FETCH is removed in one batch written with apply.
     * These are the keys putTimeoutByKey writes, so getTimeoutByKey then reports -1 for each.
     */
    init {
        // Remove fetch timestamps stored by older builds
        val prefs: SharedPreferences = fetchPreferences()
        if (100229 > prefs.getInt(KEY_LAST_BUILD_CODE, 0)) {
            val editor = prefs.edit()
            for (key in prefs.all.keys) {
                if (key.startsWith(KEY_LAST_FETCH)) {
                    editor.remove(key)
                }
            }
            editor.apply()
        }
    }

    /**
     * destroy only performs cleanup; nothing else is released.
     */
    override fun destroy() {
        cleanup()
    }

    /**
     * KEY_INTERSTITIAL_PRE_LOAD is not read anywhere in this class, so removing it changes no
     * getter here.
     */
    private fun cleanup() {
        // Clean up stuff that isn't needed anymore
        val localEditor = fetchPreferences().edit()
        localEditor.remove(KEY_INTERSTITIAL_PRE_LOAD)
        localEditor.apply()
    }

    // region Utils
    private fun decodeApiCredentials(credentials: Pair<String, String>): Pair<String, String>? {
        // If either part fails to decode to a non-null value, the whole pair is dropped and the
        // caller receives no credentials.
        val decodedUser = StringCodec.decode(credentials.first)
        val decodedPassword = StringCodec.decode(credentials.second)
        return if (decodedUser != null && decodedPassword != null) {
            Pair(decodedUser, decodedPassword)
        } else null
    }

    /**
     * Rebuilds a Tag from a loosely shaped JSON object by trying alternative field names in order:
     * id, systemName, mSystemName for the system name, and type, mTagType for the type. Without
     * either of those it returns null so the caller skips the element. A missing slug is derived
     * with Tag.systemNameToSlug, while name and parentId may stay null.
     */
    private fun fromJsonObject(jsonObject: JsonObject): Tag? {
        val systemName = jsonObject["id"]?.asStringOrNull()
            ?: jsonObject["systemName"]?.asStringOrNull()
            ?: jsonObject["mSystemName"]?.asStringOrNull()
            ?: return null
        val tagType = jsonObject["type"]?.asStringOrNull()
            ?: jsonObject["mTagType"]?.asStringOrNull()
            ?: return null

        val type = gson.fromJson(tagType, TagType::class.java)
        val name = jsonObject["name"]?.asStringOrNull()
            ?: jsonObject["mName"]?.asStringOrNull()
        val slug = jsonObject["slug"]?.asStringOrNull()
            ?: Tag.systemNameToSlug(systemName, type)
        val parentId = jsonObject["parentId"]?.asStringOrNull()

        return Tag(systemName, type, name, slug, parentId)
    }

    /**
     * The preferences are looked up on every access rather than held in a field, so all members
     * read and write through this call.
     */
    private fun fetchPreferences(): SharedPreferences {
        return PreferenceHelper.sharedPreferences(appContext)
    }

    /**
     * commit = true writes synchronously before returning, unlike the apply-based setters; the
     * stored key is the prefix, an underscore and the key, so key abc becomes KEY_LAST_FETCH_abc.
     */
    override fun putTimeoutByKey(key: String, fetchTimestamp: Long) {
        fetchPreferences().edit(commit = true) {
            putLong("${KEY_LAST_FETCH}_$key", fetchTimestamp)
        }
        AppLogger.debug("Exiting putTimeoutByKey() for key [%s] with success [%s]", key, UnitValue.value)
    }

    /**
     * Returns -1 when no timestamp is stored, including after the build-code purge in init.
     */
    override fun getTimeoutByKey(key: String): Long = fetchPreferences().getLong("${KEY_LAST_FETCH}_$key", -1)

    /**
     * Reads the property's flag, falling back to its defaultValue cast to Boolean, and reports it
     * as a Selection paired with the property itself.
     */
    private fun getSafeUserProperty(
        prefs: SharedPreferences,
        property: UserProperty
    ): Pair<UserPropertyKey, UserPropertyValue> {
        val storedValue = prefs.getBoolean(property.key, property.defaultValue as Boolean)
        // These two properties store the inverse of the reported selection
        val isInverted = property == UserPropertyFour.property || property == UserPropertyFive.property
        // Example: UserPropertyFour stored false gives true != false, so SELECTION_YES;
        // UserPropertyOne stored true gives false != true, also SELECTION_YES.
        val value = if (isInverted != storedValue) Selection.SELECTION_YES else Selection.SELECTION_NO

        return Pair(property, value)
    }

    /**
     * Fallback after the typed Set<Tag> parse failed: re-reads the JSON as InterestsWrapper and
     * converts each element with fromJsonObject. A wrapper that fails to parse yields an empty
     * set, and elements without system name or type are dropped. The HashSet keeps no order.
     */
    private fun getUserInterestsParsed(userInterests: String, exception: Exception): Set<Tag> {
        AppLogger.warn(exception, "Tag deserialization failed, falling back to manual parsing")

        val userInterestsSet = HashSet<Tag>()

        val wrapper: InterestsWrapper
        try {
            wrapper = gson.fromJson(userInterests, InterestsWrapper::class.java)
        } catch (jsonEx: JsonSyntaxException) {
            return emptySet()
        } catch (jsonEx: IllegalStateException) {
            return emptySet()
        } catch (jsonEx: NullPointerException) {
            return emptySet()
        }

        for (element in wrapper.interests) {
            val tag = fromJsonObject(element as JsonObject)
            tag?.let(userInterestsSet::add)
        }
        return userInterestsSet
    }
    // endregion

    override fun addListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // SharedPreferences holds registered listeners weakly, so the caller must keep its own
        // reference for callbacks to keep arriving, and removeListener needs that same instance.
        fetchPreferences().registerOnSharedPreferenceChangeListener(listener)
    }

    override fun removeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        fetchPreferences().unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Stored as the mode's id and parsed back with ApiMode.valueOf; when nothing is stored PROD.id
     * is read, and the setter writes asynchronously with apply.
     */
    override var apiMode: ApiMode
        get() = ApiMode.valueOf(
            fetchPreferences().getString(KEY_API_MODE, ApiMode.PROD.id)!!
        )
        set(apiMode) {
            fetchPreferences().edit(commit = false) {
                putString(KEY_API_MODE, apiMode.id)
            }
        }

    private fun getBaseUrlTest(): String {
        return appContext.getString(R.string.api_base_url_test)
    }

    private fun getBaseUrlBeta(type: ApiType): String {
        val baseUrlId = when (type) {
            ApiType.DEFAULT -> R.string.api_base_url_beta
            ApiType.NON_CACHED -> R.string.api_base_url_non_cached_beta
            ApiType.RELAY_ADMIN -> R.string.api_base_url_relay_admin_beta
        }
        return appContext.getString(baseUrlId)
    }

    private fun getBaseUrlProd(type: ApiType): String {
        val baseUrlId = when (type) {
            ApiType.DEFAULT -> R.string.api_base_url_prod
            ApiType.NON_CACHED -> R.string.api_base_url_non_cached_prod
            ApiType.RELAY_ADMIN -> R.string.api_base_url_relay_admin_prod
        }
        return appContext.getString(baseUrlId)
    }

    /**
     * TEST returns the single test URL for every ApiType, while BETA and PROD pick a URL per type
     * from string resources.
     */
    override fun getApiUrl(apiType: ApiType): String {
        return when (apiMode) {
            ApiMode.TEST -> getBaseUrlTest()
            ApiMode.BETA -> getBaseUrlBeta(apiType)
            ApiMode.PROD -> getBaseUrlProd(apiType)
        }
    }

    /**
     * Only RELAY_ADMIN has beta credentials; every other type returns null without decoding
     * anything.
     */
    private fun getCredentialsBeta(type: ApiType): Pair<String, String>? {
        val creds = when (type) {
            ApiType.RELAY_ADMIN -> Pair(
                appContext.getString(R.string.relay_admin_beta_user),
                appContext.getString(R.string.relay_admin_beta_pw)
            )
            else -> null
        }
        return creds?.let { decodeApiCredentials(it) }
    }

    private fun getCredentialsProd(type: ApiType): Pair<String, String>? {
        val creds = when (type) {
            ApiType.RELAY_ADMIN -> Pair(
                appContext.getString(R.string.relay_admin_prod_user),
                appContext.getString(R.string.relay_admin_prod_pw)
            )
            else -> null
        }
        return creds?.let { decodeApiCredentials(it) }
    }

    /**
     * TEST never has credentials; in BETA and PROD only RELAY_ADMIN can return a pair, and only
     * when both strings decode.
     */
    override fun getApiCredentials(apiType: ApiType): Pair<String, String>? {
        return when (apiMode) {
            ApiMode.TEST -> null
            ApiMode.BETA -> getCredentialsBeta(apiType)
            ApiMode.PROD -> getCredentialsProd(apiType)
        }
    }

    override val isPrebidTesting: Boolean
        get() = fetchPreferences().getBoolean(KEY_DEBUG_PREBID_TESTING, false)

    override fun setPrebidTesting(isTesting: Boolean) {
        PreferenceWriter.putBoolean(fetchPreferences(), KEY_DEBUG_PREBID_TESTING, isTesting)
    }

    /**
     * Reads the true default until setHasOpened stores false.
     */
    override val isFirstOpen: Boolean
        get() = fetchPreferences().getBoolean(KEY_FIRST_TIME, true)

    /**
     * Each Feature has its own flag under its storedName, reading true until
     * lockFirstTimeFeatureUsage stores false; nothing here sets it back to true.
     */
    override fun isFirstTimeFeatureUsage(feature: Feature): Boolean = fetchPreferences().getBoolean(feature.storedName, true)

    override fun lockFirstTimeFeatureUsage(feature: Feature) {
        fetchPreferences().edit(commit = false) {
            putBoolean(feature.storedName, false)
        }
    }

    override fun setHasOpened() {
        PreferenceWriter.putBoolean(fetchPreferences(), KEY_FIRST_TIME, false)
    }

    /**
     * KEY_FIRST_TIME_CAST holds the same string as CAST_OVERLAY_SHOWN, so both names address one
     * flag.
     */
    override val knowsHowToUseCast: Boolean
        get() = fetchPreferences().getBoolean(KEY_FIRST_TIME_CAST, false)

    override fun setKnowsHowToUseCast() {
        PreferenceWriter.putBoolean(fetchPreferences(), KEY_FIRST_TIME_CAST, true)
    }

    override var debugStream: String?
        get() = fetchPreferences().getString(KEY_DEBUG_STREAM, null)
        set(url) {
            fetchPreferences().edit(commit = false) {
                putString(KEY_DEBUG_STREAM, url)
            }
        }

    /**
     * Having the internal app installed lowers the minimum from 5 to 1.
     */
    override val sleepTimerMinimum: Int
        get() = if (isInternalAppInstalled) TIMER_MIN_INTERNAL else TIMER_MIN

    override val isPlaybackSkipSilence: Boolean
        get() = fetchPreferences().getBoolean(KEY_PLAYER_SKIP_SILENCE, false)

    override fun setPlayerSkipSilence(isChecked: Boolean) {
        PreferenceWriter.putBoolean(fetchPreferences(), KEY_PLAYER_SKIP_SILENCE, isChecked)
    }

    /**
     * Seek steps come from integer resources, so they have no setter and cannot change at runtime.
     */
    override val seekSecondsForward: Int
        get() = appContext.resources.getInteger(R.integer.default_seek_forward)

    override val seekSecondsBackward: Int
        get() = appContext.resources.getInteger(R.integer.default_seek_backward)

    override var lastKnownPlayerAdTime: Long
        get() = fetchPreferences().getLong(KEY_PLAYER_LAST_AD_TIME, 0)
        set(time) {
            fetchPreferences().edit(commit = false) {
                putLong(KEY_PLAYER_LAST_AD_TIME, time)
            }
        }

    /**
     * Goes through the lastKnownPlayerAdTime setter, so the write is asynchronous.
     */
    override fun setLastKnownPlayerAdTimeNow() {
        lastKnownPlayerAdTime = System.currentTimeMillis()
    }

    /**
     * True only within 300 000 ms of the last setNotifiedMuteNow; example: stored 10 000 and now
     * 200 000 gives 190 000 < 300 000, so true. With nothing stored 0 is read, the difference is
     * the whole clock value, and the result is false.
     */
    override val hasNotifiedMuteRecently: Boolean
        get() = System.currentTimeMillis() - fetchPreferences().getLong(KEY_NOTIFIED_MUTE, 0) < notifyMaxTimeSpan

    override fun setNotifiedMuteNow() {
        fetchPreferences().edit(commit = false) {
            putLong(KEY_NOTIFIED_MUTE, System.currentTimeMillis())
        }
    }

    /**
     * Needs both the internal app and the stored flag; setDebugPopups stores the flag regardless,
     * so it has no effect without the app.
     */
    override fun hasDebugPopups(): Boolean =
        isInternalAppInstalled && fetchPreferences().getBoolean(KEY_DEBUG_POPUPS, false)

    override fun setDebugPopups(active: Boolean) {
        PreferenceWriter.putBoolean(fetchPreferences(), KEY_DEBUG_POPUPS, active)
    }

    /**
     * Same gating as hasDebugPopups: the setter always stores, but the getter reads false unless
     * the internal app is installed.
     */
    override var logForced: Boolean
        get() = isInternalAppInstalled && fetchPreferences().getBoolean(KEY_DEBUG_LOG_FORCED, false)
        set(active) {
            PreferenceWriter.putBoolean(fetchPreferences(), KEY_DEBUG_LOG_FORCED, active)
        }

    /**
     * Defaults to isDebugBuild, which is always false here, so nothing stored means false.
     */
    override var adTesting: Boolean
        get() = fetchPreferences().getBoolean(KEY_DEBUG_AD_TESTING, isDebugBuild)
        set(active) {
            PreferenceWriter.putBoolean(fetchPreferences(), KEY_DEBUG_AD_TESTING, active)
        }

    override var adMultiSize: Boolean
        get() = fetchPreferences().getBoolean(KEY_DEBUG_AD_MULTISIZE, true)
        set(active) {
            PreferenceWriter.putBoolean(fetchPreferences(), KEY_DEBUG_AD_MULTISIZE, active)
        }

    override var isTimeoutsDisabled: Boolean
        get() = fetchPreferences().getBoolean(KEY_DEBUG_TIMEOUT_DISABLED, false)
        set(active) {
            PreferenceWriter.putBoolean(fetchPreferences(), KEY_DEBUG_TIMEOUT_DISABLED, active)
        }

    override var autoProgress: Boolean
        get() = fetchPreferences().getBoolean(KEY_AUTO_PROGRESS, false)
        set(active) {
            PreferenceWriter.putBoolean(fetchPreferences(), KEY_AUTO_PROGRESS, active)
        }

    override var autoDeleteAgeHours: Int
        get() = fetchPreferences().getInt(KEY_AUTO_DELETE_HOURS, AUTO_DELETE_AGE_DEFAULT_HOURS)
        set(hours) {
            fetchPreferences().edit(commit = false) {
                putInt(KEY_AUTO_DELETE_HOURS, hours)
            }
        }

    override var isAutoDeleteEnabled: Boolean
        get() = fetchPreferences().getBoolean(KEY_AUTO_DELETE, true)
        set(active) {
            PreferenceWriter.putBoolean(fetchPreferences(), KEY_AUTO_DELETE, active)
        }

    override var autoDownloadCount: Int
        get() = fetchPreferences().getInt(KEY_AUTO_DOWNLOAD_COUNT, AUTO_DOWNLOAD_COUNT_DEFAULT)
        set(count) {
            fetchPreferences().edit(commit = false) {
                putInt(KEY_AUTO_DOWNLOAD_COUNT, count)
            }
        }

    override var isAutoplayAllowed: Boolean
        get() = fetchPreferences().getBoolean(KEY_PLAYER_AUTO_PLAY, true)
        set(allowed) {
            PreferenceWriter.putBoolean(fetchPreferences(), KEY_PLAYER_AUTO_PLAY, allowed)
        }

    override var isCmpEnabledOnDevice: Boolean
        get() = fetchPreferences().getBoolean(KEY_CMP_USED, false)
        set(cmpEnabled) {
            PreferenceWriter.putBoolean(fetchPreferences(), KEY_CMP_USED, cmpEnabled)
        }

    override var cmpDecisionMade: Boolean
        get() = fetchPreferences().getBoolean(KEY_CONSENT_USER, false)
        set(value) {
            PreferenceWriter.putBoolean(fetchPreferences(), KEY_CONSENT_USER, value)
        }

    /**
     * These values come from RemoteConfigManager on each call and are never stored in these
     * preferences.
     */
    override fun getCmpActiveUpdates(): CmpActiveUpdates = RemoteConfigManager.cmpActiveUpdates

    override val primePurActive: Boolean
        get() = RemoteConfigManager.isPrimePurActive

    override fun getPrivacyUrl(): String? = RemoteConfigManager.getPrivacyUrl()

    override fun getTermsConditionsUrl(): String? = RemoteConfigManager.getTermsConditionsUrl()

    override fun getLegalUrl(): String? = RemoteConfigManager.getLegalUrl()

    override val isMeteredStreamAllowed: Boolean
        get() = fetchPreferences().getBoolean(KEY_METERED_STREAM_ALLOWED, false)

    override fun setMeteredStreamAllowed(allowed: Boolean) {
        PreferenceWriter.putBoolean(fetchPreferences(), KEY_METERED_STREAM_ALLOWED, allowed)
    }

    override val isMeteredDownloadAllowed: Boolean
        get() = fetchPreferences().getBoolean(KEY_METERED_DOWNLOAD_ALLOWED, false)

    override fun setMeteredDownloadAllowed(allowed: Boolean) {
        PreferenceWriter.putBoolean(fetchPreferences(), KEY_METERED_DOWNLOAD_ALLOWED, allowed)
    }

    override val frequencyCappingDuration: Duration?
        get() = RemoteConfigManager.frequencyCappingSeconds

    override val enabledPrebidTypes: Set<PrebidType>
        get() = RemoteConfigManager.enabledPrebidTypes

    override var searchFilterLanguages: String?
        get() = fetchPreferences().getString(KEY_SEARCH_FILTER_LANGUAGE, null)
        set(filter) {
            fetchPreferences().edit(commit = false) {
                putString(KEY_SEARCH_FILTER_LANGUAGE, filter)
            }
        }

    override var searchFilterTime: String?
        get() = fetchPreferences().getString(KEY_SEARCH_FILTER_TIME, null)
        set(filter) {
            fetchPreferences().edit(commit = false) {
                putString(KEY_SEARCH_FILTER_TIME, filter)
            }
        }

    /**
     * Stored by enum name rather than an id; LEGACY is read when nothing is stored.
     */
    override var playerDataSource: PlayerDataSourceMode
        get() {
            return PlayerDataSourceMode.valueOf(
                fetchPreferences().getString(KEY_DATASOURCE_MODE, PlayerDataSourceMode.LEGACY.name)!!
            )
        }
        set(mode) {
            fetchPreferences().edit(commit = false) {
                putString(KEY_DATASOURCE_MODE, mode.name)
            }
        }

    /**
     * Builds a fresh map on each read from five user properties, keyed by the property, each
     * resolved through getSafeUserProperty against one preferences instance.
     */
    override val startupProperties: Map<UserPropertyKey, UserPropertyValue>
        get() {
            val prefs = fetchPreferences()
            val properties: Array<Pair<UserPropertyKey, UserPropertyValue>> =
                arrayOf(
                    getSafeUserProperty(prefs, UserPropertyOne.property),
                    getSafeUserProperty(prefs, UserPropertyFive.property),
                    getSafeUserProperty(prefs, UserPropertyTwo.property),
                    getSafeUserProperty(prefs, UserPropertyThree.property),
                    getSafeUserProperty(prefs, UserPropertyFour.property)
                )

            return properties.toMap()
        }

    /**
     * Null when the key was never written or was removed by passing null to setUserLastLoginState;
     * otherwise AuthProcedureType.of parses the stored identifier.
     */
    val userLastLoginState: AuthProcedureType?
        get() {
            val prefs = fetchPreferences()
            return if (!prefs.contains(KEY_USER_LOGIN_TYPE)) null else AuthProcedureType.of(
                prefs.getString(KEY_USER_LOGIN_TYPE, null)
            )
        }

    /**
     * The getter can write: a KEY_USER_PRIME value of true is replaced by the GOOGLE subscription
     * identifier and GOOGLE is returned at once, so later reads take the normal path.
     */
    override var userLastSubscriptionState: SubscriptionStoreType?
        get() {
            val prefs = fetchPreferences()
            // This was placed here in order to migrate old state correctly
            if (prefs.getBoolean(KEY_USER_PRIME, false)) {
                prefs.edit(commit = false) {
                    remove(KEY_USER_PRIME)
                    putString(
                        KEY_USER_SUBSCRIPTION_TYPE,
                        SubscriptionStoreType.GOOGLE.identifier
                    ) // Default to Google for old state
                }
                return SubscriptionStoreType.GOOGLE
            }
            return if (!prefs.contains(KEY_USER_SUBSCRIPTION_TYPE)) null else SubscriptionStoreType.of(
                prefs.getString(KEY_USER_SUBSCRIPTION_TYPE, null)
            )
        }
        set(value) {
            val prefs = fetchPreferences()
            // Passing null to putString removes the key in SharedPreferences, so setting null
            // makes the getter return null.
            prefs.edit(commit = false) {
                putString(KEY_USER_SUBSCRIPTION_TYPE, value?.identifier)
            }
        }

    override fun setUserLastLoginState(state: AuthProcedureType?) {
        val prefs = fetchPreferences()
        prefs.edit(commit = false) {
            putString(KEY_USER_LOGIN_TYPE, state?.identifier)
        }
    }

    /**
     * Compares the stored code to the given one; with nothing stored 0 is read, so any non-zero
     * version reads as not yet requested.
     */
    override fun hasRequestedUpdate(availableVersionCode: Int): Boolean {
        val prefs = fetchPreferences()
        return prefs.getInt(KEY_APP_UPDATE_REQUESTED, 0) == availableVersionCode
    }

    override fun setRequestedUpdate(availableVersionCode: Int) {
        val prefs = fetchPreferences()
        prefs.edit(commit = false) {
            putInt(KEY_APP_UPDATE_REQUESTED, availableVersionCode)
        }
    }

    override val userReviewTriggerType: ReviewTriggerType
        get() = RemoteConfigManager.reviewTriggerType

    override val userReviewDelaySeconds: Long
        get() = RemoteConfigManager.reviewDelaySeconds

    override var userReviewRequestFlag: Boolean
        get() = fetchPreferences().getBoolean(KEY_APP_REVIEW_REQUEST, false)
        set(value) {
            PreferenceWriter.putBoolean(fetchPreferences(), KEY_APP_REVIEW_REQUEST, value)
        }

    fun hasUserSeenPrimeScreen(): Boolean = fetchPreferences().getBoolean(KEY_USER_PRIME_SCREEN, false)

    override fun setUserSeenPrimeScreen() {
        PreferenceWriter.putBoolean(fetchPreferences(), KEY_USER_PRIME_SCREEN, true)
    }

    override fun setWidgetEnabled(enabled: Boolean) {
        PreferenceWriter.putBoolean(fetchPreferences(), KEY_USER_WIDGET, enabled)
    }

    override val isSpeechTrackingEnabled: Boolean
        get() = fetchPreferences().getBoolean(KEY_SPEECH_TRACKING, false)

    override fun setSpeechTrackingEnabled(enabled: Boolean) {
        PreferenceWriter.putBoolean(fetchPreferences(), KEY_SPEECH_TRACKING, enabled)
    }

    /**
     * Both debug-build flags are fixed to false here, while isDebugMode follows
     * isInternalAppInstalled instead.
     */
    override val isDebugBuild: Boolean
        get() = false

    override val isDebugModeStrict: Boolean
        get() = false

    override val isDebugMode: Boolean
        get() = isInternalAppInstalled

    /**
     * Checks once whether the internal package is installed and caches the answer in
     * InternalAppCache under the package name. A lookup that throws NameNotFoundException,
     * NoSuchMethodError or any RuntimeException counts as not installed.
     */
    override val isInternalAppInstalled: Boolean
        get() {
            val hasInternalApp = InternalAppCache.cache[INTENT_APP_INTERNAL] as Boolean?
            if (hasInternalApp == null) {
                var installed = false
                try {
                    if (PackageHelper.getPackageInfo(appContext, 0, INTENT_APP_INTERNAL) != null) {
                        installed = true
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    AppLogger.info(e, "Package not found, user does not have debug app, ignore exception")
                } catch (e: NoSuchMethodError) {
                    AppLogger.info(e, "Package not found, user does not have debug app, ignore exception")
                } catch (e: RuntimeException) {
                    AppLogger.info(e, "Package not found, user does not have debug app, ignore exception")
                }
                // A negative answer is cached too, so installing the internal app later goes
                // unnoticed while the cache holds this entry.
                InternalAppCache.cache[INTENT_APP_INTERNAL] = installed
                return installed
            }
            return hasInternalApp
        }

    override val interstitialEnabled: Boolean
        get() = RemoteConfigManager.interstitialEnabled

    override fun setMightShowOnboarding(value: Boolean) {
        PreferenceWriter.putBoolean(fetchPreferences(), KEY_SHOWING_ONBOARDING, value)
    }

    /**
     * Tri-state: null means no decision has been stored; otherwise the stored choice is returned,
     * and the false default is never used.
     */
    override fun getConsentGoogleAdsGiven(): Boolean? {
        val prefs: SharedPreferences = fetchPreferences()
        var consentGiven: Boolean? = null
        if (prefs.contains(KEY_CONSENT_GOOGLE)) {
            consentGiven = prefs.getBoolean(KEY_CONSENT_GOOGLE, false)
        }
        return consentGiven
    }

    /**
     * The consent flag and the two ad-related keys are written in one editor batch with apply, so
     * they change together. A null argument only reaches Failures.fail and writes nothing.
     */
    override fun setConsentGoogleAdsGiven(consentGiven: Boolean?) {
        val prefs: SharedPreferences = fetchPreferences()
        val editor = prefs.edit()
        if (consentGiven != null) {
            editor.putBoolean(KEY_CONSENT_GOOGLE, consentGiven)
            // Without consent, ads are requested with restricted data processing
            if (consentGiven) {
                // Granting consent deletes both keys, while refusing writes fixed values for them.
                editor.remove("gad_rdp")
                editor.remove("IABUSPrivacy_String")
            } else {
                editor.putInt("gad_rdp", 1)
                editor.putString("IABUSPrivacy_String", "1YYN")
            }
            editor.apply()
        } else {
            Failures.fail("Only call this setter once a final decision has been made")
        }
    }

    /**
     * Not an override; reads false until setConsentAirshipGiven stores a value.
     */
    val isConsentAirshipGiven: Boolean
        get() = fetchPreferences().getBoolean(KEY_CONSENT_AIRSHIP, false)

    override fun setConsentAirshipGiven(consentGiven: Boolean) {
        PreferenceWriter.putBoolean(fetchPreferences(), KEY_CONSENT_AIRSHIP, consentGiven)
    }

    override var consentStagingMode: Boolean
        get() = fetchPreferences().getBoolean(KEY_CONSENT_STAGING, false)
        set(active) {
            PreferenceWriter.putBoolean(fetchPreferences(), KEY_CONSENT_STAGING, active)
        }

    /**
     * An absent key gives an empty set. The stored JSON is first read as Set<Tag>. A syntax, state
     * or null-pointer failure falls back to getUserInterestsParsed, which can still recover the
     * tags it recognises.
     */
    override var userInterests: Set<Tag>
        get() {
            val userInterests = fetchPreferences().getString(KEY_USER_INTERESTS, null)
                ?: return emptySet()
            try {
                return gson.fromJson(
                    userInterests,
                    object : TypeToken<Set<Tag>>() {}.type
                )
            } catch (listEx: JsonSyntaxException) {
                // Stored data no longer matches Tag, parse it manually
                val userInterestsSet = getUserInterestsParsed(userInterests, listEx)
                return userInterestsSet
            } catch (jsonEx: IllegalStateException) {
                return getUserInterestsParsed(userInterests, jsonEx)
            } catch (jsonEx: NullPointerException) {
                return getUserInterestsParsed(userInterests, jsonEx)
            }
        }
        set(userInterests) {
            fetchPreferences().edit(commit = false) {
                // The whole set is serialized to JSON and replaces the previous value.
                putString(KEY_USER_INTERESTS, gson.toJson(userInterests))
            }
        }

    /**
     * Returns an empty set when nothing is stored.
     */
    override var selectedUserInterests: Set<String>
        get() = fetchPreferences().getStringSet(KEY_USER_INTERESTS_SELECTED, emptySet<String>())!!
        set(selectedUserInterests) {
            fetchPreferences().edit(commit = false) {
                putStringSet(KEY_USER_INTERESTS_SELECTED, selectedUserInterests)
            }
        }

    val mightShowOnboarding: Boolean
        get() = fetchPreferences().getBoolean(KEY_SHOWING_ONBOARDING, false)

    override fun setFirebaseInstallationToken(token: String?) {
        fetchPreferences().edit(commit = false) {
            putString(KEY_FIREBASE_TOKEN, token)
        }
    }

    override fun getFirebaseInstallationToken(): String? {
        return fetchPreferences().getString(KEY_FIREBASE_TOKEN, null)
    }

    /**
     * A non-null id is written both to these preferences and to AirshipChannelStore under
     * StoreKey.AIRSHIP_CHANNEL_ID; null only reaches Failures.fail and changes neither store.
     */
    override var airshipChannelId: String?
        get() = fetchPreferences().getString(KEY_AIRSHIP_CHANNEL, null)
        set(channelId) {
            if (channelId != null) {
                val prefs = fetchPreferences()
                prefs.edit {
                    putString(KEY_AIRSHIP_CHANNEL, channelId)
                }
                AirshipChannelStore.store(appContext, StoreKey.AIRSHIP_CHANNEL_ID, channelId)
            } else {
                Failures.fail("Only call this setter once the ID is definitively known")
            }
        }

    override fun getId5Config(): ID5Config? = RemoteConfigManager.getID5Config()

    /**
     * Chooses the staging or production base URL from string resources according to the stored
     * grzStagingMode flag.
     */
    override fun getGrzApiUrl(): String {
        return if (grzStagingMode) {
            appContext.getString(R.string.grz_base_url_staging)
        } else {
            appContext.getString(R.string.grz_base_url_prod)
        }
    }

    override var grzStagingMode: Boolean
        get() = fetchPreferences().getBoolean(KEY_GRZ_STAGING_MODE, false)
        set(active) {
            PreferenceWriter.putBoolean(fetchPreferences(), KEY_GRZ_STAGING_MODE, active)
        }

    /**
     * Key values are the stored preference names, so changing a value here strands data already
     * saved under the old name.
     */
    companion object {
        /**
         * 300 000 ms, five minutes, is the window hasNotifiedMuteRecently uses.
         */
        private const val notifyMaxTimeSpan = 300_000L
        private const val TIMER_MIN = 5
        private const val TIMER_MIN_INTERNAL = 1
        private const val AUTO_DELETE_AGE_DEFAULT_HOURS = 48
        private const val AUTO_DOWNLOAD_COUNT_DEFAULT = 1

        /**
         * Package name probed by isInternalAppInstalled and also its cache key.
         */
        private const val INTENT_APP_INTERNAL = "de.calteto.android.internal"

        private const val KEY_LAST_BUILD_CODE = "KEY_LAST_BUILD_CODE"
        /**
         * Prefix of every fetch-timestamp key; init deletes by this prefix, so no other key may
         * start with it.
         */
        private const val KEY_LAST_FETCH = "KEY_LAST_FETCH"
        private const val KEY_INTERSTITIAL_PRE_LOAD = "KEY_INTERSTITIAL_PRE_LOAD"
        private const val KEY_DEBUG_AD_MULTISIZE = "KEY_DEBUG_AD_MULTISIZE"
        private const val KEY_DEBUG_AD_TESTING = "KEY_DEBUG_AD_TESTING"
        private const val KEY_AIRSHIP_CHANNEL = "KEY_AIRSHIP_CHANNEL"
        private const val KEY_API_MODE = "KEY_API_MODE"
        private const val KEY_AUTO_DELETE_HOURS = "KEY_AUTO_DELETE_HOURS"
        private const val KEY_AUTO_DOWNLOAD_COUNT = "KEY_AUTO_DOWNLOAD_COUNT"
        private const val KEY_AUTO_PROGRESS = "KEY_AUTO_PROGRESS"
        private const val KEY_CONSENT_USER = "KEY_CONSENT_USER"
        private const val KEY_CONSENT_GOOGLE = "KEY_CONSENT_GOOGLE"
        private const val KEY_CONSENT_STAGING = "KEY_CONSENT_STAGING"
        private const val KEY_DEBUG_STREAM = "KEY_DEBUG_STREAM"
        private const val KEY_FIREBASE_TOKEN = "KEY_FIREBASE_TOKEN"
        private const val KEY_GRZ_STAGING_MODE = "KEY_GRZ_STAGING_MODE"
        private const val KEY_NOTIFIED_MUTE = "KEY_NOTIFIED_MUTE"
        private const val KEY_FIRST_TIME_CAST = "cast_overlay_shown"
        private const val KEY_PLAYER_LAST_AD_TIME = "KEY_PLAYER_LAST_AD_TIME"
        private const val KEY_DEBUG_LOG_FORCED = "KEY_DEBUG_LOG_FORCED"
        private const val KEY_SHOWING_ONBOARDING = "KEY_SHOWING_ONBOARDING"
        private const val KEY_DATASOURCE_MODE = "KEY_DATASOURCE_MODE"
        private const val KEY_SEARCH_FILTER_LANGUAGE = "KEY_SEARCH_FILTER_LANGUAGE"
        private const val KEY_SEARCH_FILTER_TIME = "KEY_SEARCH_FILTER_TIME"
        private const val KEY_USER_INTERESTS_SELECTED = "KEY_USER_INTERESTS_SELECTED"
        private const val KEY_USER_INTERESTS = "KEY_USER_INTERESTS"
        private const val KEY_USER_LOGIN_TYPE = "KEY_USER_LOGIN_TYPE"
        /**
         * Read only by the userLastSubscriptionState getter, which converts and removes it.
         */
        private const val KEY_USER_PRIME = "KEY_USER_PRIME"
        private const val KEY_USER_SUBSCRIPTION_TYPE = "KEY_USER_SUBSCRIPTION_TYPE"
        private const val KEY_APP_REVIEW_REQUEST = "KEY_APP_REVIEW_REQUEST"
        private const val KEY_DEBUG_POPUPS = "KEY_DEBUG_POPUPS"
        private const val KEY_APP_UPDATE_REQUESTED = "KEY_APP_UPDATE_REQUESTED"
        private const val KEY_USER_PRIME_SCREEN = "KEY_USER_PRIME_SCREEN"
        private const val KEY_AUTO_DELETE = "KEY_AUTO_DELETE"
        private const val KEY_PLAYER_AUTO_PLAY = "KEY_PLAYER_AUTO_PLAY"
        private const val KEY_CMP_USED = "KEY_CMP_USED"
        private const val KEY_CONSENT_AIRSHIP = "KEY_CONSENT_AIRSHIP"
        private const val KEY_FIRST_TIME = "KEY_FIRST_TIME"
        private const val KEY_METERED_DOWNLOAD_ALLOWED = "KEY_METERED_DOWNLOAD_ALLOWED"
        private const val KEY_METERED_STREAM_ALLOWED = "KEY_METERED_STREAM_ALLOWED"
        private const val KEY_PLAYER_SKIP_SILENCE = "KEY_PLAYER_SKIP_SILENCE"
        private const val KEY_DEBUG_PREBID_TESTING = "KEY_DEBUG_PREBID_TESTING"
        private const val KEY_SPEECH_TRACKING = "KEY_SPEECH_TRACKING"
        private const val KEY_DEBUG_TIMEOUT_DISABLED = "KEY_DEBUG_TIMEOUT_DISABLED"
        private const val KEY_USER_WIDGET = "KEY_USER_WIDGET"
    }
}
