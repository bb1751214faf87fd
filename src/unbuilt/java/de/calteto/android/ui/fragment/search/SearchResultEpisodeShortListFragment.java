/*
 * Shows a short list of episode search results that follows the shared search term.
 * searchTermObserver watches SearchTermHolder.searchTermUpdates for the lifetime of the view. For
 * a valid term, loadSearchResults swaps the list and header LiveData for new ones from
 * SearchViewModel; for an invalid term, the list is cleared. List resources pass through
 * handleEpisodesResource, which sets the episodes title, and header resources pass through
 * updateHeader, which decides whether the Show-all button with the total count is visible.
 */
package de.calteto.android.ui.fragment.search;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import d.o.i_2;
import d.o.q_2;
import d.v.j_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.HeaderData;
import de.calteto.android.domain.models.UiListItem;
import de.calteto.android.ui.fragment.EpisodeShortListFragment;

import f.i.a.g_2;

import h.b.a.g.a.SearchType;
import h.b.a.g.h.Resource;
import h.b.a.g.j.SearchTermHolder;
import h.b.a.i.AppComponent;
import h.b.a.i.ComponentProvider;
import h.b.a.o.n.g5.HeaderDataListener;
import h.b.a.p.EmptyListFactory;
import h.b.a.q.SearchViewModel;

import r.a.a;

public class SearchResultEpisodeShortListFragment extends EpisodeShortListFragment
        implements HeaderDataListener<HeaderData> {
    public static final String TAG = SearchResultEpisodeShortListFragment.class.getSimpleName();

    public LiveData<Resource<HeaderData>> headerData;

    public LiveData<String> searchTermData;

    /**
     * Last valid term, used by hideView to build the empty state; an invalid term leaves it as it
     * was.
     */
    public String currentSearchTerm;

    public SearchViewModel searchViewModel;
    public SearchTermHolder searchTermHolder;

    /**
     * Replaced on every new search. The observer is removed from the old LiveData first, so
     * results for an earlier term cannot overwrite newer ones.
     */
    public LiveData<Resource<j_2<UiListItem>>> listData;

    public final q_2<Resource<j_2<UiListItem>>> listObserver = this::handleEpisodesResource;

    public final q_2<Resource<HeaderData>> headerObserver = this::updateHeader;

    @Override
    public void inject( ComponentProvider componentProvider ) {
        AppComponent appComponent = ( AppComponent ) componentProvider;
        mRepository = appComponent.radioAppRepositoryProvider.get();
        mEpisodesViewModel = appComponent.episodesViewModelProvider.get();
        searchViewModel = appComponent.searchViewModelProvider.get();
        searchTermHolder = appComponent.searchTermHolderProvider.get();
    }

    @Override
    public void onMediaIdentifierChanged( final MediaIdentifier mediaIdentifier ) {
        super.onMediaIdentifierChanged( mediaIdentifier );
        hideKeyboard();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        if ( episodesResource != null ) {
            handleEpisodesResource( episodesResource );
        }
        else {
            hideView();
        }

        // Removing before observing keeps a single subscription when the view is recreated. The
        // new subscription is tied to the view's lifecycle owner.
        if ( searchTermData != null ) {
            searchTermData.removeObserver( searchTermObserver );
        }

        searchTermData = searchTermHolder.searchTermUpdates;
        searchTermData.observe( getViewLifecycleOwner(), searchTermObserver );
    }

    public q_2<String> searchTermObserver = searchTerm -> {
        a.a( TAG ).k(
                "observe getSearchTermUpdates -> mSearchType = [%s], searchTerm = [%s]",
                SearchType.SEARCH_EPISODES,
                searchTerm );

        if ( searchTermHolder.isValidSearchTerm( searchTerm ) ) {
            currentSearchTerm = searchTerm;
            loadSearchResults( searchTerm );
        }
        else {
            clearSearchResults();
        }
    };

    public final void loadSearchResults( String searchTerm ) {
        i_2 owner = getViewLifecycleOwner();

        if ( listData != null ) {
            listData.removeObserver( listObserver );
        }

        if ( headerData != null ) {
            headerData.removeObserver( headerObserver );
        }

        SearchViewModel viewModel = searchViewModel;
        // The 2 passed here is the same count that updateHeader compares the total against before
        // it shows the Show-all button.
        listData = viewModel.repository.searchEpisodes( searchTerm, 2, viewModel.pagingConfig,
                viewModel.buildFilter( viewModel.filterSettings ) );
        listData.observe( owner, listObserver );

        headerData = searchViewModel.getHeaderData( searchTerm, SearchType.SEARCH_EPISODES );
        headerData.observe( owner, headerObserver );
    }

    @Override
    public void onSearchTextChanged( String searchTerm ) {
        hideKeyboard();
    }

    @Override
    public void hideView() {
        if ( getView() == null ) {
            return;
        }

        a.a( TAG ).k( "showEmptyScreen" );

        mShowAllButton.setVisibility( View.GONE );

        getView().setVisibility( View.VISIBLE );
        g_2.P0( getView() );
        // Clearing the stored resource means that a recreated view starts from hideView in
        // onViewCreated instead of replaying old results.
        episodesResource = null;
        adapter.h( EmptyListFactory.createEmptyState( SearchType.SEARCH_EPISODES, currentSearchTerm,
                searchViewModel.getSearchMode() ) );
    }

    /**
     * Stops list updates and drops the stored resource; the header LiveData stays observed.
     */
    public final void clearSearchResults() {
        if ( listData != null ) {
            listData.removeObserver( listObserver );
        }
        episodesResource = null;
        adapter.h( null ); // just show empty list
    }

    @Override
    public String getListTitle() {
        return getResources().getString( R.string.search_result );
    }

    @Override
    public void handleEpisodesResource( Resource<j_2<UiListItem>> resourceList ) {
        super.handleEpisodesResource( resourceList );

        // Loading resources still reach the superclass but do not change the title; the title is
        // set only for other statuses, and only while a view exists.
        if ( resourceList.status == Resource.Status.LOADING ) {
            return;
        }

        if ( getView() == null ) {
            return;
        }

        title = getString( R.string.word_episodes );
        mListTitle.setText( title );
    }

    @Override
    public void updateHeader( final Resource<HeaderData> headerResource ) {
        a.a( TAG ).k( "handleHeaderData() with: headerResource = [%s]", headerResource );

        HeaderData headerData = headerResource.data;
        if ( headerData != null ) {
            int totalCount = headerData.getTotalCount();

            // The button shows when the total exceeds 2 and the loaded list is not known to be
            // empty. For example, a total of 7 with items loaded shows show_x_all with 7; a total
            // of 2 hides it, and so does a total of 7 with an empty loaded list. A header resource
            // without data leaves the button as it is.
            if ( ( episodesResource == null || ( episodesResource.data == null || !
                    episodesResource.data.isEmpty() ) ) && totalCount > 2 ) {

                mShowAllButton.setText( getString( R.string.show_x_all, totalCount ) );
                mShowAllButton.setVisibility( View.VISIBLE );
            }
            else {
                mShowAllButton.setVisibility( View.GONE );
            }
        }
    }

}
