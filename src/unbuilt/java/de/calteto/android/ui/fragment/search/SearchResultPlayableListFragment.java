/*
 * Shows the full paged result list for one playable category (stations, podcasts or songs), chosen
 * by the inherited searchType. Each valid term from searchTermListener drops the previous
 * observers, starts a performance Trace for the request, and subscribes searchResultsObserver and
 * headerObserver to fresh repository LiveData. An invalid term clears the observers and the
 * results. The Trace is kept per type in searchTraces and stopped by the first non-loading result.
 * Favorite toggles are written through favoriteManager and tracked, and observers are removed
 * again in onDestroyView.
 */
package de.calteto.android.ui.fragment.search;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.google.firebase.perf.metrics.Trace;

import de.calteto.android.R;
import de.calteto.android.domain.models.Favoriteable;
import de.calteto.android.domain.models.HeaderData;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.UiListItem;

import app.shared.core.adapter.UiListAdapter;
import app.shared.core.data.inject.helper.InjectionHelper;
import app.shared.core.di.AppComponent;
import app.shared.core.di.ProductionComponent;
import app.shared.core.domain.model.SearchType;
import app.shared.core.domain.resource.Resource;
import app.shared.core.tracking.Screens;
import app.shared.core.tracking.Tracker;
import app.shared.core.ui.module.listener.ContentListener;
import app.shared.core.viewmodel.FavoriteViewModel;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

import s.a.a;

/**
 * Controller to show the search result for several categories as playable lists.
 *
 */
public class SearchResultPlayableListFragment extends SearchResultListFragment<Playable> implements ContentListener<PagedList<UiListItem>> {
    public static final String TAG = SearchResultPlayableListFragment.class.getSimpleName();

    /**
     * Receives favorite changes from onFavorite and onUnfavorite; set in inject.
     */
    public FavoriteViewModel favoriteManager;

    /**
     * Holds the running request traces, at most one per search type. An entry lives from the
     * request start until the first non-LOADING result.
     */
    public Map<SearchType, Trace> searchTraces = new EnumMap<>(SearchType.class);

    @Override
    public UiListAdapter createAdapter() {
        return new UiListAdapter(requireContext(), null, null, this, this, this, null, null);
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
            a.a(TAG).d("updateSearch[%s] searchTerm [%s]", searchType, searchTerm);
            // Removing the observers first keeps a result for a previous term from reaching the
            // list after the new request starts.
            removeObservers();

            currentSearchTerm = searchTerm;
            // With a null searchType, no trace is started and no result LiveData is subscribed,
            // but the header request below still runs.
            if (searchType != null) {
                // start measuring search request time
                Trace mTrace = g.g.b.o.a.b().a("Search: [" + searchType + "_" + searchTerm + "]");
                mTrace.start();
                // Stored so searchResultsObserver can stop it; a new term for the same type
                // replaces the stored entry.
                searchTraces.put(searchType, mTrace);

                switch (searchType) {
                    case SEARCH_STATIONS:
                        resultsLiveData = searchRepository.searchStations(searchTerm);
                        resultsLiveData.observe(getViewLifecycleOwner(), this.searchResultsObserver);
                        break;

                    case SEARCH_PODCASTS:
                        resultsLiveData = searchRepository.searchPodcasts(searchTerm);
                        resultsLiveData.observe(getViewLifecycleOwner(), this.searchResultsObserver);
                        break;

                    case SEARCH_SONGS:
                        resultsLiveData = searchRepository.searchSongs(searchTerm);
                        resultsLiveData.observe(getViewLifecycleOwner(), this.searchResultsObserver);
                        break;

                    // Other types, such as episodes, get no result subscription here.
                    default:
                        a.a(TAG).c("Search type [%s] requested, for which this fragment is not responsible", searchType);
                        break;
                }
            }

            headerLiveData = searchRepository.getHeaderData(searchTerm, searchType);
            headerLiveData.observe(getViewLifecycleOwner(), this.headerObserver);

            onSearchStarted();
        } else {
            removeObservers();
            resetResults();
        }
    };

    public final void removeObservers() {
        a.a(TAG).d("removeObserver()[%s] called", searchType);
        if (resultsLiveData != null) {
            resultsLiveData.removeObservers(getViewLifecycleOwner());
        }

        if (headerLiveData != null) {
            headerLiveData.removeObservers(getViewLifecycleOwner());
        }
    }

    public final Observer<Resource<PagedList<UiListItem>>> searchResultsObserver = resource -> {
        a.a(TAG).d("observe search [%s] -> [%s]", searchType, resource);

        PagedList<UiListItem> newData = resource.data;

        // LOADING shows the loading state only while nothing is listed. Any other status first
        // stops this type's trace; then NOT_FOUND shows the not-found state, an empty list shows
        // the empty state, and data goes to updateContent.
        if (resource.status == Resource.Status.LOADING) {
            if (adapter.getItemCount() == 0) {
                showLoading();
            }
        } else {
            if (searchType != null) {
                Trace trace = searchTraces.get(searchType);
                if (trace != null) {
                    // stop measuring search request time
                    trace.stop();
                    searchTraces.remove(searchType);
                }
            }

            if (resource.status == Resource.Status.NOT_FOUND) {
                showNotFound();
            } else {
                // requireNonNull throws NullPointerException when a resource that is neither
                // LOADING nor NOT_FOUND carries no data.
                if (Objects.requireNonNull(newData).isEmpty()) {
                    showEmptyResults();
                } else {
                    updateContent(newData, resource.status);
                }
            }
        }
    };

    public final Observer<Resource<HeaderData>> headerObserver = resource -> {
        a.a(TAG).d("observe getHeaderData[%s]-> [%s]", searchType, resource);
        HeaderData headerData = resource.data;
        if (headerData != null) {
            mTextViewTotalSearchResults.setText(formatTotalCount(headerData.getTotalCount()));
        }
    };

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, while the view's lifecycle owner is still available.
        removeObservers();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        a.a(TAG).a("onResume() called");
    }

    @Override
    public void openFullResults(String searchTerm) {
        if (adapter != null) {
            adapter.searchTerm = searchTerm;
        }
        hideKeyboard();
        if (adapter != null) {
            // The title is the plural results string, chosen by the number of playable items the
            // adapter holds.
            openPlayableResults(adapter.getItems(Playable.class), searchTerm,
                    getResources().getQuantityString(R.plurals.search_results, adapter.getItems(Playable.class).size()));
        }
    }

    /**
     * Only UPDATED and CACHED resources replace the list and hide the empty screen; other statuses
     * and a null list change nothing.
     */
    public void updateContent(PagedList<UiListItem> newPodcasts, Resource.Status resourceStatus) {
        a.a(TAG).d("updateContent resourceStatus [%s] newData [%s]", resourceStatus, newPodcasts);
        if (newPodcasts == null) {
            return;
        }

        if (resourceStatus == Resource.Status.UPDATED
                || resourceStatus == Resource.Status.CACHED) {
            adapter.submitList(newPodcasts);
            mEmptyScreenContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFavorite(Favoriteable favoriteable) {
        updateFavorite(favoriteable, true);
    }

    @Override
    public void onUnfavorite(Favoriteable favoriteable) {
        updateFavorite(favoriteable, false);
    }

    /**
     * Writes the new state through favoriteManager first. Tracking follows only while the fragment
     * is attached to an activity, with the screen name derived from searchType.
     */
    public final void updateFavorite(Favoriteable favoriteable, boolean isFavorite) {
        favoriteManager.setFavorite(favoriteable.getIdentifier(), isFavorite);

        if (getActivity() != null) {
            Tracker.trackFavorite(getContext(),
                    Screens.forType(searchType).name,
                    getClass().getSimpleName(),
                    favoriteable.getIdentifier(),
                    getTrackingSource(TAG),
                    isFavorite);

        }
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    @Override
    public void inject(AppComponent component) {
        // super.inject runs first, and the component must be a ProductionComponent for the cast to
        // succeed.
        super.inject(component);
        ProductionComponent productionComponent = (ProductionComponent) component;
        playerViewModel = productionComponent.playerViewModelProvider.get();
        InjectionHelper.inject(this, productionComponent.searchTermsViewModelProvider.get());
        InjectionHelper.inject(this, productionComponent.searchRepositoryProvider.get());
        InjectionHelper.inject(this, productionComponent.searchViewModelProvider.get());
        favoriteManager = productionComponent.favoriteViewModelProvider.get();

    }

}
