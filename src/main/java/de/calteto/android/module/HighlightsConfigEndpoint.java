/*
 * Fixed Retrofit Endpoint that returns the same constant base address as both its URL and its
 * name.
 */
package de.calteto.android.module;

import retrofit.Endpoint;

public class HighlightsConfigEndpoint implements Endpoint
{

	private static final String TAG = HighlightsConfigEndpoint.class.getSimpleName();


	private static final String BACKEND_BASE_URL = "http://www3.stations.example";


	@Override
	public String getUrl()
	{
		return BACKEND_BASE_URL;
	}


	@Override
	public String getName()
	{
		return BACKEND_BASE_URL;
	}

}
