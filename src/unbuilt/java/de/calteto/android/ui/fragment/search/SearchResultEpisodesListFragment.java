/*
 * Shows the full paged list of episode results for a search term. The inherited searchViewModel
 * delivers terms to searchTermListener. For a valid term and the episode type, the listener swaps
 * in new result and header LiveData from searchRepository, which feed onEpisodesChanged and
 * headerObserver; an invalid term drops the observers and resets the list. Playback state from
 * playerViewModel is forwarded to the adapter, and play and delete requests go to episodeManager.
 * Deletions are staged one at a time in pendingDeleteEpisode behind an undo snackbar.
 */
package de.calteto.android.ui.fragment.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.R;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.Favoriteable;
import de.calteto.android.domain.models.HeaderData;
import de.calteto.android.domain.models.UiListItem;

import app.shared.core.adapter.UiListAdapter;
import app.shared.core.data.inject.helper.InjectionHelper;
import app.shared.core.di.AppComponent;
import app.shared.core.di.ProductionComponent;
import app.shared.core.domain.model.PlayTrigger;
import app.shared.core.domain.model.SearchType;
import app.shared.core.domain.resource.Resource;
import app.shared.core.tracking.Screens;
import app.shared.core.tracking.Tracker;
import app.shared.core.ui.episode.EpisodeActionListener;
import app.shared.core.ui.module.listener.ContentListener;
import app.shared.core.viewmodel.EpisodeViewModel;

import s.a.a;

/**
 * Controller to show the search result for all episodes.
 *
 */
public class SearchResultEpisodesListFragment extends SearchResultListFragment<Episode> implements ContentListener<HeaderData>, EpisodeActionListener {
    public static final String TAG = SearchResultEpisodesListFragment.class.getSimpleName();

    // Episode whose deletion is pending until the next deletion request
    public Episode pendingDeleteEpisode;

    /**
     * Plays and deletes episodes; set in inject.
     */
    public EpisodeViewModel episodeManager;

    @Override
    public UiListAdapter createAdapter() {
        // This fragment is passed as three of the adapter's listeners, and the remaining slots are
        // null.
        return new UiListAdapter(requireContext(), null, null, null, this, this, this, null);
    }

    @Override
    public Observer<String> getSearchTermObserver() {
        return searchTermListener;
    }

    /**
     * Used to observe search term updates.
     */
    public Observer<String> searchTermListener = searchTerm -> {
        a.a(TAG).d("observe getSearchTermUpdates[%s] -> searchTerm = [%s]", searchType, searchTerm);
        if (searchViewModel.isValidSearchTerm(searchTerm)) {
            // A valid term for any other searchType does nothing here and leaves earlier observers
            // in place.
            if (searchType != null && searchType == SearchType.SEARCH_EPISODES) {
                // Old observers are removed first, so results for a previous term cannot overwrite
                // those for the new one.
                removeObservers();
                currentSearchTerm = searchTerm;
                resultsLiveData = searchRepository.searchEpisodes(searchTerm);
                resultsLiveData.observe(getViewLifecycleOwner(), this.episodesObserver);

                headerLiveData = searchRepository.getHeaderData(searchTerm, searchType);
                headerLiveData.observe(getViewLifecycleOwner(), this.headerObserver);

                onSearchStarted();
            }
        } else {
            removeObservers();
            resetResults();
        }
    };

    /**
     * Works before any search has run, because each LiveData is skipped while it is still null.
     */
    public final void removeObservers() {
        if (resultsLiveData != null) {
            resultsLiveData.removeObservers(getViewLifecycleOwner());
        }

        if (headerLiveData != null) {
            headerLiveData.removeObservers(getViewLifecycleOwner());
        }
    }

    public final Observer<Resource<PagedList<UiListItem>>> episodesObserver = this::onEpisodesChanged;

    /**
     * Updates the total-count text only when the resource carries data; a null payload leaves the
     * previous count shown.
     */
    public final Observer<Resource<HeaderData>> headerObserver = resource -> {
        HeaderData headerData = resource.data;
        if (headerData != null) {
            mTextViewTotalSearchResults.setText(formatTotalCount(headerData.getTotalCount()));
        }
    };

    public final void onEpisodesChanged(@NonNull Resource<PagedList<UiListItem>> resource) {
        // LOADING shows the loading state only while the list is empty; once items are shown,
        // LOADING changes nothing and the old list stays visible. UPDATED with a null or empty
        // list shows the empty state, and any other status is ignored.
        if (resource.status == Resource.Status.LOADING
                && adapter.getItemCount() == 0) {
            showLoading();
        } else if (resource.status == Resource.Status.UPDATED) {
            if (resource.data != null && !resource.data.isEmpty()) {
                adapter.submitList(resource.data);
            } else {
                showEmptyResults();
            }
        } else if (resource.status == Resource.Status.NOT_FOUND) {
            showNotFound();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each playback change is pushed into the adapter. Updates that arrive before the adapter
        // exists, or after the view is gone, are dropped.
        playerViewModel.getPlaybackState().observe(getViewLifecycleOwner(), playbackState -> {
            if (getView() != null && playbackState != null && adapter != null) {
                adapter.updatePlaybackState(playbackState);
            }
        });

    }

    @Override
    public void parseArguments(@Nullable Bundle savedInstanceState) {
        super.parseArguments(savedInstanceState);

        // Assigned after super.parseArguments, so it replaces whatever value that call left in
        // screenName.
        screenName = Screens.forType(SearchType.SEARCH_EPISODES).name;
    }

    @Override
    public void openFullResults(String searchTerm) {
        // The term is stored on the adapter before the full list opens with the adapter's current
        // episodes and the search noun as title; nothing opens while the adapter is null.
        if (adapter != null) {
            adapter.searchTerm = searchTerm;
        }
        hideKeyboard();
        if (adapter != null) {
            openEpisodeResults(adapter.getItems(Episode.class), searchTerm, getString(R.string.word_search_noun));
        }
    }

    @Override
    public void onUnfavorite(Favoriteable favoriteable) {
        // ignore unstar
    }

    @Override
    public void onFavorite(Favoriteable favoriteable) {
        // ignore star
    }

    @Override
    public void onEpisodePlay(Episode episode) {
        // Playback starts through episodeManager even when playerInteraction is null; only
        // preparation and tracking depend on it.
        episodeManager.playEpisode(episode, requireContext());
        if (playerInteraction != null) {
            // The returned flag is passed to tracking as the keep-queue value.
            boolean keepQueue = playerInteraction.preparePlayback(true, SearchResultEpisodesListFragment.class.getSimpleName());

            Tracker.trackPlay(getContext(),
                    SearchFragment.class.getSimpleName(),
                    SearchResultEpisodesListFragment.class.getSimpleName(),
                    episode.getId(),
                    keepQueue,
                    PlayTrigger.MANUAL, true);
        }
    }

    @Override
    public void onEpisodeDelete(Episode episode) {
        // pendingDeleteEpisode is cleared after every deletion, including the immediate one in
        // onEpisodeDeleteRequested.
        episodeManager.deleteEpisode(episode);
        pendingDeleteEpisode = null;
    }

    @Override
    public void onEpisodeDeleteRequested(View.OnClickListener callback, Snackbar.b dismissCallback, Episode episode) {
        // Without a view no snackbar can be shown, so the request is ignored and nothing is
        // staged.
        if (getView() != null) {
            if (pendingDeleteEpisode != null) {
                // in case we already had a pending deletion, immediately delete saved episode
                onEpisodeDelete(pendingDeleteEpisode);
            }
            // Only one episode stays pending. If A is pending and B is requested, A is deleted at
            // once and B takes its place.
            pendingDeleteEpisode = episode;
            Snackbar snack = Snackbar.a(getView(), getString(R.string.episodes_downloads_snackbar_delete), Snackbar.LENGTH_LONG);
            // Undo clears the pending entry only if it still refers to this episode, because a
            // later request may have replaced it. When callback is null, no undo action is
            // attached.
            snack.a(getString(R.string.undo), callback == null ? null : v -> {
                if (pendingDeleteEpisode == episode) {
                    pendingDeleteEpisode = null;
                }
                callback.onClick(v);
            });
            snack.a(dismissCallback);
            snack.j();
        }
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    @Override
    public void inject(AppComponent component) {
        // super.inject runs first. Then the models and episodeManager are fetched from the
        // component, which must be a ProductionComponent.
        super.inject(component);
        ProductionComponent productionComponent = (ProductionComponent) component;
        playerViewModel = productionComponent.playerViewModelProvider.get();
        InjectionHelper.inject(this, productionComponent.searchTermsViewModelProvider.get());
        InjectionHelper.inject(this, productionComponent.searchRepositoryProvider.get());
        InjectionHelper.inject(this, productionComponent.searchViewModelProvider.get());
        episodeManager = productionComponent.episodeViewModelProvider.get();
    }
}
