/*
 * Answers runtime permission checks through ContextCompat and logs each result; the location check
 * asks only about coarse location.
 */
package de.calteto.player.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

import timber.log.Timber;

public final class PermissionsUtil {

    public final static String TAG = PermissionsUtil.class.getSimpleName();

    public PermissionsUtil(){
        throw new AssertionError("Static util class, do not instantiate");
    }

    /**
     * True only for PERMISSION_GRANTED; this reads the current grant state and never prompts the
     * user.
     */
    public static boolean verifyPermissions(Context context, String permission) {

        boolean answer = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        Timber.tag(TAG).d("verifyPermission %s: - answer: %s", permission, answer);

        return answer;
    }

    public static boolean verifyLocationPermissions(Context context) {
        return verifyPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

}
