/*
 * Robolectric tests of DetailsActivity, reached the ways a user reaches it: from a search result,
 * from a podcast list row, by a station id, and after a list screen is recreated. The Screens
 * helper starts activities and clicks views. The intent a click returns is fed into the next
 * Screens.start, so each test walks the same chain of screens as the program. One ApiServer serves
 * the whole class, started in @BeforeClass and stopped in @AfterClass, so the tests share its
 * state. The h2000dp qualifier gives a tall screen, so lists lay out more rows at once.
 */
package de.calteto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.SearchView;

import de.calteto.android.AccountRig;
import de.calteto.android.R;
import de.calteto.android.fragment.DetailsFragment;
import de.calteto.android.service.playback.MusicService;
import de.calteto.android.util.FacetUtils;
import de.calteto.android.viewmodel.type.SongSectionType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;

import stubs.api.ApiServer;

/**
 * Conscrypt is switched off, so the platform's default security provider handles the HTTPS calls
 * to the server.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h2000dp")
public class DetailsActivityTest {

    /**
     * Static and shared by all tests, so anything one test stores on the server is seen by the
     * tests that run after it.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer(ApiServer.PORT).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void stationFromSearchOpensDetailsWithItsNameLocationGenresAndFamily() throws Exception {
        SearchActivity search = Screens.start(SearchActivity.class, SearchActivity.generateIntent(RuntimeEnvironment.getApplication(), 0, false));
        ((SearchView) search.searchItem.getActionView()).setQuery("Spree", true);
        // Called for its effect, not its result: the results list is read once before a row is
        // searched in it.
        Screens.texts(search, R.id.tvStationName);

        // withText finds the name view holding that text, and row turns it into its list row.
        // Clicking the row yields the intent for DetailsActivity.
        Intent station = Screens.click(search, Screens.row(Screens.withText(search.getWindow().getDecorView(), R.id.tvStationName, "Spree Rock")));
        DetailsActivity details = Screens.start(DetailsActivity.class, station);

        // Location and genres are joined by a spaced comma, as the expected strings show.
        assertEquals(Arrays.asList("Germany , Berlin"), Screens.texts(details, R.id.textView_stationLocation));
        assertEquals(Arrays.asList("Spree Rock"), Screens.texts(details, R.id.toolbarTitle));
        assertEquals(Arrays.asList("Rock , Classic Rock"), Screens.texts(details, R.id.textView_contentDescription));

        // Tab index 2 is the family tab; the station itself comes first among the three names
        // listed.
        Screens.tab(details, 2);
        assertEquals(Arrays.asList("Spree Rock", "Hauptstadt Pop", "Berlin Jazz Lounge"), Screens.texts(details, R.id.tvStationName));
    }

    @Test
    public void stationFromSearchShowsItsPlaylistTab() throws Exception {
        SearchActivity search = Screens.start(SearchActivity.class, SearchActivity.generateIntent(RuntimeEnvironment.getApplication(), 0, false));
        ((SearchView) search.searchItem.getActionView()).setQuery("Seine", true);
        Screens.texts(search, R.id.tvStationName);

        Intent station = Screens.click(search, Screens.row(Screens.withText(search.getWindow().getDecorView(), R.id.tvStationName, "Seine Chanson")));
        DetailsActivity details = Screens.start(DetailsActivity.class, station);

        Screens.tab(details, 1);
        // the playlist tab
        assertEquals(Arrays.asList("Coffee at Dawn", "Paper Planes", "City Rain"), Screens.texts(details, R.id.textView_songName));
    }

    @Test
    public void stationLeftBeforeItArrivedIsShownOnReturn() throws Exception {
        // Binding to MusicService is answered with the binder of a service built here, so the
        // details screen can connect without the service being started by the system.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
        // Only created, not started, so the layout listener can be attached before the first
        // layout pass.
        ActivityController<DetailsActivity> details = Robolectric.buildActivity(DetailsActivity.class,
                DetailsActivity.generateIntent(RuntimeEnvironment.getApplication(), 1013L, false)).create();
        // once laid out, the details ask for their station; the user leaves before it arrives, and comes back
        details.get().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener runs on every layout and removes itself once the fragment's view is
                // attached, so the pause and resume happen once only.
                DetailsFragment shown = AccountRig.shown(details.get(), DetailsFragment.class);
                if (shown != null && shown.getView().isAttachedToWindow()) {
                    details.get().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // postAtFrontOfQueue runs the pause and resume ahead of the main-thread
                    // messages already queued, so the screen is left and re-entered before queued
                    // work can run.
                    new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> details.pause().resume());
                }
            }
        });
        // visible attaches and lays out the window, which runs the listener above.
        details.start().postCreate(null).resume().visible();

        // Station 1013 must still reach the toolbar after the screen was left and re-entered
        // before the station arrived.
        assertEquals(Arrays.asList("Seine Chanson"), Screens.texts(details.get(), R.id.toolbarTitle));
    }

    @Test
    public void stationThatFailsToLoadShowsTheErrorAndRetriesIt() throws Exception {
        // the stand-in knows no station 999999 and answers 404
        DetailsActivity details = Screens.start(DetailsActivity.class, DetailsActivity.generateIntent(RuntimeEnvironment.getApplication(), 999999L, false));
        // The error text is the retry message, read from the resources so the check follows the
        // locale.
        assertEquals(Arrays.asList(details.getString(R.string.rde_msg_error_no_internet_please_retry)), Screens.texts(details, R.id.tvSorryTryAgainLater));

        details.findViewById(R.id.bRetry).performClick();
        // Read right after the click: the retry hides the error layout before the repeated request
        // answers.
        assertEquals(View.GONE, details.findViewById(R.id.error_layout).getVisibility());
        // the station is asked for again, and fails again
        assertEquals(Arrays.asList(details.getString(R.string.rde_msg_error_no_internet_please_retry)), Screens.texts(details, R.id.tvSorryTryAgainLater));
    }

    @Test
    public void podcastFromThePodcastsListShowsItsEpisodes() throws Exception {
        DiscoverActivity discover = Screens.start(DiscoverActivity.class, new Intent(RuntimeEnvironment.getApplication(), DiscoverActivity.class));
        // Clicking the podcasts item on the discovery screen yields the intent that opens the
        // tabbed list.
        StationsListWithTabsActivity podcasts = Screens.start(StationsListWithTabsActivity.class, Screens.click(discover, discover.findViewById(R.id.itemPodcasts)));
        assertEquals(Arrays.asList("Morning Briefing", "Football Talk"), Screens.texts(podcasts, R.id.tvStationName));

        Intent podcast = Screens.click(podcasts, Screens.row(Screens.withText(podcasts.getWindow().getDecorView(), R.id.tvStationName, "Football Talk")));
        DetailsActivity details = Screens.start(DetailsActivity.class, podcast);

        // Tab index 1 of a podcast's details lists its episodes, five of them here.
        Screens.tab(details, 1);

        assertEquals(Arrays.asList("Football Talk #1", "Football Talk #2", "Football Talk #3", "Football Talk #4", "Football Talk #5"),
                Screens.texts(details, R.id.textView_podcastTitle));
    }

    @Test
    public void recreatedSongAndEpisodeListsKeepTheirTitles() throws Exception {
        // setup returns the ActivityController, which recreate needs. The song list gets its type
        // as an enum ordinal, and the episode list gets facets built for podcast 2001.
        ActivityController<SongListActivity> songs = AccountRig.setup(SongListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SongListActivity.class).putExtra("song_type", SongSectionType.MY_SONGS.ordinal()));
        ActivityController<PodcastEpisodeListActivity> episodes = AccountRig.setup(PodcastEpisodeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PodcastEpisodeListActivity.class).putExtra("facets", FacetUtils.buildFacetsForPodcastEpisodes(2001L)));

        // recreate destroys and rebuilds each activity, as on a configuration change; the action
        // bar titles checked below must survive it.
        songs.recreate();
        episodes.recreate();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rde_label_mySongs), String.valueOf(songs.get().getSupportActionBar().getTitle()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rde_label_otherEpisodes), String.valueOf(episodes.get().getSupportActionBar().getTitle()));
    }
}
