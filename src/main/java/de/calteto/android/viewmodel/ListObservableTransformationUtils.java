/*
 * Static helpers that turn upstream RxJava 1 observables of search results, bookmarks, station
 * lists, songs and tags into observables of display-ready lists. The station paths first map the
 * input through the mappers and then end in one of two shared transformers. Those transformers run
 * a now-playing action on each list, log errors, buffer under backpressure, start the subscription
 * on the computation scheduler and deliver on the Android main thread. The song and tag paths skip
 * the now-playing and logging steps but make the same thread switch. No state is shared: each call
 * builds a new chain, and nothing runs until a caller subscribes.
 */
package de.calteto.android.viewmodel;

import de.calteto.android.api.rx.actions.SetNowPlayingAction;
import de.calteto.android.api.rx.actions.SetNowPlayingActionForStationOriginal;
import de.calteto.android.api.rx.mappers.BookmarksToListOfPodcastsMapper;
import de.calteto.android.api.rx.mappers.BookmarksToListOfSongsMapper;
import de.calteto.android.api.rx.mappers.BookmarksToListOfStationsMapper;
import de.calteto.android.api.rx.mappers.SearchResultToStationListMapper;
import de.calteto.android.api.rx.mappers.SortTagsInSectionsMapper;
import de.calteto.android.api.rx.mappers.StationToStationForPlayableItemMapper;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.Bookmarks;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.api.model.Song;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.api.model.TranslatedTag;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * This class takes upstream observables and transforms them into lists ready for display,
 * e.g. lists of {@link de.calteto.player.api.model.StrippedStation}s.
 *
 */
public class ListObservableTransformationUtils {
    /**
     * Event name passed to the crash logger by the error step of both shared transformers.
     */
    public static final String TAG = "ListObservableTransformationUtils";

    /*
     * SEARCH RESULTS OBSERVABLE progress
     */
    public static Observable<List<StrippedStation>> transformSearchResultProviderObservable(Observable<SearchResult> searchResultProviderObservable,
                                                                                            NowPlayingByStationsProvider nowPlayingProvider) {
        // The cap is applied before the shared transformation, so the now-playing action only ever
        // sees the first 100 stations.
        return searchResultProviderObservable
                .map(new SearchResultToStationListMapper())
                .map(new StationToStationForPlayableItemMapper())
                .map(new Func1<List<StrippedStation>, List<StrippedStation>>() {
                    @Override
                    public List<StrippedStation> call(List<StrippedStation> strippedStations) {
                        // Lists longer than 100 are cut to their first 100 entries: 250 stations
                        // give entries 0 to 99. Lists of 100 or fewer pass unchanged, and so do
                        // empty lists. subList returns a view backed by the mapped list, not a
                        // copy.
                        if (strippedStations.size() > 100) {
                            return strippedStations.subList(0, 100);
                        }
                        return strippedStations;
                    }
                })
                .compose(applyCommonStationListTransformation(nowPlayingProvider));
    }


    /*
     * LIST OF STATIONS PROVIDER OBSERVABLE processing
     */
    public static Observable<List<StrippedStation>> transformListOfStationsProviderObservable(Observable<List<StrippedStation>> listOfStationsProviderObservable,
                                                                                              NowPlayingByStationsProvider nowPlayingProvider) {
        // distinctUntilChanged drops a list that equals the one emitted just before it. List
        // equality compares the elements, so re-emitting an equal list does not run the
        // now-playing action or reach the subscriber again.
        return listOfStationsProviderObservable
                .distinctUntilChanged()
                .compose(applyCommonStationListTransformation(nowPlayingProvider));
    }


    /*
     * FAVORITES OBSERVABLE processing
     */

    /**
     * To be used for displaying {@link StrippedStation}s lists built from bookmarks.
     */
    public static Observable<List<StrippedStation>> transformBookmarksProviderToStationPlayableItemsObservable(Observable<Bookmarks> bookmarksProviderObservable,
                                                                                                               boolean isPodcast,
                                                                                                               NowPlayingByStationsProvider nowPlayingProvider) {

        // isPodcast only chooses which bookmarks mapper extracts the stations. Both branches then
        // use the same playable-item mapper and the same shared transformer.
        if (isPodcast) {
            return bookmarksProviderObservable
                    .map(new BookmarksToListOfPodcastsMapper())
                    .map(new StationToStationForPlayableItemMapper())
                    .compose(applyCommonStationListTransformation(nowPlayingProvider));

        } else {
            return bookmarksProviderObservable
                    .map(new BookmarksToListOfStationsMapper())
                    .map(new StationToStationForPlayableItemMapper())
                    .compose(applyCommonStationListTransformation(nowPlayingProvider));
        }
    }

    /**
     * To be used for displaying {@link Station}s lists built from bookmarks.
     */
    public static Observable<List<Station>> transformBookmarksProviderToStationObservable(Observable<Bookmarks> bookmarksProviderObservable,
                                                                                          boolean isPodcast,
                                                                                          NowPlayingByStationsProvider nowPlayingProvider) {

        // The same podcast or station choice, but the full Station objects skip the playable-item
        // mapping and go into the Station-typed transformer.
        if (isPodcast) {
            return bookmarksProviderObservable
                    .map(new BookmarksToListOfPodcastsMapper())
                    .compose(applyCommonStationOriginalListTransformation(nowPlayingProvider));

        } else {
            return bookmarksProviderObservable
                    .map(new BookmarksToListOfStationsMapper())
                    .compose(applyCommonStationOriginalListTransformation(nowPlayingProvider));
        }
    }

    /**
     * To be used for displaying {@link Song}s lists built from bookmarks.
     */
    public static Observable<List<Song>> transformBookmarksProviderToSongObservable(Observable<Bookmarks> bookmarksProviderObservable) {
        // Song lists get no now-playing action, no error logging and no backpressure buffer. Only
        // the mapping and the thread switch are applied.
        return bookmarksProviderObservable
                .map(new BookmarksToListOfSongsMapper())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Items pass through unchanged. Only the subscription scheduler and the delivery thread
     * change.
     */
    public static Observable<List<Song>> transformListOfSongsProviderObservable(Observable<List<Song>> listOfSongsObservable) {
        return listOfSongsObservable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<TranslatedTagSection>> transformTranslatedTagProviderObservable(
            Observable<List<TranslatedTag>> translatedTagProviderModelObservable,
            TranslatedTagSectionType tagType) {
        // The mapper is built with the given tag type and groups the tags into sections. Grouping
        // runs on the computation scheduler, and results arrive on the main thread.
        return translatedTagProviderModelObservable
                .map(new SortTagsInSectionsMapper(tagType))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Transformations to be performed on any {@link Observable} that fires a
     * list of stations
     */
    public static Observable.Transformer<List<StrippedStation>, List<StrippedStation>> applyCommonStationListTransformation(final NowPlayingByStationsProvider nowPlayingProvider) {
        // Order matters here. subscribeOn starts the subscription to the whole upstream chain on
        // the computation scheduler, including the mappers applied before compose. The now-playing
        // action therefore runs off the main thread because it sits before observeOn. If the
        // action throws, the exception becomes onError: doOnError logs it and still passes it to
        // the subscriber. onBackpressureBuffer holds lists in an unbounded buffer while the main
        // thread consumes more slowly than they arrive.
        return new Observable.Transformer<List<StrippedStation>, List<StrippedStation>>() {
            @Override
            public Observable<List<StrippedStation>> call(Observable<List<StrippedStation>> listObservable) {
                return listObservable
                        .doOnNext(new SetNowPlayingAction(nowPlayingProvider))
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Only the message is logged, and getMessage can be null for
                                // exceptions created without one.
                                CrashlyticsUtils.logCustomEventCrash(ListObservableTransformationUtils.TAG, throwable.getMessage());
                            }
                        })
                        .onBackpressureBuffer()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Transformations to be performed on any {@link Observable} that fires a
     * list of {@link Station}s.
     */
    public static Observable.Transformer<List<Station>, List<Station>> applyCommonStationOriginalListTransformation(final NowPlayingByStationsProvider nowPlayingProvider) {
        // Matches applyCommonStationListTransformation step for step. The only differences are the
        // Station element type and the now-playing action class, so a change to the step order in
        // one should be weighed against the other.
        return new Observable.Transformer<List<Station>, List<Station>>() {
            @Override
            public Observable<List<Station>> call(Observable<List<Station>> listObservable) {
                return listObservable
                        .doOnNext(new SetNowPlayingActionForStationOriginal(nowPlayingProvider))
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                CrashlyticsUtils.logCustomEventCrash(ListObservableTransformationUtils.TAG, throwable.getMessage());
                            }
                        })
                        .onBackpressureBuffer()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
