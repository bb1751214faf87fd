/*
 * Builds one playlist from a broadcast's JSON object. There is first an entry for each stream in
 * streamUrls, then one for each episode in podcastUrls. The broadcast name is the artist-side
 * value of every entry.
 */
package de.calteto.android.service.web;

import de.calteto.android.model.PlaylistEntry;
import de.calteto.player.network.web.BaseRequest;
import de.calteto.player.network.web.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads what a broadcast plays: the streams of a station, or the episodes of a podcast with
 * the episode number as entry id.
 */
public class PlaylistRequest extends BaseRequest {

	private List<PlaylistEntry> playlist = new ArrayList<PlaylistEntry>();

	public PlaylistRequest(String url) {
		super(HTTP_GET, url);
	}

	@Override
	public void parseResponse(InputStream is) throws Exception {
		JSONObject json = new JSONObject(Util.getStreamAsString(is));
		String name = json.optString("name", null);
		JSONArray streams = json.optJSONArray("streamUrls");
		// The null check in the loop condition skips a missing array without a separate if.
		for (int i = 0; streams != null && i < streams.length(); i++) {
			// getString makes streamUrl required: an entry without it throws and stops the whole
			// parse.
			JSONObject s = streams.getJSONObject(i);
			// A stream has no title of its own, so the broadcast name is also its title; the
			// content type comes from the stream.
			playlist.add(new PlaylistEntry(s.optString("id", null), name, s.getString("streamUrl"), name,
					false, null, s.optString("contentType", null)));
		}
		JSONArray episodes = json.optJSONArray("podcastUrls");
		for (int i = 0; episodes != null && i < episodes.length(); i++) {
			JSONObject e = episodes.getJSONObject(i);
			// Episodes use their episode value as id and the fixed type "podcast".
			playlist.add(new PlaylistEntry(e.optString("episode", null), name, e.getString("streamUrl"),
					e.optString("title", null), false, null, "podcast"));
		}
	}

	public List<PlaylistEntry> getPlaylist() {
		return playlist;
	}
}
