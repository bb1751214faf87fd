/*
 * Keeps the user's station, song and podcast bookmarks in sync with the API and publishes them
 * through a BehaviorSubject. An add or remove call sends the change and, on success, switches to a
 * refetch of the bookmark list; the result is merged with mCachedBookmarks, shown as a toast on
 * the main thread and then pushed to the subject. In-flight changes are tracked per station id or
 * stream title, so a repeat is dropped and a reversal cancels the earlier call. Errors post an
 * error event and publish the cached bookmarks again instead of ending the subject.
 */
package de.calteto.android.content;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Toast;

import de.calteto.android.R;
import de.calteto.android.api.Response;
import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Bookmarks;
import de.calteto.player.api.model.Song;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.push.AccengageEventType;
import de.calteto.player.push.AccengageManager;
import de.calteto.player.util.Linq;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

import timber.log.Timber;

public class BookmarkProvider extends BaseProvider {
    public static final String TAG = BookmarkProvider.class.getSimpleName();
    public static final int FETCH_ALL_SIZE = 1000;

    public enum BookmarksType {STATION, PODCAST, SONG, ALL}

    public enum SortType {CHRONOLOGICAL, ALPHABETICAL}

    /**
     * In-flight song changes keyed by stream title; synchronized because observers remove entries
     * from whatever thread the stream ends on.
     */
    public final Map<String, FavoriteSongRequest> mFavoriteSongRequests;
    /**
     * In-flight station changes keyed by station id, with the same threading rule as the song map.
     */
    public final Map<Long, BookmarkStationRequest> mBookmarkStationRequests;
    /**
     * Created with no initial value, so subscribers get nothing until the first fetch or change
     * finishes.
     */
    public final BehaviorSubject<Bookmarks> mBookmarksSubject;
    public final Bookmarks mCachedBookmarks;

    public final ErrorHandler mErrorHandler;
    public final Prefs mPrefs;
    public final AccengageManager mAccengageManager;

    public BookmarkProvider(
            Context context,
            RadioDeApi api,
            ErrorNotifier errorNotifier,
            Prefs prefs,
            AccengageManager accenagegeManager) {

        super(context, api, errorNotifier);

        mFavoriteSongRequests = Collections.synchronizedMap(new HashMap<>());
        mBookmarkStationRequests = Collections.synchronizedMap(new HashMap<>());
        mBookmarksSubject = BehaviorSubject.create();
        mBookmarksSubject.onBackpressureDrop();
        mCachedBookmarks = new Bookmarks();
        mErrorHandler = new ErrorHandler(context, errorNotifier);
        mPrefs = prefs;
        mAccengageManager = accenagegeManager;
    }

    @Override
    public Observable<Bookmarks> getObservable() {
        return mBookmarksSubject.onBackpressureDrop();
    }

    public boolean isBookmarkedStation(long id) {
        return mCachedBookmarks.isBookmarkedStation(id);
    }

    /**
     * Null or empty titles count as not bookmarked. Otherwise it matches cached song bookmarks
     * ignoring case, so "Artist - Title" matches "artist - title".
     */
    public boolean isBookmarkedSong(final String streamTitle) {
        if (TextUtils.isEmpty(streamTitle)) {
            Timber.tag(TAG).w("WARNING: null streamTitle in isBookmarkedSong");
            return false;
        }

        return Linq.any(mCachedBookmarks.getSongBookmarks().getSongs(),
                new Func1<Song, Boolean>() {
                    @Override
                    public Boolean call(Song song) {
                        return streamTitle.equalsIgnoreCase(song.getStreamTitle());
                    }
                });
    }

    public void addStationBookmark(long id, String name) {
        this.modifyBookmark(id, name, true);
    }

    public void removeStationBookmark(long id, String name) {
        this.modifyBookmark(id, name, false);
    }

    private void modifyBookmark(final long id, final String name, final boolean isBookmarking) {

        // Deduplication: adding station 42 twice while the first call is pending ignores the
        // second call; removing it while an add is pending cancels the add and starts the removal.
        BookmarkStationRequest existingRequest = mBookmarkStationRequests.get(id);

        if (existingRequest != null) {
            if (existingRequest.isBookmarking == isBookmarking) {
                return;
            } else {
                existingRequest.subscription.unsubscribe();
                mBookmarkStationRequests.remove(id);
            }
        }

        Observable<Response> apiCall =
                isBookmarking ? getApi(TAG).addStationBookmark(id)
                        : getApi(TAG).removeStationBookmark(id);

        // A successful response is turned into a full refetch of ALL bookmarks; a failed response
        // becomes BookmarkOperationFailureException. Either way the transformer posts the error or
        // merges the result before the UI steps run.
        Subscription subscription = apiCall.switchMap(
                new HandleUpdateResponseFunction(getApi(TAG), BookmarksType.ALL))
                .compose(new ApiResponseHandlerTransformer(mCachedBookmarks, mErrorHandler))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Bookmarks>() {
                    @Override
                    public void call(Bookmarks bookmarks) {
                        // This runs on the main thread because of observeOn above, which Toast
                        // needs.
                        int toastStringId = R.string.rde_msg_success_favouriteStored;
                        if (!isBookmarking) {
                            toastStringId = R.string.rde_msg_success_favouriteRemoved;
                        }

                        String toastText = String.format(
                                mContext.getResources().getString(toastStringId),
                                name);
                        Toast.makeText(mContext, toastText, Toast.LENGTH_SHORT).show();

                        // The stored count is the number of station bookmarks in the merged
                        // result, not a running increment.
                        mPrefs.storeNumOfSavedFavorites(bookmarks.getStationBookmarks().getStations().size());

                        mAccengageManager.trackCustomPlaybleEvent(AccengageEventType.FAVOURITE, id);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
                    }
                })
                .onBackpressureBuffer()
                .subscribe(new BookmarkStationApiObserver(mBookmarksSubject, mCachedBookmarks, mBookmarkStationRequests, id));

        // The entry is registered after subscribing; the observer removes it once the call
        // completes or fails.
        mBookmarkStationRequests.put(id, new BookmarkStationRequest(subscription, isBookmarking));
    }

    public void addSongBookmark(final String streamTitle) {
        this.modifySongFavorite(streamTitle, true);
    }

    public void removeSongBookmark(final String streamTitle) {
        this.modifySongFavorite(streamTitle, false);
    }

    private void modifySongFavorite(final String streamTitle, final boolean isFavoriting) {

        // Same dedupe rule as for stations, keyed by the exact stream title string.
        FavoriteSongRequest existingRequest = mFavoriteSongRequests.get(
                streamTitle);

        if (existingRequest != null) {
            if (existingRequest.isFavoriting == isFavoriting) {
                return;
            } else {
                existingRequest.subscription.unsubscribe();
                mFavoriteSongRequests.remove(streamTitle);
            }
        }

        Observable<Response> apiCall =
                isFavoriting ? getApi(TAG).addSongBookmark(streamTitle)
                        : getApi(TAG).removeSongBookmark(streamTitle);

        // A song change refetches only the SONG section; mergeBookmarks keeps the cached station
        // and podcast sections because that response leaves them null.
        Subscription subscription = apiCall.switchMap(
                new HandleUpdateResponseFunction(getApi(TAG), BookmarksType.SONG))
                .compose(new ApiResponseHandlerTransformer(mCachedBookmarks, mErrorHandler))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Bookmarks>() {
                    @Override
                    public void call(Bookmarks bookmarks) {
                        int toastStringId = R.string.rde_msg_success_songLiked;
                        if (!isFavoriting) {
                            toastStringId = R.string.rde_msg_success_songRemoved;
                        }

                        Resources res = mContext.getResources();
                        // The success message is filled with the "my songs" label rather than the
                        // song title.
                        String toastText = String.format(res.getString(toastStringId), res.getString(R.string.rde_label_mySongs));
                        Toast.makeText(mContext, toastText, Toast.LENGTH_SHORT).show();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
                    }
                })
                .onBackpressureBuffer()
                .subscribe(new FavoriteSongApiObserver(mBookmarksSubject, mCachedBookmarks, mFavoriteSongRequests, streamTitle));

        mFavoriteSongRequests.put(streamTitle, new FavoriteSongRequest(subscription, isFavoriting));
    }

    public void fetchBookmarks(SortType sortType) {
        fetchBookmarks(BookmarksType.ALL, sortType);
    }

    public void fetchBookmarks(BookmarksType type, SortType sortType) {

        boolean isAlphabetical;
        // A null sortType throws NullPointerException here. The default branch only runs for a
        // value outside the two constants, and it also lets isAlphabetical be definitely assigned.
        switch (sortType) { //NOSONAR
            case CHRONOLOGICAL:
                isAlphabetical = false;
                break;
            case ALPHABETICAL:
                isAlphabetical = true;
                break;
            default:
                throw new IllegalStateException("The sort type does not exist in the bookmarks");
        }

        // A plain fetch has no request map to clean up, so it uses the base observer, which
        // publishes the result or, on error, the cached bookmarks.
        fetchBookmarksImpl(getApi(TAG), type, isAlphabetical)
                .compose(new ApiResponseHandlerTransformer(mCachedBookmarks, mErrorHandler))
                .onBackpressureBuffer()
                .subscribe(new ApiObserver(mBookmarksSubject, mCachedBookmarks));

    }

    /**
     * The type is sent as its enum name, such as "SONG", together with 1 and FETCH_ALL_SIZE
     * (1000).
     */
    public static Observable<Bookmarks> fetchBookmarksImpl(RadioDeApi api, BookmarksType type, boolean isAlphabetical) {
        return api.getBookmarks(type.name(), 1, FETCH_ALL_SIZE, isAlphabetical);
    }

    /**
     * Records the pending subscription for a song and whether it adds or removes, so a later
     * opposite call can cancel it.
     */
    private class FavoriteSongRequest {
        public Subscription subscription;
        public boolean isFavoriting;

        private FavoriteSongRequest(Subscription subscription, boolean isFavoriting) {
            this.subscription = subscription;
            this.isFavoriting = isFavoriting;
        }
    }

    /**
     * Same record for a station change, keyed by station id in mBookmarkStationRequests.
     */
    private class BookmarkStationRequest {
        public Subscription subscription;
        public boolean isBookmarking;

        private BookmarkStationRequest(Subscription subscription, boolean isBookmarking) {
            this.subscription = subscription;
            this.isBookmarking = isBookmarking;
        }
    }

    /**
     * Forwards results into the bookmarks subject without ever passing on an error or completion,
     * so the shared subject stays open across many API calls.
     */
    private static class ApiObserver implements Observer<Bookmarks> {
        public final Subject<Bookmarks, Bookmarks> mDestination;
        public Bookmarks mCurrentBookmarks;

        private ApiObserver(Subject<Bookmarks, Bookmarks> destination, Bookmarks currentBookmarks) {
            mDestination = destination;
            mCurrentBookmarks = currentBookmarks;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // On failure, subscribers get the cached bookmarks again, which lets the UI fall back
            // to the last known state.
            mDestination.onNext(mCurrentBookmarks);
        }

        @Override
        public void onNext(Bookmarks bookmarks) {
            mDestination.onNext(bookmarks);
        }
    }

    /**
     * Adds removal of the station's in-flight entry once the call ends either way, so later calls
     * for that id are no longer deduplicated against it.
     */
    private static class BookmarkStationApiObserver extends ApiObserver {

        public final Map<Long, BookmarkStationRequest> requestMap;
        public final Long stationId;

        private BookmarkStationApiObserver(Subject<Bookmarks, Bookmarks> destination,
                                           Bookmarks currentBookmarks,
                                           Map<Long, BookmarkStationRequest> onCompleteRemove,
                                           Long stationId) {
            super(destination, currentBookmarks);
            this.requestMap = onCompleteRemove;
            this.stationId = stationId;
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            requestMap.remove(stationId);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            requestMap.remove(stationId);
        }
    }

    /**
     * Same cleanup as the station observer, keyed by song title.
     */
    private static class FavoriteSongApiObserver extends ApiObserver {

        public final Map<String, FavoriteSongRequest> requestMap;
        public final String songName;

        private FavoriteSongApiObserver(Subject<Bookmarks, Bookmarks> destination,
                                        Bookmarks currentBookmarks,
                                        Map<String, FavoriteSongRequest> onCompleteRemove,
                                        String songName) {
            super(destination, currentBookmarks);
            this.requestMap = onCompleteRemove;
            this.songName = songName;
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            requestMap.remove(songName);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            requestMap.remove(songName);
        }
    }

    private static class HandleUpdateResponseFunction implements Func1<Response, Observable<Bookmarks>> {
        public final RadioDeApi mApi;
        public final BookmarksType mType;

        public HandleUpdateResponseFunction(RadioDeApi api, BookmarksType type) {
            mApi = api;
            mType = type;
        }

        @Override
        public Observable<Bookmarks> call(Response response) {
            // Only a successful change triggers a refetch, always in chronological order
            // regardless of the order last requested.
            if (response.isSuccess()) {
                return fetchBookmarksImpl(mApi, mType, false);
            } else {
                // Carries the server's error code so the transformer can tell a rejected change
                // from a transport or API failure.
                return Observable.error(new BookmarkOperationFailureException(response.getErrorCode()));
            }
        }
    }

    private static class BookmarkOperationFailureException extends Exception {
        public final int mErrorCode;

        private BookmarkOperationFailureException(int errorCode) {
            mErrorCode = errorCode;
        }

        public int getErrorCode() {
            return mErrorCode;
        }
    }

    /**
     * Turns failures into ErrorEvents: generic retry errors for rejected changes and API errors
     * otherwise.
     */
    private final static class ErrorHandler {

        public final Context mContext;
        public final ErrorNotifier mErrorNotifier;

        public ErrorHandler(Context context, ErrorNotifier errorNotifier) {
            mContext = context;
            mErrorNotifier = errorNotifier;
        }

        public void postGeneralError() {
            mErrorNotifier.notify(ErrorEvent.makeGenericRetryError(mContext));
        }

        public void postApiError(Throwable e, final String className) {
            mErrorNotifier.notify(ErrorEvent.makeApiError(mContext, e, className));
        }
    }

    private static class ApiResponseHandlerTransformer implements Observable.Transformer<Bookmarks, Bookmarks> {

        public final Bookmarks mCurrentBookmarks;
        public final ErrorHandler mErrorHandler;

        private ApiResponseHandlerTransformer(Bookmarks currentBookmarks, ErrorHandler errorHandler) {
            mCurrentBookmarks = currentBookmarks;
            mErrorHandler = errorHandler;
        }

        @Override
        public Observable<Bookmarks> call(Observable<Bookmarks> bookmarksObservable) {
            // doOnError posts the event and lets the error continue downstream to the observer,
            // which then publishes the cached bookmarks.
            return bookmarksObservable.doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A rejected change gets the generic retry message; any other throwable, such
                    // as a network failure, is reported as an API error tagged with this class.
                    if (throwable instanceof BookmarkOperationFailureException) {
                        mErrorHandler.postGeneralError();
                    } else {
                        mErrorHandler.postApiError(throwable, TAG);
                    }
                }
            }).map(new Func1<Bookmarks, Bookmarks>() {
                @Override
                public Bookmarks call(Bookmarks bookmarks) {
                    Timber.tag(TAG).d("Received new Bookmarks: " + bookmarks.toString());

                    // Every emitted list is merged with the cache before it reaches the subject.
                    return mergeBookmarks(mCurrentBookmarks, bookmarks);
                }
            });
        }
    }

    /**
     * Synchronized on the class, so merges from concurrent API calls run one at a time.
     */
    public static synchronized Bookmarks mergeBookmarks(
            Bookmarks cachedBookmarks, Bookmarks newBookmarks) {

        // Each section comes from the new response when present, otherwise from the cache; e.g. a
        // SONG refetch with null station and podcast sections keeps the cached ones.
        Bookmarks.SongBookmarks songBookmarks = newBookmarks.getSongBookmarks() == null ?
                cachedBookmarks.getSongBookmarks() : newBookmarks.getSongBookmarks();

        Bookmarks.StationBookmarks stationBookmarks = newBookmarks.getStationBookmarks() == null ?
                cachedBookmarks.getStationBookmarks() : newBookmarks.getStationBookmarks();

        Bookmarks.PodcastBookmarks podcastBookmarks = newBookmarks.getPodcastBookmarks() == null ?
                cachedBookmarks.getPodcastBookmarks() : newBookmarks.getPodcastBookmarks();

        return (cachedBookmarks.merge(songBookmarks, stationBookmarks, podcastBookmarks));
    }
}
