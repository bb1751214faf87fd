/*
 * Shows a Compose-based prime screen whose UI state of two item lists and two flags is filled in
 * onViewCreated. Creating the view attaches a layout listener and sets the Compose content. It
 * updates the state when hosted by PrimeActivity or OnboardingActivity, and loads the non-blank
 * bullet strings into the state. It then navigates by the resolver's default prime action, asks
 * the Adjust SDK for its ID and attribution, and launches a repository task. The tracking screen
 * defaults to PRIME_LAYER_APP and can be restored from saved state.
 */
package de.calteto.android.appbase.ui.fragment.prime

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.adjust.sdk.Adjust
import de.calteto.android.appbase.R
import de.calteto.android.appbase.ui.activities.OnboardingActivity
import de.calteto.android.appbase.ui.activities.PrimeActivity
import de.calteto.android.tracking.trackables.Screen
import unnamed.AdidListener
import unnamed.AppComponent
import unnamed.AppSettings
import unnamed.AttributionListener
import unnamed.BaseFragment
import unnamed.BaseRepository
import unnamed.ComposableBlock
import unnamed.ComposeViewHelper
import unnamed.ContinuationLambda
import unnamed.EmptyItems
import unnamed.LayoutListener
import unnamed.NavigationResolver
import unnamed.NullChecks
import unnamed.PrefsUtil
import unnamed.PrimeAction
import unnamed.PrimeCallbacks
import unnamed.PrimeFragmentContent
import unnamed.PrimeNavigation
import unnamed.PrimeUiState
import unnamed.RootBinding
import unnamed.StateStores
import unnamed.StringUtils
import unnamed.UserSessionManager

class PrimeScreenFragment : BaseFragment() {

    var flag: Boolean = false
    var primeCallbacks: PrimeCallbacks? = null
    /**
     * Starts with two empty item lists and both flags false. Every later change goes through a
     * compare-and-set retry loop, so concurrent writers do not overwrite each other.
     */
    val uiState =
            StateStores.create(PrimeUiState(EmptyItems.instance, EmptyItems.instance, false, false))

    var binding: RootBinding? = null

    /**
     * Reported by getTrackingScreen. restoreFromBundle replaces it only when the bundle holds a
     * Screen under BUNDLE_KEY_SCREEN.
     */
    var currentScreen: Screen = Screen.PRIME_LAYER_APP

    override fun inject(component: AppComponent) {
        // Both providers' values are cast, so they must yield those exact types.
        appSettings = component.appSettingsProvider.get() as AppSettings
        userSessionManager = component.userSessionManagerProvider.get() as UserSessionManager
    }

    override fun restoreFromBundle(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // A null bundle or a missing entry keeps the default screen.
            val restored = PrefsUtil.getParcelable(Screen::class.java, savedInstanceState, savedInstanceState, "BUNDLE_KEY_SCREEN", Screen::class.java) as Screen?
            if (restored != null) {
                currentScreen = restored
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement PrimeCallbacks and be an Activity, or these casts throw.
        primeCallbacks = context as PrimeCallbacks
        val hostActivity = context as Activity
        val intent = hostActivity.intent
        if (intent != null && intent.hasExtra("BUNDLE_KEY_SUBSCRIPTION")) {
            hostActivity.intent.getStringExtra("BUNDLE_KEY_SUBSCRIPTION")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val inflated = inflater.inflate(R.layout.fragment_prime, container, false)
        if (inflated != null) {
            val rootView = inflated as ComposeView
            // The same ComposeView is passed as both views of the binding.
            binding = RootBinding(5, rootView, rootView)
            return rootView
        }
        NullChecks.failMissing("rootView")
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding is null, and onViewCreated's !! dereferences would throw if it ran
        // again without onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val root = binding!!.root as ComposeView
        root.viewTreeObserver.addOnGlobalLayoutListener(
                LayoutListener(root, 6)
        )
        val composeView = binding!!.root as ComposeView
        ComposeViewHelper.setContent(
                composeView,
                lifecycle,
                ComposableBlock(52977003, true, PrimeFragmentContent(this, 0, 0.toByte()))
        )
        // This state change happens only inside these two host activities. Other hosts keep the
        // initial value.
        if (activity is PrimeActivity || activity is OnboardingActivity) {
            // Retry until the state is replaced atomically
            do {
                val value = uiState.getValue()
            } while (!uiState.compareAndSet(value, PrimeUiState.copyWith(value as PrimeUiState, null, null, false, 7)))
        }

        // Blank entries in the string pool are dropped. For example, ["A", "", " "] becomes ["A"]
        // before it is stored in the UI state.
        val stringArray = resources.getStringArray(R.array.prime_bullets_pool)
        val bullets = ArrayList<String>()
        for (s in stringArray) {
            if (!StringUtils.isBlank(s)) {
                bullets.add(s)
            }
        }
        do {
            val value = uiState.getValue()
        } while (!uiState.compareAndSet(value, PrimeUiState.copyWith(value as PrimeUiState, null, bullets, false, 13)))

        val hostActivity = requireActivity()
        // The target comes from the shared resolver for PrimeAction.DEFAULT against the current
        // activity.
        PrimeNavigation.navigate(
                hostActivity,
                (PrimeNavigation.resolver.getValue() as NavigationResolver).resolve(hostActivity, PrimeAction.DEFAULT)
        )

        // Both Adjust queries report back through their listeners rather than returning values.
        Adjust.getAdid(AdidListener())

        Adjust.getAttribution(AttributionListener())

        BaseRepository.launch(
                this,
                ContinuationLambda(this, null, 7))
    }

    override fun getHeaderView(): View? {
        return null
    }

    override fun isFullScreen(): Boolean {
        // Always full screen inside PrimeActivity. Any other host defers to the base class.
        return activity is PrimeActivity || super.isFullScreen()
    }

    override fun getTrackingScreen(): Screen {
        return currentScreen
    }
}
