package de.calteto.android.service.web;

/**
 * Loads the stations recommended to the user.
 */
public class SuggestedBroadcastsRequest extends BroadcastsDetailedRequest {

	public SuggestedBroadcastsRequest(String url, String baseDomain) {
		super(url, baseDomain);
	}
}
