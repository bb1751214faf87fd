/*
 * Shows a paged list of stations for one city tag. newInstance stores the facets and the sort
 * order as fragment arguments. Once onActivityCreated has injected StationsByCityProvider, fetch
 * requests pages from it and getModelObservable hands the base list that provider's SearchResult
 * stream. Each onStart registers the screen for app indexing, built from the tag facets. onPause
 * stops that indexing, and pageIndexingDisconnect disconnects the manager and drops it.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.R;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.app.indexing.AppIndexingApiManager;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.StationsByTagFacet;
import de.calteto.android.content.StationsByCityProvider;
import de.calteto.android.interfaces.AppIndexingScreen;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.util.RxUtils;

import javax.inject.Inject;

import rx.Observable;

public class StationsByCityFragment extends StationsByTagFragment implements AppIndexingScreen {

    @Inject
    public StationsByCityProvider mProvider;

    public static StationsByCityFragment newInstance(Facets facets, RadioDeApi.SortType sortType) {
        final StationsByCityFragment stationsFragment = new StationsByCityFragment();
        // Only the enum ordinal is stored, so reordering the SortType constants changes which sort
        // a stored number means; a null sortType throws here.
        StationsByTagFragment.setFragmentArguments(stationsFragment, facets, sortType.ordinal());
        return stationsFragment;
    }

    @Override
    public Observable<SearchResult> getModelObservable() {
        return mProvider.getObservable();
    }

    @Override
    public void fetch(int pageToLoad) {
        // Drops the previous page request's subscription before the next one replaces it in
        // mFetchSubscription.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mProvider.fetchStationsByCity(ApiConst.SIZE_PER_PAGE, pageToLoad, getFacets(), getSortType(), new ApiErrorObserver());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Builds a new indexing manager on every start, replacing whatever appIndexingManager held
        // before.
        indexPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null before the first indexPage call and after pageIndexingDisconnect has cleared it.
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
        final String tag = getFacets().getFacet(StationsByTagFacet.TAG);
        final String tagName = getFacets().getFacet(StationsByTagFacet.TRANSLATED_TAG),
                contentTitle = getString(R.string.app_indexing_city_autocomplete, tagName);

        // The URL part is the raw tag, a slash and the translated name, so tag berlin with name
        // Berlin gives berlin/Berlin.
        appIndexingManager = new AppIndexingApiManager(getActivity(), "list.stations.city",
                contentTitle, tag + "/" + tagName);

        appIndexingManager.startPageIndexing();
    }
}
