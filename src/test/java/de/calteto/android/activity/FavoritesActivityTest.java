/*
 * Robolectric tests that a favourite set on one screen shows up in FavoritesActivity: a station
 * marked in its details, and a song marked in a station's playlist. Each test opens the account
 * session by blocking on getAccount. It then acts on the details screen, waits until the favourite
 * is stored, and only then opens the favourites screen. The ApiServer runs for the whole class, so
 * both tests share its account state.
 */
package de.calteto.android.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import de.calteto.android.R;
import de.calteto.android.RadioDeApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h2000dp")
public class FavoritesActivityTest {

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
    public void stationFavouritedInItsDetailsIsListedInFavourites() throws Exception {
        // the device's session, as SplashActivity opens it at the program's start
        ((RadioDeApplication) RuntimeEnvironment.getApplication()).getComponent().api().getAccount().toBlocking().first();
        DetailsActivity details = Screens.start(DetailsActivity.class, DetailsActivity.generateIntent(RuntimeEnvironment.getApplication(), 1013L, false));
        // Read only to let the station load before its favourite control is clicked.
        Screens.texts(details, R.id.textView_stationLocation);

        details.findViewById(R.id.favorite_container).performClick();
        // Polled rather than asserted at once, since the checkbox is set only when the click has
        // been handled.
        Screens.waitFor(() -> ((android.widget.CheckBox) details.findViewById(R.id.checkBox_save)).isChecked());
        FavoritesActivity favorites = Screens.start(FavoritesActivity.class, FavoritesActivity.produceIntent(RuntimeEnvironment.getApplication()));

        assertEquals(Arrays.asList("Seine Chanson"), Screens.texts(favorites, R.id.tvStationName));
    }

    @Test
    public void songFavouritedInAStationsPlaylistIsListedInFavouriteSongs() throws Exception {
        RadioDeApplication app = (RadioDeApplication) RuntimeEnvironment.getApplication();
        app.getComponent().api().getAccount().toBlocking().first();
        // Station 1001 is opened by id; its playlist tab supplies the song.
        DetailsActivity details = Screens.start(DetailsActivity.class, DetailsActivity.generateIntent(app, 1001L, false));
        Screens.tab(details, 1);
        // the station's playlist turns with the time: take the song shown first
        String song = Screens.texts(details, R.id.textView_songName).get(0);
        String artist = Screens.texts(details, R.id.textView_artistName).get(0);

        View row = Screens.row(Screens.withText(details.getWindow().getDecorView(), R.id.textView_songName, song));
        row.findViewById(R.id.imageView_favoriteControl).performClick();
        // Bookmarked songs are keyed as "artist - song", built from the two texts read off the
        // same row.
        Screens.waitFor(() -> app.getComponent().bookmarkProvider().isBookmarkedSong(artist + " - " + song));
        FavoritesActivity favorites = Screens.start(FavoritesActivity.class, FavoritesActivity.produceIntent(app));
        // Tab index 2 of the favourites screen holds the songs.
        Screens.tab(favorites, 2);

        assertEquals(Arrays.asList(song), Screens.texts(favorites, R.id.textView_songName));
        assertEquals(Arrays.asList(artist), Screens.texts(favorites, R.id.textView_artistName));
    }
}
