package de.calteto.android.service.web;

/**
 * The playlist as the player screen loads it; an advertisement entry may come first.
 */
public class Playlist2Request extends PlaylistRequest {

	public Playlist2Request(String url) {
		super(url);
	}
}
