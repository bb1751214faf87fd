/*
 * Lists stations near the user a page at a time. onActivityCreated injects the fragment and either
 * asks the host activity for location permission or reads the last known location. Later fetches
 * send coordinates only when that location is set. Each fetch cancels the one before, subscribe
 * combines the provider's stream with now-playing data into LOCAL_STATIONS rows, and onDetach ends
 * any pending fetch. The sort type travels in the arguments bundle as an enum ordinal.
 */
package de.calteto.android.fragment;

import android.location.Location;
import android.os.Bundle;

import de.calteto.android.activity.StationListActivity;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.rx.observers.ApiObserver;
import de.calteto.android.content.LocalStationsProvider;
import de.calteto.android.location.LocationUtils;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.PermissionsUtil;
import de.calteto.player.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import de.calteto.android.fragment.rx.AppObservable;

public final class LocalStationsFragment extends StationListFragment {
    public static final String TAG = LocalStationsFragment.class.getSimpleName();

    public Location location;
    public Subscription mFetchSubscription;

    @Inject
    public LocalStationsProvider mProvider;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection happens here, so mProvider is null until this runs; anything that touches it
        // earlier throws.
        getComponent().inject(this);

        // When permission is missing, the host is cast to StationListActivity, so any other host
        // throws ClassCastException. On that path location stays null and fetches go out without
        // coordinates.
        if (!PermissionsUtil.verifyPermissions(getContext(),
                LocationUtils.getDesiredLocationLevel())) {
            ((StationListActivity)getActivity()).requestLocationPermissions();
        } else {
            location = LocationUtils.getLastKnownLocation(getActivity());
        }
    }

    public static LocalStationsFragment newInstance() {
        LocalStationsFragment fragment = new LocalStationsFragment();

        Bundle bundle = new Bundle();
        // Stored as an ordinal and read back with values()[ordinal], so reordering the SortType
        // constants changes which sort a saved bundle means.
        bundle.putInt("sort_type", RadioDeApi.SortType.RANK.ordinal());
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        RxUtils.safeUnsubscribe(mFetchSubscription);
    }

    @Override
    public Observable getModelObservable() {
        return mProvider.getObservable();
    }

    @Override
    public void onLoadNewPage(int page, int totalItemsCount) {
        // totalItemsCount is not used; only the page index reaches fetch.
        fetch(page);
    }

    @Override
    public Subscription subscribe() {
        Observable<List<StrippedStation>> viewModelObservable =
                ListObservableTransformationUtils.transformSearchResultProviderObservable(
                        mProvider.getObservable(), mNowPlayingProvider);

        return AppObservable.bindSupportFragment(this, viewModelObservable)
                .onBackpressureBuffer()
                .subscribe(new StationListObserver(StationSectionType.LOCAL_STATIONS));
    }

    @Override
    public void fetchFirstPage() {
        // The list is cleared before page one is requested, so old rows are not mixed with the new
        // first page.
        resetList();
        fetch(ApiConst.FIRST_PAGE);
    }

    private RadioDeApi.SortType getSortType() {
        // If the key is missing, getInt gives 0, which picks the first SortType constant.
        return RadioDeApi.SortType.values()[getArguments().getInt("sort_type")];
    }

    private Subscription fetchLocalStations(int pageIndex) {
        ApiObserver apiObserver = new ApiErrorObserver();

        if (location != null) {
            return mProvider.fetchLocalStations(ApiConst.SIZE_PER_PAGE, pageIndex, getSortType(),
                                                location.getLatitude(),
                                                location.getLongitude(),
                                                apiObserver);
        } else {
            // no known location: fetch without coordinates
            return mProvider.fetchLocalStations(ApiConst.SIZE_PER_PAGE, pageIndex, getSortType(),
                                                apiObserver);
        }
    }

    private void fetch(int page) {
        RxUtils.safeUnsubscribe(mFetchSubscription);

        mFetchSubscription = fetchLocalStations(page);
    }
}
