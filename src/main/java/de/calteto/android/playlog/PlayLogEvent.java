/*
 * Holds one play-log event as a snapshot. buildFrom copies the station, reconnect count, wait time
 * and stream details out of a PlayLogState at the moment of the call. It then adds the event type,
 * connectivity, buffer time and timestamp given by the caller. Playback time is filled only for
 * interruptions. Getters expose the fields to the dispatcher, and toString serves its debug log.
 */
package de.calteto.android.playlog;

import de.calteto.android.network.ConnectivityType;

/*
 *
 * Class holding the parameters for a single playlog event
 *
 *
 */

public class PlayLogEvent
{
    public PlayerEventType    mEventType;
    public ConnectivityType   mConnectivityType;
    public long               mBufferTimeSec;
    public long               mTimeStampMs;
    public long               mStationId;
    public int                mReconnect;
    public long               mWaitTime;
    public String             mStreamUrl;
    public StreamMethod       mStreamMethod;
    public StreamType         mStreamType;
    public long               mPlaybackTimeMs;

    /**
     * state must be non-null, since every field after the first line is read from it. Values are
     * read once, so later changes to the state do not reach this event.
     */
    public static PlayLogEvent buildFrom(PlayLogState state,
                                        PlayerEventType eventType,
                                        ConnectivityType connectivityType,
                                        long bufferTimeSec,
                                        long timeStampMs)
    {
        PlayLogEvent result = new PlayLogEvent();

        result.mStationId        = state.getStationId();
        result.mReconnect        = state.getReconnect();
        // Read from the state's running stopwatch, so it is the total at the moment buildFrom is
        // called.
        result.mWaitTime         = state.getWaitTimeMs();
        result.mStreamUrl        = state.getStreamUrl();
        result.mStreamMethod     = state.getStreamMethod();
        result.mStreamType       = state.getStreamType();
        result.mEventType        = eventType;
        result.mConnectivityType = connectivityType;
        result.mBufferTimeSec    = bufferTimeSec;
        result.mTimeStampMs      = timeStampMs;
        // Only Interrupted events carry playback time. For example, an interruption after 90 s of
        // uninterrupted play gives 90000, while Started, Failed, Connecting and Heartbeat give -1.
        result.mPlaybackTimeMs   = (eventType == PlayerEventType.Interrupted) ? state.getPlaybackTimeMs() : -1;
        return result;
    }

    public long getStationId()    { return mStationId; }
    public PlayerEventType getEventType()
    {
        return mEventType;
    }

    public int getReconnectCount()
    {
        return mReconnect;
    }
    public long getWaitTimeMs()
    {
        return mWaitTime;
    }
    public String getStreamUrl() { return mStreamUrl; }
    public StreamMethod getStreamMethod() { return mStreamMethod; }
    public StreamType getStreamType() { return mStreamType; }
    /**
     * Taken from the caller's Ticker, not from the system clock.
     */
    public long getTimestampMs() { return mTimeStampMs ; }
    public ConnectivityType getConnectionType() { return mConnectivityType; }
    public long getBufferTimeSec() { return mBufferTimeSec; }
    public long getPlaybackTimeMs() { return mPlaybackTimeMs; }

    /**
     * Used in the dispatcher's debug log line.
     */
    @Override
    public String toString()
    {
        return "PlayLogEvent{" +
                "mEventType=" + mEventType +
                ", mConnectivityType=" + mConnectivityType +
                ", mBufferTimeSec=" + mBufferTimeSec +
                ", mTimeStampMs=" + mTimeStampMs +
                ", mStationId=" + mStationId +
                ", mReconnect=" + mReconnect +
                ", mWaitTime=" + mWaitTime +
                ", mStreamUrl='" + mStreamUrl + '\'' +
                ", mStreamMethod=" + mStreamMethod +
                ", mStreamType=" + mStreamType +
                ", mPlaybackTimeMs=" + mPlaybackTimeMs +
                '}';
    }
}
