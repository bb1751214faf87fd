/*
 * Turns one JSON object from the station endpoint into a Broadcast. parseResponse reads the whole
 * stream as text, and parse builds the Broadcast from it. Subclasses override parse and call super
 * first, then read extra fields. The static parseBroadcast and parseBroadcasts are shared with the
 * list requests, which parse arrays of the same objects.
 */
package de.calteto.android.service.web;

import de.calteto.android.model.Broadcast;
import de.calteto.player.network.web.BaseRequest;
import de.calteto.player.network.web.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads one broadcast (station or podcast) from the station endpoint.
 */
public class BroadcastRequest extends BaseRequest {

	protected String baseDomain;
	private Broadcast broadcast;

	/**
	 * @param baseDomain the domain under which each broadcast has its web page at its sub domain
	 */
	public BroadcastRequest(String url, String baseDomain) {
		super(HTTP_GET, url);
		this.baseDomain = baseDomain;
	}

	@Override
	public void parseResponse(InputStream is) throws Exception {
		parse(new JSONObject(Util.getStreamAsString(is)));
	}

	protected void parse(JSONObject json) throws JSONException {
		broadcast = parseBroadcast(json, baseDomain);
	}

	public Broadcast getBroadcast() {
		return broadcast;
	}

	public static Broadcast parseBroadcast(JSONObject json, String baseDomain) throws JSONException {
		Broadcast b = new Broadcast();
		// getInt makes id the one required field: without it a JSONException ends the parse, while
		// every other field falls back to null, 0 or false.
		b.id = json.getInt("id");
		b.name = json.optString("name", null);
		b.subDomain = json.optString("subdomain", null);
		if (b.subDomain != null)
			b.link = "http://" + b.subDomain + "." + baseDomain;
		b.podcast = "podcast".equals(json.optString("stationType"));
		b.country = json.optString("country", null);
		b.city = json.optString("city", null);
		b.description = json.optString("description", null);
		// Missing or non-numeric ratings become 0.
		b.rating = (float) json.optDouble("rating", 0);
		b.rank = json.optInt("rank");
		b.currentTrack = json.optString("currentTitle", null);
		b.iconUrl = json.optString("logo100x100", null);
		// the large picture, split into base and name
		String picture = json.optString("logo300x300", null);
		if (picture != null) {
			// For "a/b/c.png" the last slash is at 3, so slash is 4, giving base "a/b/" and name
			// "c.png"; without a slash lastIndexOf gives -1, so the base is empty and the whole
			// string is the name.
			int slash = picture.lastIndexOf('/') + 1;
			b.pictureBaseUrl = picture.substring(0, slash);
			b.picture4Name = picture.substring(slash);
		}
		JSONArray genres = json.optJSONArray("genres");
		if (genres != null) {
			b.genres = new String[genres.length()];
			for (int i = 0; i < genres.length(); i++)
				b.genres[i] = genres.getString(i);
			// An empty genres array leaves a zero-length genres array and no oneGenre.
			if (b.genres.length > 0)
				b.oneGenre = b.genres[0];
		}
		JSONArray streams = json.optJSONArray("streamUrls");
		// Only the first stream is used, for both the url and the bitrate.
		if (streams != null && streams.length() > 0) {
			JSONObject stream = streams.getJSONObject(0);
			b.streamUrl = stream.optString("streamUrl", null);
			b.bitrate = stream.optInt("bitRate");
		}
		return b;
	}

	/**
	 * An element that is not an object or has no id throws, so no partial list is returned.
	 */
	public static List<Broadcast> parseBroadcasts(JSONArray json, String baseDomain) throws JSONException {
		List<Broadcast> broadcasts = new ArrayList<Broadcast>();
		for (int i = 0; i < json.length(); i++)
			broadcasts.add(parseBroadcast(json.getJSONObject(i), baseDomain));
		return broadcasts;
	}
}
