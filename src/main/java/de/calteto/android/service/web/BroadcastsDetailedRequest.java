/*
 * Parses a list of broadcasts from three answer shapes: a plain array, a page object with
 * pageItems, or a search object with categories. Each shape is flattened into one array of station
 * objects, which BroadcastRequest.parseBroadcasts turns into Broadcasts.
 */
package de.calteto.android.service.web;

import de.calteto.android.model.Broadcast;
import de.calteto.player.network.web.BaseRequest;
import de.calteto.player.network.web.Util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a list of broadcasts with all their details. The answer is a search result (the
 * stations under categories/matches), a page (pageItems) or a plain array.
 */
public class BroadcastsDetailedRequest extends BaseRequest {

	private String baseDomain;
	/**
	 * Starts empty and parseResponse replaces it with a new list, so getBroadcasts does not return
	 * null.
	 */
	private List<Broadcast> broadcasts = new ArrayList<Broadcast>();

	public BroadcastsDetailedRequest(String url, String baseDomain) {
		super(HTTP_GET, url);
		this.baseDomain = baseDomain;
	}

	@Override
	public void parseResponse(InputStream is) throws Exception {
		Object json = new JSONTokener(Util.getStreamAsString(is)).nextValue();
		JSONArray items;
		if (json instanceof JSONArray) {
			items = (JSONArray) json;
		} else if (((JSONObject) json).has("pageItems")) {
			items = ((JSONObject) json).getJSONArray("pageItems");
		} else {
			// Search results keep category order and then match order; a station listed under two
			// categories appears twice.
			items = new JSONArray();
			JSONArray categories = ((JSONObject) json).getJSONArray("categories");
			for (int i = 0; i < categories.length(); i++) {
				JSONArray matches = categories.getJSONObject(i).getJSONArray("matches");
				for (int j = 0; j < matches.length(); j++)
					items.put(matches.getJSONObject(j).getJSONObject("station"));
			}
		}
		broadcasts = BroadcastRequest.parseBroadcasts(items, baseDomain);
	}

	public List<Broadcast> getBroadcasts() {
		return broadcasts;
	}
}
