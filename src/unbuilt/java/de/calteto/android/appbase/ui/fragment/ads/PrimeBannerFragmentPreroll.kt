/*
 * Shows a prime banner in the preroll ad slot, but only when the ad config enables it for that
 * slot; otherwise the fragment has no view at all. When a view exists, onViewCreated passes its
 * root and button to the base class's configureBanner. Before the extras reach the base class,
 * prepareExtras adds the placement type to them.
 */
package de.calteto.android.appbase.ui.fragment.ads

import types.AdPlacement
import ads.AdSlot
import logging.AppLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.FragmentPrimeBannerBinding

/**
 * Fragment that displays the prime banner for the preroll section
 *
 */
class PrimeBannerFragmentPreroll : BaseAdFragment() {

    private var bindingOrNull: FragmentPrimeBannerBinding? = null

    /**
     * Throws if read before inflation or after onDestroyView, so it is only valid while the banner
     * view exists.
     */
    private val binding get() = bindingOrNull!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug("onCreate called with: savedInstanceState = %s", savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val showPrimeBanner = adConfig().showPrimeBanner(AdSlot.PREROLL)

        AppLogger.debug("onCreateView called with: showPrimeBanner = %s", showPrimeBanner)

        // A null view means Fragment does not call onViewCreated, so the non-null binding read
        // there is only reached when a banner was inflated.
        return if (showPrimeBanner) {
            bindingOrNull = FragmentPrimeBannerBinding.inflate(inflater, container, false)
            binding.root
        } else {
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureBanner(binding.root, binding.bannerPrimeButton)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bindingOrNull = null
    }

    override fun prepareExtras(extras: Bundle?) {
        var extraBundle = extras
        if (extraBundle == null) {
            extraBundle = Bundle()
        }

        // The placement is stored as its enum ordinal, so reordering AdPlacement changes the value
        // that readers of BUNDLE_KEY_TYPE see.
        extraBundle.putInt("BUNDLE_KEY_TYPE", AdPlacement.PRIME_BANNER_PREROLL.ordinal)
        super.prepareExtras(extraBundle)
    }
}
