/*
 * Full-screen podcast list: it gets its view model and playback queue from the app component and,
 * for a known list type, loads that list once per type and passes each update to onListData.
 * Cached data, if any, is shown before the new data arrives; a fragment without a list type shows
 * only an empty state. Only the top lists are requested with a limit (100); all others are
 * requested without one.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import common.ui.util.AppUtils;

import de.calteto.android.domain.consts.DisplayType;

import app.radio.core.data.lists.PodcastListType;
import app.radio.core.data.lists.PodcastType;
import app.radio.core.data.lists.StationListType;
import app.radio.core.di.AppComponent;
import app.radio.core.di.ComponentProvider;
import app.radio.core.ui.fragment.PlayableFullListFragment;

import r.a.a;

/**
 *  Displays a (full) podcasts list
 */
public class PodcastDefaultFullListFragment extends PlayableFullListFragment {

    public static final String FULL_LIST_TAG = PodcastDefaultFullListFragment.class.getSimpleName();

    @Override
    public void inject(ComponentProvider componentProvider) {
        AppComponent appComponent = (AppComponent)componentProvider;

        playbackQueue = appComponent.playbackQueueProvider.get();
        viewModel = appComponent.fullListViewModelProvider.get();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a list type there is nothing to request, so only the empty state is shown and no
        // data is observed.
        if (systemName == null) {
            showEmptyState();
        } else {
            setupLayout(displayMode);

            if (cachedData != null) {
                showCachedData();
            } else {
                showLoading();
            }

            // The display type falls back to LIST when no other type is resolved for this list
            // type.
            DisplayType initialDisplayType = AppUtils.getDisplayType(systemName, DisplayType.LIST);

            // A null limit means the repository is asked for the list with no limit at all.
            Integer limit = null;

            // only the top lists get a limit
            if (systemName == StationListType.STATIONS_TOP ||
                    systemName == PodcastType.PODCASTS_TOP) {
                limit = 100;
            }

            // The cast requires systemName to be a PodcastListType; any other ListType would raise
            // a ClassCastException here.
            PodcastListType listType = (PodcastListType) systemName;
            a.a("f").k("getPodcastFullList() called with: systemName = [%s]", listType);

            // the view model keeps one list per list type
            if (!viewModel.listCache.containsKey(listType)) {
                viewModel.listCache.put(listType, viewModel.podcastRepository.getPodcastList(
                        listType,
                        initialDisplayType,
                        viewModel.getListOptions(listType),
                        limit));
            }

            listLiveData = viewModel.listCache.get(listType);

            // Observing with the view lifecycle owner stops the updates once this view is
            // destroyed.
            listLiveData.observe(getViewLifecycleOwner(), resource -> {
                a.a(FULL_LIST_TAG).k("observe getPodcastFullList -> [%s]", resource);

                onListData(resource);
            });
        }
    }
}
