/*
 * Shows a promotion for a separate prime app or subscription and sends the user on to buy it.
 * onCreate fills the screen from Preferences with a background image, up to three claim lines and
 * optional bullet descriptions, then branches on the store. For Google Play it lists in-app
 * products from PrimeViewModel in a radio group; for other stores it shows a badge that opens that
 * store's page. onStart reconnects billing and reloads products, and while offline it shows a
 * snackbar and registers for connectivity callbacks until onStop. Buy clicks go through
 * onGoToStoreClicked, which tries store-specific URIs through openStoreUrl and falls back to a
 * Play market URI and then a web URL.
 */
package de.calteto.android.appbase.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import ch.ConnectivityHelper
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.calteto.android.prime.R
import dg.GlobalLayoutListener
import dg.PrimeBackgroundListener
import dg.PrimeCheckedListener
import dg.PrimeStateObserver
import dg.ProductComparator
import gh.Preferences
import gl.ViewUtils
import ji.Tracker
import kh.isNewApi
import kh.isNotchSupported
import ki.BillingHelper
import ki.PrimeProduct
import ki.PrimeViewModel
import mi.StoreUtils
import mi.StoreUtils.Store
import ng.ProductRadioButton
import oi.PrimeViewModelFactory
import pi.PrimeEvent
import pi.PrimeScreen
import rg.BulletPointSpan
import rn.a_2
import ue.LocaleUtils
import wf.ActivityPrimeLayerBinding
import zf.ActivityComponent
import zf.BaseActivity
import java.util.concurrent.TimeUnit

/**
 * Activity which shows a promo for the prime product and leads the user to its purchase
 */
class PrimePromoActivity : BaseActivity(), ConnectivityHelper.Listener
{

    // Assigned in onCreate and read again in onDestroy and every later callback, so nothing may
    // touch it before onCreate has inflated the layout.
    private lateinit var binding: ActivityPrimeLayerBinding
    // Resolved once in onCreate; isGooglePlayStore and onGoToStoreClicked both read it, so they
    // are only usable after onCreate.
    private lateinit var store: Store

    // The delegate is lazy and reads billingFactory on first access, so injectDependencies must
    // have assigned the factory before the view model is first used.
    private val viewModel: PrimeViewModel by viewModels { billingFactory }
    // Kept so onConnectivityChanged can dismiss the offline message once the connection returns.
    private var snackbar: Snackbar? = null
    lateinit var mPreferences: Preferences
    lateinit var billingFactory: ViewModelProvider.Factory

    lateinit var connectivityHelper: ConnectivityHelper
    private var pendingFlag: Boolean = false
    // Only created on devices without the is_sw600 flag, so it stays null on those and onDestroy
    // passes null in that case.
    private var globalLayoutListener: GlobalLayoutListener? = null

    // Fills the three lateinit fields that onCreate and onStart read, so it has to run before
    // those bodies use them.
    override fun injectDependencies(component: ActivityComponent)
    {
        mPreferences = component.preferencesProvider.get()
        billingFactory = PrimeViewModelFactory.create(component.appComponent)
        connectivityHelper = component.connectivityHelperProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPrimeLayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        store = StoreUtils.getStore(this)

        binding.primeClose.setOnClickListener { close(PrimeEvent.PRIME_LAYER_ABORT) }
        binding.primeConfirm.setOnClickListener { onGoToStoreClicked() }

        // load the background image with a listener
        Glide.with(this)
                .load(mPreferences.getPrimeTeaserBackgroundImageUrl())
                .listener(PrimeBackgroundListener(this))
                .into(binding.primeLayerBackground)

        // Indices 0 to 2 map to the three claim views; an empty entry leaves that view's layout
        // text unchanged.
        val texts = mPreferences.getPrimeClaimTexts()
        if (!TextUtils.isEmpty(texts[0])) {
            binding.primeClaims.primeClaim1.text = texts[0]
        }

        if (!TextUtils.isEmpty(texts[1])) {
            binding.primeClaims.primeClaim2.text = texts[1]
        }

        if (!TextUtils.isEmpty(texts[2])) {
            binding.primeClaims.primeClaim3.text = texts[2]
        }

        // Hides claims from the bottom up: a count of 1 hides claims 2 and 3 with their
        // checkmarks, a count of 0 hides all three, and a value outside 0..3 leaves all three
        // visible.
        val claimCount = mPreferences.getPrimeClaimCount()
        if(claimCount in 0L..3L) {
            // hide as needed
            if (claimCount < 3) {
                binding.primeClaims.primeClaim3.visibility = View.GONE
                binding.primeClaims.primeClaim3Checkmark.visibility = View.GONE
            }

            if (claimCount < 2) {
                binding.primeClaims.primeClaim2.visibility = View.GONE
                binding.primeClaims.primeClaim2Checkmark.visibility = View.GONE
            }

            if (claimCount < 1) {
                binding.primeClaims.primeClaim1.visibility = View.GONE
                binding.primeClaims.primeClaim1Checkmark.visibility = View.GONE
            }
        }

        if (isGooglePlayStore())
        {
            // The first description is always added, even when blank, while descriptions 2 to 6
            // are skipped when blank; each added one is preceded by a newline and also ends with
            // one from createBulletText.
            binding.primeDescriptionItems.append(createBulletText(getString(R.string.prime_iap_description_1)))

            val descriptions = arrayOf(
                getString(R.string.prime_iap_description_2),
                getString(R.string.prime_iap_description_3),
                getString(R.string.prime_iap_description_4),
                getString(R.string.prime_iap_description_5),
                getString(R.string.prime_iap_description_6),
            )

            for (desc: String in descriptions) {
                if (!desc.isBlank()) {
                    binding.primeDescriptionItems.append("\n")
                    binding.primeDescriptionItems.append(createBulletText(desc))
                }
            }

            binding.primePurchaseItems.setOnCheckedChangeListener(PrimeCheckedListener(this))

            binding.primeDescriptionHeadline.visibility = View.VISIBLE
            binding.primeDescriptionItems.visibility = View.VISIBLE

            // Builds privacy and terms links as HTML anchors from the preference URLs, prefixed
            // with a line break so they start below any existing consent text.
            val prefix = "<br/>" +
                    "<a href=${mPreferences.getPrivacyUrl()}>${getString(R.string.settings_section_information_privacy)}</a>, " +
                    "<a href=${mPreferences.getTermsConditionsUrl()}>${getString(R.string.settings_section_information_terms)}</a>"

            // isNewApi chooses between HtmlCompat with legacy mode and the older single-argument
            // Html.fromHtml.
            val htmlText = if (isNewApi()) HtmlCompat.fromHtml(prefix, HtmlCompat.FROM_HTML_MODE_LEGACY) else Html.fromHtml(prefix)
            binding.primeDescriptionConsent.append(htmlText)
            // Without LinkMovementMethod the anchors would render but not respond to taps.
            binding.primeDescriptionConsent.movementMethod = LinkMovementMethod.getInstance()
            binding.primeDescriptionConsent.visibility = View.VISIBLE

            // Subscription state is only observed in the in-app branch; the other stores never
            // subscribe to it.
            viewModel.subscriptionState().observe(this, PrimeStateObserver(this))
        }
        else
        {
            // "non" IAP, outside google play store publishing we need to redirect to the proper app store

            // get the proper store logo and show it
            val request = when (store) {
                // The when is an expression whose branches each return a Glide request, so the
                // placeholder and target are applied once after it.
                Store.AMAZON -> {
                    val url = getString(R.string.store_badge_url_amazon)
                    Glide.with(this).load(url)
                }
                Store.HUAWEI -> {
                    Glide.with(this).load(R.drawable.badge_huawei_gallery)
                }
                Store.GOOGLE_PLAY, Store.SAMSUNG -> {
                    val url = getString(R.string.google_play_logo_url)
                    Glide.with(this).load(url)
                }
            }

            request.placeholder(R.drawable.badge_play_store).into(binding.primeStoreBadge)
            binding.primeStoreBadge.visibility = View.VISIBLE
            binding.primeStoreBadge.setOnClickListener { onGoToStoreClicked() }

            // The custom button text is only applied for non-Play stores; in the Play branch
            // loadProducts overwrites the button text anyway.
            val text = mPreferences.getPrimeButtonText()
            if(!text.isNullOrEmpty()) {
                binding.primeConfirm.text = text
            }
        }

        // Tablet landscape keeps the window fitted inside the system bars with dark bar colours;
        // every other case draws edge to edge.
        val isTablet = resources.getBoolean(R.bool.is_sw600)
        val isOnLandscapeMode = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isTablet && isOnLandscapeMode)
        {
            // disable edge-2-edge + make status and navigation bars dark
            WindowCompat.setDecorFitsSystemWindows(window, true)
            window.statusBarColor = ContextCompat.getColor(this, de.calteto.android.data.R.color.color_grey_900)
            window.navigationBarColor = ContextCompat.getColor(this, de.calteto.android.data.R.color.color_grey_900)
        }
        else
        {
            // enable edge-2-edge + make the status bar transparent
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
            window.navigationBarColor = ContextCompat.getColor(this, R.color.color_primary_soft)
            WindowInsetsControllerCompat(window, binding.root).also {
                // From API 30 the configuration exposes isNightModeActive; older versions check
                // the night bits of uiMode. Either way the status bar icons are dark only in day
                // mode.
                it.isAppearanceLightStatusBars = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    !resources.configuration.isNightModeActive
                } else {
                    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
                }
            }

            // pad the layer for the system bars
            ViewCompat.setOnApplyWindowInsetsListener(binding.primeLayerContainer) { view, insets ->
                view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
                // Insets are returned unconsumed so child views still receive them after the
                // container has taken the bottom padding.
                insets
            }
        }

        // Short-edges mode lets the layout extend into a display cutout while in landscape.
        if (isOnLandscapeMode && isNotchSupported())
        {
            // draw into the display cutout in landscape orientation
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        // set custom back press managing
        onBackPressedDispatcher.addCallback { close(PrimeEvent.PRIME_LAYER_ABORT) }

        // re-positioning for smaller & taller devices
        if (!resources.getBoolean(R.bool.is_sw600))
        {
            // The spacer is nullable in the binding, and this branch asserts it is present in the
            // non-sw600 layouts.
            globalLayoutListener = GlobalLayoutListener(this)
            binding.primeLayerSpacer!!.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

            // close on tap outside margin area
            binding.root.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    close(PrimeEvent.PRIME_LAYER_ABORT)
                }
                true
            }
        }
    }

    override fun onDestroy() {
        // Both calls are null-safe because the spacer may be absent and the listener is never set
        // on sw600 devices.
        binding.primeLayerSpacer?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroy()
    }

    override fun onStart()
    {
        super.onStart()

        if (isGooglePlayStore())
        {
            val application = this.application
            // restart billing client if needed
            if (!BillingHelper.billingClient.isReady)
            {
                BillingHelper.connect(application)
            }
            loadProducts()
            Tracker.track(this, PrimeScreen.PRIME_LAYER_IAP, TAG)
        }
        else
        {
            Tracker.track(this, PrimeScreen.PRIME_LAYER_APP, TAG)
        }

        if (!connectivityHelper.isConnected)
        {
            // The snackbar lasts eight seconds (8000 ms) and offers a shortcut to the settings
            // screen.
            snackbar = ViewUtils.makeSnackbar(binding.root, R.string.default_dialog_offline_message, TimeUnit.SECONDS.toMillis(8).toInt()).also {
                it.setAction(R.string.settings_title) { onGoToSettingsClicked() }
                it.show()
            }
            // reload the products once reconnected
            connectivityHelper.addListener(this)
        }
    }

    override fun onStop()
    {
        super.onStop()
        connectivityHelper.removeListener(this)
    }

    /**
     * @return the product to be purchased
     */
    fun getSelectedProduct(): PrimeProduct?
    {
        // When nothing is checked but buttons exist, the first one is checked, which also fires
        // the checked-change listener, and its id is used. With no buttons the result is null, and
        // a button whose tag is not a PrimeProduct also gives null.
        var checkedButtonId = binding.primePurchaseItems.checkedRadioButtonId
        if (checkedButtonId == View.NO_ID)
        {
            if (binding.primePurchaseItems.childCount > 0)
            {
                checkedButtonId = binding.primePurchaseItems.getChildAt(0).let {
                    binding.primePurchaseItems.check(it.id); return@let it.id
                }
            }
            else
            {
                return null
            }
        }
        return binding.primePurchaseItems.findViewById<RadioButton>(checkedButtonId)?.tag as? PrimeProduct
    }

    fun isGooglePlayStore(): Boolean = store == Store.GOOGLE_PLAY

    // Only reconnection is handled: it dismisses the offline message and, for Google Play, loads
    // the products again. Losing the connection is ignored here.
    override fun onConnectivityChanged(isConnected: Boolean, isWifi: Boolean, isMobile: Boolean)
    {
        if (isConnected)
        {
            snackbar?.dismiss()
            if (isGooglePlayStore())
            {
                loadProducts()
            }
        }
    }

    fun loadProducts()
    {
        // The confirm button is disabled while loading; this observer only re-enables it in the
        // null and empty cases.
        binding.primeConfirm.isEnabled = false
        binding.primeConfirm.text = getString(R.string.updating)

        viewModel.start().observe(this) {
            // The group is cleared on every emission so repeated results do not stack duplicate
            // buttons.
            binding.primePurchaseItems.removeAllViews()
            // Null is treated as a loading error, while an empty list means no products are
            // offered.
            if (it == null)
            {
                showSubscribeError()
            }
            else
            {
                if (it.isEmpty())
                {
                    // no products available
                    binding.primeConfirm.isEnabled = true
                    binding.primeConfirm.text = getString(R.string.prime_subscribe_error_empty)
                }
                else {
                    // Buttons are added in ProductComparator order, so the default selection is
                    // the first product after sorting.
                    it.sortedWith(ProductComparator()).forEach { prime ->
                        val button = ProductRadioButton(this, prime)
                        binding.primePurchaseItems.addView(button)
                    }
                    // select the first product by default
                    binding.primePurchaseItems.check(binding.primePurchaseItems.getChildAt(0).id)
                }
            }
        }
    }

    private fun createBulletText(text: String): SpannableString {
        // The trailing newline is appended outside the span, which covers only the text, so the
        // bullet is drawn once per item.
        val spannable = SpannableString("$text\n")
        spannable.setSpan(
            BulletPointSpan(
                resources.getDimensionPixelSize(R.dimen.bullet_list_radius),
                resources.getDimensionPixelSize(R.dimen.bullet_list_distance)
            ),
            0,
            text.length,
            0
        )
        return spannable
    }

    // ############################################
    // region ::UTILS ::AMAZON/GOOGLE
    // ############################################

    private fun onGoToStoreClicked() {
        val logger = a_2.a
        logger.q(TAG)
        logger.l("onGoToStoreClicked called with store = [$store]")
        // Amazon and Google Play go straight to the default prime page, while Samsung and Huawei
        // try their own store URI first and fall back to it if no app handles the URI.
        when (store) {
            Store.AMAZON -> openDefaultPrime()

            Store.GOOGLE_PLAY -> openDefaultPrime()
            Store.SAMSUNG -> {
                if (!openStoreUrl(STORE_URL_SAMSUNG)) {
                    openDefaultPrime()
                }
            }
            Store.HUAWEI -> {
                if (!openStoreUrl(STORE_URL_HUAWEI)) {
                    openDefaultPrime()
                }
            }
        }
        // The buy event is tracked after any branch, whether or not a store activity was started.
        Tracker.trackEvent(this, PrimeEvent.PRIME_LAYER_BUY)
    }

    private fun openDefaultPrime() {
        // The local packageName shadows the activity property; for example a current package "a.b"
        // becomes "a.b.prime".
        val currentPackage = packageName
        // apply prime package name
        val packageName = "${currentPackage}.prime"

        // referrer formatted using the current country code
        val cc = LocaleUtils.getLocale().country
        // The country code fills the %s in the campaign name, so a country of "DE" yields
        // "prime_promo_DE_cta".
        val referrer = PRIME_PROMO_REF.format(cc)

        // The market scheme is tried first so an installed store app handles it; the https URL
        // with the same id and referrer is the browser fallback.
        if (openStoreUrl("$PRIME_PROMO_STORE_PREFIX_GOOGLE_PLAY$packageName&$referrer")) {
            return  // successful, all fine and done!
        }

        // fallback is the browser
        val url = "$PRIME_PROMO_PREFIX_GOOGLE_PLAY$packageName&$referrer"
        if (!openStoreUrl(url)) {
            // can't load browser? this should never happen!
            val logger = a_2.a
            logger.q(TAG)
            logger.c("openDefaultPrime no more fallbacks left")
            val message = "openDefaultPrime failed, no fallbacks left, url = [$url]"
            // Getting the Crashlytics instance can throw if it is not set up; both caught cases
            // yield null and the failure message is then not logged there.
            val crashlytics = try {
                FirebaseCrashlytics.getInstance()
            } catch (e: ExceptionInInitializerError) {
                a_2.a.q(CRASHLYTICS_TAG)
                a_2.a.d(e, "Crashlytics setup unsuccessful")
                null
            } catch (e: IllegalStateException) {
                a_2.a.q(CRASHLYTICS_TAG)
                a_2.a.d(e, "Crashlytics setup unsuccessful")
                null
            }
            crashlytics?.log(message)
        }
    }

    /**
     * Open store prime url
     *
     * @param storeUrl the store url to open
     * @return true when is has been handled
     */
    private fun openStoreUrl(storeUrl: String): Boolean {
        val logger = a_2.a
        logger.q(TAG)
        logger.b("openStoreUrl with storeUrl: [$storeUrl]")
        var success = false
        // Builds an ACTION_VIEW intent for the parsed URI; when no activity can handle it, the
        // exception is logged and false is returned.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))
        try {
            startActivity(intent)
            success = true
        } catch (e: ActivityNotFoundException) {
            logger.q(TAG)
            logger.d(e, "openStoreUrl failure")
        }
        return success
    }

    // #######################################
    // region ::VIEWMODEL

    private fun showSubscribeError()
    {
        // After an error the button is re-enabled with error text rather than left disabled.
        binding.primeConfirm.isEnabled = true
        binding.primeConfirm.text = getString(R.string.prime_subscribe_error)
    }

    // endregion

    companion object
    {
        private const val initialState = 0

        private const val TAG = "PrimePromoActivity"
        private const val CRASHLYTICS_TAG = "FirebaseCrashlyticsController"

        private const val STORE_URL_SAMSUNG = "samsungapps://ProductDetail/de.calteto.android.prime"
        private const val STORE_URL_HUAWEI = "https://appgallery.huawei.com/#/app/HUAWEI_APP_ID"
        // The market prefix is resolved by an installed store app and the https prefix by a
        // browser; openDefaultPrime appends the package id and referrer to each.
        private const val PRIME_PROMO_STORE_PREFIX_GOOGLE_PLAY = "market://details?id="
        private const val PRIME_PROMO_PREFIX_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id="
        // %s is replaced with the current locale's country code by String.format in
        // openDefaultPrime.
        private const val PRIME_PROMO_REF = "referrer=utm_source=app_function&utm_medium=banner&utm_campaign=prime_promo_%s_cta"
    }
}
