/*
 * Contract for a stream that reports readiness, buffered position, track groups and playback
 * state, and that creates streams and reads samples by position.
 */
package unnamed;

public interface TimedStream {
    boolean isReady();

    long getBufferedPositionUs();

    ComparisonPair getTrackGroups();

    default boolean isAtOrAfter(long position) {
        return position >= getBufferedPositionUs();
    }

    SampleStream createStream(long positionUs);

    Object readSample(long positionUs);

    Object getPlaybackState();
}
