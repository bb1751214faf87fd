/*
 * Shows the list of countries from TranslatedTagLongListProvider with no sort options, and opens
 * the station list for a country when one is tapped. subscribe binds the provider's country
 * observable to TagListObserver for display. fetch starts a network load whose errors go to
 * ApiErrorObserver, replacing any load already running.
 */
package de.calteto.android.fragment;

import de.calteto.android.activity.StationsListWithTabsActivity;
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

public final class CountriesList extends TranslatedTagListFragment {

    // stores the last active fetch subscription, so we can unsubscribe
    // whenever a new fetch is triggered
    public Subscription mFetchSubscription;

    /**
     * Creates a new instance of CountriesList
     */
    public static CountriesList newInstance() {
        // Sets no arguments, since this list has a single mode and reads none.
        return new CountriesList();
    }

    @Override
    public Subscription subscribe() {
        // Converts the provider's country stream into TranslatedTagSection lists tagged as
        // COUNTRIES before display.
        Observable<List<TranslatedTagSection>> vmObservable =
                ListObservableTransformationUtils.
                        transformTranslatedTagProviderObservable(mProvider.getCountriesObservable(),
                                TranslatedTagSectionType.COUNTRIES);
        return AppObservable
                .bindSupportFragment(this, vmObservable)
                .onBackpressureBuffer()
                .subscribe(new TagListObserver());
    }

    @Override
    public void fetch() {
        // Cancelling the previous fetch first keeps at most one country fetch tracked in
        // mFetchSubscription.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mProvider.fetchCountries(new ApiErrorObserver());
    }

    @Override
    public void onTagClicked(TranslatedTagItem translatedTagItem) {
        TranslatedTag translatedTag = translatedTagItem.getTranslatedTag();
        // The tapped country's English system name and localized name are turned into
        // station-by-tag facets for the COUNTRY_STATIONS screen.
        StationsListWithTabsActivity.show(getActivity(),
                StationSectionType.COUNTRY_STATIONS,
                FacetUtils.buildFacetsForStationsByTag(translatedTag.getSystemEnglish(), translatedTag.getLocalized()));
    }
}
