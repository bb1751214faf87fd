package de.calteto.android.playlog;

/*
 * Simple stopwatch helper class tracking elapsed time
 * over several runs, with pause support.
 */

public class StopWatch
{
    public long mStartTimeMs;
    /**
     * 0 means running. Any other value is the ticker time of the pause. A pause at ticker time 0
     * would therefore read as running.
     */
    public long mCurrentPausedTimeMs;
    public long mTotalHistoricalElapsedTimeMs;
    public final Ticker mTicker;

    public StopWatch(Ticker ticker)
    {
        mTicker = ticker;
    }

    /*
     * resets a stopwatch, does not start it
     */
    public synchronized void reset()
    {
        mStartTimeMs               = 0;
        mCurrentPausedTimeMs       = 0;
        mTotalHistoricalElapsedTimeMs = 0;
    }

    /*
     * starts or continues a stopwatch
     */
    public synchronized void start()
    {
        if (mCurrentPausedTimeMs != 0)
            mCurrentPausedTimeMs = 0;

        // Does not add the current run to the total. Calling start() while running drops that run.
        // Example: start at 100 and again at 500 counts from 500.
        mStartTimeMs = mTicker.getCurrentTimeMs();
    }

    /*
     * pauses a stopwatch and adds the historical time
     */
    public synchronized void stop()
    {
        // return if already paused
        if (mCurrentPausedTimeMs != 0) return;

        mCurrentPausedTimeMs = mTicker.getCurrentTimeMs();
        // Example: start at 1000 and stop at 4000 adds 3000 to the total.
        mTotalHistoricalElapsedTimeMs += mCurrentPausedTimeMs - mStartTimeMs;
    }

    /*
     * gets the total elapsed time of the current and historical run
     * when the stopwatch is running, adds the current run to the total
     * elapsed time, when stopped only adds the total elapsed time
     * (which is paused for the current run).
     */
    public synchronized long getElapsedTime()
    {
        // While running, the live run is added. While paused, only the stored total is returned.
        long currentRunInMs = mCurrentPausedTimeMs == 0 ? mTicker.getCurrentTimeMs() - mStartTimeMs : 0;
        return mTotalHistoricalElapsedTimeMs + currentRunInMs;
    }
}
