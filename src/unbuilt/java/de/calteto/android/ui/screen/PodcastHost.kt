/*
 * Host screen for podcasts that hands its content the app name and sets the podcasts toolbar
 * title.
 */
package de.calteto.android.ui.screen

import android.os.Bundle
import android.view.View
import de.calteto.android.R
import unnamed.ContentFragment
import unnamed.HostFragment
import unnamed.PodcastFragment
import unnamed.ScreenTrackedFragment

/**
 * Specialized [HostFragment] which presents [PodcastFragment] as content.
 *
 */
class PodcastHost : HostFragment() {

    /**
     * Builds a fresh bundle holding only the app name under "BUNDLE_KEY_APP_NAME". The host's own
     * arguments are not passed on.
     */
    override fun createContentFragment(): ContentFragment {
        val appName = getString(R.string.app_name)
        val fragment = PodcastFragment()
        val bundle = Bundle()
        bundle.putString("BUNDLE_KEY_APP_NAME", appName)
        fragment.arguments = bundle
        return fragment
    }

    override fun createPlaceholderFragment(): ScreenTrackedFragment {
        return ScreenTrackedFragment()
    }

    /**
     * The title is set after the base view setup has run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(getString(R.string.toolbar_label_podcasts))
    }
}
