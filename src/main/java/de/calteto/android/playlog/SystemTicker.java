package de.calteto.android.playlog;

/**
 * Ticker on the wall clock; its time is the timestamp sent with each play log event.
 */
public class SystemTicker implements Ticker
{
    @Override
    public long getCurrentTimeMs()
    {
        return System.currentTimeMillis();
    }
}
