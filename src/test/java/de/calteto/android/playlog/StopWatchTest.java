/*
 * Checks that StopWatch adds up only the spans while it runs. Time comes from a lambda over the
 * field now, which the test moves by hand.
 */
package de.calteto.android.playlog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StopWatchTest {
    long now = 1000;
    final StopWatch watch = new StopWatch(() -> now);

    @Test
    public void addsUpTheRunsAndLeavesOutThePauses() {
        watch.start();
        now = 4000;
        assertEquals(3000, watch.getElapsedTime());
        watch.stop();
        now = 5000;
        watch.stop(); // already paused: no second count
        assertEquals(3000, watch.getElapsedTime());
        watch.start();
        now = 6500;
        // 3000 + (6500 - 5000) = 4500.
        assertEquals(4500, watch.getElapsedTime());
    }
}
