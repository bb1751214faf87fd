/*
 * Shows every episode of one podcast as a paged list. onViewCreated asks a fragment-scoped
 * EpisodeRecentsUpdater for the episodes of its podcastIdentifier and submits each PagingData to
 * the list adapter through LifecycleFlows.collectWhileStarted. The injected dependencies,
 * including downloadController, must be set before createListAdapter reads episodesViewModel. When
 * settings load, the adapter's current snapshot becomes the player's queue.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.cachedIn
import de.calteto.android.base.models.UiListItem
import de.calteto.android.tracking.trackables.Screen
import unnamed.AppComponent
import unnamed.DownloadController
import unnamed.EpisodeAdapter
import unnamed.EpisodeFullListFragmentBase
import unnamed.EpisodeRecentsUpdater
import unnamed.IdentifierMapper
import unnamed.LifecycleFlows
import unnamed.MediaListAdapter

/**
 * Shows all episodes for a given podcast.
 */
class EpisodesOfPodcastFullListFragment : EpisodeFullListFragmentBase() {

    /**
     * Set only in injectDependencies; as a lateinit property it throws if read before that.
     */
    lateinit var downloadController: DownloadController

    /**
     * viewModels scopes the instance to this fragment and creates it lazily, on first access of
     * value, with the fragment's default factory.
     */
    val recentsUpdateViewModel: Lazy<EpisodeRecentsUpdater> = viewModels(
        factoryProducer = { defaultViewModelProviderFactory }
    )

    override fun injectDependencies(component: AppComponent) {
        preferences = component.preferencesProvider.get()
        screenTracker = component.screenTrackerProvider.get()
        playerViewModel = component.playerViewModelProvider.get()
        settingsRepository = component.settingsRepositoryProvider.get()
        navigationHelper = component.navigationHelperProvider.get()
        episodesViewModel = component.episodeActionsViewModelProvider.get()
        downloadController = component.downloadControllerProvider.get()
    }

    override fun onSettingsLoaded(loadNotify: Boolean) {
        // The cast requires the snapshot's items to be an ArrayList; otherwise a
        // ClassCastException is thrown.
        requirePlayerViewModel().queue = listAdapter().snapshot().items as ArrayList<UiListItem>
        requirePlayerViewModel().queueTitle = getString(2132018297)
    }

    override fun createListAdapter(): MediaListAdapter {
        return EpisodeAdapter(
            childFragmentManager,
            false,
            null,
            episodesViewModel,
            listViewModel.value,
            requirePlayerViewModel(),
            this,
            this,
            this,
            null,
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val value = recentsUpdateViewModel.value
        // The page cache lives in the view's lifecycleScope, so it is dropped when the view is
        // destroyed. A recreated view runs this method again and starts a new fetch.
        LifecycleFlows.collectWhileStarted(
            viewLifecycleOwner,
            value.episodeRepository.fetchEpisodesOfPodcast(
                IdentifierMapper.toPodcastId(value.podcastIdentifier),
                null,
                value::updateRecentsForEpisodes
            ).cachedIn(viewLifecycleOwner.lifecycleScope)
        ) { pagingData ->
            listAdapter().submitData(pagingData)
        }
    }

    override fun getScreen(): Screen = Screen.FULL_LIST
}
