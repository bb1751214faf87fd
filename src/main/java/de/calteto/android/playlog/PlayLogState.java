/*
 * Tracks the data for one station and stream URL across a playback session: identity fields, a
 * reconnect counter starting at 0, and two stopwatches started on creation. The wait stopwatch
 * pauses on an interruption and resumes afterwards, so it accumulates play time across runs. The
 * playback stopwatch also pauses, but it is reset when play resumes, so it measures only the
 * current run.
 */
package de.calteto.android.playlog;

/*

  Helper class to simplify tracking of data needed to compose a playlog
  event.

 */

public class PlayLogState
{
    public StopWatch       mWaitTimeStopWatch;
    public StopWatch       mPlaybackTimeStopWatch;
    public long            mStationId;
    public int             mReconnect;
    public String          mStreamUrl;
    public StreamMethod    mStreamMethod;
    public StreamType      mStreamType;


    public static PlayLogState create(long stationId,
                                      String streamUrl,
                                      StreamType streamType,
                                      StreamMethod streamMethod,
                                      Ticker ticker)
    {
        return new PlayLogState(stationId, streamUrl, streamType, streamMethod, ticker);
    }

    public PlayLogState(long stationId,
                        String streamUrl,
                        StreamType streamType,
                        StreamMethod streamMethod,
                        Ticker ticker)
    {
        // Delegates first, so both stopwatches are already running from creation before the
        // identity fields are set.
        this(ticker);
        mStationId   = stationId;
        mStreamUrl   = streamUrl;
        mStreamType   = streamType;
        mStreamMethod = streamMethod;
    }


    public PlayLogState(Ticker ticker)
    {
        mWaitTimeStopWatch     = new StopWatch(ticker);
        mPlaybackTimeStopWatch = new StopWatch(ticker);

        mWaitTimeStopWatch.start();
        mPlaybackTimeStopWatch.start();
    }

    /**
     * Safe to call twice, because StopWatch.stop returns early while the watch is paused.
     */
    public synchronized void flagInterruption()
    {
        mWaitTimeStopWatch.stop();
        mPlaybackTimeStopWatch.stop();
    }

    /**
     * Example: interrupted at 30 s, resumed at 40 s and read at 50 s gives a wait time of 30 + 10
     * = 40 s but a playback time of 10 s.
     */
    public synchronized void flagInterruptionEnd()
    {
        mWaitTimeStopWatch.start();
        mPlaybackTimeStopWatch.reset();
        mPlaybackTimeStopWatch.start();
    }

    public synchronized long getWaitTimeMs()
    {
        return mWaitTimeStopWatch.getElapsedTime();
    }

    public synchronized long getPlaybackTimeMs()
    {
        return mPlaybackTimeStopWatch.getElapsedTime();
    }

    /**
     * Counts repeated connects to the same station and URL.
     */
    public void flagReconnected()
    {
        ++mReconnect;
    }
    public int getReconnect()
    {
        return mReconnect;
    }
    public long getStationId()
    {
        return mStationId;
    }
    public String getStreamUrl()
    {
        return mStreamUrl;
    }
    public StreamType getStreamType() { return mStreamType; }
    public StreamMethod getStreamMethod() { return mStreamMethod; }
}
