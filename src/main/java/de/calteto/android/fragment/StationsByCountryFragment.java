/*
 * Shows a paged list of stations for one country tag. newInstance puts the facets and the
 * sort-order ordinal into the fragment arguments. After onActivityCreated injects
 * StationsByCountryProvider, fetch loads pages of ApiConst.SIZE_PER_PAGE from it and
 * getModelObservable exposes the results. Each onStart starts app indexing for the current
 * country, onPause stops it, and pageIndexingDisconnect disconnects the manager and clears it.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.R;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.app.indexing.AppIndexingApiManager;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.StationsByTagFacet;
import de.calteto.android.content.StationsByCountryProvider;
import de.calteto.android.interfaces.AppIndexingScreen;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.util.RxUtils;

import javax.inject.Inject;

import rx.Observable;

public class StationsByCountryFragment extends StationsByTagFragment implements AppIndexingScreen {

    @Inject
    public StationsByCountryProvider mProvider;

    public static StationsByCountryFragment newInstance(Facets facets, RadioDeApi.SortType sortType) {
        final StationsByCountryFragment stationsFragment = new StationsByCountryFragment();
        // Stores sortType.ordinal() instead of the enum, so a null sortType fails here before any
        // arguments are set.
        StationsByTagFragment.setFragmentArguments(stationsFragment, facets, sortType.ordinal());
        return stationsFragment;
    }

    @Override
    public Observable<SearchResult> getModelObservable() {
        return mProvider.getObservable();
    }

    @Override
    public void fetch(int pageToLoad) {
        // Cancels the subscription of the previous page request so a new one does not leave the
        // older subscription attached.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mProvider.fetchStationsByCountry(ApiConst.SIZE_PER_PAGE, pageToLoad, getFacets(), getSortType(), new ApiErrorObserver());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        indexPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The manager exists only after indexPage ran and before pageIndexingDisconnect cleared
        // it, hence the check.
        if (appIndexingManager != null) {
            appIndexingManager.stopPageIndexing();
        }
    }

    @Override
    public void pageIndexingDisconnect() {
        if (appIndexingManager != null) {
            appIndexingManager.disconnect();
        }

        // Cleared so that later onPause calls skip a manager that has already been disconnected.
        appIndexingManager= null;
    }

    @Override
    public void indexPage() {
        final String contentTitle = getString(R.string.app_indexing_country_autocomplete,
                getFacets().getFacet(StationsByTagFacet.TRANSLATED_TAG));
        // Builds the URL part as raw tag, slash, translated tag; a null facet value turns into the
        // text null through string concatenation.
        final String contentUrl = getFacets().getFacet(StationsByTagFacet.TAG) + "/" +
                getFacets().getFacet(StationsByTagFacet.TRANSLATED_TAG);

        appIndexingManager = new AppIndexingApiManager(getActivity(), "list.stations.country",
                contentTitle, contentUrl);

        appIndexingManager.startPageIndexing();
    }
}
