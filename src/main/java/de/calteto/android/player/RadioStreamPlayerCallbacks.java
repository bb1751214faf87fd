/*
 * Callbacks through which a player reports connecting, buffering, playing, stopping, finishing,
 * errors and in-stream metadata changes.
 */
package de.calteto.android.player;

public interface RadioStreamPlayerCallbacks {
	void onConnecting();

	void onBuffering();

	void onPlaying();

	void onStopped();

	void onFinished();

	void onErrorListener(ErrorReason error);

	void onInStreamMetadataChanged(IcyMetadata metadata);

}
