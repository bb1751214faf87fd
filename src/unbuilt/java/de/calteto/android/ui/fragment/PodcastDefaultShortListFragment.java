/*
 * Short podcast list module: after the module delay it requests the podcast list for its list
 * type, observes it and passes each update to the base class, which shows, hides or fills the
 * module. The header data is observed at the same time. The LiveData for each list type is kept in
 * the view model's listCache, so repeated loads share a single request. A fragment without a list
 * type simply stays hidden.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import d.v.j_2;

import de.calteto.android.domain.models.UiListItem;

import app.radio.core.data.lists.PodcastListType;
import app.radio.core.data.lists.PodcastType;
import app.radio.core.data.resource.Resource;
import app.radio.core.di.AppComponent;
import app.radio.core.di.ComponentProvider;

import r.a.a;

public class PodcastDefaultShortListFragment extends PlayableShortListFragment {
    public static final String LOG_TAG = PodcastDefaultShortListFragment.class.getSimpleName();

    @Override
    public void inject(ComponentProvider componentProvider) {
        AppComponent appComponent = (AppComponent)componentProvider;

        playbackQueue = appComponent.playbackQueueProvider.get();
        viewModel = appComponent.shortListViewModelProvider.get();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        a.a(LOG_TAG).k("onViewCreated() with: view = [%s], savedInstanceState = [%s]", view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        if (systemName != null) {
            // load the list and its header once the module delay has passed
            requireView().postDelayed(() -> {
                if (getView() != null) {
                    loadShortPodcasts();
                    observeModuleData();
                }
            }, moduleDelay);
        } else {
            hideModule();
        }
    }

    public final void loadShortPodcasts() {
        // Requires systemName to be a PodcastListType; limit comes from the arguments and is 0 if
        // the bundle had none.
        PodcastListType listType = (PodcastListType)systemName;
        a.a("l").k("getShortPodcastsList() called with: systemName = [%s], limit = [%d]", listType, limit);

        // the view model keeps one list per list type
        if (!viewModel.listCache.containsKey(listType)) {
            viewModel.listCache.put(listType, viewModel.podcastRepository.getPodcastList(
                    listType,
                    initialDisplayType,
                    viewModel.getListOptions(listType),
                    limit));
        }

        listLiveData = viewModel.listCache.get(listType);
        // Observing through the view lifecycle owner ties the updates to the current view, so a
        // recreated view observes the cached LiveData again.
        listLiveData.observe(getViewLifecycleOwner(), this::onShortPodcastsLoaded);
    }

    public void onShortPodcastsLoaded(Resource<j_2<UiListItem>> podcasts) {
        a.a(LOG_TAG).k("observe getShortPodcastsList -> [%s]", podcasts);

        // Every list type except recents shows placeholders while loading; for recents, LOADING
        // resources are ignored and the module stays as it is until UPDATED or NOT_FOUND arrives.
        final boolean isPlaceholder = systemName != PodcastType.PODCASTS_MY_RECENTS;
        onListDataChanged(podcasts, isPlaceholder);
    }
}
