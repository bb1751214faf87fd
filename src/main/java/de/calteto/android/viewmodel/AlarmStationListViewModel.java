/*
 * Builds a list of at most 100 stations to choose from for an alarm, drawn in order from
 * bookmarks, recently listened stations and editor picks. The constructor subscribes a
 * BehaviorSubject to the bookmark provider and starts an alphabetical fetch, so the latest
 * bookmarks are cached for later calls. Each call to getSimpleStationItems reads one cached
 * bookmark value and then appends the other two sources one after another. Each source gets 3
 * seconds, and a timeout or error drops that source instead of ending the stream. The result is
 * every station the answering sources gave, with duplicates removed by station id.
 */
package de.calteto.android.viewmodel;

import de.calteto.android.api.rx.mappers.BookmarksToListOfStationsMapper;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.EditorPickStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.player.api.model.Bookmarks;
import de.calteto.player.api.model.Station;
import de.calteto.player.util.Linq;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class AlarmStationListViewModel {

  public static final String TAG = AlarmStationListViewModel.class.getSimpleName();

  @SuppressWarnings("MagicNumber")
  public static final int MAX_ENTRIES = 100;

  public final RecentlyListenedProvider      mRecentlyListenedProvider;
  public final EditorPickStationsProvider    mEditorPickStationsProvider;

  /**
   * Keeps the most recent Bookmarks value, so each later subscriber receives it at once instead of
   * waiting for another fetch.
   */
  public BehaviorSubject<Bookmarks> mBookmarksCache;

  @Inject
  public AlarmStationListViewModel(BookmarkProvider bookmarkProvider, RecentlyListenedProvider recentlyListenedProvider,
                                   EditorPickStationsProvider editorPickStationsProvider) {
    mRecentlyListenedProvider = recentlyListenedProvider;
    mEditorPickStationsProvider = editorPickStationsProvider;

    mBookmarksCache = BehaviorSubject.create();
    mBookmarksCache.onBackpressureDrop();
    // The subscription is made before fetchBookmarks runs, so a result the provider pushes through
    // its observable during that fetch reaches the cache.
    bookmarkProvider.getObservable().onBackpressureBuffer().subscribe(mBookmarksCache);
    bookmarkProvider.fetchBookmarks(BookmarkProvider.SortType.ALPHABETICAL);
  }

  public Observable<SimpleStationItem> getSimpleStationItems() {
    // take(1) reads only the current cached bookmarks. If none has arrived within 3 seconds, the
    // timeout error is replaced by an empty stream and the bookmark part is skipped.
    return mBookmarksCache
        .map(new BookmarksToListOfStationsMapper())
        .take(1)
        .timeout(3, TimeUnit.SECONDS)
        .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<Station>>>() {
          @Override
          public Observable<? extends List<Station>> call(Throwable throwable) {
            return Observable.empty();
          }
        }).concatWith(
            Observable
                .defer(new Func0<Observable<List<Station>>>() {
                  @Override
                  public Observable<List<Station>> call() {
                    return mRecentlyListenedProvider.fetchOnceFull();
                  }
                })
                .timeout(3, TimeUnit.SECONDS)
                .onErrorReturn(new Func1<Throwable, List<Station>>() {
                  @Override
                  public List<Station> call(Throwable throwable) {
                    return new ArrayList<>();
                  }
                }))
        .concatWith(
            Observable
                .defer(new Func0<Observable<List<Station>>>() {
                  @Override
                  public Observable<List<Station>> call() {
                    return mEditorPickStationsProvider.fetchOnceEditorPickStations();
                  }
                })
                .timeout(3, TimeUnit.SECONDS)
                .onErrorReturn(new Func1<Throwable, List<Station>>() {
                  @Override
                  public List<Station> call(Throwable throwable) {
                    return new ArrayList<>();
                  }
                }))
        .filter(new Func1<List<Station>, Boolean>() {
          @Override
          public Boolean call(List<Station> stations) {
            return !stations.isEmpty();
          }
        })
        .subscribeOn(Schedulers.io())
        .map(new Func1<List<Station>, List<SimpleStationItem>>() {
          @Override
          public List<SimpleStationItem> call(List<Station> stations) {
            return Linq.map(stations, new Func1<Station, SimpleStationItem>() {
              @Override
              public SimpleStationItem call(Station station) {
                return new SimpleStationItem(station.getName(), station.getId());
              }
            });
          }
        })
        .flatMap(new Func1<List<SimpleStationItem>, Observable<SimpleStationItem>>() {
          @Override
          public Observable<SimpleStationItem> call(List<SimpleStationItem> simpleStationItems) {
            return Observable.from(simpleStationItems);
          }
        })
        .distinct(new Func1<SimpleStationItem, Long>() {
          @Override
          public Long call(SimpleStationItem stationItem) {
            return stationItem.getStationId();
          }
        })
        .take(MAX_ENTRIES);
  }

  /**
   * toString returns only the name, so any component that renders items through toString shows the
   * station name while the id stays available through getStationId.
   */
  public static class SimpleStationItem {
    public final String mStationName;
    public final long   mStationId;

    public SimpleStationItem(String stationName, long stationId) {
      this.mStationName = stationName;
      this.mStationId = stationId;
    }

    public long getStationId() {
      return mStationId;
    }

    @Override
    public String toString() {
      return mStationName;
    }
  }

}
