/*
 * Builds a flow of favorite stations from the fragment's repository and collects it into a
 * CoroutineAction bound to the fragment, gated on the STARTED lifecycle state.
 */
package unnamed

import de.calteto.android.appbase.ui.fragment.StationFavoritesFullListFragment

/**
 * Collects the favorite stations while the fragment is at least started.
 */
class StationFavoritesCoroutine(
    private val fragment: StationFavoritesFullListFragment
) {
    suspend fun run() {
        LifecycleRepeat.whileAtLeast(fragment, LifecycleState.STARTED) {
            // Fetched inside the block, so each run of it looks up the view model and builds a new
            // flow.
            val viewModel = fragment.getFavoritesViewModel()
            LogUtils.logger.debug("getStationFavorites called")
            val repository = viewModel.repository as FavoriteRepository
            val listFlow = InterestResolver.fromBlock(FavoritesLoader(repository, null, 0))
            FlowUtils.collectWith(listFlow, CoroutineAction(fragment, null, 7))
        }
    }
}
