/*
 * Shows a short excerpt of search results for one search type. inject pulls its collaborators from
 * the AppComponent, and initArguments reads the "searchType" argument. onViewCreated starts
 * observing the shared search term: a valid term starts a repository search for stations, podcasts
 * or songs and requests header data, and an invalid term clears the list. The header's total count
 * decides whether a "show all" button appears. Episode searches are not served here and only log a
 * warning.
 */
package de.calteto.android.ui.fragment.search;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.HeaderData;
import de.calteto.android.domain.models.UiListItem;
import de.calteto.android.ui.fragment.PlayableShortListFragment;

import common.view.util.AppUtils;

import app.shared.core.data.search.SearchType;
import app.shared.core.data.resource.Resource;
import app.shared.core.data.term.SearchTermHolder;
import app.shared.core.inject.AppComponent;
import app.shared.core.inject.ComponentProvider;
import app.shared.core.list.ListFactory;
import app.shared.core.ui.fragment.common.HeaderDataListener;
import app.shared.core.viewmodel.SearchViewModel;

import r.a.a;

/**
 * A simple fragment showing an excerpt of a search result. Limited to only a few items in size.
 */
public class SearchResultPlayableShortListFragment extends PlayableShortListFragment implements HeaderDataListener<HeaderData> {

    public static final String TAG = SearchResultPlayableShortListFragment.class.getSimpleName();

    public SearchViewModel searchViewModel;
    public LiveData<String> searchTermLiveData;
    public SearchTermHolder searchTermHolder;
    public LiveData<Resource<HeaderData>> headerLiveData;
    public SearchType searchType;
    public String searchTerm;

    /**
     * The provider must be an AppComponent, or the cast throws; all four fields are set here
     * before any view exists.
     */
    @Override
    public void inject(ComponentProvider componentProvider) {
        AppComponent appComponent = (AppComponent) componentProvider;

        modelResolver = appComponent.modelResolverProvider.get();
        actionHelper = appComponent.actionHelperProvider.get();
        searchViewModel = appComponent.searchViewModelProvider.get();
        searchTermHolder = appComponent.searchTermHolderProvider.get();
    }

    @Override
    public void initArguments(Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        // Enum.valueOf throws for a missing or unknown argument; the type is also stored in
        // module_name.
        searchType = SearchType.valueOf(requireArguments().getString("searchType"));
        module_name = searchType;
    }

    @Override
    public void onMediaChanged(String s) {
        super.onMediaChanged(s);
        refreshContent();
    }

    @Override
    public void onActiveMediaChanged(MediaIdentifier id) {
        super.onActiveMediaChanged(id);
        refreshContent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        a.a(TAG).k("onViewCreated()");

        updateTitle(title);

        // A list resource kept from an earlier view is rendered again; otherwise the empty state
        // is shown.
        if (listResource != null) {
            onListDataChanged(listResource, false);
        } else {
            showEmptyScreen();
        }

        // The same observer instance is removed before observing again, because LiveData rejects
        // one observer registered with two different lifecycle owners, and a recreated view has a
        // new owner.
        if (searchTermLiveData != null) {
            searchTermLiveData.removeObserver(searchTermObserver);
        }
        searchTermLiveData = searchTermHolder.searchTermData;
        searchTermLiveData.observe(getViewLifecycleOwner(), searchTermObserver);
    }

    /**
     * Stores each term, then either searches or clears, depending on the holder's validity check.
     */
    public final Observer<String> searchTermObserver = s -> {
        a.a(SearchResultPlayableShortListFragment.TAG).k("observe getSearchTermUpdates -> mSearchType = [%s], searchTerm = [%s]", searchType, s);
        searchTerm = s;

        if (searchTermHolder.isValidSearchTerm(s)) {
            observeSearchResults(s);
        } else {
            clearSearchResults();
        }
    };

    /**
     * Resets to the ListFactory search list for the current term and time range, drops
     * listResource, hides "show all" and turns off the carousel layout; nothing happens without a
     * view.
     */
    @Override
    public void showEmptyScreen() {
        if (getView() != null) {
            a.a(TAG).k("showEmptyScreen");

            hideShowAllButton();
            getView().setVisibility(View.VISIBLE);

            hideEmptyScreen();

            AppUtils.prepareView(getView());

            setCarouselLayout(false);

            listResource = null;
            adapter.submitList(ListFactory.createSearchList(searchType, searchTerm, searchViewModel.getTimeRange()));
        }
    }

    /**
     * Detaching the list observer keeps late results from an old search from filling the list
     * again.
     */
    public final void clearSearchResults() {
        if (listLiveData != null) {
            listLiveData.removeObserver(listObserver);
        }
        adapter.submitList(null);
        displayedItems = null;
    }

    @Override
    public String getModuleTitle() {
        return getResources().getString(R.string.search_result);
    }

    /**
     * The old observer is captured before it is replaced, so it can be removed from the previous
     * LiveData. A new observer is then attached to the search for this type; podcasts also pass
     * the language filter and the time filter converted by toTimeRange. Header data is requested
     * in every case.
     */
    public final void observeSearchResults(String searchTerm) {
        final LifecycleOwner owner = getViewLifecycleOwner();

        final Observer<Resource<PagedList<UiListItem>>> observer = listObserver;

        if (listLiveData != null) {
            listLiveData.removeObserver(observer);
        }

        listObserver = playableListResource -> {
            a.a(TAG).k("observe searchShort[%s] -> playableListResource = [%s]", searchType, playableListResource);
            onListDataChanged(playableListResource, true);

            // The button is updated here and in handleHeaderData, so it reflects both pieces of
            // data whichever arrives first.
            if (headerResource != null && playableListResource.getData() != null) {
                updateShowAllButton(headerResource.getData());
            }
        };

        switch (searchType) {
            case SEARCH_STATIONS:
                listLiveData = searchViewModel.repository.searchStations(searchTerm, 2);
                listLiveData.observe(owner, listObserver);
                break;

            case SEARCH_PODCASTS:
                listLiveData = searchViewModel.repository.searchPodcasts(searchTerm,
                        searchViewModel.languageFilter,
                        searchViewModel.toTimeRange(searchViewModel.timeFilter),
                        2);
                listLiveData.observe(owner, listObserver);
                break;

            case SEARCH_SONGS:
                listLiveData = searchViewModel.repository.searchStationsBySong(searchTerm, 2);
                listLiveData.observe(owner, listObserver);
                break;

            // Episodes and unknown types start no search; observeHeaderData still runs afterwards.
            case SEARCH_EPISODES:
            default:
                a.a(TAG).g("Search type [%s] requested, for which this fragment is not responsible", searchType);
        }

        observeHeaderData();
    }

    /**
     * Swaps the header observer onto a new LiveData for the current term and type; nothing happens
     * without a view.
     */
    @Override
    public void observeHeaderData() {
        if (getView() != null) {
            if (headerLiveData != null) {
                headerLiveData.removeObserver(headerObserver);
            }

            headerLiveData = searchViewModel.getHeaderData(searchTerm, searchType);

            headerLiveData.observe(getViewLifecycleOwner(), headerObserver);
        }
    }

    public final Observer<Resource<HeaderData>> headerObserver = this::handleHeaderData;

    /**
     * Header data is applied only when the list already holds a value whose status is not
     * NOT_FOUND; otherwise "show all" is hidden.
     */
    @Override
    public void handleHeaderData(Resource<HeaderData> headerData) {
        a.a(TAG).k("handleHeaderData() with: headerData = [%s]", headerData);

        boolean hasResultCount = listLiveData != null && listLiveData.getValue() != null
                && listLiveData.getValue().status != Resource.Status.NOT_FOUND;

        if (hasResultCount) {
            super.handleHeaderData(headerData);
            updateShowAllButton(headerData.data);
        } else {
            hideShowAllButton();
        }
    }

    /**
     * The button appears only when the total exceeds the short-list size resource. For example, if
     * that resource is 3, a total of 4 shows "show all" with 4 and a total of 3 hides it.
     */
    public final void updateShowAllButton(HeaderData header) {
        a.a(TAG).k("setupAllText()[%s] with: listHeaderData = [%s]", searchType, header);

        if (header != null && header.getTotalCount() > getInteger(R.integer.number_of_items_in_short_search_list)) {
            String allText = getString(R.string.show_x_all, header.getTotalCount());
            a.a(PlayableShortListFragment.TAG).a("setAllResultsText() called with: allText = [%s]", allText);
            if (allText != null) {
                mShowAllButton.setText(allText);
                mShowAllButton.setVisibility(View.VISIBLE);
            }
        } else {
            hideShowAllButton();
        }
    }

    /**
     * A reset also hides "show all", so it does not stay visible for a cleared search.
     */
    @Override
    public void resetState() {
        super.resetState();
        hideShowAllButton();
    }
}
