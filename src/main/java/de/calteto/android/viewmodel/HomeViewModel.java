/*
 * Feeds the home screen's sections from the bookmark, recently-listened and recommended-station
 * providers, and reports which station is playing. Each section getter routes a provider's
 * observable into a Section, mapping on the computation scheduler and delivering on the Android
 * main thread with a backpressure buffer. The bookmark getters only listen, so they depend on
 * fetchMyStuff to request data; the recent and recommended getters subscribe first and then start
 * their own fetch. Playback states pushed through updatePlaybackState drive getStationUpdate's
 * stream of playing station ids.
 */
package de.calteto.android.viewmodel;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import de.calteto.android.api.ApiConst;
import de.calteto.android.api.rx.actions.SetNowPlayingAction;
import de.calteto.android.api.rx.mappers.BookmarksToListOfPodcastsMapper;
import de.calteto.android.api.rx.mappers.BookmarksToListOfSongsMapper;
import de.calteto.android.api.rx.mappers.BookmarksToListOfStationsMapper;
import de.calteto.android.api.rx.mappers.EmptySectionMapper;
import de.calteto.android.api.rx.mappers.SongSectionMapper;
import de.calteto.android.api.rx.mappers.StationSectionMapper;
import de.calteto.android.api.rx.mappers.StationToStationForPlayableItemMapper;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.content.RecommendedStationsProvider;
import de.calteto.android.interfaces.MediaConsumer;
import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.android.viewmodel.type.SongSectionType;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.Section;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class HomeViewModel {

    public static final String TAG = HomeViewModel.class.getName();

    public static final int PAGE_INDEX = 1;

    /**
     * Holds the latest playback state and starts at STATE_NONE. As a BehaviorSubject it replays
     * its current value to each new subscriber, so getStationUpdate evaluates the current state at
     * once.
     */
    public final BehaviorSubject<Integer> mPlaybackStateSubject = BehaviorSubject.create(PlaybackStateCompat.STATE_NONE);

    public final Context mContext;

    public final BookmarkProvider mBookmarksProvider;
    public final RecentlyListenedProvider mRecentsProvider;
    public final RecommendedStationsProvider mRecommendedProvider;
    public final NowPlayingByStationsProvider mNowPlayingByStationsProvider;

    /**
     * Set by getStationUpdate and read again for every mapped state, so a later call also replaces
     * the consumer used by subscriptions made earlier.
     */
    public MediaConsumer mMediaConsumer;

    @Inject
    public HomeViewModel(
            Context context,
            BookmarkProvider bookmarksProvider,
            RecentlyListenedProvider recentsProvider,
            RecommendedStationsProvider recommendedProvider,
            NowPlayingByStationsProvider nowPlayingByStationsProvider
    ) {
        mBookmarksProvider = bookmarksProvider;
        mRecentsProvider = recentsProvider;
        mRecommendedProvider = recommendedProvider;
        mNowPlayingByStationsProvider = nowPlayingByStationsProvider;

        mContext = context;
    }

    /**
     * The pushed state is mapped on the calling thread, because subscribeOn only moves the
     * subscription and the replayed initial value to the computation scheduler.
     */
    public void updatePlaybackState(int state) {
        mPlaybackStateSubject.onNext(state);
    }

    /**
     * Requests bookmarks sorted chronologically. The three bookmark getters never fetch
     * themselves, so this is the only request in this class that can give them data.
     */
    public void fetchMyStuff() {
        mBookmarksProvider.fetchBookmarks(BookmarkProvider.SortType.CHRONOLOGICAL);
    }

    /**
     * Converts the bookmarked stations into playable items, attaches now-playing info as a side
     * effect, then wraps them in the My Stations section, and EmptySectionMapper runs on the
     * finished section. A logged error still reaches the observer.
     */
    public Subscription getStationBookmarks(Observer<Section> observer) {
        return mBookmarksProvider.getObservable()
                .map(new BookmarksToListOfStationsMapper())
                .map(new StationToStationForPlayableItemMapper())
                .doOnNext(new SetNowPlayingAction(mNowPlayingByStationsProvider))
                .doOnError(throwable -> {
                    CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
                })
                .map(new StationSectionMapper(mContext, StationSectionType.MY_STATIONS))
                .map(new EmptySectionMapper(mContext))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    /**
     * The action gets a station id only when it passes isValidId and differs from the last id
     * delivered. Example: playing station 42 emits 42; pausing maps to -1, and if isValidId
     * rejects -1 it never reaches distinctUntilChanged, so resuming 42 emits nothing, while
     * switching to 43 emits 43.
     */
    public Subscription getStationUpdate(Action1<Long> action, MediaConsumer mediaConsumer) {
        mMediaConsumer = mediaConsumer;

        // The station id is carried in the metadata's year field; emit it only while playing
        return mPlaybackStateSubject.map(new Func1<Integer, Long>() {
            @Override
            public Long call(Integer playbackState) {
                // A missing controller or missing metadata falls through to the -1 result.
                MediaControllerCompat mediaControllerCompat = mMediaConsumer.getMediaController();
                if (mediaControllerCompat != null) {
                    MediaMetadataCompat mediaMetadataCompat = mediaControllerCompat.getMetadata();
                    if (mediaMetadataCompat != null) {
                        long stationId = mediaMetadataCompat.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
                        // The id is read in every state but returned only for STATE_PLAYING; any
                        // other state gives -1.
                        return playbackState == PlaybackStateCompat.STATE_PLAYING ? stationId : -1L;
                    }
                }

                return -1L;
            }
        })
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long stationId) {
                        return ApiConst.isValidId(stationId);
                    }
                })
                .distinctUntilChanged()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(action);
    }

    /**
     * Builds the My Songs section from the same bookmark stream, without the playable-item
     * conversion, now-playing action or error logging that the station and podcast variants use.
     */
    public Subscription getSongBookmarks(Observer<Section> observer) {
        return mBookmarksProvider.getObservable()
                .map(new BookmarksToListOfSongsMapper())
                .map(new SongSectionMapper(mContext, SongSectionType.MY_SONGS))
                .map(new EmptySectionMapper(mContext))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    /**
     * Same pipeline as getStationBookmarks, but it extracts podcasts and tags the section as My
     * Podcasts.
     */
    public Subscription getPodcastBookmarks(Observer<Section> observer) {
        return mBookmarksProvider.getObservable()
                .map(new BookmarksToListOfPodcastsMapper())
                .map(new StationToStationForPlayableItemMapper())
                .doOnNext(new SetNowPlayingAction(mNowPlayingByStationsProvider))
                .doOnError(throwable -> {
                    CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
                })
                .map(new StationSectionMapper(mContext, StationSectionType.MY_PODCASTS))
                .map(new EmptySectionMapper(mContext))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    /**
     * Both the data subscription and the fetch go into one CompositeSubscription, so unsubscribing
     * it releases both at once.
     */
    public Subscription getRecentlyListenedStations(Observer<Section> dataObserver, Observer apiObserver, Prefs prefs) {
        final CompositeSubscription subscription = new CompositeSubscription();

        // Return an observable that will handle the data fetched from API
        subscription.add(
                mRecentsProvider.getObservable()
                        .doOnNext(new SetNowPlayingAction(mNowPlayingByStationsProvider))
                        .doOnError(throwable -> {
                            CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
                        })
                        .map(new StationSectionMapper(mContext, StationSectionType.RECENT_CARD))
                        .map(new EmptySectionMapper(mContext))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onBackpressureBuffer()
                        .subscribe(dataObserver));

        // Added after the data subscription, so the observer is already attached when the fetch is
        // requested.
        subscription.add(updateRecentlyListenedStation(apiObserver));

        return subscription;
    }

    /**
     * Same order as the recent stations: listen first, then fetch ApiConst.SIZE_PER_PAGE stations
     * for page PAGE_INDEX, with API errors going to apiObserver.
     */
    public Subscription getRecommendedStations(Observer<Section> dataObserver, Observer apiObserver) {
        final CompositeSubscription subscription = new CompositeSubscription();

        // Returns an observable that will handle the data fetched from API
        subscription.add(
                mRecommendedProvider.getObservable()
                        .doOnNext(new SetNowPlayingAction(mNowPlayingByStationsProvider))
                        .doOnError(throwable -> {
                            CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
                        })
                        .map(new StationSectionMapper(mContext, StationSectionType.RECOMMENDED_CARD))
                        .map(new EmptySectionMapper(mContext))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onBackpressureBuffer()
                        .subscribe(dataObserver));

        subscription.add(mRecommendedProvider.fetchRecommendedStations(ApiConst.SIZE_PER_PAGE, PAGE_INDEX, apiObserver));

        return subscription;
    }

    /**
     * Requests recently listened stations with sort type ALL and sends API errors to apiObserver.
     * It can also be called alone to refresh, and the caller owns the returned subscription.
     */
    public Subscription updateRecentlyListenedStation(Observer apiObserver) {
        return mRecentsProvider.fetchRecentlyListenedStations(RecentlyListenedProvider.SortType.ALL, apiObserver);
    }

}
