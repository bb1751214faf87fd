/*
 * Lists the cities of the country described by the Facets argument, and opens a station list when
 * a city is tapped. newInstance stores the Facets in the arguments and getFacets reads them back,
 * so the fragment must be created through newInstance. subscribe turns the provider's cities
 * stream into sections bound to this fragment. fetch asks the provider to load cities for these
 * facets, and both deliver their results to a TagListObserver.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.activity.FullScreenLauncherActivity;
import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.api.facets.CitiesByCountryFacet;
import de.calteto.android.api.facets.Facets;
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

public final class CitiesFromCountryList extends TranslatedTagListFragment {

    /**
     * Holds the latest fetch so that it can be cancelled before the next one starts.
     */
    public Subscription mFetchSubscription;

    public static CitiesFromCountryList newInstance(Facets facets) {
        CitiesFromCountryList fragment = new CitiesFromCountryList();
        Bundle arguments = new Bundle();
        // The key "facets" must match the one read in getFacets.
        arguments.putParcelable("facets", facets);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // After super, the toolbar title comes from the TRANSLATED_TAG facet. The host must be a
        // FullScreenLauncherActivity, or the cast fails.
        super.onActivityCreated(savedInstanceState);

        ((FullScreenLauncherActivity) getActivity()).setToolbarTitle(getFacets().getFacet(CitiesByCountryFacet.TRANSLATED_TAG));
    }

    @Override
    public Subscription subscribe() {
        Observable<List<TranslatedTagSection>> viewModelsObservable = ListObservableTransformationUtils
                .transformTranslatedTagProviderObservable(mProvider.getCitiesObservable(), TranslatedTagSectionType.CITIES_FROM_COUNTRY);
        // bindSupportFragment ties the stream to this fragment. onBackpressureBuffer queues
        // emissions the observer has not yet taken instead of signalling an error.
        return AppObservable.bindSupportFragment(this, viewModelsObservable)
                .onBackpressureBuffer()
                .subscribe(new TagListObserver());
    }

    @Override
    public void fetch() {
        // Cancels the previous fetch first, so repeated fetch() calls do not leave several loads
        // delivering to separate observers.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mProvider.fetchCities(new TagListObserver(), getFacets());
    }

    @Override
    public void onTagClicked(TranslatedTagItem translatedTagItem) {
        TranslatedTag city = translatedTagItem.getTranslatedTag();
        // The city is passed twice, as its system English name and as its localized name, to build
        // the facets for the city's station list.
        StationsListWithTabsActivity.show(getActivity(), StationSectionType.CITY_STATIONS,
                FacetUtils.buildFacetsForStationsByTag(city.getSystemEnglish(), city.getLocalized()));
    }

    private Facets getFacets() {
        // Arguments are null if the fragment was not built by newInstance, and then this call
        // throws.
        return ((Facets)getArguments().get("facets"));
    }
}
