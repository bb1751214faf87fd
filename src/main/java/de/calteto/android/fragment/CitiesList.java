/*
 * Shows a list of translated tags backed by TranslatedTagLongListProvider, in one of two modes
 * chosen by the sort_type argument. ALPHABETICAL lists cities, and tapping one opens its stations.
 * BY_COUNTRY lists countries, and tapping one opens the cities of that country. The mode is read
 * through getSortType on every call to subscribe, fetch and onTagClicked, so all three always act
 * on the same stored value. fetch triggers the network load, while subscribe binds the provider's
 * observable to TagListObserver for display.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.activity.TranslatedTagListActivity;
import de.calteto.android.recyclerview.items.TranslatedTagItem;
import de.calteto.android.util.FacetUtils;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.TranslatedTag;
import de.calteto.player.util.RxUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import de.calteto.android.fragment.rx.AppObservable;

/**
 * Relies on the inherited mProvider and on the TagListObserver and ApiErrorObserver types from
 * TranslatedTagListFragment.
 */
public final class CitiesList extends TranslatedTagListFragment {

    // stores the last active fetch subscription, so we can unsubscribe
    // whenever a new fetch is triggered
    public Subscription mFetchSubscription;

    /**
     * Creates a new instance of CitiesList
     */
    public static CitiesList newInstance(int sortType) {
        CitiesList citiesList = new CitiesList();
        Bundle args = new Bundle();
        // Stores the enum ordinal, which getSortType turns back into a CitiesListFilters. For
        // example, 0 means ALPHABETICAL and 1 means BY_COUNTRY.
        args.putInt("sort_type", sortType);
        citiesList.setArguments(args);

        return citiesList;
    }

    @Override
    public Subscription subscribe() {
        // Calls the inherited unsubscribe() before building a new stream, so repeated subscribe
        // calls go through that method first.
        unsubscribe();
        Observable<List<TranslatedTagSection>> vmObservable;
        switch (getSortType()) {
            case ALPHABETICAL:
                vmObservable = ListObservableTransformationUtils.
                        transformTranslatedTagProviderObservable(mProvider.getCitiesObservable(),
                                TranslatedTagSectionType.CITIES);
                break;
            case BY_COUNTRY:
                vmObservable = ListObservableTransformationUtils.
                        transformTranslatedTagProviderObservable(mProvider.getCountriesObservable(),
                                TranslatedTagSectionType.COUNTRIES);
                break;
            // Fires only if CitiesListFilters gains a value with no case here; an out-of-range
            // stored int fails earlier, inside getSortType.
            default:
                throw new IllegalStateException("Sort type is not valid: " + getSortType());
        }
        // onBackpressureBuffer queues list updates the observer has not yet requested instead of
        // signalling a backpressure error.
        return AppObservable
                .bindSupportFragment(this, vmObservable)
                .onBackpressureBuffer()
                .subscribe(new TagListObserver());
    }

    @Override
    public void fetch() {
        // Cancels any fetch still in flight before starting another, so only the latest fetch's
        // subscription is kept.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        switch (getSortType()) {
            case ALPHABETICAL:
                mFetchSubscription = mProvider.fetchCities(new ApiErrorObserver());
                break;
            case BY_COUNTRY:
                mFetchSubscription = mProvider.fetchCountries(new ApiErrorObserver());
                break;
        }
    }

    @Override
    public void onTagClicked(TranslatedTagItem translatedTagItem) {
        TranslatedTag translatedTag = translatedTagItem.getTranslatedTag();
        switch (getSortType()) {
            case ALPHABETICAL:
                // Both branches build the same city-by-country facets from the tag's English
                // system name and localized name; only the target screen differs.
                StationsListWithTabsActivity.show(getActivity(),
                        StationSectionType.CITY_STATIONS,
                        FacetUtils.buildFacetsForCitiesByCountry(translatedTag.getSystemEnglish(), translatedTag.getLocalized()));
                break;
            case BY_COUNTRY:
                TranslatedTagListActivity.show(getActivity(),
                        TranslatedTagSectionType.CITIES_FROM_COUNTRY,
                        FacetUtils.buildFacetsForCitiesByCountry(translatedTag.getSystemEnglish(), translatedTag.getLocalized()));
                break;
        }
    }

    public CitiesListFilters getSortType() {
        // Maps the stored int back by ordinal. A missing sort_type key yields 0, which is
        // ALPHABETICAL, and a value of 2 or more throws ArrayIndexOutOfBoundsException. Reordering
        // the enum changes the meaning of ints already stored in arguments.
        return CitiesListFilters.values()[getArguments().getInt("sort_type")];
    }

    public enum CitiesListFilters {
        ALPHABETICAL, BY_COUNTRY
    }
}
