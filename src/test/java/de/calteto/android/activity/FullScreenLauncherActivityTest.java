/*
 * Robolectric tests of the full screen player. One test checks that a car dock broadcast on the
 * main screen opens FullScreenPlayerActivity on the playing station. The others check which
 * stations the player's pager lists, and how often a playback state change republishes that list.
 * The three SessionRouting shadows named in @Config are installed for every test.
 * PlaybackRig.stopServices runs after each test, so no playback carries into the next one. One
 * ApiServer is shared by the class.
 */
package de.calteto.android.activity;

import static de.calteto.android.service.playback.PlaybackRig.await;
import static de.calteto.android.service.playback.PlaybackRig.awaitState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.calteto.android.AccountRig;
import de.calteto.android.R;
import de.calteto.android.RadioDeApplication;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.fragment.FSPlayerFragment;
import de.calteto.android.service.playback.MusicService;
import de.calteto.android.service.playback.PlaybackRig;
import de.calteto.android.service.playback.SessionRouting;
import de.calteto.android.viewmodel.StationPlayerPagerViewModel;
import de.calteto.player.api.model.Station;
import de.calteto.player.service.playback.helpers.PlaybackStateBuilder;
import retrofit.client.Request;
import stubs.api.ApiServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionRouting.RoutedSession.class, SessionRouting.RoutedController.class, SessionRouting.RoutedControls.class})
public class FullScreenLauncherActivityTest {
    @After public void stopPlayback() { PlaybackRig.stopServices(); }

    static ApiServer server;

    @BeforeClass public static void start() throws Exception { server = new ApiServer(ApiServer.PORT).start(); }
    @AfterClass public static void stop() { server.stop(); }

    @Test
    public void carDockOpensTheFullScreenPlayerOnThePlayingStation() throws Exception {
        // the device's session and the favourites it synchronizes, as SplashActivity opens them
        RadioDeApplication app = (RadioDeApplication) RuntimeEnvironment.getApplication();
        app.getComponent().api().getAccount().toBlocking().first();
        // Fetching the bookmarks as the program does at its start gives the player a favourites
        // list to build on.
        app.getComponent().bookmarkProvider().fetchBookmarks(BookmarkProvider.SortType.CHRONOLOGICAL);
        PlaybackRig.installDecoder();
        MusicService service = PlaybackRig.startService().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // play is called only once the main screen has its media controller.
        assertTrue(await(() -> main.mMediaController != null));
        Station station = PlaybackRig.station(1001);
        main.play(1001, -1, false);
        // The dock event is sent only after the service reports STATE_PLAYING, so there is a
        // playing station to open.
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));

        main.sendBroadcast(new Intent(Intent.ACTION_DOCK_EVENT).putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_CAR));
        // (the main screen may have opened the discovery screen first)
        Intent[] started = new Intent[1];
        assertTrue(await(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && FullScreenPlayerActivity.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        }));

        FullScreenPlayerActivity player = Robolectric.buildActivity(FullScreenPlayerActivity.class, started[0]).setup().get();
        TextView nowPlaying = player.findViewById(R.id.textView_nowPlaying);
        assertTrue(await(() -> station.getCurrentTitle().equals(nowPlaying.getText().toString())));
        // the page the pager has scrolled to
        ViewPager pager = player.findViewById(R.id.viewpager_stations);
        // The page shown is the child whose left edge equals the pager's scroll offset; among
        // several children only that one matches.
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = pager.getChildAt(i);
            }
        }
        assertEquals("Spree Rock", ((TextView) shown.findViewById(R.id.tvStationName)).getText().toString());
    }

    /** Opens the full screen player for a device with a favourite (Berlin Jazz Lounge) and a recent station (Hauptstadt Pop). */
    private static FSPlayerFragment openPlayerWithFavouriteAndRecent() throws Exception {
        RadioDeApplication app = (RadioDeApplication) RuntimeEnvironment.getApplication();
        // the device's session, as SplashActivity opens it, and the play log the player sends when a station plays
        app.getComponent().api().getAccount().toBlocking().first();
        // Sending the play log request straight through the app's client gives the account a
        // recent station, 1002, without playing it.
        app.getComponent().client().execute(new Request("GET", "https://api.radio.test:8443/info/v2/user/playlog?station=1002&status=OK", Collections.emptyList(), null));
        app.getComponent().bookmarkProvider().addStationBookmark(1003, "Berlin Jazz Lounge");
        // Waits for the favourite 1003 to be stored, so the player's first list can already hold
        // it.
        assertTrue(AccountRig.await(() -> app.getComponent().bookmarkProvider().isBookmarkedStation(1003)));
        FullScreenPlayerActivity player = AccountRig.start(FullScreenPlayerActivity.class, new Intent(app, FullScreenPlayerActivity.class));
        // The player is the fragment under FSPlayerFragment.TAG; the tests read its adapter and
        // view model directly.
        return (FSPlayerFragment) player.getSupportFragmentManager().findFragmentByTag(FSPlayerFragment.TAG);
    }

    @Test
    public void thePagerHoldsTheFavouritesTheRecentStationsAndTheEditorsPicksTogether() throws Exception {
        FSPlayerFragment player = openPlayerWithFavouriteAndRecent();

        // the favourite, the recent station and the editors' picks
        AccountRig.await(() -> player.mStationPagerAdapter.getDataItemCount() >= 6);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < player.mStationPagerAdapter.getDataItemCount(); i++) {
            names.add(player.mStationPagerAdapter.getStation(i).getName());
        }
        // The expected names are in alphabetical order, not grouped by favourite, recent and
        // picks.
        assertEquals(List.of("Berlin Jazz Lounge", "Country Roads", "Hauptstadt Pop", "Isar Info", "Seine Chanson", "Spree Rock"), names);
    }

    @Test
    public void aPlaybackStateChangeGivesThePagerTheLatestListOnce() throws Exception {
        FSPlayerFragment player = openPlayerWithFavouriteAndRecent();
        // Synchronized, so emissions arriving on another thread can be added while the test reads
        // the list.
        List<StationPlayerPagerViewModel.PagingModelData> received = Collections.synchronizedList(new ArrayList<>());
        player.mPagerViewModel.getItems().subscribe(received::add);
        // Waits until the first list, holding favourite 1003, has reached the adapter.
        AccountRig.await(() -> player.mStationPagerAdapter.getStationIdPosition(1003) >= 0);

        // a second favourite gives the pager a new list
        RadioDeApplication app = (RadioDeApplication) RuntimeEnvironment.getApplication();
        app.getComponent().bookmarkProvider().addStationBookmark(1004, "Nordwelle");
        // Waits for a list that holds 1004. Then all work settles and the received lists are
        // cleared, so later entries are caused only by the state change below.
        assertTrue(AccountRig.await(() -> !received.isEmpty() && StationPlayerPagerViewModel.containsId(received.get(received.size() - 1).getStations(), 1004)));
        AccountRig.settle();
        received.clear();

        // A STOPPED state for station 1001 is pushed straight into the view model's playback state
        // subject.
        player.mPagerViewModel.getPlaybackStateSubject().onNext(PlaybackStateBuilder.buildFromPlaybackStateCompat(
                new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_STOPPED, 0, 0).build(), 1001, -1));
        AccountRig.settle();

        List<Boolean> holdNordwelle = new ArrayList<>();
        for (StationPlayerPagerViewModel.PagingModelData data : received) {
            holdNordwelle.add(StationPlayerPagerViewModel.containsId(data.getStations(), 1004));
        }
        // Exactly one list must arrive, and it must still hold 1004. A second emission, or a list
        // without the new favourite, fails the equality.
        assertEquals(List.of(true), holdNordwelle);
    }
}
