/*
 * Fragment for the search recommendation screen that supplies its screen and recommendation ids
 * for tracking and forwards visibility to its presenter.
 */
package unnamed

import de.calteto.android.tracking.trackables.Screen

class SearchRecommendationFragment : NestedScrollFragment(), ScreenTrackable2 {

    override fun getRecommendationScreenIds(): Set<*> = SearchRecommendationScreenIds.ids

    override fun getScreen() = Screen.SEARCH_RECOMMENDATION

    /**
     * Logs the call first, then lets the presenter react to the fragment becoming visible.
     */
    override fun notifyVisible() {
        LogHolder.logger.log("notifyVisible called")
        presenter.onVisible()
    }
}
