package de.calteto.android.playlog;

/**
 * Source of the current time in milliseconds for the play log, so the stop watches and the
 * event timestamps can be driven by another clock.
 */
public interface Ticker
{
    long getCurrentTimeMs();
}
