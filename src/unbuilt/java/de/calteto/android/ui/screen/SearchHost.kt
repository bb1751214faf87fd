/*
 * Host screen that shows search recommendations under the search toolbar title.
 */
package de.calteto.android.ui.screen

import android.os.Bundle
import android.view.View
import de.calteto.android.R
import unnamed.ContentFragment
import unnamed.HostFragment
import unnamed.ScreenTrackedFragment
import unnamed.SearchRecommendationFragment

/**
 * Specialized [HostFragment] which presents [SearchRecommendationFragment] as content.
 *
 */
class SearchHost : HostFragment() {

    /**
     * The content fragment gets no arguments, unlike the podcast and station hosts.
     */
    override fun createContentFragment(): ContentFragment {
        return SearchRecommendationFragment()
    }

    override fun createPlaceholderFragment(): ScreenTrackedFragment {
        return ScreenTrackedFragment()
    }

    /**
     * The title is set after the base view setup has run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(getString(R.string.action_search))
    }
}
