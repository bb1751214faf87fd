package de.calteto.android;

import android.content.Context;
import android.location.Location;

import de.calteto.android.location.LocationUtils;

/**
 * Gives the latest location the system knows, used to ask for local broadcasts.
 */
public class LocationClient {

	private Context context;

	public LocationClient(Context context) {
		this.context = context;
	}

	/**
	 * @return the last coarse location, or null without location permission or a known fix
	 */
	public Location getLatestLocation() {
		return LocationUtils.getLastKnownLocation(context);
	}
}
