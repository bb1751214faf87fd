/*
 * Plays a station through a MusicService and checks that MainActivity's sticky player shows it and
 * stops it. The SessionRouting shadows replace the media session, controller and transport
 * controls classes in this runtime. The ApiServer is shared by the whole class, and the playback
 * services are stopped after each test. The flow starts the service, builds the activity, waits
 * for its media controller, plays station 1001 and waits for playing, then compares the player's
 * texts and taps its control.
 */
package de.calteto.android.fragment;

import static de.calteto.android.service.playback.PlaybackRig.await;
import static de.calteto.android.service.playback.PlaybackRig.awaitState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.calteto.android.R;
import de.calteto.android.activity.MainActivity;
import de.calteto.android.service.playback.MusicService;
import de.calteto.android.service.playback.PlaybackRig;
import de.calteto.android.service.playback.SessionRouting;
import de.calteto.player.api.model.Station;
import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionRouting.RoutedSession.class, SessionRouting.RoutedController.class, SessionRouting.RoutedControls.class})
public class StickyPlayerFragmentTest {
    // Stopping the services after each test keeps playback state from carrying into the next test.
    @After public void stopPlayback() { PlaybackRig.stopServices(); }

    static ApiServer server;

    @BeforeClass public static void start() throws Exception { server = new ApiServer(ApiServer.PORT).start(); }
    @AfterClass public static void stop() { server.stop(); }

    @Test
    public void showsThePlayingStationAndItsButtonStopsIt() throws Exception {
        PlaybackRig.installDecoder();
        MusicService service = PlaybackRig.startService().get();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The media controller is set asynchronously, and play is called only once it exists.
        assertTrue(await(() -> activity.mMediaController != null));
        // The expected station data for id 1001 supplies the current title to compare against.
        Station station = PlaybackRig.station(1001);

        activity.play(1001, -1, false);

        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));
        TextView name = activity.findViewById(R.id.tvStationName);
        TextView nowPlaying = activity.findViewById(R.id.textView_nowPlaying);
        // The now-playing text is filled in some time after playback starts, so it is polled until
        // it matches the station's current title.
        assertTrue(await(() -> station.getCurrentTitle().equals(nowPlaying.getText().toString())));
        assertEquals("Spree Rock", name.getText().toString());

        // Tapping the same control that shows playback must stop it.
        activity.findViewById(R.id.imageView_playerControl).performClick();

        assertTrue(awaitState(service, PlaybackStateCompat.STATE_STOPPED));
    }
}
