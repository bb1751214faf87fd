/*
 * Shows the user's bookmarked stations, or bookmarked podcasts when is_podcast is set, and falls
 * back to an empty-state view that links to search. fetchFirstPage clears the adapter and asks the
 * BookmarkProvider for bookmarks of the matching type. The results do not come back from that
 * call: they arrive through the provider's observable, which subscribe turns into StrippedStation
 * lists for MyFavoriteStationsObserver. Sort type and podcast flag live in the arguments bundle.
 */
package de.calteto.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.activity.SearchActivity;
import de.calteto.android.api.rx.observers.ModelObserver;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.ui.NoContentView;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.StrippedStation;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import de.calteto.android.fragment.rx.AppObservable;

/**
 * Fragment that lists the stations or podcasts you have starred.
 */
public final class MyFavoriteStationsFragment extends StationListFragment {

    /**
     * Null until onActivityCreated injects it; subscribe, fetch and getModelObservable all read
     * it.
     */
    @Inject
    public BookmarkProvider    mProvider;

    public NoContentView noContentView;

    /**
     * Always stores the CHRONOLOGICAL ordinal, so the podcast flag is the only choice a caller
     * makes here.
     */
    public static MyFavoriteStationsFragment newInstance(boolean isPodcasts) {
        MyFavoriteStationsFragment fragment = new MyFavoriteStationsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sort_type", BookmarkProvider.SortType.CHRONOLOGICAL.ordinal());
        bundle.putBoolean("is_podcast", isPodcasts);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // findViewById returns null when the parent layout has no such id, and the observer and
        // placeEmptySection call this view without checking.
        noContentView = (NoContentView) view.findViewById(R.id.noContentView);
        return view;
    }

    @Override
    public Subscription subscribe() {
        // The now-playing provider is passed into the transformation, and onBackpressureBuffer
        // holds emissions that arrive faster than the observer consumes them.
        Observable<List<StrippedStation>> viewModelObservable = ListObservableTransformationUtils.transformBookmarksProviderToStationPlayableItemsObservable(mProvider.getObservable(), isPodcast(), mNowPlayingProvider);
        return AppObservable.bindSupportFragment(this, viewModelObservable)
                .onBackpressureBuffer()
                .subscribe(new MyFavoriteStationsObserver());
    }

    @Override
    public void fetchFirstPage() {
        // Old rows are removed before the request, so the list stays empty until the observer
        // receives the next emission.
        mAdapter.clear();
        fetch();
    }

    @Override
    public Observable getModelObservable() {
        return mProvider.getObservable();
    }

    @Override
    public void onLoadNewPage(int page, int totalItemsCount) {//NO OP
    }

    private void fetch(){
        // For example, newInstance(true) leads to fetchBookmarks(PODCAST, CHRONOLOGICAL).
        if (isPodcast()){
            mProvider.fetchBookmarks(BookmarkProvider.BookmarksType.PODCAST, getSortType());
        }else{
            mProvider.fetchBookmarks(BookmarkProvider.BookmarksType.STATION, getSortType());
        }
    }

    private BookmarkProvider.SortType getSortType() {
        // Indexes values() with the stored ordinal, so it relies on SortType keeping its order; an
        // out-of-range value throws ArrayIndexOutOfBoundsException, and missing arguments give a
        // NullPointerException.
        return BookmarkProvider.SortType.values()[getArguments().getInt("sort_type")];
    }

    public boolean isPodcast(){
        return getArguments().getBoolean("is_podcast");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The injected fields are still unset during the super call above.
        getComponent().inject(this);
    }

    private void placeEmptySection(){
        Activity activity = getActivity();
        // getString needs an attached fragment, so nothing is shown when an emission or error
        // arrives after the activity is gone.
        if (activity != null){
            boolean isPodcast = isPodcast();
            int textForEmptyScreen1 = isPodcast ? R.string.rde_empty_screen_fav_podcasts_text1 : R.string.rde_empty_screen_fav_stations_text1;
            int textForEmptyScreen2 = isPodcast ? R.string.rde_empty_screen_fav_podcasts_text2 : R.string.rde_empty_screen_fav_stations_text2;
            String textForBottomButton = getString(R.string.rde_empty_screen_discover_button_text, isPodcast ? getString(R.string.rde_label_podcasts) : getString(R.string.rde_label_stations));

            // Hides the loader and the filter so only the empty view shows; onNext makes the
            // filter visible again for a non-empty list.
            mLoadingIndicator.setVisibility(View.GONE);
            mRadioGroupFilter.setVisibility(View.GONE);

            // Search tab index: 1 for podcasts, 0 for stations
            noContentView.bindContent(mTracker,
                    getString(textForEmptyScreen1),
                    getString(textForEmptyScreen2),
                    textForBottomButton,
                    isPodcast() ? ButtonEvent.GOTO_SEARCH_PODCASTS : ButtonEvent.GOTO_SEARCH_STATIONS,
                    SearchActivity.generateIntent(getActivity(), isPodcast() ? 1 : 0, false));
        }
    }

    private class MyFavoriteStationsObserver extends ModelObserver<List<StrippedStation>> {
        @Override
        public void onNext(List<StrippedStation> stations) {
            super.onNext(stations);
            // A null or empty list clears the adapter and shows the empty-state view.
            if (stations != null && !stations.isEmpty()) {
                mLoadingIndicator.setVisibility(View.GONE);
                noContentView.setGone();
                if (isPodcast()){
                    mAdapter.replaceWithStations(stations, StationSectionType.MY_PODCASTS, null, null);
                }else{
                    mAdapter.replaceWithStations(stations, StationSectionType.MY_STATIONS, null, null);
                }
                // Runs for every non-empty emission.
                mAdapter.addEmptyItem();
                mRadioGroupFilter.setVisibility(View.VISIBLE);
            } else {
                mAdapter.clear();
                placeEmptySection();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            // Errors end like an empty list: the loader is hidden and the empty-state view shown.
            placeEmptySection();
        }
    }
}
