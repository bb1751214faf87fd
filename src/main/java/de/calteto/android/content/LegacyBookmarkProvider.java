package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.migration.LegacyBookmarksUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class LegacyBookmarkProvider {

  public final Context mContext;

  @Inject
  public LegacyBookmarkProvider(Context context) {
    mContext = context;
  }


  /**
   * Returns an observable list with the ids of the stations that were stored in the previous version of the Bookmarks.
   *
   * @return An observable list with the ids of stations that were bookmarked in the previous version.
   */
  public Observable<List<Long>> getBookmarkStationIds() {
    // Observable.just reads the old bookmarks right away on the calling thread, not at
    // subscription, and emits that one list.
    return Observable.just(LegacyBookmarksUtils.getOldBookmarkStationIds(mContext));
  }

}
