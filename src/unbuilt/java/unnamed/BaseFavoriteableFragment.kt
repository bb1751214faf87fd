/*
 * Handles favorite toggles coming from search results. Both listener callbacks route into
 * toggleFavorite, which hides the soft keyboard, records the change through mPlayableViewModel,
 * and then shows the result and logs a search interaction, but only while the fragment still has a
 * view. mPlayableViewModel is lateinit, so it must be assigned before any callback fires.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.RecyclerView

import de.calteto.android.base.models.Favoriteable
import de.calteto.android.base.models.Playable
import de.calteto.android.base.models.Podcast

import java.util.Arrays

abstract class BaseFavoriteableFragment<T : Playable, VH : RecyclerView.ViewHolder> : AbstractSearchResultFragment<T, VH>(), PlayableListener, FavoriteableListener
{
    lateinit var mPlayableViewModel: PlayableViewModel

    fun toggleFavorite(favoriteable: Favoriteable, pSelected: Boolean)
    {
        val activity = activity
        val view = view
        // The input method service comes from the activity and the window token from the view, so
        // if either is missing the keyboard step is skipped.
        if (activity != null && view != null)
        {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // The third argument is true only for a Podcast that is already followed, and false for
        // any other Favoriteable.
        val podcastsUpdated = mPlayableViewModel.updateFavorite(favoriteable.identifier, pSelected, favoriteable is Podcast && favoriteable.isFollowing)

        if (this.view != null)
        {
            FavoriteResultHelper.showResult(podcastsUpdated, favoriteable, childFragmentManager, getAnchorView(), analyticsHost)

            val context = context
            // The same search_positive event is logged for both adding and removing a favorite.
            // Only the user action in the bundle tells them apart.
            val action = if (pSelected) UserAction.FAVORITE_ADD else UserAction.FAVORITE_REMOVE
            LogHelper.debug("[%s] called with: %s", "trackSearchInteraction", Arrays.toString(arrayOf(searchTerm, action)))
            val bundle = Bundle()
            AnalyticsBundles.putSearchInteraction(searchTerm, bundle, "search_term", action, "user_action")
            AnalyticsTracker.logEvent(context, "search_positive", bundle)
        }
    }

    final override fun onFavoriteDeselected(pFavoriteableEntity: Favoriteable)
    {
        toggleFavorite(pFavoriteableEntity, false)
    }

    final override fun onFavoriteSelected(pFavoriteableEntity: Favoriteable)
    {
        toggleFavorite(pFavoriteableEntity, true)
    }
}
