package unnamed;

import android.os.SystemClock;

public abstract class ClockProvider {
    public static final DeviceUtils clock;

    static {
        // Falls back to the millisecond clock where the nanosecond one is unavailable
        ElapsedClock elapsedClock;
        try {
            // Only whether this call throws matters; its result is discarded.
            SystemClock.elapsedRealtimeNanos();
            elapsedClock = new ElapsedClock(0);
        } catch (Throwable th) {
            SystemClock.elapsedRealtime();
            elapsedClock = new ElapsedClock(1);
        }
        clock = elapsedClock;
    }
}
