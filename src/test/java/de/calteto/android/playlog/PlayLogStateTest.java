/*
 * Checks how PlayLogState counts wait time and playback time across an interruption, using a clock
 * lambda that reads the now field.
 */
package de.calteto.android.playlog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayLogStateTest {
    long now = 1000;
    final PlayLogState state = PlayLogState.create(1002, "https://api.radio.test:8443/stream/1002.mp3",
            StreamType.Unknown, StreamMethod.Stream, () -> now);

    @Test
    public void anInterruptionPausesBothAndItsEndResumesWaitTimeButRestartsPlaybackTime() {
        now = 3000;
        // Both counters stop at 2000 ms, the time from 1000 to 3000.
        state.flagInterruption();
        now = 10000;
        assertEquals(2000, state.getWaitTimeMs());
        assertEquals(2000, state.getPlaybackTimeMs());

        // By 12000, wait time has resumed from 2000 to reach 4000, while playback time counts only
        // from 10000, giving 2000.
        state.flagInterruptionEnd();
        now = 12000;
        assertEquals(4000, state.getWaitTimeMs());
        assertEquals(2000, state.getPlaybackTimeMs());
    }
}
