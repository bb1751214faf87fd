/*
 * Shows a paged list of stations for one genre tag. newInstance stores the facets and the
 * sort-order ordinal as fragment arguments. onActivityCreated injects StationsByGenreProvider;
 * from then on fetch pulls pages from that provider and getModelObservable passes its SearchResult
 * stream to the base list. App indexing is started on every onStart from the genre facets, stopped
 * on onPause, and disconnected and cleared by pageIndexingDisconnect.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.R;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.app.indexing.AppIndexingApiManager;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.StationsByTagFacet;
import de.calteto.android.content.StationsByGenreProvider;
import de.calteto.android.interfaces.AppIndexingScreen;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.util.RxUtils;

import javax.inject.Inject;

import rx.Observable;

public class StationsByGenreFragment extends StationsByTagFragment implements AppIndexingScreen {

    /**
     * Null until injection in onActivityCreated; fetch and getModelObservable both depend on it.
     */
    @Inject
    public StationsByGenreProvider mProvider;

    public static StationsByGenreFragment newInstance(Facets facets, RadioDeApi.SortType sortType) {
        final StationsByGenreFragment stationsFragment = new StationsByGenreFragment();
        // Only the ordinal is kept, so the SortType constant order decides how a stored sort is
        // read back.
        StationsByTagFragment.setFragmentArguments(stationsFragment, facets, sortType.ordinal());
        return stationsFragment;
    }

    @Override
    public Observable<SearchResult> getModelObservable() {
        return mProvider.getObservable();
    }

    @Override
    public void fetch(int pageToLoad) {
        // Unsubscribes the last page request first, so at most one fetch subscription is held in
        // mFetchSubscription at a time.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mProvider.fetchStationsByGenre(ApiConst.SIZE_PER_PAGE, pageToLoad, getFacets(), getSortType(), new ApiErrorObserver());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new manager is created on each start, so after returning from the background indexing
        // runs on a fresh instance.
        indexPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped when indexPage has not yet run or pageIndexingDisconnect already nulled the
        // manager.
        if (appIndexingManager != null) {
            appIndexingManager.stopPageIndexing();
        }
    }

    @Override
    public void pageIndexingDisconnect() {
        if (appIndexingManager != null) {
            appIndexingManager.disconnect();
        }

        appIndexingManager= null;
    }

    @Override
    public void indexPage() {
        final String contentTitle = getString(R.string.app_indexing_genre_autocomplete, getFacets().getFacet(StationsByTagFacet.TRANSLATED_TAG));
        // Joins the raw tag and the translated tag with a slash, for example rock and Rock give
        // rock/Rock.
        final String contentUrl = getFacets().getFacet(StationsByTagFacet.TAG) + "/" + getFacets().getFacet(StationsByTagFacet.TRANSLATED_TAG);

        appIndexingManager = new AppIndexingApiManager(getActivity(), "list.stations.genre", contentTitle, contentUrl);
        appIndexingManager.startPageIndexing();
    }
}
