/*
 * Checks which events PlayLogger sends and what they carry. sendEvent is overridden to collect
 * events in sent instead of dispatching them, and the clock reads the now field. The handler runs
 * on the main looper, so Robolectric's looper idling drives the heartbeat. The dispatcher's
 * handler thread is quit after each test.
 */
package de.calteto.android.playlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayLoggerTest {
    static final String STREAM = "https://api.radio.test:8443/stream/1002.mp3";

    long now = 1000;
    final List<PlayLogEvent> sent = new ArrayList<>();
    final PlayLogDispatcher dispatcher = new PlayLogDispatcher(null, "player", "os") {
        @Override
        public synchronized void sendEvent(PlayLogEvent event) {
            sent.add(event);
        }
    };
    /**
     * The 5 passed here shows up as the interrupted event's buffer time in seconds.
     */
    final PlayLogger logger = new PlayLogger(dispatcher, null, 5, () -> now, new Handler(Looper.getMainLooper()));

    @After
    public void quit() {
        dispatcher.mHandlerThread.quit();
    }

    @Test
    public void dropsEventsBeforeConnectingAndCountsReconnectsToTheSameStream() {
        // A start that comes before any connect has nothing to belong to, so nothing is sent.
        logger.logStarted();
        logger.logConnecting(1002, STREAM, StreamType.Unknown, StreamMethod.Stream);
        // A second connect to the same station and stream is reconnect 1, and a different station
        // brings the count back to 0.
        logger.logConnecting(1002, STREAM, StreamType.Unknown, StreamMethod.Stream);
        logger.logConnecting(1003, "https://api.radio.test:8443/stream/1003.mp3", StreamType.Unknown, StreamMethod.Stream);

        assertEquals(3, sent.size());
        assertEquals(PlayerEventType.Connecting, sent.get(0).getEventType());
        assertEquals(0, sent.get(0).getReconnectCount());
        assertEquals(1, sent.get(1).getReconnectCount());
        assertEquals(1003, sent.get(2).getStationId());
        assertEquals(0, sent.get(2).getReconnectCount());
    }

    @Test
    public void heartbeatsEveryMinuteWhilePlayingAndAnInterruptionCarriesThePlayedTime() {
        logger.logConnecting(1002, STREAM, StreamType.Unknown, StreamMethod.Stream);
        now = 1500;
        // The connect happened at 1000 ms and the start is at 1500 ms.
        logger.logStarted();
        now = 61500;
        // One heartbeat period passes on the main looper, and the heartbeat is stamped with the
        // clock's 61500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlayLogger.HEARTBEAT_PERIOD_IN_MILLI_SECONDS));
        logger.logInterrupted();
        // Five more minutes after the interruption add no events, so the heartbeats stop with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));

        // The events are connecting, started, heartbeat and interrupted, in that order.
        assertEquals(4, sent.size());
        // The started event carries -1 as its playback time.
        assertEquals(-1, sent.get(1).getPlaybackTimeMs());
        assertEquals(PlayerEventType.Heartbeat, sent.get(2).getEventType());
        assertEquals(61500, sent.get(2).getTimestampMs());
        assertEquals(PlayerEventType.Interrupted, sent.get(3).getEventType());
        // The played time is 61500 minus the start at 1500, which is 60000 ms.
        assertEquals(60000, sent.get(3).getPlaybackTimeMs());
        assertEquals(5, sent.get(3).getBufferTimeSec());
    }

    @Test
    public void aSecondStartOfTheSameStreamStillSendsOneHeartbeatAMinute() {
        logger.logConnecting(1002, STREAM, StreamType.Unknown, StreamMethod.Stream);
        logger.logStarted();
        // A repeated start must not schedule a second heartbeat loop, so one period yields a
        // single heartbeat.
        logger.logStarted();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlayLogger.HEARTBEAT_PERIOD_IN_MILLI_SECONDS));

        assertEquals(1, sent.stream().filter(event -> event.getEventType() == PlayerEventType.Heartbeat).count());
    }
}
