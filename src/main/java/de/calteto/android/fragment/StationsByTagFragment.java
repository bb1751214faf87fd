/*
 * Abstract station list screen whose tag facets and sort order live in the fragment arguments:
 * setFragmentArguments writes a Facets parcel and a sort-type ordinal, and getFacets and
 * getSortType read them back. Subclasses supply fetch and getModelObservable. subscribe passes the
 * model stream through the now-playing provider and binds the resulting station lists to this
 * fragment. fetchFirstPage and onLoadNewPage feed page numbers into fetch, whose request is kept
 * in mFetchSubscription and cancelled on detach.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.activity.FullScreenLauncherActivity;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.app.indexing.AppIndexingApiManager;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.StationsByTagFacet;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.RxUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import de.calteto.android.fragment.rx.AppObservable;

public abstract class StationsByTagFragment extends StationListFragment {

    public RadioDeApi.SortType sortType;

    /**
     * Stays null until a subclass creates it, so subclasses null-check it before use.
     */
    public AppIndexingApiManager appIndexingManager;

    /**
     * Holds the latest page request so that a new fetch or a detach can cancel it.
     */
    public Subscription mFetchSubscription;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The translated tag becomes the toolbar title, while the raw tag is what gets reported to
        // tracking.
        String title = getFacets().getFacet(StationsByTagFacet.TRANSLATED_TAG);
        if (getActivity() instanceof FullScreenLauncherActivity) {
            ((FullScreenLauncherActivity)getActivity()).setToolbarTitle(title);
            addSubContentDataEntryToTracking(getFacets().getFacet(StationsByTagFacet.TAG));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the last page request so its results are not delivered after the fragment leaves
        // its activity.
        RxUtils.safeUnsubscribe(mFetchSubscription);
    }

    @Override
    public Subscription subscribe() {
        Observable<List<StrippedStation>> observable =
                ListObservableTransformationUtils.transformSearchResultProviderObservable(getModelObservable(), mNowPlayingProvider);
        // bindSupportFragment ties delivery to this fragment, and onBackpressureBuffer queues
        // emissions the observer has not yet consumed instead of failing.
        return AppObservable.bindSupportFragment(this, observable)
                .onBackpressureBuffer()
                .subscribe(new StationListObserver(StationSectionType.GENRE_STATIONS));
    }

    @Override
    public void fetchFirstPage() {
        // The list is cleared before page ApiConst.FIRST_PAGE is requested, so a refresh does not
        // append onto old rows.
        resetList();
        fetch(ApiConst.FIRST_PAGE);
    }

    @Override
    public void onLoadNewPage(int pageToLoad, int totalItemsCount) {
        // Removes the empty placeholder row before the next page's rows arrive.
        mAdapter.removeEmptyItem();
        fetch(pageToLoad);
    }

    public abstract void fetch(int pageToLoad);

    public RadioDeApi.SortType getSortType() {
        // Decodes the ordinal stored by setFragmentArguments, so ordinal 1 maps to values()[1]. An
        // ordinal outside the enum range throws ArrayIndexOutOfBoundsException, and a missing key
        // makes getInt return 0, the first constant.
        return RadioDeApi.SortType.values()[getArguments().getInt("sort_type")];
    }

    public Facets getFacets() {
        return getArguments().getParcelable("facets");
    }

    /**
     * Callers pass sortType as an enum ordinal, as in sortType.ordinal(), so the order of the
     * SortType constants must stay stable for saved arguments to decode correctly. The same
     * fragment is returned so calls can be chained.
     */
    public static StationsByTagFragment setFragmentArguments(StationsByTagFragment f, Facets facets, int sortType) {
        Bundle args = new Bundle();
        args.putParcelable("facets", facets);
        args.putInt("sort_type", sortType);
        f.setArguments(args);
        return f;
    }

    @Override
    public abstract Observable<SearchResult> getModelObservable();
}
