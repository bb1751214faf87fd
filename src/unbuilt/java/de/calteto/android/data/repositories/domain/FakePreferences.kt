/*
 * Implements TimeoutPreferences entirely in memory, so nothing is read from or written to
 * SharedPreferences storage. Most read-only properties return constants. Mutable ones are plain
 * fields with fixed starting values, and methods such as setKnowsHowToUseCast do nothing, so their
 * matching reads keep the same answer. The private map is used only by putTimeoutByKey and
 * getTimeoutByKey: values put under a key are read back, and keys never stored give -1.
 * lastKnownPlayerAdTime is the one value a method changes, set from the system clock.
 */
package de.calteto.android.data.repositories.domain

import android.content.SharedPreferences
import de.calteto.android.base.consts.Feature
import de.calteto.android.base.consts.PlayerDataSourceMode
import de.calteto.android.base.consts.api.ApiMode
import de.calteto.android.base.consts.api.ApiType
import de.calteto.android.base.models.AuthProcedureType
import de.calteto.android.base.models.ReviewTriggerType
import de.calteto.android.base.models.SubscriptionStoreType
import de.calteto.android.base.models.Tag
import de.calteto.android.base.models.firebase.ID5Config
import de.calteto.android.base.models.firebase.PrebidType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration
import unnamed.StartupKey
import unnamed.StartupValue
import unnamed.TimeoutPreferences

/**
 * Simple in-memory stand-in for the app preferences.
 */
class FakePreferences : TimeoutPreferences {
    /**
     * Values are stored as Any, so getTimeoutByKey casts them back to Long; only putTimeoutByKey
     * writes here, and it always writes a Long.
     */
    private val fakePreferences: MutableMap<String, Any> = mutableMapOf()
    override val isFirstOpen: Boolean
        get() = false
    override val knowsHowToUseCast: Boolean
        get() = false
    /**
     * The seek and sleep-timer values are getters fixed at 1 and cannot be assigned.
     */
    override val seekSecondsForward: Int
        get() = 1
    override val seekSecondsBackward: Int
        get() = 1
    override val sleepTimerMinimum: Int
        get() = 1
    override var adMultiSize: Boolean = false
    override var adTesting: Boolean = false
    override val interstitialEnabled: Boolean = false
    /**
     * apiMode is mutable and starts as BETA until a caller assigns another mode.
     */
    override var apiMode: ApiMode = ApiMode.BETA

    override var playerDataSource: PlayerDataSourceMode = PlayerDataSourceMode.OKHTTP
    override var autoProgress: Boolean = false

    /**
     * No frequency capping duration is ever supplied; reads always give null.
     */
    override val frequencyCappingDuration: Duration?
        get() = null

    override var isTimeoutsDisabled: Boolean = false
    override var isPrebidTesting: Boolean = false
    override var isAutoDeleteEnabled: Boolean = false
    override var autoDeleteAgeHours: Int = 1
    override var autoDownloadCount: Int = 1
    override val termsConditionsUrl: String
        get() = ""
    override val legalUrl: String
        get() = ""
    override val privacyUrl: String
        get() = ""
    override var searchFilterTime: String? = null
    override var searchFilterLanguages: String? = null
    override var consentStagingMode: Boolean = false
    override var grzStagingMode: Boolean = false
    override val grzApiUrl: String
        get() = ""
    override var selectedUserInterests: Set<String> = emptySet()
    override var userInterests: Set<Tag> = emptySet()
    /**
     * Although the type is nullable, the field starts at false rather than null.
     */
    override var consentGoogleAdsGiven: Boolean? = false
    override var cmpDecisionMade: Boolean = false
    override var enabledPrebidTypes: Set<PrebidType> = emptySet()

    /**
     * Built once at construction with the argument true; being a val, it cannot be replaced.
     */
    override val id5Config: ID5Config? = ID5Config(true)
    override var isSpeechTrackingEnabled: Boolean = false
    override var isConsentAirshipGiven: Boolean = false
    override var airshipChannelId: String? = null
    override var firebaseInstallationToken: String? = null
    override val userReviewTriggerType: ReviewTriggerType
        get() = ReviewTriggerType.APP_START
    override val userReviewDelaySeconds: Long
        get() = 1
    override var userReviewRequestFlag: Boolean = false
    override val startupProperties: Map<StartupKey, StartupValue>
        get() = emptyMap()
    override var userLastSubscriptionState: SubscriptionStoreType? = null
    override var userLastLoginState: AuthProcedureType? = null
    override var logForced: Boolean = false
    override var debugStream: String? = null

    /**
     * The getter builds a new MutableStateFlow holding false on every read, so each caller gets a
     * separate flow.
     */
    override val cmpActiveUpdates: StateFlow<Boolean>
        get() = MutableStateFlow(false)
    override var isCmpEnabledOnDevice: Boolean = false
    override val primePurActive: Boolean
        get() = false

    override fun isDebugBuild(): Boolean {
        return false
    }

    /**
     * Delegates to isInternalAppInstalled, whose getter is fixed at false, so this always returns
     * false.
     */
    override fun isDebugMode(): Boolean {
        return isInternalAppInstalled
    }

    override val isInternalAppInstalled: Boolean
        get() = false

    override fun hasDebugPopups(): Boolean {
        return false
    }

    /**
     * Does nothing, so hasDebugPopups keeps returning false after any call.
     */
    override fun setDebugPopups(enabled: Boolean) {}
    override val isDebugModeStrict: Boolean
        get() = false

    override var mightShowOnboarding: Boolean = false
    override var isMeteredDownloadAllowed: Boolean = false
    override var isMeteredStreamAllowed: Boolean = false
    override var isAutoplayAllowed: Boolean = false
    override val hasNotifiedMuteRecently: Boolean
        get() = false

    /**
     * These setters are no-ops; for example, isFirstOpen stays false after setHasOpened.
     */
    override fun setHasOpened() {}
    override fun setKnowsHowToUseCast() {}
    override fun isPlaybackSkipSilence(): Boolean {
        return false
    }

    override fun setPlayerSkipSilence(isChecked: Boolean) {}
    override fun hasUserSeenPrimeScreen(): Boolean {
        return false
    }

    override fun setUserSeenPrimeScreen() {}
    override fun setWidgetEnabled(enabled: Boolean) {}
    override fun destroy() {}
    override fun addListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {}
    override fun removeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {}
    override fun isFirstTimeFeatureUsage(feature: Feature): Boolean {
        return false
    }

    override fun lockFirstTimeFeatureUsage(feature: Feature) {}
    override fun setNotifiedMuteNow() {}

    /**
     * Replaces the stored time with the current epoch milliseconds; before the first call the
     * field holds 1.
     */
    override fun setLastKnownPlayerAdTimeNow() {
        lastKnownPlayerAdTime = System.currentTimeMillis()
    }
    override var lastKnownPlayerAdTime: Long = 1
    override fun getApiUrl(apiType: ApiType): String {
        return ""
    }

    /**
     * Narrowing the return type to Nothing? means null is the only value this override can return.
     */
    override fun getApiCredentials(apiType: ApiType): Nothing? {
        return null
    }

    override fun setRequestedUpdate(availableVersionCode: Int) {}
    /**
     * Returns false for every version code, because setRequestedUpdate records nothing.
     */
    override fun hasRequestedUpdate(availableVersionCode: Int): Boolean {
        return false
    }

    /**
     * Example: after putTimeoutByKey("a", 5000), a read of "a" gives 5000, while any key never
     * stored gives -1.
     */
    override fun getTimeoutByKey(key: String): Long {
        if (fakePreferences[key] == null) return -1
        return fakePreferences[key] as Long
    }

    /**
     * Overwrites any earlier value for the same key. Nothing removes entries, so a stored key
     * never reads -1 again.
     */
    override fun putTimeoutByKey(key: String, fetchTimestamp: Long) {
        fakePreferences[key] = fetchTimestamp
    }
}
