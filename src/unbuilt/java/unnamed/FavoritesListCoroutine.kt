/*
 * Collects the favorites flow from the fragment's view model repository and passes each emission
 * to an update action on the fragment, either directly or tied to the fragment's lifecycle.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.calteto.android.appbase.ui.fragment.PodcastFavoritesFullListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.Continuation

/**
 * Mode 0 collects the station favorites, mode 1 runs mode 0 while the fragment is at least started.
 */
class FavoritesListCoroutine(val fragment: PodcastFavoritesFullListFragment,
                             completion: Continuation<*>?,
                             val mode: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any mode other than 0 starts a new mode-0 instance each time the fragment reaches
        // STARTED and cancels it when the fragment drops below STARTED.
        when (mode) {
            0 -> {
                val viewModel = fragment.viewModel()
                LogHelper.instance.log("getStationFavorites called")
                val repository = viewModel.repository as FavoriteRepository
                val favorites = flow(FavoritesFlowBlock(repository, null, 1))
                val action = FavoritesUpdateAction(fragment, null, 10)
                // collectLatest cancels handling of an earlier favorites list as soon as a newer
                // one is emitted.
                favorites.collectLatest(action)
            }
            else -> fragment.repeatOnLifecycle(Lifecycle.State.STARTED, FavoritesListCoroutine(
                    fragment, null, 0))
        }
    }
}
