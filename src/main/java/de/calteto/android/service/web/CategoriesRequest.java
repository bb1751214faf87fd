/*
 * Reads a JSON array of category objects and collects each one's systemEnglish name in response
 * order.
 */
package de.calteto.android.service.web;

import de.calteto.player.network.web.BaseRequest;
import de.calteto.player.network.web.Util;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the categories of a menu (genres, topics, countries, languages) by their English names.
 */
public class CategoriesRequest extends BaseRequest {

	private List<String> categories = new ArrayList<String>();

	public CategoriesRequest(String url) {
		super(HTTP_GET, url);
	}

	@Override
	public void parseResponse(InputStream is) throws Exception {
		JSONArray json = new JSONArray(Util.getStreamAsString(is));
		// getString throws when an entry has no systemEnglish, which ends the parse with only the
		// entries before it already added.
		for (int i = 0; i < json.length(); i++)
			categories.add(json.getJSONObject(i).getString("systemEnglish"));
	}

	public List<String> getCategories() {
		return categories;
	}
}
