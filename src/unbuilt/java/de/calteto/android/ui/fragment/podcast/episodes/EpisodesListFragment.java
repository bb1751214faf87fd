/*
 * Loads episodes for the podcast ids from the arguments into the base list screen. Each new view
 * builds the list and redraws any episodes kept by the retained instance. It then drops old
 * observers, starts a fresh query of up to 100 episodes for loadedPage, and routes each result to
 * handleEpisodesResult.
 */
package de.calteto.android.ui.fragment.podcast.episodes;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.core.di.BaseComponent;
import app.common.core.di.FragmentComponent;
import app.common.core.domain.util.ResourceUtils;

public class EpisodesListFragment extends EpisodesBaseListFragment {

    public static final String TAG = EpisodesListFragment.class.getSimpleName();


    @Override
    public void injectDependencies(BaseComponent baseComponent) {
        FragmentComponent fragmentComponent = (FragmentComponent) baseComponent;

        playbackHelper = fragmentComponent.playbackHelper.get();

        // The repository goes to ResourceUtils.injectRepository together with this fragment;
        // onViewCreated calls presenter afterwards.
        ResourceUtils.injectRepository(this, fragmentComponent.episodeRepository.get());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();

        if (podcastEpisodes != null) {
            updateScreen(podcastEpisodes);
        }

        observeEpisodes();

        // episodesLiveData is replaced on each new view, after observeEpisodes has detached
        // observers of the previous one.
        episodesLiveData = presenter.getEpisodesForPodcasts(podcastIds, 100, loadedPage);
        episodesLiveData.observe(getViewLifecycleOwner(), resource -> {
            s.a.a.a(TAG).a("observe getEpisodesForPodcasts -> [%s]", resource);
            handleEpisodesResult(resource, podcastEpisodes);
        });
    }

}
