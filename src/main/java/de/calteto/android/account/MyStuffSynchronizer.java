/*
 * Triggers a sync of the user's bookmarks. synchronizeUserData logs the start and asks the stored
 * BookmarkProvider to fetch bookmarks in chronological order. Nothing is returned or observed
 * here, so whatever the fetch produces stays inside BookmarkProvider.
 */
package de.calteto.android.account;

import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.content.RecommendedStationsProvider;

import timber.log.Timber;

/**
 * Synchronizer that fetches the user's bookmarks.
 */
public class MyStuffSynchronizer {
    public static final String TAG = MyStuffSynchronizer.class.getSimpleName();

    /**
     * The provider that synchronizeUserData asks to fetch bookmarks.
     */
    public final BookmarkProvider mBookmarkProvider;

    public static final int MAX_RECOMMENDATION_STATIONS_SIZE = 20;

    public MyStuffSynchronizer(BookmarkProvider bookmarkProvider,
                    RecentlyListenedProvider recentProvider,
                    RecommendedStationsProvider recommendedStationsProvider) {
        mBookmarkProvider = bookmarkProvider;
    }

    public void synchronizeUserData() {
        Timber.tag(TAG).i("Synchronizing MyStuff data");
        // synchronize bookmarks from API to DB
        mBookmarkProvider.fetchBookmarks(BookmarkProvider.SortType.CHRONOLOGICAL);
    }
}
