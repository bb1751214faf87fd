package de.calteto.player.player;

/**
 * Receives the playlist and stream urls being played and the buffered time while playing.
 */
public interface BufferStatusCallback {

    void updatePlaylistUrl(String playlistUrl);

    void updatedStreamUrl(String streamUrl);

    /**
     * @param msBuffered milliseconds of audio buffered ahead
     */
    void newBufferStatus(long msBuffered);
}
