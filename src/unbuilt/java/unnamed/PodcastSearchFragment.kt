/*
 * Adapts the generic search fragment to podcasts: dependencies come from AppComponent, results
 * show in a PodcastListAdapter whose item and favorite clicks go to this fragment, and each search
 * goes through the repository.
 */
package unnamed

import de.calteto.android.base.models.Podcast

class PodcastSearchFragment : BaseSearchFragment2<Podcast?, PodcastViewHolder>() {

    override fun createListAdapter(): BaseListAdapter {
        return PodcastListAdapter(
                    false,
                    itemClickListener = this,
                    favoriteClickListener = this
        )
    }

    /**
     * The filter and filter set are read on each call, so changes in searchViewModel take effect
     * on the next search.
     */
    override fun createPresenter(searchTerm: String): SearchResults {
        val searchRepository = searchViewModel.searchRepository
        val filterSet = searchViewModel.getFilterSet()

        return searchRepository.search(SearchViewModel.toQueryFilter(searchViewModel.getSearchFilter()), 2,
            searchTerm,
            filterSet)

    }

    override fun inject(component: AppComponent) {
        appSettings = component.appSettingsProvider.get()
        playerViewModel = component.playerViewModelProvider.get()
        mainViewModel = component.mainViewModelProvider.get()
        podcastSearchLoader = component.podcastSearchLoaderProvider.get()
        searchViewModel = component.searchViewModelProvider.get()
    }

}
