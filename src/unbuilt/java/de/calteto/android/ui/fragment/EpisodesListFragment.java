/*
 * Lists the episodes of one podcast. On each view creation it sets up the recycler and title,
 * requests a LiveData for podcastIdentifier from the repository and passes every resource to
 * handleEpisodesResource.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.core.inject.AppComponent;
import app.base.core.inject.ComponentProvider;

import r.a.a;

public class EpisodesListFragment extends EpisodesBaseListFragment {

    public static final String TAG2 = EpisodesListFragment.class.getSimpleName();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();

        setTitle(this.title);

        // Removes this view owner's observers from the previous LiveData before it is replaced.
        if (null != episodesLiveData && getView() != null) {
            episodesLiveData.removeObservers(getViewLifecycleOwner());
        }
        // A new LiveData is requested on every view creation rather than reused.
        episodesLiveData = this.repository.episodeRepository.getEpisodesForPodcast(podcastIdentifier, null, false);

        episodesLiveData.observe(getViewLifecycleOwner(), resource -> {
            a.a(TAG2).k("observe getEpisodesForPodcasts -> [%s]", resource);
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
