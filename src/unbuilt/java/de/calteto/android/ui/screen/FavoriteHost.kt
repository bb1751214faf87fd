/*
 * Host screen whose content fragment gets the host's own arguments, shown under the favorites
 * toolbar title.
 */
package de.calteto.android.ui.screen

import android.os.Bundle
import android.view.View
import de.calteto.android.R
import unnamed.ContentFragment
import unnamed.HostFragment
import unnamed.ScreenTrackable
import unnamed.ScreenTrackedFragment

/**
 * Specialized [HostFragment] which presents [ScreenTrackable] as content.
 *
 */
class FavoriteHost : HostFragment() {

    override fun createContentFragment(): ContentFragment {
        return ScreenTrackable().apply {
            // Gives the content the same arguments the host received, so it sees whatever the
            // caller put there.
            arguments = this@FavoriteHost.arguments
        }
    }

    /**
     * The placeholder is a plain ScreenTrackedFragment with no arguments.
     */
    override fun createPlaceholderFragment(): ScreenTrackedFragment {
        return ScreenTrackedFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(getString(R.string.navigation_label_favorite))
    }
}
