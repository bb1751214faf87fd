/*
 * Shows one station's detail screen. It tracks the screen with the station's slug and builds a
 * content fragment that carries the identifier and the ad flag. It also observes the full station
 * record while the view exists. stationLiveData remembers the observed source so that both
 * onViewCreated and onDestroyView can detach its observers.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View
import de.calteto.android.tracking.trackables.Screen
import unnamed.ContentType
import unnamed.FragmentResultCallback
import unnamed.LiveDataObserving
import unnamed.LiveValue
import unnamed.PlayableContentFragment
import unnamed.PlayableFragment
import unnamed.ScreenTracking
import unnamed.StationDetailContentFragment

class StationDetailFragment : PlayableFragment() {

    var stationLiveData: LiveValue? = null

    override fun getScreen(): Screen = Screen.STATION_DETAIL

    override fun trackScreen(screen: Screen) {
        val activity = requireActivity()
        ScreenTracking.trackPlayableScreen(activity, screen, getPlayableIdentifier().slug, ContentType.STATION)
    }

    override fun createContentFragment(): PlayableContentFragment {
        val playableIdentifier = getPlayableIdentifier()
        val adAllowed = this.isAdAllowed
        // The identifier goes in under the same key that the full-list fragments parse from their
        // arguments.
        val bundle = Bundle().apply {
            putBoolean("BUNDLE_KEY_IS_AD_ALLOWED", adAllowed)
            putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier)
        }
        return StationDetailContentFragment().apply {
            arguments = bundle
        }
    }

    override fun onDestroyView() {
        // viewLifecycleOwner throws when the fragment has no view, so the observer removal only
        // runs while a view is present.
        view?.let {
            stationLiveData?.removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears observers left by an earlier view before the new live data is observed.
        this.view?.let {
            stationLiveData?.removeObservers(viewLifecycleOwner)
        }
        val liveData = playableViewModel.getFullStationById(getPlayableIdentifier())
        LiveDataObserving.observeNonNull(
            liveData,
            viewLifecycleOwner,
            "observe getFullStationById",
            FragmentResultCallback(this, 6)
        )
        // Kept so that onDestroyView and the next onViewCreated can remove the observer.
        stationLiveData = liveData
    }

}
