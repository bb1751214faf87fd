package de.calteto.android.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import androidx.annotation.Nullable;

import de.calteto.player.util.PermissionsUtil;

import timber.log.Timber;

/**
 * Util for retrieving locations.
 */

public final class LocationUtils {

    public static final String TAG = LocationUtils.class.getSimpleName();

    /**
     * Always throws, so the class is used only through its static methods.
     */
    public LocationUtils() {
        throw new AssertionError("Static util class, do not instantiate");
    }

    /**
     * Get the coarse location, falling back to the last location reported by the network provider
     */
    @Nullable
    public static Location getLastKnownLocation(Context context) {
        // Without coarse location permission no provider is queried and null is returned.
        final boolean hasCapableLocationPermission =
                PermissionsUtil.verifyPermissions(context, getDesiredLocationLevel());
        if (hasCapableLocationPermission) {
            Location location = getLocation(context);
            // getLocation as shown always returns null, so every call falls through to the network
            // provider's last fix.
            if(location == null) {
                location = getLocationLegacy(context);
            }
            return location;
        } else
            return null;
    }

    /**
     * Callers must hold coarse location permission; getLastKnownLocation verifies it before
     * calling here.
     */
    @SuppressLint("MissingPermission")
    public static Location getLocation(Context context) {
        return null;
    }

    @SuppressLint("MissingPermission")
    public static Location getLocationLegacy(Context context) {
        // getSystemService may return null; this logs and returns null instead of throwing.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if(lm == null){
            Timber.tag(TAG).w("Severe state error, system service not ready: %s",
                    Context.LOCATION_SERVICE);
            return null;
        }
        // Null when the network provider has no cached fix; no new fix is requested.
        return lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    public static String getDesiredLocationLevel() {
        //we want COARSE location, as accurate as cell towers, but still represents a reasonably
        // wide area within the bounds of a city
        return Manifest.permission.ACCESS_COARSE_LOCATION;
    }

}
