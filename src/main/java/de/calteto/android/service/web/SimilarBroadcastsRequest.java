package de.calteto.android.service.web;

/**
 * Loads the stations similar to a broadcast.
 */
public class SimilarBroadcastsRequest extends BroadcastsDetailedRequest {

	public SimilarBroadcastsRequest(String url, String baseDomain) {
		super(url, baseDomain);
	}
}
