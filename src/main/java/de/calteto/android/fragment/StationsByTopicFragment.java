/*
 * Concrete tag screen for topics. fetch asks the injected StationsByTopicProvider for one page,
 * using the facets and sort type from the arguments, and getModelObservable exposes that
 * provider's stream to the base class's subscribe. The screen also registers for app indexing:
 * indexPage builds a manager on start, onPause stops indexing, and pageIndexingDisconnect
 * disconnects the manager and drops it. Injection runs in onActivityCreated, after the base class
 * has set the toolbar title.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.R;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.app.indexing.AppIndexingApiManager;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.StationsByTagFacet;
import de.calteto.android.content.StationsByTopicProvider;
import de.calteto.android.interfaces.AppIndexingScreen;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.util.RxUtils;

import javax.inject.Inject;

import rx.Observable;

public class StationsByTopicFragment extends StationsByTagFragment implements AppIndexingScreen {

    /**
     * This field hides the base class's field of the same name. The injector fills both fields,
     * each with a different provider type.
     */
    @Inject
    public StationsByTopicProvider mProvider;

    /**
     * Fragments need a public no-argument constructor so they can be recreated, which is why state
     * is passed through the arguments set in newInstance.
     */
    public StationsByTopicFragment() {
    }

    public static StationsByTopicFragment newInstance(Facets facets, RadioDeApi.SortType sortType) {
        StationsByTopicFragment f = new StationsByTopicFragment();
        StationsByTagFragment.setFragmentArguments(f, facets, sortType.ordinal());
        return f;
    }

    @Override
    public void fetch(int pageToLoad) {
        // Cancels the previous page request so that only the latest request stays active.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        // Requests ApiConst.SIZE_PER_PAGE items of page pageToLoad, filtered by the argument
        // facets and sort type. Failures go to the ApiErrorObserver.
        mFetchSubscription = mProvider.fetchStationsByTopic(ApiConst.SIZE_PER_PAGE, pageToLoad, getFacets(), getSortType(), new ApiErrorObserver());
    }

    @Override
    public Observable<SearchResult> getModelObservable() {
        return mProvider.getObservable();
    }

    @Override
    public void onStart() {
        super.onStart();
        indexPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The manager is null when indexPage has not run or when pageIndexingDisconnect has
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
        appIndexingManager = null;
    }

    @Override
    public void indexPage() {
        // Each call builds a new manager and overwrites the field. The last argument joins the raw
        // tag and the translated tag with a slash, so tag rock translated as Rock gives rock/Rock.
        appIndexingManager = new AppIndexingApiManager(
                getActivity(),
                "list.stations.topic",
                getString(R.string.app_indexing_topic_autocomplete, getFacets().getFacet(StationsByTagFacet.TRANSLATED_TAG)),
                getFacets().getFacet(StationsByTagFacet.TAG) + "/" + getFacets().getFacet(StationsByTagFacet.TRANSLATED_TAG));
        appIndexingManager.startPageIndexing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection follows super.onActivityCreated, so mProvider is set only after the base
        // class's setup has run.
        getComponent().inject(this);
    }
}
