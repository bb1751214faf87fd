/*
 * Shows a paged list of stations for one language tag. newInstance saves the facets and the
 * sort-order ordinal into the fragment arguments. After onActivityCreated has injected
 * StationsByLanguageProvider, fetch requests pages of ApiConst.SIZE_PER_PAGE with the current
 * facets and sort. getModelObservable exposes that provider's results. Each onStart builds and
 * starts an app-indexing manager from the language facets, onPause stops it, and
 * pageIndexingDisconnect disconnects it and sets it to null.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.R;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.app.indexing.AppIndexingApiManager;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.StationsByTagFacet;
import de.calteto.android.content.StationsByLanguageProvider;
import de.calteto.android.interfaces.AppIndexingScreen;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.util.RxUtils;

import javax.inject.Inject;

import rx.Observable;

public class StationsByLanguageFragment extends StationsByTagFragment implements AppIndexingScreen {

    /**
     * Remains null until onActivityCreated injects it, so fetch and getModelObservable must not
     * run before that.
     */
    @Inject
    public StationsByLanguageProvider mProvider;

    public static StationsByLanguageFragment newInstance(Facets facets, RadioDeApi.SortType sortType) {
        final StationsByLanguageFragment stationsFragment = new StationsByLanguageFragment();
        // Saves the enum ordinal, not the enum, alongside the facets; a null sortType throws at
        // this call.
        StationsByTagFragment.setFragmentArguments(stationsFragment, facets, sortType.ordinal());
        return stationsFragment;
    }

    @Override
    public Observable<SearchResult> getModelObservable() {
        return mProvider.getObservable();
    }

    @Override
    public void fetch(int pageToLoad) {
        // Ends the previous page request's subscription before storing the new one, so an older
        // page load stays unsubscribed here.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mProvider.fetchStationsByLanguage(ApiConst.SIZE_PER_PAGE, pageToLoad, getFacets(), getSortType(), new ApiErrorObserver());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, and each run replaces appIndexingManager with a new instance.
        indexPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The manager may be null before indexPage has run or after pageIndexingDisconnect has
        // cleared it.
        if (appIndexingManager != null) {
            appIndexingManager.stopPageIndexing();
        }
    }

    @Override
    public void pageIndexingDisconnect() {
        if (appIndexingManager != null) {
            appIndexingManager.disconnect();
        }

        // Set to null so later onPause calls skip a manager that is already disconnected.
        appIndexingManager= null;
    }

    @Override
    public void indexPage() {

        final String contentTitle = getString(R.string.app_indexing_language_autocomplete,
                getFacets().getFacet(StationsByTagFacet.TRANSLATED_TAG));
        // Raw tag, a slash, then the translated tag, so de and German give de/German; a null facet
        // shows up as the text null.
        final String contentUrl = getFacets().getFacet(StationsByTagFacet.TAG) + "/" +
                getFacets().getFacet(StationsByTagFacet.TRANSLATED_TAG);

        appIndexingManager = new AppIndexingApiManager(getActivity(), "list.stations.language",
                contentTitle, contentUrl);

        appIndexingManager.startPageIndexing();
    }
}
