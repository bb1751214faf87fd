/*
 * Lists episodes from favorite podcasts as paged data and makes the current page the player's
 * queue once settings load. setupScreenObserver fetches the episodes from episodesViewModel's
 * episode repository and passes updateRecentsForEpisodes as a callback. The pages are cached in
 * the view model's scope.
 */
package de.calteto.android.appbase.ui.fragment

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import de.calteto.android.base.models.UiListItem
import de.calteto.android.tracking.trackables.Screen
import kotlinx.coroutines.flow.Flow
import unnamed.AppComponent
import unnamed.EpisodeAdapter
import unnamed.EpisodeFullListFragmentBase
import unnamed.MediaListAdapter

class EpisodesOfFavoritePodcastsFullListFragment : EpisodeFullListFragmentBase() {

    override fun injectDependencies(component: AppComponent) {
        preferences = component.preferencesProvider.get()
        screenTracker = component.screenTrackerProvider.get()
        playerViewModel = component.playerViewModelProvider.get()
        settingsRepository = component.settingsRepositoryProvider.get()
        navigationHelper = component.navigationHelperProvider.get()
        // Must run before createListAdapter and setupScreenObserver, because both read
        // episodesViewModel.
        episodesViewModel = component.episodeActionsViewModelProvider.get()
    }

    override fun onSettingsLoaded(loadNotify: Boolean) {
        // The cast requires the snapshot's items to be an ArrayList; otherwise a
        // ClassCastException is thrown.
        requirePlayerViewModel().queue = listAdapter().snapshot().items as ArrayList<UiListItem>
        requirePlayerViewModel().queueTitle = getString(2132017582)
    }

    override fun createListAdapter(): MediaListAdapter {
        val viewModel = episodesViewModel
        return EpisodeAdapter(
            childFragmentManager, false, null, viewModel, listViewModel.value,
            requirePlayerViewModel(), this, this, this, null, null
        )
    }

    /**
     * cachedIn shares the loaded pages among collectors of the returned flow while viewModelScope
     * is active.
     */
    override fun setupScreenObserver(): Flow<PagingData<UiListItem>> {
        val viewModel = episodesViewModel
        return viewModel.episodeRepository
            .fetchEpisodesOfFavoritePodcasts(null, viewModel::updateRecentsForEpisodes)
            .cachedIn(viewModel.viewModelScope)
    }

    override fun getEpisodeListScreenShouldZip(): Boolean = true

    override fun getScreen(): Screen = Screen.FULL_LIST
}
