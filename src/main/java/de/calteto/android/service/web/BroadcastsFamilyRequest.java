package de.calteto.android.service.web;

/**
 * Loads the stations of a family.
 */
public class BroadcastsFamilyRequest extends BroadcastsDetailedRequest {

	public BroadcastsFamilyRequest(String url, String baseDomain) {
		super(url, baseDomain);
	}
}
