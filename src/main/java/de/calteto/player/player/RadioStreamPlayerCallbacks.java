package de.calteto.player.player;

/**
 * Playback state events of the stream player; onErrorListener carries the reason a stream failed
 * or stopped.
 */
public interface RadioStreamPlayerCallbacks {

    void onConnecting(String streamUrl);

    void onBuffering();

    void onPlaying();

    void onStopped();

    void onFinished();

    void onErrorListener(ErrorReason reason);

    /**
     * @param metadata the stream title sent inside the stream
     */
    void onInStreamMetadataChanged(String metadata);
}
