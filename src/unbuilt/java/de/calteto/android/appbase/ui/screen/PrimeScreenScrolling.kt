/*
 * The fragment shows a purchase screen: it hands the binding's views to a view state, loads a
 * remote background image and, on phones, keeps the scrolling content pushed down by the root's
 * height. onCreateView inflates the binding and passes its views to setViewState. onViewCreated
 * then loads the image, installs the layout listener and, when offline, shows a snackbar and
 * subscribes to connectivity changes. onDestroyView unsubscribes before nulling the binding,
 * because requireBinding throws once binding is null.
 */
package de.calteto.android.appbase.ui.screen

import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.snackbar.Snackbar
import connectivity.ConnectivityMonitor
import databinding.PrimeScreenBinding
import device.DeviceUtils
import message.SnackbarType
import prime.BaseFragment
import prime.PrimeViewState
import snackbar.SnackbarHelper
import timber.log.Timber
import kotlin.math.abs

/**
 * The Prime screen.
 */
public class PrimeScreenScrolling : BaseFragment(), ConnectivityMonitor.Listener {

    /**
     * Assigned only on non-tablets in setupListeners, so it stays null on tablets.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var snackbar: Snackbar? = null

    private fun addLayoutListener() {
        requireBinding.primeContent!!.run {
            viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    private fun showSnackbar() {
        // When already connected, no snackbar is shown and no subscription is made, so
        // onConnectivityChanged is only called after going through this path offline.
        if (connectivityMonitor.isConnected) return
        snackbar = SnackbarHelper.create(requireContext(), requireBinding.root, SnackbarType.MISC).also {
            it.show()
        }
        connectivityMonitor.addListener(this)
    }

    private var binding: PrimeScreenBinding? = null

    private val requireBinding: PrimeScreenBinding
        get() = binding!!

    private fun adjustTopMargin() {
        // Returns before requireBinding is read when the fragment has no view.
        if (view == null) return

        val rootHeight = requireBinding.root.height
        Timber.d("onGlobalLayout called with height = {%s}", rootHeight)

        // On this path a missing primeContent simply ends the method, unlike addLayoutListener,
        // which asserts it is non-null.
        val content = requireBinding.primeContent ?: return
        val currentTopMargin = (content.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

        // Only react on significant differences in top-margin in combination with the root's height, otherwise we might run into an endless loop.
        if (abs(currentTopMargin - rootHeight) > 5) {
            content.run {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = rootHeight
                layoutParams = params
            }
        }
    }

    private fun removeLayoutListener() {
        requireBinding.primeContent?.run {
            viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    private fun loadBackgroundImage() {
        Glide.with(this)
                .load(config.primeTeaserBackgroundImageUrl)
                .listener(object : RequestListener<Drawable> {

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        requireBinding.primeLayerBackground.also {
                            it.setImageDrawable(resource)

                            // The image is shifted up by a fifth of the gap between the drawable
                            // and the screen height. For example, a drawable height of 2000 on a
                            // 1600px screen gives 400 * 0.2 = 80px upward.
                            val matrix: Matrix = it.imageMatrix
                            val drawableHeight = it.drawable.intrinsicHeight.toFloat()
                            val deviceHeight = resources.displayMetrics.heightPixels
                            val translationY = abs(drawableHeight - deviceHeight) * 0.2
                            matrix.postTranslate(0F, -translationY.toFloat())
                            Timber.i("onResourceReady: [%s] / [%s] -> %s", deviceHeight, drawableHeight, translationY)
                            it.imageMatrix = matrix
                        }
                        // Returning true tells Glide the resource was handled here, so the target
                        // does not set it again and the adjusted matrix is kept.
                        return true
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        Timber.w(e, "onLoadFailed")
                        // Returning false leaves failure handling to Glide's target.
                        return false
                    }
                })
                .into(requireBinding.primeLayerBackground)
    }

    private fun setupListeners() {
        if (!DeviceUtils.isTablet(resources)) {
            layoutListener = ViewTreeObserver.OnGlobalLayoutListener { adjustTopMargin() }
            addLayoutListener()
            // The first touch on the root removes the layout listener, so the margin stops
            // tracking the root height once the user interacts. Returning false leaves the touch
            // unconsumed.
            requireBinding.root.setOnTouchListener { _, _ ->
                removeLayoutListener()
                false
            }
        }
    }

    //###########################################
    //   Interface ConnectivityMonitor.Listener
    //###########################################

    override fun onConnectivityChanged(isConnected: Boolean, wasMetered: Boolean, isMetered: Boolean) {
        // Only a reconnect acts: it dismisses the snackbar and reloads the prime data. The
        // subscription stays active until onDestroyView.
        if (isConnected) {
            snackbar?.dismiss()
            this.loadPrimeData()
        }
    }

    //########################
    //   Android Lifecycle
    //########################

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PrimeScreenBinding.inflate(inflater, container, false)
        setViewState(
                PrimeViewState(
                        primeUser = false,
                        closeBtn = requireBinding.primeClose,
                        confirmBtn = requireBinding.primeConfirm,
                        primeOptions = requireBinding.primePurchaseItems,
                        storeBadge = requireBinding.primeStoreBadge,
                        primeDescriptionHeadline = requireBinding.primeDescriptionHeadline,
                        primeDescription = requireBinding.primeDescription,
                        primeDescriptionConsent = requireBinding.primeDescriptionConsent,
                        featurePairs = listOf(
                                Pair(requireBinding.primeBenefits.benefitOneText, requireBinding.primeBenefits.benefitOneIcon),
                                Pair(requireBinding.primeBenefits.benefitTwoText, requireBinding.primeBenefits.benefitTwoIcon),
                                Pair(requireBinding.primeBenefits.benefitThreeText, requireBinding.primeBenefits.benefitThreeIcon),
                                Pair(requireBinding.primeBenefits.benefitFourText, requireBinding.primeBenefits.benefitFourIcon)
                        )
                )
        )

        return requireBinding.root
    }

    override fun onDestroyView() {
        // Both removals come before the binding is nulled, since removeLayoutListener reads
        // requireBinding.
        removeLayoutListener()
        connectivityMonitor.removeListener(this)
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (DeviceUtils.isTablet(resources)) {
            // Tablets tilt the decoration by -5 degrees and also skip the layout listener in
            // setupListeners.
            requireBinding.primeBenefits.benefitDecoration.rotation = -5F
        }
        loadBackgroundImage()
        setupListeners()
        showSnackbar()
    }
}
