/*
 * Reports whether Google Play services can be used on the device, returning true only when the
 * availability check yields SUCCESS.
 */
package de.calteto.android.util;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;

import timber.log.Timber;

public class GooglePlayServicesUtils {
    public static final String TAG = GooglePlayServicesUtil.class.getSimpleName();

    public static boolean checkPlayServices(Context con){
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int status = googleApiAvailability.isGooglePlayServicesAvailable(con);
        // On failure, a user-resolvable status raises a system notification the user can act on,
        // and any other status is only logged; both cases return false.
        if (status != ConnectionResult.SUCCESS){
            if (googleApiAvailability.isUserResolvableError(status)){
                googleApiAvailability.showErrorNotification(con,status);
            } else {
                Timber.tag(TAG).e("Google play services are not available on this device");
            }
            return  false;
        } else return true;
    }
}
