package de.calteto.android.player;

/**
 * The in-stream (ICY) metadata the native decoder hands to Decoder.handleMetadata: radioTitle is
 * the stream's current title, e.g. "Artist - Title".
 */
public class IcyMetadata {
	public String radioTitle;

	@Override
	public String toString() {
		return "IcyMetadata(radioTitle: " + radioTitle + ")";
	}
}
