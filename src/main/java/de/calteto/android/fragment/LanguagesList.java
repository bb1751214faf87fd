/*
 * Shows the language tags as a list. subscribe turns the provider's languages stream into
 * LANGUAGES sections and feeds them to the tag observer, and fetch asks the provider to load
 * languages. A tap opens the station list filtered to that language. Fetching and subscribing are
 * separate, so loaded results reach the screen only through the subscribe stream.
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

/**
 * List fragment that displays all available languages
 */
public final class LanguagesList extends TranslatedTagListFragment {


    public static LanguagesList newInstance() {
        return new LanguagesList();
    }

    public Subscription mFetchSubscription;

    /**
     * onBackpressureBuffer holds emissions in memory while the observer lags instead of failing;
     * the Subscription is returned so the caller can end it.
     */
    @Override
    public Subscription subscribe() {
        // map the tag items
        Observable<List<TranslatedTagSection>> viewModelObservable =
                ListObservableTransformationUtils.transformTranslatedTagProviderObservable(
                        mProvider.getLanguagesObservable(), TranslatedTagSectionType.LANGUAGES);

        // bind it
        return AppObservable.bindSupportFragment(this, viewModelObservable)
                .onBackpressureBuffer()
                .subscribe(new TagListObserver());
    }

    @Override
    public void fetch() {
        // The previous request is cancelled before the field is replaced, so repeated calls leave
        // only one fetch running.
        RxUtils.safeUnsubscribe(mFetchSubscription);

        mFetchSubscription = mProvider.fetchLanguages(new ApiErrorObserver());
    }

    @Override
    public void onTagClicked(TranslatedTagItem item) {
        TranslatedTag tag = item.getTranslatedTag();

        StationsListWithTabsActivity.show(getActivity(), StationSectionType.LANGUAGE_STATIONS,
                FacetUtils.buildFacetsForStationsByTag(tag.getSystemEnglish(), tag.getLocalized()));
    }
}
