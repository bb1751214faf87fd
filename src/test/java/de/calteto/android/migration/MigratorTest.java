/*
 * Checks that the first start turns favourites in an existing broadcast.db into bookmarks on the
 * server. The test writes that database with a links table at version 3 and starts LaunchActivity
 * against the local ApiServer. It waits for the connect screen and for the migrated flag in the
 * preferences, then reads the bookmarks back through the app's API.
 */
package de.calteto.android.migration;

import static de.calteto.android.AccountRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import de.calteto.android.AccountRig;
import de.calteto.android.RadioDeApplication;
import de.calteto.android.activity.LaunchActivity;
import de.calteto.android.fragment.ConnectFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MigratorTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(ApiServer.PORT).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void favouritesOfTheOldAppBecomeBookmarksOfTheNewSession() {
        RadioDeApplication app = (RadioDeApplication) RuntimeEnvironment.getApplication();
        // the old app's database: favourites are links of type 1
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("broadcast.db"), null);
        old.execSQL("create table links (broadcast_id integer, type integer)");
        // Station 1005 is a link of type 2, not a favourite, so it must not become a bookmark.
        old.execSQL("insert into links values (1001, 1), (1003, 1), (1005, 2)");
        old.setVersion(3);
        // The database is closed before launch so the app opens the file on its own.
        old.close();

        LaunchActivity launch = AccountRig.start(LaunchActivity.class, new Intent(app, LaunchActivity.class));
        assertTrue(await(() -> AccountRig.shown(launch, ConnectFragment.class) != null));
        // The migration runs in the background, and the flag in the preferences shows when it has
        // finished.
        assertTrue(await(() -> launch.mPrefs.areBookmarksMigrated()));
        // The test blocks on the API call and takes the first Bookmarks it emits.
        de.calteto.player.api.model.Bookmarks bookmarks = app.getComponent().api().getBookmarks("stations", 1, 100, false).toBlocking().first();
        assertTrue(bookmarks.isBookmarkedStation(1001));
        assertTrue(bookmarks.isBookmarkedStation(1003));
        assertEquals(false, bookmarks.isBookmarkedStation(1005));
    }
}
