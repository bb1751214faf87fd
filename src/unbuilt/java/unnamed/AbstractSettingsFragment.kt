/*
 * Builds and drives a settings screen whose rows read from and write to SharedPreferences, with an
 * extra debug section that only appears when the debug app is installed. onCreateView looks up
 * every required view and packs them into a SettingsBinding. onViewCreated then calls
 * setupPreferences, which seeds each row from stored values and attaches numbered listeners, and
 * registers the fragment as a preference listener so the metered switches follow outside changes.
 * The debug section works the same way with a DebugSettingsBinding. Its text and choice rows go
 * through getPreferenceSummary, showEditDialog or showRadioDialog and end in savePreference.
 * onDestroyView unregisters the preference listener and clears binding.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout

import com.adjust.sdk.Adjust

import de.calteto.android.appbase.ui.views.buttons.RadioNetButton
import de.calteto.android.appbase.ui.views.settings.SettingsItemText
import de.calteto.android.appbase.ui.views.settings.SettingsItemTextDescription
import de.calteto.android.appbase.ui.views.settings.SettingsItemTextDescriptionSwitch
import de.calteto.android.tracking.trackables.Screen

import java.util.Locale

/**
 * Abstract settings screen. Subclasses supply the tracking tag and the version text used in the
 * debug report. The base fragment supplies appSettings, screenTracker and the title and snackbar
 * plumbing.
 */
@Suppress("TooManyFunctions")
public abstract class AbstractSettingsFragment :
    BaseFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Tracking tag supplied by each concrete subclass; nothing in this class reads it.
     */
    public abstract fun getTrackingTag(): String

    /**
     * Text placed first in the report that buildDebugInfo assembles, ahead of the build-type line.
     */
    public abstract fun getAppVersionInfo(): String

    /**
     * Holds the views found by onCreateView. It stays null if any required view is missing, and it
     * is set back to null in onDestroyView, so every binding!! access assumes the view is alive.
     */
    public var binding: SettingsBinding? = null

    /**
     * Set only by fillPreferencesDebugSection, and only after every debug view has been found.
     * savePreference dereferences it with !! whenever the fragment has a view.
     */
    public var debugBinding: DebugSettingsBinding? = null

    /**
     * The lateinit dependencies below are assigned only in injectDependencies; reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    public lateinit var playerViewModel: PlayerViewModel

    public lateinit var connectivityHelper: ConnectivityHelper

    public lateinit var userAgentProvider: UserAgentProvider

    public lateinit var userSessionManager: UserSessionManager

    public lateinit var adTrackingHelper: AdTrackingHelper

    public lateinit var remoteConfigProvider: RemoteConfigProvider

    /**
     * Pulls each dependency from its provider on the component and casts it to the concrete type
     * this class uses. A provider returning another type fails here with ClassCastException rather
     * than later at use.
     */
    public final override fun injectDependencies(appComponent: AppComponent) {
        appSettings = appComponent.appSettingsProvider.get() as AppSettings
        screenTracker = appComponent.screenTrackerProvider.get() as ScreenTracker
        playerViewModel = appComponent.playerViewModelProvider.get() as PlayerViewModel
        connectivityHelper = appComponent.connectivityHelperProvider.get() as ConnectivityHelper
        userAgentProvider = appComponent.userAgentProviderProvider.get() as UserAgentProvider
        userSessionManager = appComponent.userSessionManagerProvider.get() as UserSessionManager
        adTrackingHelper = appComponent.adTrackingHelperProvider.get() as AdTrackingHelper
        remoteConfigProvider = appComponent.remoteConfigProviderProvider.get() as RemoteConfigProvider
    }

    /**
     * The root, title view and toolbar all come from binding, so these accessors throw if called
     * before a successful onCreateView or after onDestroyView.
     */
    public final override fun getRootView(): View {
        return binding!!.root as ConstraintLayout
    }

    public final override fun getTitleView(): TextView {
        return (binding!!.toolbarBinding as ToolbarBinding).titleView as TextView
    }

    public final override fun getToolbar(): Toolbar {
        return (binding!!.toolbarBinding as ToolbarBinding).toolbar as Toolbar
    }

    /**
     * Wires the debug-info row. An advertising id request is started with an action built from
     * this fragment, the row and the user state, and the click and long-click listeners get the
     * same user state. The Adjust SDK returns the id through its listener, not during this call.
     */
    public fun setupDebugInfoCopy(userState: UserState) {
        val debugInfoContainer: View = (binding!!.debugInfoView as TextView)
        val context = requireContext()
        requestAdvertisingId(context, SwitchLambda2(18, this, debugInfoContainer, userState))
        debugInfoContainer.setOnClickListener(DebugClickListener(10, this, userState))
        debugInfoContainer.setOnLongClickListener(DebugInfoLongClickListener(this, userState))
    }

    /**
     * Seeds each main row from its stored value and attaches a listener tagged with a number. Both
     * metered switches are shown inverted: a row is checked when metered use is not allowed. So
     * with KEY_METERED_STREAM_ALLOWED false or absent, the stream switch starts checked.
     * onSharedPreferenceChanged applies the same inversion when those values change elsewhere.
     */
    public open fun setupPreferences() {
        (binding!!.autoPlaySwitch as SettingsItemTextDescriptionSwitch).setup(
            PreferenceHelper.getPreferences((appSettings as ResolutionListener).app)
                .getBoolean("KEY_PLAYER_AUTO_PLAY", true),
            SettingsToggleListener(this@AbstractSettingsFragment, 0),
        )
        (binding!!.meteredDownloadSwitch as SettingsItemTextDescriptionSwitch).setup(
            !(appSettings as ResolutionListener).isMeteredDownloadAllowed,
            SettingsToggleListener(this@AbstractSettingsFragment, 11)
        )
        (binding!!.meteredStreamSwitch as SettingsItemTextDescriptionSwitch).setup(
            !PreferenceHelper.getPreferences((appSettings as ResolutionListener).app)
                .getBoolean("KEY_METERED_STREAM_ALLOWED", false),
            SettingsToggleListener(this@AbstractSettingsFragment, 13)
        )
        (binding!!.skipSilenceSwitch as SettingsItemTextDescriptionSwitch).setup(
            PreferenceHelper.getPreferences((appSettings as ResolutionListener).app)
                .getBoolean("KEY_PLAYER_SKIP_SILENCE", false),
            SettingsToggleListener(this@AbstractSettingsFragment, 14),
        )
        (binding!!.textItem1 as SettingsItemText).setup(SettingsClickListener(this@AbstractSettingsFragment, 10))
        (binding!!.textItem2 as SettingsItemText).setup(SettingsClickListener(this@AbstractSettingsFragment, 11))
        (binding!!.textItem3 as SettingsItemText).setup(SettingsClickListener(this@AbstractSettingsFragment, 12))
        (binding!!.textItem4 as SettingsItemText).setup(SettingsClickListener(this@AbstractSettingsFragment, 13))
        (binding!!.textItem5 as SettingsItemText).setup(SettingsClickListener(this@AbstractSettingsFragment, 14))
        // The auto-delete row is set up step by step instead of through setup, because it also
        // needs a description with the current auto-delete hours formatted into it. The row is
        // made visible explicitly.
        val autoDeleteSwitch = binding!!.autoDeleteSwitch as SettingsItemTextDescriptionSwitch
        val isAutoDeleteEnabled = PreferenceHelper.getPreferences((appSettings as ResolutionListener).app)
            .getBoolean("KEY_AUTO_DELETE", true)
        val autoDeleteDescription = this.getString(
            R.string.preference_auto_delete_title,
            (appSettings as ResolutionListener).autoDeleteHours,
        )
        val autoDeleteListener = SettingsToggleListener(this@AbstractSettingsFragment, 1)
        Logger.logger.log(
            "setup called with: checked = [%s], description = [%s]",
            isAutoDeleteEnabled,
            autoDeleteDescription,
        )
        autoDeleteSwitch.setDescription(autoDeleteDescription)
        autoDeleteSwitch.setChecked(isAutoDeleteEnabled)
        autoDeleteSwitch.setOnCheckedChangeListener(autoDeleteListener)
        autoDeleteSwitch.visibility = View.VISIBLE
        // The sixth text row is shown and given a click listener only when the CMP flag is set;
        // otherwise its visibility is left as the layout declares it.
        if ((appSettings as ResolutionListener).isCmpUsed) {
            ViewUtils.setVisibility(binding!!.textItem6 as SettingsItemText, View.VISIBLE)
            (binding!!.textItem6 as SettingsItemText).setup(SettingsClickListener(this@AbstractSettingsFragment, 5))
        }
        // Only builds the debug controls when the debug app is installed. Otherwise the debug
        // container stays empty and debugBinding stays null.
        if ((appSettings as ResolutionListener).isDebugAppInstalled) {
            fillPreferencesDebugSection()
        }
    }

    /**
     * Fills the debug container with its extra controls, checks that every expected child exists,
     * then binds each control to its stored value and a numbered listener. Across this method and
     * setupPreferences, the numbers passed to SettingsToggleListener run from 0 to 14 with none
     * repeated, and the same holds for SettingsClickListener. Any new row needs an unused number.
     */
    private fun fillPreferencesDebugSection() {
        Logger.logger.log("fillPreferencesDebugSection called")
        val inflater = layoutInflater
        val container = binding!!.debugContainer as LinearLayout
        // The two-argument inflate attaches the inflated children straight into the container, so
        // the lookups below search the container itself.
        inflater.inflate(R.layout.merge_debug_ad_settings, container)

        // Each lookup below follows the same rule: a missing view is recorded and the method
        // returns before debugBinding is assigned, so no debug control is wired at all.
        val multisizeSwitch =
            ViewBindingUtils.findChildViewById(container, 2131362284) as SettingsItemTextDescriptionSwitch?
        if (multisizeSwitch == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362284))
            return
        }
        val adTestingSwitch =
            ViewBindingUtils.findChildViewById(container, 2131362285) as SettingsItemTextDescriptionSwitch?
        if (adTestingSwitch == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362285))
            return
        }
        val apiModeItem =
            ViewBindingUtils.findChildViewById(container, R.id.api_mode_item) as SettingsItemTextDescription?
        if (apiModeItem == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(R.id.api_mode_item))
            return
        }
        val autoProgressSwitch =
            ViewBindingUtils.findChildViewById(container, 2131362287) as SettingsItemTextDescriptionSwitch?
        if (autoProgressSwitch == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362287))
            return
        }
        val consentStagingSwitch =
            ViewBindingUtils.findChildViewById(container, 2131362288) as SettingsItemTextDescriptionSwitch?
        if (consentStagingSwitch == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362288))
            return
        }
        val timeoutSwitch =
            ViewBindingUtils.findChildViewById(container, 2131362289) as SettingsItemTextDescriptionSwitch?
        if (timeoutSwitch == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362289))
            return
        }
        val forceDebugLogSwitch =
            ViewBindingUtils.findChildViewById(container, 2131362290) as SettingsItemTextDescriptionSwitch?
        if (forceDebugLogSwitch == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362290))
            return
        }
        val grzStagingSwitch =
            ViewBindingUtils.findChildViewById(container, 2131362291) as SettingsItemTextDescriptionSwitch?
        if (grzStagingSwitch == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362291))
            return
        }
        val debugPopupsSwitch =
            ViewBindingUtils.findChildViewById(container, 2131362292) as SettingsItemTextDescriptionSwitch?
        if (debugPopupsSwitch == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362292))
            return
        }
        // Required by the layout, but not kept in the binding
        if ((ViewBindingUtils.findChildViewById(container, 2131362293) as SettingsItemTextDescriptionSwitch?) == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362293))
            return
        }
        val prebidSwitch =
            ViewBindingUtils.findChildViewById(container, 2131362294) as SettingsItemTextDescriptionSwitch?
        if (prebidSwitch == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362294))
            return
        }
        val speechTrackingSwitch =
            ViewBindingUtils.findChildViewById(container, 2131362295) as SettingsItemTextDescriptionSwitch?
        if (speechTrackingSwitch == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362295))
            return
        }
        val debugStreamItem =
            ViewBindingUtils.findChildViewById(container, R.id.debug_item_stream) as SettingsItemTextDescription?
        if (debugStreamItem == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(R.id.debug_item_stream))
            return
        }
        val autoDeleteHoursItem =
            ViewBindingUtils.findChildViewById(container, R.id.auto_delete_hours_item) as SettingsItemTextDescription?
        if (autoDeleteHoursItem == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(R.id.auto_delete_hours_item))
            return
        }
        val downloadCountItem =
            ViewBindingUtils.findChildViewById(container, R.id.download_count_item) as SettingsItemTextDescription?
        if (downloadCountItem == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(R.id.download_count_item))
            return
        }
        val consentResetButton = ViewBindingUtils.findChildViewById(container, 2131362712) as AppCompatButton?
        if (consentResetButton == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362712))
            return
        }
        val noOpDebugButton = ViewBindingUtils.findChildViewById(container, 2131362713) as AppCompatButton?
        if (noOpDebugButton == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362713))
            return
        }
        val secondaryDebugButton = ViewBindingUtils.findChildViewById(container, 2131362718) as AppCompatButton?
        if (secondaryDebugButton == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362718))
            return
        }
        val tertiaryDebugButton = ViewBindingUtils.findChildViewById(container, 2131362719) as AppCompatButton?
        if (tertiaryDebugButton == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362719))
            return
        }
        val quaternaryDebugButton = ViewBindingUtils.findChildViewById(container, 2131362720) as AppCompatButton?
        if (quaternaryDebugButton == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362720))
            return
        }
        val primaryDebugButton = ViewBindingUtils.findChildViewById(container, 2131362788) as AppCompatButton?
        if (primaryDebugButton == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362788))
            return
        }
        val textDebugTagSettings = ViewBindingUtils.findChildViewById(container, 2131362874) as TextView?
        if (textDebugTagSettings == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362874))
            return
        }
        // Like the check above it, this view must exist for the section to be built, yet it is not
        // passed into the binding.
        if ((ViewBindingUtils.findChildViewById(container, 2131362875) as TextView?) == null) {
            ErrorLog.record("Missing required view with ID: " + container.resources.getResourceName(2131362875))
            return
        }

        // Built only once every lookup above has succeeded, so every field of debugBinding is
        // non-null from here on.
        debugBinding = DebugSettingsBinding(
            container,
            multisizeSwitch,
            adTestingSwitch,
            apiModeItem,
            autoProgressSwitch,
            consentStagingSwitch,
            timeoutSwitch,
            forceDebugLogSwitch,
            grzStagingSwitch,
            debugPopupsSwitch,
            prebidSwitch,
            speechTrackingSwitch,
            debugStreamItem,
            autoDeleteHoursItem,
            downloadCountItem,
            consentResetButton,
            noOpDebugButton,
            secondaryDebugButton,
            tertiaryDebugButton,
            quaternaryDebugButton,
            primaryDebugButton,
            textDebugTagSettings,
        )
        // The debug tag label in the inflated section is shown unconditionally once the binding
        // exists.
        ViewUtils.setVisibility(textDebugTagSettings, View.VISIBLE)
        val forcedSettings = appSettings as ResolutionListener
        // When reached from setupPreferences the debug-app check is already true, so the switch
        // state then depends only on KEY_DEBUG_LOG_FORCED, which defaults to false.
        debugBinding!!.forceDebugLogSwitch.setup(
            forcedSettings.isDebugAppInstalled &&
                PreferenceHelper.getPreferences(forcedSettings.app).getBoolean("KEY_DEBUG_LOG_FORCED", false),
            SettingsToggleListener(this@AbstractSettingsFragment, 2),
        )
        // Description and click handling for the API mode row. Its value is chosen through
        // showRadioDialog and stored by savePreference.
        debugBinding!!.apiModeItem.setDescription(
            (appSettings as ResolutionListener).getDurationLabel(DurationStyle.DEFAULT),
        )
        debugBinding!!.apiModeItem.setup(SettingsClickListener(this@AbstractSettingsFragment, 8))
        debugBinding!!.timeoutSwitch.setup(
            PreferenceHelper.getPreferences((appSettings as ResolutionListener).app)
                .getBoolean("KEY_DEBUG_TIMEOUT_DISABLED", false),
            SettingsToggleListener(this@AbstractSettingsFragment, 5),
        )
        // An absent KEY_DEBUG_STREAM falls back to the "not set" text, the same text
        // savePreference shows after a blank entry clears the key.
        val debugStream: String = PreferenceHelper.getPreferences((appSettings as ResolutionListener).app)
            .getString("KEY_DEBUG_STREAM", null) ?: getString(R.string.pref_debug_stream_not_set)
        debugBinding!!.debugStreamItem.setDescription(debugStream)
        debugBinding!!.debugStreamItem.setup(SettingsClickListener(this@AbstractSettingsFragment, 9))
        debugBinding!!.adTestingSwitch.setup(
            (appSettings as ResolutionListener).isDebugAdTesting,
            SettingsToggleListener(this@AbstractSettingsFragment, 6),
        )
        debugBinding!!.prebidSwitch.setup(
            PreferenceHelper.getPreferences((appSettings as ResolutionListener).app)
                .getBoolean("KEY_DEBUG_PREBID_TESTING", false),
            SettingsToggleListener(this@AbstractSettingsFragment, 7),
        )
        // Unlike the other debug toggles, the multisize switch defaults to true when its key has
        // never been written.
        debugBinding!!.multisizeSwitch.setup(
            PreferenceHelper.getPreferences((appSettings as ResolutionListener).app)
                .getBoolean("KEY_DEBUG_AD_MULTISIZE", true),
            SettingsToggleListener(this@AbstractSettingsFragment, 8),
        )
        debugBinding!!.speechTrackingSwitch.setup(
            PreferenceHelper.getPreferences((appSettings as ResolutionListener).app)
                .getBoolean("KEY_SPEECH_TRACKING", false),
            SettingsToggleListener(this@AbstractSettingsFragment, 9),
        )
        debugBinding!!.autoProgressSwitch.setup(
            PreferenceHelper.getPreferences((appSettings as ResolutionListener).app)
                .getBoolean("KEY_AUTO_PROGRESS", false),
            SettingsToggleListener(this@AbstractSettingsFragment, 10),
        )
        debugBinding!!.debugPopupsSwitch.setup(
            (appSettings as ResolutionListener).isDebugPopupsEnabled,
            SettingsToggleListener(this@AbstractSettingsFragment, 12),
        )
        // In the code shown, the debug-info row is wired only here, so it gets its click handlers
        // only when the debug section is built.
        setupDebugInfoCopy(getSessionHolder().getUserState())
        // Starts a collector in the scope taken from the view lifecycle owner, not the fragment's
        // own lifecycle, so its work is tied to this view's lifetime.
        CoroutineUtils.launch(
            LifecycleUtils.getLifecycleScope(viewLifecycleOwner),
            null,
            null,
            SettingsFlowCollector(this, null, 1),
            3,
        )
        // The consent reset button and the consent staging switch are wired only when the CMP flag
        // is set, matching the sixth text row in setupPreferences.
        if ((appSettings as ResolutionListener).isCmpUsed) {
            ViewUtils.setVisibility(debugBinding!!.consentResetButton, View.VISIBLE)
            debugBinding!!.consentResetButton.setOnClickListener(SettingsClickListener(this@AbstractSettingsFragment, 0))
            debugBinding!!.consentStagingSwitch.setup(
                PreferenceHelper.getPreferences((appSettings as ResolutionListener).app)
                    .getBoolean("KEY_CONSENT_STAGING", false),
                SettingsToggleListener(this@AbstractSettingsFragment, 3),
            )
        }
        debugBinding!!.grzStagingSwitch.setup(
            PreferenceHelper.getPreferences((appSettings as ResolutionListener).app)
                .getBoolean("KEY_GRZ_STAGING_MODE", false),
            SettingsToggleListener(this@AbstractSettingsFragment, 4),
        )
        // Each debug button is made visible and given its own numbered click listener. The no-op
        // button instead gets a listener that takes no fragment or number.
        ViewUtils.setVisibility(debugBinding!!.primaryDebugButton, View.VISIBLE)
        debugBinding!!.primaryDebugButton.setOnClickListener(SettingsClickListener(this@AbstractSettingsFragment, 1))
        val secondaryButton = debugBinding!!.secondaryDebugButton
        ViewUtils.setVisibility(secondaryButton, View.VISIBLE)
        secondaryButton.setOnClickListener(SettingsClickListener(this@AbstractSettingsFragment, 2))
        val noOpButton = debugBinding!!.noOpDebugButton
        ViewUtils.setVisibility(noOpButton, View.VISIBLE)
        noOpButton.setOnClickListener(SettingsNoopClickListener())
        ViewUtils.setVisibility(debugBinding!!.tertiaryDebugButton, View.VISIBLE)
        debugBinding!!.tertiaryDebugButton.setOnClickListener(SettingsClickListener(this@AbstractSettingsFragment, 3))
        ViewUtils.setVisibility(debugBinding!!.quaternaryDebugButton, View.VISIBLE)
        debugBinding!!.quaternaryDebugButton.setOnClickListener(SettingsClickListener(this@AbstractSettingsFragment, 4))
        // The hours and count descriptions are built from the same strings that savePreference
        // uses when it refreshes them after a save.
        debugBinding!!.autoDeleteHoursItem.setDescription(
            getString(R.string.pref_debug_auto_delete_hours, (appSettings as ResolutionListener).autoDeleteHours),
        )
        debugBinding!!.autoDeleteHoursItem.setup(SettingsClickListener(this@AbstractSettingsFragment, 6))
        debugBinding!!.downloadCountItem.setDescription(
            getString(
                R.string.pref_debug_auto_download_count,
                (appSettings as ResolutionListener).autoDownloadCount,
            ),
        )
        debugBinding!!.downloadCountItem.setup(SettingsClickListener(this@AbstractSettingsFragment, 7))
    }

    /**
     * Returns a label paired with the current value for one of the four editable debug rows. The
     * API mode value is the enum name, which matches both the radio items in showRadioDialog and
     * what savePreference passes to valueOf. Any other id gives a pair of empty strings.
     */
    public fun getPreferenceSummary(preferenceId: Int): LayoutPair {
        val appSettings: ResolutionListener = appSettings as ResolutionListener
        // The stream value may be null when the key has never been set or was cleared by a blank
        // save.
        if (preferenceId == R.id.debug_item_stream) {
            return LayoutPair(
                getString(R.string.pref_debug_label_stream),
                PreferenceHelper.getPreferences(appSettings.app).getString("KEY_DEBUG_STREAM", null),
            )
        } else if (preferenceId == R.id.api_mode_item) {
            return LayoutPair("Choose API mode", appSettings.apiMode.name)
        } else if (preferenceId == R.id.auto_delete_hours_item) {
            return LayoutPair(getString(R.string.pref_debug_label_auto_delete_hours), appSettings.autoDeleteHours.toString())
        } else if (preferenceId == R.id.download_count_item) {
            return LayoutPair(getString(R.string.pref_debug_label_auto_download), appSettings.autoDownloadCount.toString())
        }
        return LayoutPair("", "")
    }

    /**
     * Asks the Adjust SDK for its advertising id. The given action and this fragment are wrapped
     * in the callback, together with the context, so the action can run once the id arrives.
     */
    public fun requestAdvertisingId(context: Context, action: Action) {
        Adjust.getAdid(AdIdListener(AdIdCallback(2, action, this), context))
    }

    /**
     * Assembles a plain-text report between "---" markers: app version, build type, login status,
     * a fixed DB version line, device, OS and language, connectivity, font scale and the last
     * queued media. For example, a logged-out user on a phone with a blank model field gets a line
     * like "Unknown - Android OS - 14 - en".
     */
    public fun buildDebugInfo(userState: UserState): String {
        val appInfo: String = getAppVersionInfo()
        val prestige: String = if (FeatureFlags.isPrimeBuild()) "Prime App" else ""
        val isLoggedIn = userState is LoggedInState

        val buildModel: String? = Build.MODEL
        // Null or blank device, OS and language values all become "Unknown", so the device line
        // always has three filled parts.
        val model = if (buildModel == null || StringUtils.isBlank(buildModel)) "Unknown" else buildModel
        val release: String? = Build.VERSION.RELEASE
        val osVersion = if (release == null || StringUtils.isBlank(release)) "Unknown" else release
        val language: String? = Locale.getDefault().language
        val locale = if (language == null || StringUtils.isBlank(language)) "Unknown" else language
        val deviceAndOS = "$model - Android OS - $osVersion - $locale"

        val isConnected = connectivityHelper.isConnected()
        // Wifi is reported as the negation of isMobileOnly, so it reads true whenever the
        // connection is not mobile-only, even while disconnected.
        val isWifi = !connectivityHelper.isMobileOnly()
        val connectionStatus =
            "Connected? $isConnected, Wifi? $isWifi\nProviders (Network/Sim): ${connectivityHelper.getProviders()}"

        val fontScale = resources.configuration.fontScale
        val fontScaleInfo = "Font scale: $fontScale (1.0 = normal)"

        // With no queue item, the media name falls back to "Unknown" and the id is interpolated as
        // the text "null".
        val queueItem = playerViewModel.getQueueItem()

        val mediaTitle: CharSequence? = queueItem?.description?.title
        val mediaName: CharSequence =
            if (mediaTitle != null && !StringUtils.isBlank(mediaTitle)) mediaTitle else "Unknown"
        val mediaId: String? = queueItem?.description?.mediaId
        val mediaInfo = "Last Played Media: Name = [$mediaName], id = [$mediaId]"
        return "\n\n---\n" + appInfo + "\n" + prestige + "\n" +
            "Login-Status: $isLoggedIn" + "\nDB version: 97\n" + deviceAndOS + "\n" +
            connectionStatus + "\n" + fontScaleInfo + "\n" +
            mediaInfo + "\n---"
    }

    /**
     * Validates and stores the value typed or picked for one of the four debug rows, then
     * refreshes that row's description if the view still exists. The stored preference is written
     * even when there is no view. A blank API mode, a non-numeric hours or count value, or an
     * unknown id all end in the final branch, which reports an error and stores nothing.
     */
    public fun savePreference(preferenceId: Int, value: String) {
        if (preferenceId == R.id.api_mode_item && !StringUtils.isBlank(value)) {
            // valueOf throws IllegalArgumentException for a name that matches no ApiMode entry.
            // What gets stored is the entry's value property, not the name that was picked.
            val apiMode = ApiMode.valueOf(value)
            val preferences: SharedPreferences =
                PreferenceHelper.getPreferences((appSettings as ResolutionListener).app)
            val editor: SharedPreferences.Editor = preferences.edit()
            editor.putString("KEY_API_MODE", apiMode.value)
            // apply writes asynchronously, so the row refresh below does not wait for the value to
            // reach disk.
            editor.apply()
            if (view != null) {
                debugBinding!!.apiModeItem.setDescription(
                    (appSettings as ResolutionListener).getDurationLabel(DurationStyle.DEFAULT),
                )
                showSnackbar(this)
                return
            }
        } else if (preferenceId == R.id.debug_item_stream) {
            // A blank entry becomes null, and putString with null removes the key. Later reads
            // then fall back to the "not set" text.
            val actualValue = if (StringUtils.isBlank(value)) null else value
            val preferences: SharedPreferences =
                PreferenceHelper.getPreferences((appSettings as ResolutionListener).app)
            val editor: SharedPreferences.Editor = preferences.edit()
            editor.putString("KEY_DEBUG_STREAM", actualValue)
            editor.apply()
            if (view != null) {
                debugBinding!!.debugStreamItem.setDescription(
                    if (StringUtils.isBlank(value)) getString(R.string.pref_debug_stream_not_set) else value,
                )
                return
            }
        } else if (preferenceId == R.id.auto_delete_hours_item && !StringUtils.isBlank(value) &&
            TextUtils.isDigitsOnly(value) && (value.toIntOrNull() ?: -1) >= 0
        ) {
            // Reached only for digit strings that fit in an Int. For example, "007" is stored as 7
            // and "0" is accepted. "99999999999" overflows, so toIntOrNull gives null, the -1
            // fallback fails the check, and the value drops to the final branch, which reports it
            // as unhandled.
            val hours = value.toInt()
            val preferences: SharedPreferences =
                PreferenceHelper.getPreferences((appSettings as ResolutionListener).app)
            val editor: SharedPreferences.Editor = preferences.edit()
            editor.putInt("KEY_AUTO_DELETE_HOURS", hours)
            editor.apply()
            if (view != null) {
                debugBinding!!.autoDeleteHoursItem.setDescription(getString(R.string.pref_debug_auto_delete_hours, hours))
                return
            }
        } else {
            // The download count takes any digit string that fits in an Int, including 0.
            // Everything else, including a valid number for an unrelated row id, is reported and
            // ignored.
            if (preferenceId != R.id.download_count_item || StringUtils.isBlank(value) || !TextUtils.isDigitsOnly(value) ||
                value.toIntOrNull() == null
            ) {
                Errors.report("No Preference setup for this item yet: [" + preferenceId + "]")
                return
            }
            val count = value.toInt()
            val preferences: SharedPreferences =
                PreferenceHelper.getPreferences((appSettings as ResolutionListener).app)
            val editor: SharedPreferences.Editor = preferences.edit()
            editor.putInt("KEY_AUTO_DOWNLOAD_COUNT", count)
            editor.apply()
            if (view != null) {
                debugBinding!!.downloadCountItem.setDescription(getString(R.string.pref_debug_auto_download_count, count))
            }
        }
    }

    /**
     * Shows a single-field edit dialog. The hint shows displayValue, the field is prefilled only
     * with a non-blank prefsValue, and the message reads "title (summary)" when a summary is
     * given. Save passes the text and the row id to the edit listener. Cancel uses a separate
     * button listener.
     */
    public fun showEditDialog(title: String, summary: String?, displayValue: String?, prefsValue: String?, preferenceId: Int) {
        val contentView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_view_edit, null as ViewGroup?, false)
        val editText = ViewBindingUtils.findChildViewById(contentView, R.id.edit_item_field) as AppCompatEditText?
        if (editText == null) {
            ErrorLog.record("Missing required view with ID: " + contentView.resources.getResourceName(R.id.edit_item_field))
            return
        }
        val layout = contentView as FrameLayout

        // The stream row gets one input type and every other row another, so the keyboard matches
        // the value being entered.
        editText.inputType = if (preferenceId != R.id.debug_item_stream) 0x0002 else 0x0011

        editText.hint = displayValue
        if (prefsValue != null && !StringUtils.isBlank(prefsValue)) {
            editText.setText(prefsValue)
        }

        val builder = DialogBuilder(requireContext(), R.style.RadioNetDialog_Alert)
            .setView(layout)
            .setMessage(if (summary != null && !StringUtils.isBlank(summary)) "$title ($summary)" else title)
            .setPositiveButton(R.string.dialog_save, EditDialogListener(this, editText, preferenceId))
            .setNegativeButton(android.R.string.cancel, DialogButtonListener(1))
        builder.create().show()
    }

    /**
     * Shows a single-choice dialog with one styled radio button per option. Options are the
     * ApiMode names for the API mode row and 1, 3, 5 and 10 for the download count row. Any other
     * id is reported and no dialog is shown. The option equal to currentValue starts checked; if
     * none matches, nothing is preselected.
     */
    public fun showRadioDialog(preferenceId: Int, title: String, currentValue: String?) {
        val contentView: View = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_view_radio, null as ViewGroup?, false)
        val radioGroup = ViewBindingUtils.findChildViewById(contentView, R.id.radio_group_field) as RadioGroup?
        if (radioGroup == null) {
            ErrorLog.record(
                "Missing required view with ID: " + contentView.resources.getResourceName(R.id.radio_group_field),
            )
            return
        }
        val layout = contentView as FrameLayout
        // Maps each radio button's generated id to its option text, so the save listener can turn
        // the checked id back into the value to store.
        val checkedValues: SparseArray<String> = SparseArray()
        val checkableItems: List<String> = when (preferenceId) {
            R.id.api_mode_item -> ApiMode.entries.map { it.name }
            R.id.download_count_item -> listOf("1", "3", "5", "10")
            else -> {
                Errors.report("No Preference setup for this item: [" + preferenceId + "]")
                return
            }
        }
        for (item in checkableItems) {
            val context = requireContext()
            val radioButton = SettingsRadioButton(context, null, android.R.attr.radioButtonStyle)
            radioButton.setBackgroundResource(2131230870)
            radioButton.setButtonDrawable(2131231597)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            radioButton.minHeight = radioButton.resources.getDimensionPixelSize(2131166509)
            radioButton.setPaddingRelative(
                radioButton.resources.getDimensionPixelSize(2131166494),
                radioButton.paddingTop,
                radioButton.paddingEnd,
                radioButton.paddingBottom,
            )
            params.weight = 1.0f
            radioButton.layoutParams = params
            radioButton.typeface = FontUtils.getFont(context, 2131296256)
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f)
            // The checked and unchecked states get different text colours through a two-entry
            // ColorStateList; the order of states and colours must match.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked),
            )
            val colors = intArrayOf(context.getColor(2131100675), context.getColor(2131100672))
            radioButton.setTextColor(ColorStateList(states, colors))
            // generateViewId gives each button a distinct id, which both RadioGroup.check and the
            // SparseArray lookup rely on.
            radioButton.id = View.generateViewId()
            radioButton.text = item
            checkedValues.put(radioButton.id, item)
            radioGroup.addView(radioButton)
            if (item == currentValue) {
                radioGroup.check(radioButton.id)
            }
        }
        val ctx = requireContext()
        val builder = DialogBuilder(ctx, R.style.RadioNetDialog_Alert)
            .setView(layout)
            .setMessage(title)
        val saveText = getString(R.string.dialog_save)
        val saveListener = RadioSelectListener(checkedValues, radioGroup, currentValue, this, preferenceId)
        // The save and cancel buttons are set by writing the builder's params directly rather than
        // through builder methods; both writes must happen before create.
        val positiveParams = builder.params
        positiveParams.positiveButtonText = saveText
        positiveParams.positiveButtonListener = saveListener
        val cancelText = getString(android.R.string.cancel)
        val cancelListener = DialogButtonListener(0)
        val negativeParams = builder.params
        negativeParams.negativeButtonText = cancelText
        negativeParams.negativeButtonListener = cancelListener
        builder.create().show()
    }

    /**
     * Casts the host context to both required types; attaching to a host that implements neither
     * throws ClassCastException here, before any view work.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        context as BaseConnectivityActivity
        context as SettingsNavigator
    }

    /**
     * Inflates the layout and finds every view the binding needs, stopping at the first missing
     * one. On a miss it records the resource name and returns null, leaving binding unset. Some
     * views are only checked for presence and are not kept.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.logger.log("onCreateView")
        val root: View = inflater.inflate(R.layout.fragment_settings, container, false)
        val clickHandler: View? = ViewBindingUtils.findChildViewById(root, R.id.clickHandler)
        if (clickHandler == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.clickHandler))
            return null
        }
        // The toolbar binding is built from the view found under the clickHandler id.
        val toolbarBinding = ToolbarBinding.bind(clickHandler)
        val autoplaySwitch = ViewBindingUtils.findChildViewById(root, R.id.autoplay_switch) as SettingsItemTextDescriptionSwitch?
        if (autoplaySwitch == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.autoplay_switch))
            return null
        }
        val skipSilenceSwitch = ViewBindingUtils.findChildViewById(root, R.id.skip_silence_switch) as SettingsItemTextDescriptionSwitch?
        if (skipSilenceSwitch == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.skip_silence_switch))
            return null
        }
        val equalizerItem = ViewBindingUtils.findChildViewById(root, R.id.text_item_1) as SettingsItemText?
        if (equalizerItem == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.text_item_1))
            return null
        }
        val themeItem = ViewBindingUtils.findChildViewById(root, R.id.text_item_2) as SettingsItemText?
        if (themeItem == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.text_item_2))
            return null
        }
        val languageItem = ViewBindingUtils.findChildViewById(root, R.id.text_item_3) as SettingsItemText?
        if (languageItem == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.text_item_3))
            return null
        }
        val meteredDownloadSwitch = ViewBindingUtils.findChildViewById(root, R.id.metered_download_switch) as SettingsItemTextDescriptionSwitch?
        if (meteredDownloadSwitch == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.metered_download_switch))
            return null
        }
        val textItem1Container = ViewBindingUtils.findChildViewById(root, R.id.text_item_4) as SettingsItemText?
        if (textItem1Container == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.text_item_4))
            return null
        }
        val textItem2Container = ViewBindingUtils.findChildViewById(root, R.id.text_item_5) as SettingsItemText?
        if (textItem2Container == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.text_item_5))
            return null
        }
        val textItem3Container = ViewBindingUtils.findChildViewById(root, R.id.text_item_6) as SettingsItemText?
        if (textItem3Container == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.text_item_6))
            return null
        }
        val autoDeleteSwitch = ViewBindingUtils.findChildViewById(root, R.id.auto_delete_switch) as SettingsItemTextDescriptionSwitch?
        if (autoDeleteSwitch == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.auto_delete_switch))
            return null
        }
        val meteredStreamSwitch = ViewBindingUtils.findChildViewById(root, R.id.metered_stream_switch) as SettingsItemTextDescriptionSwitch?
        if (meteredStreamSwitch == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.metered_stream_switch))
            return null
        }
        val composeView = ViewBindingUtils.findChildViewById(root, R.id.privacy_compose_view) as ComposeView?
        if (composeView == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.privacy_compose_view))
            return null
        }
        val versionItemView = ViewBindingUtils.findChildViewById(root, R.id.setting_app_version_item_button) as RadioNetButton?
        if (versionItemView == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.setting_app_version_item_button))
            return null
        }
        val debugTagItem = ViewBindingUtils.findChildViewById(root, R.id.debug_tag_item) as TextView?
        if (debugTagItem == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.debug_tag_item))
            return null
        }
        val debugContainer = ViewBindingUtils.findChildViewById(root, R.id.debug_container) as LinearLayout?
        if (debugContainer == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.debug_container))
            return null
        }
        val debugInfoSection: View? = ViewBindingUtils.findChildViewById(root, R.id.debug_info_section)
        if (debugInfoSection == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.debug_info_section))
            return null
        }
        // These children are searched inside the debug info section, not the whole root, so they
        // must be nested in that section in the layout.
        val versionItem = ViewBindingUtils.findChildViewById(debugInfoSection, R.id.debug_info_item_version) as SettingsItemTextDescription?
        if (versionItem == null) {
            ErrorLog.record("Missing required view with ID: " + debugInfoSection.resources.getResourceName(R.id.debug_info_item_version))
            return null
        }
        val debugibfoItem = ViewBindingUtils.findChildViewById(debugInfoSection, R.id.debug_info_item_copy) as SettingsItemText?
        if (debugibfoItem == null) {
            ErrorLog.record("Missing required view with ID: " + debugInfoSection.resources.getResourceName(R.id.debug_info_item_copy))
            return null
        }
        val debugInfoItem = ViewBindingUtils.findChildViewById(debugInfoSection, R.id.debug_info_item_forum) as SettingsItemText?
        if (debugInfoItem == null) {
            ErrorLog.record("Missing required view with ID: " + debugInfoSection.resources.getResourceName(R.id.debug_info_item_forum))
            return null
        }
        val debugConsentSection: View? = ViewBindingUtils.findChildViewById(debugInfoSection, R.id.debug_info_consent)
        if (debugConsentSection == null) {
            ErrorLog.record("Missing required view with ID: " + debugInfoSection.resources.getResourceName(R.id.debug_info_consent))
            return null
        }
        val consentLayout = debugConsentSection as ConstraintLayout
        if ((ViewBindingUtils.findChildViewById(debugConsentSection, R.id.clickable_text) as AppCompatTextView?) == null) {
            ErrorLog.record("Missing required view with ID: " + debugConsentSection.resources.getResourceName(R.id.clickable_text))
            return null
        }
        if ((ViewBindingUtils.findChildViewById(debugConsentSection, R.id.bot_and_co_background_image) as ImageView?) == null) {
            ErrorLog.record("Missing required view with ID: " + debugConsentSection.resources.getResourceName(R.id.bot_and_co_background_image))
            return null
        }
        if ((ViewBindingUtils.findChildViewById(debugConsentSection, R.id.bot_and_co_text) as AppCompatTextView?) == null) {
            ErrorLog.record("Missing required view with ID: " + debugConsentSection.resources.getResourceName(R.id.bot_and_co_text))
            return null
        }
        // The consent section is wrapped only after its three children are known to exist.
        val consentBinding = CompatUtils(consentLayout)
        val debugInfoHolder = DebugInfoHolder(
            debugInfoSection as ConstraintLayout,
            versionItem,
            debugibfoItem,
            debugInfoItem,
            consentBinding,
        )
        val prestigeBanner = ViewBindingUtils.findChildViewById(root, R.id.prestige_banner) as ConstraintLayout?
        if (prestigeBanner == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.prestige_banner))
            return null
        }
        val prestigeButton = ViewBindingUtils.findChildViewById(root, R.id.button_prestige) as AppCompatButton?
        if (prestigeButton == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.button_prestige))
            return null
        }
        if ((ViewBindingUtils.findChildViewById(root, R.id.text_view_bedecken_marker) as TextView?) == null) {
            ErrorLog.record("Missing required view with ID: " + root.resources.getResourceName(R.id.text_view_bedecken_marker))
            return null
        }
        val rootLayout = root as ConstraintLayout
        // binding is assigned only here, after every lookup has succeeded, so a failed lookup
        // never leaves a partly filled binding.
        binding = SettingsBinding(rootLayout, toolbarBinding, autoplaySwitch, skipSilenceSwitch,
            equalizerItem,
            themeItem,
            languageItem,
            meteredDownloadSwitch,
            textItem1Container,
            textItem2Container,
            textItem3Container,
            autoDeleteSwitch,
            meteredStreamSwitch,
            composeView,
            versionItemView,
            debugTagItem,
            debugContainer,
            debugInfoHolder,
            prestigeBanner,
            prestigeButton)

        return rootLayout
    }

    /**
     * Unregisters the preference listener before binding is cleared, so a change arriving later
     * cannot reach onSharedPreferenceChanged and dereference a null binding.
     */
    final override fun onDestroyView() {
        PreferenceHelper.getPreferences((appSettings as ResolutionListener).app)
            .unregisterOnSharedPreferenceChangeListener(this@AbstractSettingsFragment)
        super.onDestroyView()
        binding = null
    }

    /**
     * Keeps the two inverted metered switches in sync with outside changes: each switch is set to
     * the opposite of the newly stored permission. Other keys are logged and ignored.
     */
    final override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        Logger.logger.debug("onSharedPreferenceChanged: key = [%s]", key)
        if ("KEY_METERED_STREAM_ALLOWED" == key) {
            (binding!!.meteredStreamSwitch as SettingsItemTextDescriptionSwitch).setChecked(
                !PreferenceHelper.getPreferences((appSettings as ResolutionListener)
                    .app)
                    .getBoolean("KEY_METERED_STREAM_ALLOWED", false),
            )
            return
        }
        if ("KEY_METERED_DOWNLOAD_ALLOWED" == key) {
            (binding!!.meteredDownloadSwitch as SettingsItemTextDescriptionSwitch)
                .setChecked(!(appSettings as ResolutionListener).isMeteredDownloadAllowed)
        }
    }

    /**
     * setupPreferences runs before the listener is registered, so the first reads seed the rows
     * and only later changes arrive through onSharedPreferenceChanged.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPreferences()
        PreferenceHelper.getPreferences((appSettings as ResolutionListener).app)
            .registerOnSharedPreferenceChangeListener(this@AbstractSettingsFragment)
        setScreenTitle(getString(R.string.screen_title_settings))

        FeatureFlags.isPrimeBuild()
        // An insets listener is attached to the debug container even when the debug section is not
        // built.
        val debugContainer = binding!!.debugContainer as LinearLayout
        InsetsHelper.applyListener(
            debugContainer,
            InsetsListener(27),
        )
    }

    /**
     * Always reports the settings screen for tracking, whichever subclass is shown.
     */
    final override fun getTrackingScreen(): Screen {
        return Screen.SETTINGS
    }

    public companion object {
        @JvmStatic
        public fun showSnackbar(fragment: AbstractSettingsFragment) {
            // Shows the "saved" message on the settings root; binding must be alive, which
            // savePreference ensures by calling this only when the view exists.
            val root = fragment.binding!!.root as ConstraintLayout
            CoroutineUtils.makeSnackbar(root, "" + fragment.getString(R.string.ui_pref_toast_saved_message), 0).show()
        }
    }
}
