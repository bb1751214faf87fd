/*
 * Lists editor-pick stations, all fetched in one request with no paging. subscribe listens to the
 * provider's observable, mapped through the now-playing transform, and fills the adapter whenever
 * a list arrives. fetchFirstPage clears the adapter and asks the provider for the stations again,
 * cancelling any earlier request. Dependencies are injected in onActivityCreated, so subscribe and
 * fetch need that to have run first.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import android.view.View;

import de.calteto.android.api.rx.observers.ModelObserver;
import de.calteto.android.content.EditorPickStationsProvider;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import de.calteto.android.fragment.rx.AppObservable;

public final class EditorsPickFragment extends StationListFragment {
    @Inject
    public EditorPickStationsProvider mProvider;
    /**
     * Pending provider request; cancelled before each new fetch and on detach.
     */
    public Subscription mFetchSubscription;

    public static EditorsPickFragment newInstance() {
        return new EditorsPickFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the pending request so it stops once the fragment leaves its activity.
        RxUtils.safeUnsubscribe(mFetchSubscription);
    }

    @Override
    public Subscription subscribe() {
        final Observable<List<StrippedStation>> viewModelObservable = ListObservableTransformationUtils.transformListOfStationsProviderObservable(mProvider.getObservable(), mNowPlayingProvider);
        // The stream is tied to this fragment, and onBackpressureBuffer queues lists the
        // subscriber has not yet taken instead of failing with a backpressure error.
        return AppObservable.bindSupportFragment(this, viewModelObservable)
                .onBackpressureBuffer()
                .subscribe(new EditorsPickObservable());
    }

    @Override
    public void fetchFirstPage() {
        // Clearing first removes the old stations before the new list arrives.
        mAdapter.clear();
        fetch();
    }

    @Override
    public Observable getModelObservable() {
        return mProvider.getObservable();
    }

    /**
     * This fragment loads all editor stations in one request, so nothing to do here
     */
    @Override
    public void onLoadNewPage(int page, int totalItemsCount) {
        // nothing to do ...
    }

    private void fetch() {
        // Cancelling first keeps only one request in flight.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mProvider.fetchEditorPickStations(new ApiErrorObserver());
    }

    private class EditorsPickObservable extends ModelObserver<List<StrippedStation>> {
        @Override
        public void onNext(List<StrippedStation> stations) {
            super.onNext(stations);
            // A null or empty list leaves the adapter contents as they are, but the loading
            // indicator is still hidden and the empty item is still added.
            if (stations != null && !stations.isEmpty()) {
                mAdapter.replaceWithStations(stations, StationSectionType.EDITOR_PICK, null, null);
            }
            mLoadingIndicator.setVisibility(View.GONE);
            mAdapter.addEmptyItem();
        }
    }
}
