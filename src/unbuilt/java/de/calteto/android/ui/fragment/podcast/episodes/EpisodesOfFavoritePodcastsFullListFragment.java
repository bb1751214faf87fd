/*
 * Shows the full list of episodes from favourite podcasts on top of the shared episode list base
 * class. Dependencies come from the fragment component. Once the view exists, it sets up the
 * recycler view and renders any episodes it already holds. It then requests up to 100 episodes
 * from the presenter, starting at the current offset, and passes each result to the base class's
 * result handler.
 */
package de.calteto.android.ui.fragment.podcast.episodes;

import android.os.Bundle;
import android.view.View;

import i.b.a.g.l.ResourceUtils;
import i.b.a.i.BaseComponent;
import i.b.a.i.FragmentComponent;

import s.a.a;

public class EpisodesOfFavoritePodcastsFullListFragment extends EpisodesBaseListFragment {
    
    public static final String TAG = EpisodesOfFavoritePodcastsFullListFragment.class.getSimpleName();
    
    @Override
    public void injectComponent( BaseComponent component ) {
        FragmentComponent fragmentComponent = (FragmentComponent) component;
        appSettings = fragmentComponent.appSettingsProvider.get();
        ResourceUtils.injectEpisodeRepository(this, fragmentComponent.episodeRepositoryProvider.get());
    }
    
    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    
        // Episodes kept from an earlier view are rendered at once, before the new request below
        // returns.
        if (podcastEpisodes != null) {
            updateScreen(podcastEpisodes);
        }
        observeEpisodes();
    
        episodesLiveData = presenter.getEpisodesOfFavoritePodcasts(100, offset);
    
        episodesLiveData.a(getViewLifecycleOwner(), resource -> {
            a.a(TAG).d("observe getEpisodesOfFavoritePodcasts -> [%s]", resource);
            handleEpisodesResult(resource, podcastEpisodes);
        });
    }
}
