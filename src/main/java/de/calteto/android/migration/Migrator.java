/*
 * Copies legacy bookmarks to the server and publishes progress as a State stream. startMigration
 * checks a preference flag, then issues one add-bookmark API call per station id from the
 * LegacyBookmarkProvider and merges all calls on the io scheduler. When they have all ended, the
 * flag is stored as true on completion or false on any error, and the state returns to IDLE.
 * Callers observe getMigrationState and call destroy to drop a running subscription.
 */
package de.calteto.android.migration;

import de.calteto.android.api.Response;
import de.calteto.android.content.LegacyBookmarkProvider;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

/**
 * Instance to migrate bookmarks
 */
public final class Migrator {

    public static final String TAG = Migrator.class.getSimpleName();

    public final Prefs mPrefs;

    public final RadioDeApi mApi;
    public final LegacyBookmarkProvider mLegacyBookmarkProvider;

    /**
     * A BehaviorSubject, so every new subscriber of getMigrationState immediately receives the
     * latest State, starting with IDLE.
     */
    public final BehaviorSubject<State> mState;

    public Subscription mSubscription;

    public Migrator(RadioDeApi api, Prefs prefs, LegacyBookmarkProvider legacyBookmarkProvider) {
        this.mApi = api;
        this.mPrefs = prefs;
        this.mLegacyBookmarkProvider = legacyBookmarkProvider;
        this.mState = BehaviorSubject.create(State.IDLE);
        mState.onBackpressureDrop();
    }

    /**
     * Once unsubscribed, neither onCompleted nor onError runs, so an interrupted run leaves the
     * migrated flag unchanged.
     */
    public void destroy() {
        RxUtils.safeUnsubscribe(mSubscription);
        mSubscription = null;
    }

    public enum State {
        IDLE,
        IN_PROGRESS
    }

    public Observable<State> getMigrationState(){
        return mState;
    }

    public void startMigration(){
        // Because a failed run stores false, the next call retries the whole list, including ids
        // that were already added.
        if (!mPrefs.areBookmarksMigrated()) {
            onMigrationStarted();
            // mergeDelayError holds back errors until every API call has ended, so one failing
            // station does not cancel the others; an empty id list completes at once and counts as
            // success.
            mSubscription = Observable
                    .mergeDelayError(createApiObservables(mApi,
                            mLegacyBookmarkProvider.getBookmarkStationIds()
                                    .subscribeOn(Schedulers.io())))
                    .subscribeOn(Schedulers.io())
                    .onBackpressureBuffer()
                    .subscribe(new Observer<Response>() {
                        @Override
                        public void onCompleted() {
                            Timber.tag(TAG).d("onCompleted when migrating bookmark");
                            onMigrationFinished(true);
                            }

                        @Override
                        public void onError(Throwable e) {
                            Timber.tag(TAG).w(e,"onError when migrating bookmarks (some bookmarks may have " +
                                    "been migrated)");
                            onMigrationFinished(false);
                            }

                        @Override
                        public void onNext(Response response) {
                            Timber.tag(TAG).d("Successful migration of one bookmark item");
                        }
                    });
        } else {
            // Already migrated: no API calls are made, the flag is rewritten as true and IDLE is
            // emitted.
            onMigrationFinished(true);
        }
    }

    /**
     * Turns each emitted id list into an Observable of API observables, one per id; for the list
     * [7, 9] it emits addStationBookmark(7) and then addStationBookmark(9), and subscribing to
     * them is left to the caller's merge.
     */
    public static Observable<Observable<Response>> createApiObservables(RadioDeApi api,
                                                                        Observable<List<Long>> existingBookmarks){
        return existingBookmarks
                .flatMap(new Func1<List<Long>, Observable<Observable<Response>>>() {
                    @Override
                    public Observable<Observable<Response>> call(List<Long> longs) {
                        List<Observable<Response>> result = new ArrayList<>(longs.size());
                        Timber.tag(TAG).i("Processing legacy bookmarks: " + longs.size());
                        for(Long stationId : longs){
                            Observable<Response> apiCall = api.addStationBookmark(stationId);
                            result.add(apiCall);
                        }
                        return Observable.from(result);
                    }
        });
    }

    /**
     * The flag is stored before IDLE is emitted, so an observer reacting to IDLE already sees the
     * new flag value.
     */
    private void onMigrationFinished(boolean successful){
        Timber.tag(TAG).d("Migration finished");
        mPrefs.setBookmarksMigrated(successful);
        mState.onNext(State.IDLE);
    }

    private void onMigrationStarted(){
        Timber.tag(TAG).d("Migration started");
        mState.onNext(State.IN_PROGRESS);
    }
}
