package de.calteto.android.viewmodel;

import android.content.Context;
import android.location.Location;

import de.calteto.android.api.rx.actions.SetNowPlayingAction;
import de.calteto.android.api.rx.mappers.SearchResultToStationListMapper;
import de.calteto.android.api.rx.mappers.StationToStationForPlayableItemMapper;
import de.calteto.android.content.EditorPickStationsProvider;
import de.calteto.android.content.LocalStationsProvider;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.TopStationsProvider;
import de.calteto.android.content.TranslatedTagShortListProvider;
import de.calteto.android.location.LocationUtils;
import de.calteto.android.observers.TranslatedTagObserver;
import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.api.model.TranslatedTag;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Provides the station lists and tag grids shown on the discover screen.
 */
public class DiscoverViewModel {

    /**
     * Used as the tag when stream errors are sent to Crashlytics. getName gives the fully
     * qualified class name.
     */
    public static final String TAG = DiscoverViewModel.class.getName();

    /**
     * Page size for the top station, local station and all five tag grid requests, so changing it
     * resizes every one of them at once. The Editor's Pick fetch takes no size.
     */
    public static final int NUM_OF_ITEMS = 10;

    /**
     * Only the first page is ever requested from this class.
     */
    public static final int PAGE_INDEX = 1;

    public final Context mContext;

    public final TopStationsProvider mTopStationsProvider;

    public final LocalStationsProvider mLocalStationsProvider;

    public final EditorPickStationsProvider mEditorPickStationsProvider;

    public final TranslatedTagShortListProvider mTranslatedTagShortListProvider;

    public final NowPlayingByStationsProvider mNowPlayingByStationsProvider;

    /**
     * The generated factory calls this in parameter order. Here now-playing comes before the tag
     * provider, which is not the order the fields are declared in.
     */
    @Inject
    public DiscoverViewModel(
            Context context,
            TopStationsProvider topStationsProvider,
            LocalStationsProvider localStationsProvider,
            EditorPickStationsProvider editorPickStationsProvider,
            NowPlayingByStationsProvider nowPlayingByStationsProvider,
            TranslatedTagShortListProvider translatedTagShortListProvider
    ) {
        mTopStationsProvider = topStationsProvider;
        mLocalStationsProvider = localStationsProvider;
        mEditorPickStationsProvider = editorPickStationsProvider;
        mNowPlayingByStationsProvider = nowPlayingByStationsProvider;
        mTranslatedTagShortListProvider = translatedTagShortListProvider;

        mContext = context;
    }

    /**
     * Subscribe to {@link TopStationsProvider} {@link rx.Observable} and fetch the top stations from the server.
     * Parse, transform and route the received data to the given data observer.
     *
     * @param dataObserver observer to notify once new data is received
     * @param apiObserver  generic {@link rx.Observer} that shows API errors
     * @return A {@link CompositeSubscription} object. It can be used for subscription management.
     */
    public Subscription getTopStations(Observer<List<StrippedStation>> dataObserver, Observer apiObserver) {
        // The data listener and the fetch share one CompositeSubscription, so a single unsubscribe
        // stops both. The listener is attached before the fetch starts so the fetched result has a
        // subscriber to reach.
        final CompositeSubscription subscription = new CompositeSubscription();

        // Return an observable that will handle the data fetched from API
        subscription.add(
                subscribeToSearchResultObservable(mTopStationsProvider.getObservable(), dataObserver, StationSectionType.TOP_STATIONS));

        //  Fetch the top stations from the server
        subscription.add(mTopStationsProvider.fetchTopStations(NUM_OF_ITEMS, PAGE_INDEX, apiObserver));

        return subscription;
    }

    /**
     * Subscribe to {@link EditorPickStationsProvider} {@link rx.Observable} and fetch the Editor's Pick stations from the server.
     * Route the received data to the given data observer.
     *
     * @param dataObserver observer to notify once new data is received
     * @param apiObserver  generic {@link rx.Observer} that shows API errors
     * @return A {@link CompositeSubscription} object. It can be used for subscription management.
     */
    public Subscription getEditorPickStations(Observer<List<StrippedStation>> dataObserver, Observer apiObserver) {
        // The provider already emits station lists, so no mappers run here. With no subscribeOn,
        // SetNowPlayingAction runs on whatever thread the provider emits on.
        final CompositeSubscription subscription = new CompositeSubscription();

        // doOnError only logs. The error still ends the stream and reaches dataObserver.onError.
        // onBackpressureBuffer keeps every list rather than dropping any when the observer lags.
        subscription.add(mEditorPickStationsProvider.getObservable()
                .doOnNext(new SetNowPlayingAction(mNowPlayingByStationsProvider))
                .doOnError(throwable -> CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage()))
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(dataObserver)
        );

        //  Fetch the Editor's Pick stations from the server
        subscription.add(mEditorPickStationsProvider.fetchEditorPickStations(apiObserver));

        return subscription;
    }

    /**
     * Subscribe to {@link LocalStationsProvider} {@link rx.Observable} and fetch the local stations from the server.
     * Parse, transform and route the received data to the given data observer.
     *
     * @param dataObserver observer to notify once new data is received
     * @param apiObserver  {@link rx.Observer} that shows API errors
     * @return A {@link CompositeSubscription} object. It can be used for subscription management.
     */
    public Subscription getLocalStations(Observer<List<StrippedStation>> dataObserver, Observer apiObserver) {
        // As in getTopStations, one composite covers the listener and the location-based fetch.
        final CompositeSubscription subscription = new CompositeSubscription();

        // Return an observable that will handle the data fetched from API
        subscription.add(subscribeToSearchResultObservable(mLocalStationsProvider.getObservable(), dataObserver,
                StationSectionType.LOCAL_STATIONS));

        // Fetch the local stations from the server
        subscription.add(fetchLocalStations(apiObserver));
        return subscription;
    }

    /**
     * Fetches a list of local stations based on the last known location. If we have no location info, we try to fetch without it.
     */
    private Subscription fetchLocalStations(Observer apiObserver) {
        // This may be null when no location is known, and the branch below handles that.
        final Location lastKnownLocation = LocationUtils.getLastKnownLocation(mContext);
        // With a location, its latitude and longitude go to the provider. Without one, the
        // overload with no coordinates is used, so the section still loads.
        if (lastKnownLocation != null) {
            return mLocalStationsProvider.fetchLocalStations(
                    NUM_OF_ITEMS,
                    PAGE_INDEX,
                    RadioDeApi.SortType.RANK,
                    lastKnownLocation.getLatitude(),
                    lastKnownLocation.getLongitude(),
                    apiObserver);
        } else {
            return mLocalStationsProvider.fetchLocalStations(
                    NUM_OF_ITEMS,
                    PAGE_INDEX,
                    RadioDeApi.SortType.RANK,
                    apiObserver);
        }
    }

    /**
     * Subscribes to {@link SearchResult}'s observable, maps each result to a list of {@link StrippedStation}s
     * and sends it through to the given observer.
     *
     * @param observable observable to subscribe to with {@link SearchResult} items
     * @param dataObserver observer which will receive the list of stations
     * @param sectionType the type of the station section
     *
     * @return A {@link Subscription} object. It can be used for subscription management.
     */
    private Subscription subscribeToSearchResultObservable(Observable<SearchResult> observable, Observer<List<StrippedStation>> dataObserver,
                                                           StationSectionType sectionType) {
        // Mapper order matters: the second mapper works on the station list produced by the first,
        // and SetNowPlayingAction sees the final playable list. observeOn delivers to dataObserver
        // on the main thread after the subscription was made on the computation scheduler.
        return observable
                .map(new SearchResultToStationListMapper())
                .map(new StationToStationForPlayableItemMapper())
                .doOnNext(new SetNowPlayingAction(mNowPlayingByStationsProvider))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(dataObserver);
    }

    /**
     * Shorthand for getGrid with GENRES.
     */
    public Subscription getGenres(TranslatedTagObserver translatedTagObserver, Observer apiObserver) {
        return getGrid(TranslatedTagSectionType.GENRES, translatedTagObserver, apiObserver);
    }

    /**
     * Subscribes to the tag list of the given grid type and fetches it from the server.
     *
     * @param gridType the kind of tags to load
     * @param translatedTagObserver observer to notify once new data is received
     * @param apiObserver {@link rx.Observer} that shows API errors
     * @return A {@link CompositeSubscription} object. It can be used for subscription management.
     */
    public Subscription getGrid(TranslatedTagSectionType gridType, TranslatedTagObserver translatedTagObserver,
                                Observer apiObserver) {
        final CompositeSubscription subscription = new CompositeSubscription();

        Observable<List<TranslatedTag>> observable;

        // Each case picks the matching observable and starts the fetch for that tag kind, both
        // with the same NUM_OF_ITEMS.
        switch (gridType) {
            case GENRES:
                observable = mTranslatedTagShortListProvider.getGenresObservable();
                subscription.add(mTranslatedTagShortListProvider.fetchGenres(NUM_OF_ITEMS, apiObserver));
                break;
            case TOPICS:
                observable = mTranslatedTagShortListProvider.getTopicsObservable();
                subscription.add(mTranslatedTagShortListProvider.fetchTopics(NUM_OF_ITEMS, apiObserver));
                break;
            case COUNTRIES:
                observable = mTranslatedTagShortListProvider.getCountriesObservable();
                subscription.add(mTranslatedTagShortListProvider.fetchCountries(NUM_OF_ITEMS, apiObserver));
                break;
            case LANGUAGES:
                observable = mTranslatedTagShortListProvider.getLanguagesObservable();
                subscription.add(mTranslatedTagShortListProvider.fetchLanguages(NUM_OF_ITEMS, apiObserver));
                break;
            case CITIES:
                observable = mTranslatedTagShortListProvider.getCitiesObservable();
                subscription.add(mTranslatedTagShortListProvider.fetchCities(NUM_OF_ITEMS, apiObserver));
                break;
            default:
                // Reached only by a TranslatedTagSectionType value with no case here. Adding a
                // value to that enum needs a new case or this call throws.
                throw new IllegalStateException("The GridSection type is not valid: " + gridType);
        }

        // Tag lists get no mapping or now-playing lookup. They are only moved to the main thread.
        subscription.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(translatedTagObserver));
        return subscription;
    }

}
