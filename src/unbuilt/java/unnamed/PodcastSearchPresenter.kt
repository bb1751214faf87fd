/*
 * Podcast search screen built on the shared favoriteable fragment: inject fills settings and view
 * models from the app component, each query becomes a podcast search flow shaped by the search
 * view model's options and selected tags, and results show in a podcast list adapter.
 */
package unnamed

import de.calteto.android.base.models.Podcast
import de.calteto.android.tracking.trackables.Screen

class PodcastSearchPresenter : BaseFavoriteableFragment<Podcast, PodcastViewHolder>() {

    override fun inject(appComponent: AppComponent) {
        appSettings = appComponent.appSettingsProvider.get()
        playerViewModel = appComponent.playerViewModelProvider.get()
        mainViewModel = appComponent.mainViewModelProvider.get()
        // The provided instance is not kept
        appComponent.searchDependencyProvider.get()
        searchViewModel = appComponent.searchViewModelProvider.get()
        tagViewModel = appComponent.tagViewModelProvider.get()
        playableViewModel = appComponent.playableViewModelProvider.get()
    }

    override fun createSearchFlow(query: String): wn3<rx9<Podcast>> {
        val viewModel = searchViewModel
        val repository = viewModel.repository
        val tags = viewModel.selectedTags()
        // Query options are converted to request options before the search.
        return repository.searchPodcasts(SearchViewModel.toRequestOptions(viewModel.queryOptions()), null, query, tags)
    }

    override fun createAdapter(): PlayableListAdapter<Podcast, PodcastViewHolder> {
        // The fragment itself receives item clicks and long clicks.
        return PodcastListAdapter(false, onClickListener = this, onLongClickListener = this)
    }

    override fun getScreen(): Screen {
        return Screen.SEARCH_PODCAST
    }
}
