/*
 * Checks the requests MusicService sends to the local API server while one station plays. These
 * are two play-log entries, one for connecting and one for stream started, and one push of the
 * current stream title. setUp clears the server's record before starting playback. Each test then
 * waits for playback and filters the record by path. The advertising id shadow fixes the
 * appclientid every request carries, so whole URLs can be compared.
 */
package de.calteto.android.service.playback;

import static de.calteto.android.service.playback.PlaybackRig.await;
import static de.calteto.android.service.playback.PlaybackRig.awaitState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.api.ApiServer;

/** What the music service reports to the meta API while a station plays. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionRouting.RoutedSession.class, SessionRouting.RoutedController.class,
        SessionRouting.RoutedControls.class, PlayServicesAdvertisingIdShadow.class})
public class PlayLogReportingTest {
    @After public void stopPlayback() { PlaybackRig.stopServices(); }

    static ApiServer server;

    @BeforeClass public static void start() throws Exception { server = new ApiServer(ApiServer.PORT).start(); }
    @AfterClass public static void stop() { server.stop(); }

    MusicService service;

    @Before
    public void setUp() {
        PlaybackRig.installDecoder();
        service = PlaybackRig.startService().get();
        // The record is cleared after the service starts and before play, so it begins with this
        // play's requests.
        server.received.clear();
        PlaybackRig.play(service, 1002, -1, false);
    }

    private List<String> playLog() {
        // Other play-log statuses are dropped, and only the connecting and started entries are
        // kept, in the order they arrived.
        return received("/info/v2/user/playlog").stream()
                .filter(r -> r.contains("status=Trying+to+connect") || r.contains("status=Stream+started")).collect(Collectors.toList());
    }

    private List<String> received(String path) {
        return server.received.stream().filter(r -> r.startsWith(path)).collect(Collectors.toList());
    }

    @Test
    public void playingAStationLogsConnectingThenStartedWithItsStream() throws Exception {
        long before = System.currentTimeMillis();
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));
        // (the log of a station stopped at the end of another test may still come in: only this play's two count)
        assertTrue(await(() -> playLog().size() == 2));

        // These are the parameters both entries share, with the timestamp masked as T because it
        // differs on each run.
        String common = "&reconnect=0&stream=https%3A%2F%2Fapi.radio.test%3A8443%2Fstream%2F1002.mp3&method=stream"
                + "&clienttimestamp=T&playertype=Android+Prime+4.10.1&os=Android+15&apikey=localkey&appclientid="
                + PlayServicesAdvertisingIdShadow.ID;
        List<String> log = playLog();
        assertEquals(List.of("/info/v2/user/playlog?station=1002&status=Trying+to+connect..." + common,
                        "/info/v2/user/playlog?station=1002&status=Stream+started+to+play" + common),
                log.stream().map(r -> r.replaceAll("clienttimestamp=\\d+", "clienttimestamp=T")).collect(Collectors.toList()));
        // The raw timestamps are pulled back out with a capture group so their order can be
        // checked separately.
        long connecting = Long.parseLong(log.get(0).replaceAll(".*clienttimestamp=(\\d+).*", "$1"));
        long started = Long.parseLong(log.get(1).replaceAll(".*clienttimestamp=(\\d+).*", "$1"));
        // Connecting must not be logged after started, and both must fall between the test's start
        // and now. Equal values pass, since both can land in the same millisecond.
        assertTrue(before <= connecting && connecting <= started && started <= System.currentTimeMillis());
    }

    @Test
    public void theStreamTitleIsPushedAsTheStationsPlayingSong() throws Exception {
        assertTrue(awaitState(service, PlaybackStateCompat.STATE_PLAYING));
        // Waits until at least one push request has arrived, then compares the first one.
        assertTrue(await(() -> !received("/info/v2/pushmetadata/pushplayingsong").isEmpty()));

        // the stand-in's playlist turns every 5 minutes: the title now playing is the one pushed
        assertEquals("/info/v2/pushmetadata/pushplayingsong?broadcast=1002&song="
                + java.net.URLEncoder.encode(PlaybackRig.station(1002).getCurrentTitle(), "UTF-8") + "&apikey=localkey&appclientid="
                + PlayServicesAdvertisingIdShadow.ID, received("/info/v2/pushmetadata/pushplayingsong").get(0));
    }
}
