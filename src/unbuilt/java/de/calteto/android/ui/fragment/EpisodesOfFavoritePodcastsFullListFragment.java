/*
 * Shows episodes fetched for favorite podcasts. On each view creation it sets up the recycler and
 * title. It then takes a LiveData from the DataManager's liveDataCache under a fixed key, creating
 * it only when the key is absent. Each resource it emits goes to handleEpisodesResource.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.core.inject.AppComponent;
import app.base.core.inject.ComponentProvider;
import app.base.core.repository.DataManager;

import r.a.a;

public class EpisodesOfFavoritePodcastsFullListFragment extends EpisodesBaseListFragment {

    public static final String TAG3 = EpisodesOfFavoritePodcastsFullListFragment.class.getSimpleName();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();

        setTitle(this.title);

        // Removes this view owner's observers from the previous LiveData before a new one is
        // assigned.
        if (null != episodesLiveData && getView() != null) {
            episodesLiveData.removeObservers(getViewLifecycleOwner());
        }
        final DataManager dataManager = this.repository;
        a.a("c").k("getEpisodesOfFavoritePodcasts() called");
        // the live data is created once and then taken from the cache
        if (!dataManager.liveDataCache.containsKey("KEY_EPISODES_OF_FAVORITES_LONG")) {
            // Because the key is fixed, every fragment sharing this DataManager observes the same
            // LiveData, and fetchEpisodesOfFavoritePodcasts is called only while the key is
            // missing.
            dataManager.liveDataCache.put("KEY_EPISODES_OF_FAVORITES_LONG",
                    dataManager.episodeRepository.fetchEpisodesOfFavoritePodcasts(null));
        }
        // Read back from the cache even right after the put, so both paths assign the same stored
        // object.
        episodesLiveData = dataManager.liveDataCache.get("KEY_EPISODES_OF_FAVORITES_LONG");

        episodesLiveData.observe(getViewLifecycleOwner(), resource -> {
            a.a(TAG3).k("observe getEpisodesOfFavoritePodcasts -> [%s]", resource);
            handleEpisodesResource(resource);
        });
    }

    @Override
    public void inject(final ComponentProvider componentProvider) {
        // The provider must be an AppComponent, otherwise the cast throws ClassCastException.
        AppComponent c = (AppComponent) componentProvider;
        this.playbackViewModel = c.playbackViewModelProvider.get();
        this.repository = c.dataManagerProvider.get();
    }
}
