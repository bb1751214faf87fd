package de.calteto.android.viewmodel;

import androidx.annotation.NonNull;
import android.support.v4.media.session.PlaybackStateCompat;

import de.calteto.android.activity.BaseMediaActivity;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.rx.observers.EmptyObserver;
import de.calteto.android.api.rx.observers.IgnoreApiErrorObserver;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.EditorPickStationsFullObjectProvider;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.SimplePlayable;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.StationProvider;
import de.calteto.player.service.playback.helpers.PlaybackStateBuilder;
import de.calteto.player.util.Linq;
import de.calteto.player.util.RxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * This class provides the data for the station player pager: favorites, recently listened
 * and editor-picked stations.
 * The caller should start listening to changes on the resulting stations list by using
 * {@link #getItems()}'s subscription result.
 *
 */
@Singleton
public class StationPlayerPagerViewModel {

    /**
     * Pairs the station resolved from a playback state with that state's PlaybackStateCompat code.
     */
    public static class FullPlayerState {
        public Station mStation;
        public int mPlayerState;

        public FullPlayerState(Station s, int state) {
            mStation = s;
            mPlayerState = state;
        }

        public Station getStation() {
            return mStation;
        }

        public int getPlayerState() {
            return mPlayerState;
        }
    }

    /**
     * One pager update. hasDataSetChanged is true only when the current station was not in the
     * list and had to be appended.
     */
    public static class PagingModelData {
        public List<Station> mStations;
        public FullPlayerState mPlayerState;
        public boolean hasDataSetChanged;

        public PagingModelData(List<Station> stations, FullPlayerState state, boolean hasDataSetChanged) {
            mStations = stations;
            mPlayerState = state;
            this.hasDataSetChanged = hasDataSetChanged;
        }

        public List<Station> getStations() {
            return mStations;
        }

        public FullPlayerState getPlayerState() {
            return mPlayerState;
        }

        public boolean hasDataSetChanged() {
            return hasDataSetChanged;
        }
    }

    public static final String TAG = StationPlayerPagerViewModel.class.getSimpleName();
    /**
     * Caps applied when building the pager: 5 editor picks, 5 recent stations and 10 bookmarks.
     */
    public static final int MAX_EDITORIAL_PICK = 5;
    public static final int MAX_RECENTLY_PLAYED = 5;
    public static final int MAX_BOOKMARKS_PLAYED = 10;

    public final RecentlyListenedProvider mRecentlyListenedProvider;
    public final EditorPickStationsFullObjectProvider mEditorPickStationsProvider;
    public final StationProvider mStationProvider;
    public final BookmarkProvider mBookmarksProvider;
    public final NowPlayingByStationsProvider mNowPlayingProvider;
    public final PublishSubject<PagingModelData> mStationsModel;
    public final BehaviorSubject<PlaybackStateCompat> mPlaybackStateSubject;

    public Subscription mSubscription;
    public Prefs mPrefs;

    public BehaviorSubject<PlaybackStateCompat> getPlaybackStateSubject() {
        return mPlaybackStateSubject;
    }

    @Inject
    public StationPlayerPagerViewModel(RecentlyListenedProvider recentProvider,
                                EditorPickStationsFullObjectProvider editorPickProvider,
                                StationProvider stationProvider,
                                BookmarkProvider bookmarkProvider,
                                NowPlayingByStationsProvider nowPlayingByStationsProvider,
                                Prefs prefs) {
        mRecentlyListenedProvider = recentProvider;
        mEditorPickStationsProvider = editorPickProvider;
        mStationProvider = stationProvider;
        mStationsModel = PublishSubject.create();
        mPrefs = prefs;
        mBookmarksProvider = bookmarkProvider;
        mNowPlayingProvider = nowPlayingByStationsProvider;

        // Seeds the subject with an idle state for the last played station, so the pager can
        // resolve a station before any playback event arrives.
        SimplePlayable lastStation = mPrefs.getLastPlayedStation();
        mPlaybackStateSubject = BehaviorSubject.create(
                PlaybackStateBuilder.buildFromPlaybackStateCompat(
                        PlaybackStateBuilder.buildIdleState(),
                        lastStation.getStationId(),
                        lastStation.getPodcastEpisode()));
    }

    public Observable<PagingModelData> getItems() {
        // PublishSubject gives subscribers only updates emitted after they subscribe. Updates
        // arriving faster than the consumer requests are dropped.
        return mStationsModel.onBackpressureDrop().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    public void bind() {
        // Drops the previous chain so that calling bind again does not leave two chains feeding
        // the subject.
        RxUtils.safeUnsubscribe(mSubscription);

        // combineLatest emits only after both bookmarks and recent stations have emitted once.
        // After that, it emits on every change to either source.
        Observable<List<Station>> favoritesAndRecentsObservable = Observable.combineLatest(
                ListObservableTransformationUtils.transformBookmarksProviderToStationObservable(
                    mBookmarksProvider.getObservable(),
                    false,
                    mNowPlayingProvider),
                mRecentlyListenedProvider.getObservableFullStation(),
                reduceFavoritesAndLastHeard());

        // Editor picks are combined with the favorites and recent stations into one list, once
        // both have emitted. After that, a change to either gives a new combined list.
        Observable<List<Station>> stationListsObservable = Observable.combineLatest(favoritesAndRecentsObservable,
                mEditorPickStationsProvider.getObservable().map(reduceEditorsPicks()),
                reduceStationsAndEditorsPicks());

        Observable<PagingModelData> pagingModelObservable = stationListsObservable.switchMap(new Func1<List<Station>, Observable<PagingModelData>>() {
            @Override
            public Observable<PagingModelData> call(List<Station> stations) {
                // Each incoming list gets its own subscription to the playback subject. The
                // subject replays its latest state, so every new list is paired with the current
                // state at once. switchMap drops the previous list's subscription, so a later
                // state change emits once, for the latest list.
                return mPlaybackStateSubject.onBackpressureDrop()
                        .filter(new Func1<PlaybackStateCompat, Boolean>() {
                            @Override
                            public Boolean call(PlaybackStateCompat playbackStateCompat) {
                                int currentState = playbackStateCompat.getState();
                                // Only connecting, none, playing and stopped states update the
                                // pager. Paused, buffering and error states are ignored.
                                return currentState == PlaybackStateCompat.STATE_CONNECTING
                                        || currentState == PlaybackStateCompat.STATE_NONE
                                        || currentState == PlaybackStateCompat.STATE_PLAYING
                                        || currentState == PlaybackStateCompat.STATE_STOPPED;
                            }
                        })
                        .flatMap(new Func1<PlaybackStateCompat, Observable<FullPlayerState>>() {
                            @Override
                            public Observable<FullPlayerState> call(final PlaybackStateCompat stationState) {
                                Timber.tag(TAG).d("mPlaybackStateSubject.flatMap.call() called with: stationState = [" + stationState + "]");

                                long startStationId;
                                if (null != stationState.getExtras()) {
                                    startStationId = stationState.getExtras()
                                            .getLong("playbackStateCompatStationId");
                                } else {
                                    // Without extras, the station id must be the part of the error
                                    // message before the first underscore, e.g. "123_abc" gives
                                    // 123. A non-numeric prefix makes Long.parseLong throw.
                                    startStationId = Long.parseLong(stationState.getErrorMessage().toString().split("_")[0]);
                                }

                                // check for 1st time default station usage
                                if (!ApiConst.isValidId(startStationId))
                                    startStationId = BaseMediaActivity.getFirstTimeDefaultStationId();

                                return mStationProvider.getStation(startStationId)
                                        .map(new Func1<Station, FullPlayerState>() {
                                            @Override
                                            public FullPlayerState call(Station station) {
                                                return new FullPlayerState(station, stationState.getState());
                                            }
                                        });
                            }
                        })
                        .map(new Func1<FullPlayerState, PagingModelData>() {
                            @Override
                            public PagingModelData call(FullPlayerState playerState) {
                                // Appends the current station to the shared list when it is
                                // missing. The same list object is mutated and re-emitted for
                                // later states.
                                final boolean isNew = !containsId(stations, playerState.mStation.getId());
                                if (isNew) {
                                    stations.add(playerState.mStation);
                                }

                                return new PagingModelData(stations, playerState, isNew);
                            }
                        });
            }})
                .map(new Func1<PagingModelData, PagingModelData>() {
                    @Override
                    public PagingModelData call(PagingModelData pagingModelData) {
                        // Sorts in place, case-insensitively by name. Names must be non-null, or
                        // compareToIgnoreCase throws.
                        Collections.sort(pagingModelData.getStations(),
                                new Comparator<Station>() {
                                    @Override
                                    public int compare(Station lhs, Station rhs) {
                                        return lhs.getName()
                                                .compareToIgnoreCase(rhs.getName());
                                    }
                                });
                        
                        return pagingModelData;
                    }
                });

        // Results are observed on the main thread and forwarded into the subject read by getItems.
        // The chain subscribes here, on the calling thread, so it listens before the fetches below.
        mSubscription = pagingModelObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mStationsModel);

        // After setting up the chain that consumes the updated station information, trigger the
        // fetches of editor picks and recently listened stations; their results arrive through the chain
        mEditorPickStationsProvider.fetchEditorPickStations(new IgnoreApiErrorObserver<>());
        mRecentlyListenedProvider.fetchRecentlyListenedStationsFull(RecentlyListenedProvider.SortType.STATION, new EmptyObserver<>());
    }

    @NonNull
    private Func2<List<Station>, List<Station>, List<Station>> reduceFavoritesAndLastHeard() {
        return new Func2<List<Station>, List<Station>, List<Station>>() {
            @Override
            public List<Station> call(List<Station> bookmarksStations, List<Station> recentStations) {
                // Adding through the subList view inserts into a copy of the bookmarks list right
                // after its first 10 entries. Bookmarks beyond 10 are kept. E.g. 12 bookmarks and 3
                // recent stations give 15 entries: bookmarks 1-10, recent 1-3, then bookmarks 11-12.
                List<Station> stations = new ArrayList<>(bookmarksStations);
                stations.subList(0, Math.min(MAX_BOOKMARKS_PLAYED, stations.size()))
                        .addAll(recentStations.subList(0, Math.min(MAX_RECENTLY_PLAYED, recentStations.size())));
                // A new list each time: combineLatest passes the same bookmarks list again when
                // only the recent stations change.
                return stations;
            }
        };
    }

    @NonNull
    private Func2<List<Station>, List<Station>, List<Station>> reduceStationsAndEditorsPicks() {
        return new Func2<List<Station>, List<Station>, List<Station>>() {
            @Override
            public List<Station> call(List<Station> stations, List<Station> editorsPicks) {
                // A new list each time: the favorites and recent stations, then each pick that is
                // not among them yet.
                List<Station> combined = new ArrayList<>(stations);
                for (Station pick : editorsPicks) {
                    if (!containsId(combined, pick.getId())) combined.add(pick);
                }
                return combined;
            }
        };
    }

    @NonNull
    private Func1<List<Station>, List<Station>> reduceEditorsPicks() {
        return new Func1<List<Station>, List<Station>>() {
            @Override
            public List<Station> call(List<Station> stations) {
                // A view of at most 5 picks, backed by the provider's list. An empty list stays
                // empty.
                return stations.subList(0, Math.min(MAX_EDITORIAL_PICK, stations.size()));
            }
        };
    }

    public void unbind() {
        RxUtils.safeUnsubscribe(mSubscription);
    }

    /**
     * Helper method to see whether a station with given id is already present in a List of Stations.
     * Useful to check if any duplicates appear if the data is merged from more than one source.
     */
    public static boolean containsId(List<Station> items, final long id) {
        // Linear scan. Returns false for an empty list.
        return Linq.any(items, new Func1<Station, Boolean>() {
            @Override
            public Boolean call(Station station) {
                return station.getId() == id;
            }
        });
    }
}
