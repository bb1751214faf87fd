package de.calteto.android.service.web;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a broadcast by its sub domain together with the family (group of stations) it
 * belongs to.
 */
public class BroadcastDetailsFamilyRequest extends BroadcastRequest {

	private String family;

	public BroadcastDetailsFamilyRequest(String url, String baseDomain) {
		super(url, baseDomain);
	}

	@Override
	protected void parse(JSONObject json) throws JSONException {
		super.parse(json);
		JSONArray families = json.optJSONArray("family");
		if (families != null && families.length() > 0)
			family = families.getString(0);
	}

	/**
	 * @return the first family of the broadcast, null if it has none
	 */
	public String getFamily() {
		return family;
	}
}
