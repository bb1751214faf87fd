/*
 * Hosts a podcast's detail screen. It builds the content fragment from the playable identifier and
 * the ad and autostart flags. On each view creation it observes the podcast through
 * playableViewModel and passes each update to updateScreen. The request is kept in podcastObserver
 * so it can be disposed when the view is destroyed or recreated.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.tracking.trackables.Screen
import unnamed.AnalyticsHost
import unnamed.LiveDataHelper
import unnamed.MediaType
import unnamed.PlayableContentFragment
import unnamed.PlayableFragment
import unnamed.PodcastDetailContentFragment
import unnamed.StreamRequest

class PodcastDetailFragment : PlayableFragment() {

    /**
     * Null until the first onViewCreated stores a request.
     */
    var podcastObserver: StreamRequest? = null

    override fun trackScreen(screen: Screen) {
        // Tracks the screen with the identifier's slug and the podcast media type;
        // requirePlayableIdentifier means an identifier must be present.
        AnalyticsHost.trackScreen(requireActivity(), screen, requirePlayableIdentifier().slug,
            MediaType.PODCAST)
    }

    override fun createPlayableFragment(): PlayableContentFragment {
        val identifier: PlayableIdentifier = requirePlayableIdentifier()
        val adAllowed = this.isAdAllowed
        val autostart = this.autostart
        val bundle = Bundle()
        bundle.putBoolean("BUNDLE_KEY_IS_AD_ALLOWED", adAllowed)
        bundle.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", identifier)
        bundle.putBoolean("BUNDLE_KEY_AUTOSTART", autostart)
        val fragment = PodcastDetailContentFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun onDestroyView() {
        // getViewLifecycleOwner throws when no view exists, hence the check; disposal runs before
        // super.onDestroyView().
        if (view != null) {
            podcastObserver?.dispose(viewLifecycleOwner)
        }

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // drop the observers of a previous request before observing again
        if (getView() != null) {
            podcastObserver?.dispose(viewLifecycleOwner)
        }

        // The new request is stored only after observation starts, so the next view creation or
        // destruction disposes this one.
        val request = playableViewModel.observePodcast(requirePlayableIdentifier())
        LiveDataHelper.observe(request, viewLifecycleOwner, "observe getFullPodcastById") {
            updateScreen(it)
        }
        podcastObserver = request
    }

    override fun getScreen(): Screen = Screen.PODCAST_DETAIL
}
